/*
 * A form item that shows one store's title, address and distance with a check-in button, all
 * filled in by caller code through chained setters after construction.
 */
package com.ixvovo.hty.formitem;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hty.app.R;
import com.ixvovo.wmaformview.item.FormItem;

public class CheckInStoreView extends FormItem {

    @BindView(R.id.store_view_check_in)
    TextView mCheckInButton;

    @BindView(R.id.store_view_title)
    TextView mStoreViewTitle;

    @BindView(R.id.store_view_address)
    TextView mStoreViewAddress;

    @BindView(R.id.store_view_distance)
    TextView mStoreViewDistance;

    public CheckInStoreView(Context context) {
        super(context);
        // Binding has to follow super(context), since the view returned by getView() is where the
        // annotated fields are looked up; until this line all four fields are null.
        ButterKnife.bind(this, getView());
    }

    @Override
    public String getErrorMsg() {
        // Returning null reports no validation error, because this item has no input to check.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.formview_item_check_in_store_view;
    }

    public CheckInStoreView setCheckInClickListener(View.OnClickListener listener) {
        mCheckInButton.setOnClickListener(listener);
        return this;
    }

    public CheckInStoreView setTitle(String text) {
        mStoreViewTitle.setText(text);
        return this;
    }

    public CheckInStoreView setAddress(String text) {
        mStoreViewAddress.setText(text);
        return this;
    }

    public CheckInStoreView setDistance(String text) {
        mStoreViewDistance.setText(text);
        return this;
    }
}
