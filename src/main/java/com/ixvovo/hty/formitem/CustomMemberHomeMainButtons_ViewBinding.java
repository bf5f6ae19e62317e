package com.ixvovo.hty.formitem;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hty.app.R;

/**
 * screen - form item view class.
 */
public class CustomMemberHomeMainButtons_ViewBinding implements Unbinder
{
    /**
     * store form item view instance.
     */
    private CustomMemberHomeMainButtons target;

    /**
     * instantiate form item view binding.
     *
     * @param tar form item view container
     * @param view item view container
     */
    public CustomMemberHomeMainButtons_ViewBinding(CustomMemberHomeMainButtons tar, View view)
    {
        target = tar;
        // Both lookups throw if the id is absent or has another type, so the layout must provide
        // both.
        target.mRootLayout = Utils.findRequiredViewAsType(view, R.id.root_layout, "field 'mRootLayout'", RelativeLayout.class);
        target.mMainButtonsRecyclerView = Utils.findRequiredViewAsType(view, R.id.main_buttons_grid, "field 'mMainButtonsRecyclerView'", RecyclerView.class);
    }

    /**
     * release form item view instance.
     */
    @Override
    public void unbind()
    {
        final CustomMemberHomeMainButtons tar = target;
        // Calling unbind() twice throws.
        if(tar == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so the target is released even if a later step fails.
        target = null;
        tar.mRootLayout = null;
        tar.mMainButtonsRecyclerView = null;
    }
}
