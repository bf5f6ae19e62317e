/*
 * Supplies a RecyclerView adapter for coupon activity entries. It reuses the shared generic
 * adapter for the context and click listener, and it only decides how each row's view holder is
 * built. Each row pairs the coupon-activity layout with the listener supplied to the constructor.
 */
package com.ixvovo.hty.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.hty.app.R;
import com.ixvovo.hty.widget.CouponActivityViewHolder;
import com.ixvovo.mmrmbase.model.backend.couponactivity.CouponActivityInformationBean;
import com.ixvovo.mmrmbrand.widget.GenericRecyclerViewAdapter;
import com.ixvovo.mmrmbrand.widget.OnRecyclerItemClickListener;

public class CouponActivityAdapter extends GenericRecyclerViewAdapter<CouponActivityInformationBean, OnRecyclerItemClickListener, CouponActivityViewHolder> {

    public CouponActivityAdapter(Context context, OnRecyclerItemClickListener onRecyclerItemClickListener) {
        super(context, onRecyclerItemClickListener);
    }

    @Override
    public CouponActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A single layout is used whatever viewType is passed, so every row looks the same, and
        // clicks reach whichever listener getListener returns.
        return new CouponActivityViewHolder(inflate(R.layout.view_custom_home_more_information_coupon_activity_item, parent), getListener());
    }
}
