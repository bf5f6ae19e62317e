/*
 * Form item that holds a root RelativeLayout and a RecyclerView for a grid of main buttons. Both
 * fields are filled by CustomMemberHomeMainButtons_ViewBinding.
 */
package com.ixvovo.hty.formitem;

import com.hty.app.R;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvovo.wmaformview.item.FormItem;

/**
 * screen - functional item instance.
 */
public class CustomMemberHomeMainButtons extends FormItem
{
    /**
     * store root layout instance.
     */
    @BindView(R.id.root_layout)
    RelativeLayout mRootLayout;

    /**
     * Comes from main_buttons_grid and stays null until a binding has run.
     */
    @BindView(R.id.main_buttons_grid)
    RecyclerView mMainButtonsRecyclerView;

    /**
     * instantiate functional item instance.
     */
    protected CustomMemberHomeMainButtons()
    {
        // Passes a null context to FormItem, so this constructor needs no Context.
        super(null);
    }
}
