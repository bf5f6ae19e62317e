/*
 * Builds a drawer header from three TextViews in one horizontal row: cancel, a stretched title,
 * then OK. The texts are fixed in the constructor, and the setters only restyle them or attach
 * click listeners. Taps reach the cancel and OK views only, never the title.
 */
package com.ixvovo.wmaformview.item.drawer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvovo.wmaformview.item.FormItem;

/**
 * The header of a drawer form: cancel on the left, the title in the middle, OK on the right.
 */
public class DrawerTitleItem extends FormItem {

    private final LinearLayout mRoot;
    private final TextView mTitleView;
    private final TextView mCancelView;
    private final TextView mOkView;

    public DrawerTitleItem(Context context, String title, String cancel, String ok) {
        super(context);
        mCancelView = createText(cancel);
        mTitleView = createText(title);
        mTitleView.setGravity(Gravity.CENTER);
        mOkView = createText(ok);
        mRoot = new LinearLayout(context);
        mRoot.setGravity(Gravity.CENTER_VERTICAL);
        mRoot.addView(mCancelView);
        // Width 0 with weight 1 lets the title fill the space between the two buttons. Its centred
        // text is centred in that space, not across the full row, when the button texts differ in
        // width.
        mRoot.addView(mTitleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mRoot.addView(mOkView);
    }

    /**
     * The 24-pixel padding gives the cancel and OK texts a larger tap area.
     */
    private TextView createText(String text) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setPadding(24, 24, 24, 24);
        return view;
    }

    @Override
    protected View onCreateView() {
        return mRoot;
    }

    public DrawerTitleItem setBackgroundColor(int color) {
        mRoot.setBackgroundColor(color);
        return this;
    }

    public DrawerTitleItem setTitleColor(int color) {
        mTitleView.setTextColor(color);
        return this;
    }

    public DrawerTitleItem setTitleSize(int dimenRes) {
        applyTextSize(mTitleView, dimenRes);
        return this;
    }

    public DrawerTitleItem setCancelColor(int color) {
        mCancelView.setTextColor(color);
        return this;
    }

    public DrawerTitleItem setCancelTextSize(int dimenRes) {
        applyTextSize(mCancelView, dimenRes);
        return this;
    }

    public DrawerTitleItem setOkColor(int color) {
        mOkView.setTextColor(color);
        return this;
    }

    public DrawerTitleItem setOkTextSize(int dimenRes) {
        applyTextSize(mOkView, dimenRes);
        return this;
    }

    public DrawerTitleItem setCancelClickListener(View.OnClickListener listener) {
        // Only the cancel text takes this listener; the rest of the header does not react to taps.
        mCancelView.setOnClickListener(listener);
        return this;
    }

    public DrawerTitleItem setOkClickListener(View.OnClickListener listener) {
        mOkView.setOnClickListener(listener);
        return this;
    }
}
