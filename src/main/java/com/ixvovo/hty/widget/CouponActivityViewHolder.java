/*
 * Binds a coupon activity to a recycler row: a feature image rounded at the top, the title, and a
 * redeem label. The label shows a formatted point cost for activities redeemed with points, or the
 * redeem type name otherwise. Row clicks go to the listener by adapter position.
 */
package com.ixvovo.hty.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.ui.util.ViewUtils;

import com.google.android.gms.common.util.CollectionUtils;
import com.hty.app.R;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.model.backend.couponactivity.CouponActivityInformationBean;
import com.ixvovo.mmrmbase.widget.TicketImageView;
import com.ixvovo.mmrmbrand.widget.BaseViewHolder;
import com.ixvovo.mmrmbrand.widget.OnRecyclerItemClickListener;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CouponActivityViewHolder extends BaseViewHolder<CouponActivityInformationBean, OnRecyclerItemClickListener>
{
    TextView title;
    TextView redeemType;
    TicketImageView ticketImage;

    public CouponActivityViewHolder(View itemView, OnRecyclerItemClickListener listener)
    {
        super(itemView, listener);
        initView();
    }

    private void initView()
    {
        ticketImage = itemView.findViewById(R.id.photo);
        title = itemView.findViewById(R.id.title);
        redeemType = itemView.findViewById(R.id.redeem_type);
        TextView redeem = itemView.findViewById(R.id.redeem);

        ticketImage.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);

        if(getListener() != null)
        {
            // Set only when a listener exists; getAdapterPosition is read when the click happens,
            // not at bind time.
            itemView.setOnClickListener(view -> getListener().onItemClick(getAdapterPosition()));
        }
    }

    @Override
    public void onBind(CouponActivityInformationBean couponActivityInformationBean)
    {
        // Only the top corners of the feature image are rounded.
        ImageHelper.loadImageWithCorner(itemView.getContext(), ticketImage.getImageView(), couponActivityInformationBean.getFeature_image().getUrl(), RoundedCornersTransformation.CornerType.TOP);
        title.setText(couponActivityInformationBean.getTitle());

        // Only a redeem type equal to "point" gets a formatted amount; any other value, including
        // null, shows the type name as plain text.
        if(TextUtils.equals(couponActivityInformationBean.getRedeem_type(), "point"))
        {
            // The first condition's amount is formatted at the l dimension size together with the
            // type name. When both internal and external conditions exist, the external one is set
            // last and its text is the one shown. If both lists are empty, setText is not called
            // in this branch.
            if(!CollectionUtils.isEmpty(couponActivityInformationBean.getPoint_condition()))
            {
                redeemType.setText(ViewUtils.formatPointAmount(redeemType.getContext().getResources().getDimensionPixelSize(R.dimen.l), couponActivityInformationBean.getPoint_condition().get(0).getAmount(), couponActivityInformationBean.getRedeemTypeName()));
            }
            if(!CollectionUtils.isEmpty(couponActivityInformationBean.getExternal_point_condition()))
            {
                redeemType.setText(ViewUtils.formatPointAmount(redeemType.getContext().getResources().getDimensionPixelSize(R.dimen.l), couponActivityInformationBean.getExternal_point_condition().get(0).getAmount(), couponActivityInformationBean.getRedeemTypeName()));
            }
        }
        else
            redeemType.setText(couponActivityInformationBean.getRedeemTypeName());
    }
}
