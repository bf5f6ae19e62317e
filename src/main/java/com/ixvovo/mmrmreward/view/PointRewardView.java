/*
 * Renders a point reward as a row with a ticket-style image on the left and title and expiry text
 * beside it, built on ImageContentView. Both parts are inflated lazily, when getContentView and
 * getLeftImageView are first called. The fluent setters write into those inflated views, so they
 * only work after both getters have run. setLeftLayout reads resources through contentLayout, so
 * getContentView must run first.
 */
package com.ixvovo.mmrmreward.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.formitem.ImageContentView;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.widget.TicketImageView;
import com.ixvovo.mmrmreward.R;

public class PointRewardView extends ImageContentView {

    private View contentLayout;
    private MaskableFrameLayout maskLayout;
    private TicketImageView ticketImage;
    private TextView expirationView;
    private TextView titleView;

    public PointRewardView(Context context) {
        super(context);
        setIndicatorVisibility(false);
    }

    private void setContentView() {
        // The container gets the coupon mask background before the content is inflated into it.
        // Because attachToRoot is false, the inflated layout is returned without being added to
        // the container.
        getContentViewContainer().setBackgroundResource(AppConfigProvider.getInstance().getDrawableResId("img_common_coupon_mask_right"));
        LayoutInflater inflater = LayoutInflater.from(mContext);
        contentLayout = inflater.inflate(R.layout.reward_view_reward_detail_point_content, getContentViewContainer(), false);

        titleView = contentLayout.findViewById(R.id.point_title);
        expirationView = contentLayout.findViewById(R.id.point_expiration_date);
        titleView.setTextColor(AppConfigProvider.getInstance().getColor("common_list_main_text"));
        expirationView.setTextColor(AppConfigProvider.getInstance().getColor("common_list_second_text"));
    }

    private void setLeftLayout() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        maskLayout = (MaskableFrameLayout) inflater.inflate(R.layout.reward_view_reward_detail_point_image, getLeftImageContainer(), false);
        ticketImage = maskLayout.findViewById(R.id.reward_detail_point_view_image);

        // Resizes the inner icon to the fixed point icon size on both axes and centres it. The
        // cast assumes the image's parent is a RelativeLayout.
        RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) ticketImage.getImageView().getLayoutParams();
        iconParams.width = mContext.getResources().getDimensionPixelSize(R.dimen.reward_point_view_icon_size);
        iconParams.height = contentLayout.getResources().getDimensionPixelSize(R.dimen.reward_point_view_icon_size);
        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        ticketImage.setBackgroundColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("foreground_main")));
    }

    public PointRewardView setTicketBitmap(Bitmap ticketBitmap) {
        ticketImage.setImageBitmap(ticketBitmap);
        return this;
    }

    public PointRewardView setTicketResource(int resId) {
        ticketImage.setImageResource(resId);
        return this;
    }

    /**
     * Passes the same placeholder drawable for both image arguments of loadImage. The parameter
     * shadows the ticketImage field, hence this.ticketImage.
     */
    public PointRewardView loadTicketImage(String ticketImage) {
        ImageHelper.loadImage(mContext, this.ticketImage.getImageView(), ticketImage,
                AppConfigProvider.getInstance().getDrawableResId("img_common_placeholder_point_n"),
                AppConfigProvider.getInstance().getDrawableResId("img_common_placeholder_point_n"));
        return this;
    }

    public PointRewardView setExpirationText(String expiration) {
        expirationView.setText(expiration);
        return this;
    }

    public PointRewardView setTitleText(String title) {
        titleView.setText(title);
        return this;
    }

    @Override
    public View getContentView() {
        // Inflates on the first call only, so later calls return the same layout.
        if (contentLayout == null) {
            setContentView();
        }

        return contentLayout;
    }

    @Override
    public MaskableFrameLayout getLeftImageView() {
        // Checks ticketImage rather than maskLayout; setLeftLayout sets both together.
        if (ticketImage == null) {
            setLeftLayout();
        }

        return maskLayout;
    }

    public TicketImageView getTicketImageView() {
        return ticketImage;
    }

    @Override
    public ImageContentView setImageBitmap(Bitmap bitmap) {
        return setTicketBitmap(bitmap);
    }

    @Override
    public ImageContentView setImageResource(int resid) {
        return setTicketResource(resid);
    }
}
