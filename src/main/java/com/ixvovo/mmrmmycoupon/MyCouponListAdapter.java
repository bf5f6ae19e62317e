/*
 * Shows a user's coupons as RecyclerView rows. Each row has a ticket image with an optional status
 * mask and transfer badge, next to a description with a title, optional brand and key-value lines.
 * createItemViewHolder applies fixed styling once per inflated row, and bindCouponItem fills
 * per-item content, resetting any state a recycled row might carry over. buildKeyValueList picks
 * the description lines from the coupon status, and getStatusLabel supplies the mask text. The
 * showBrand, showTransferIcon and footerLoading flags and the click listener are plain fields set
 * through setters and read at creation, bind or click time.
 */
package com.ixvovo.mmrmmycoupon;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmbase.widget.TicketDescriptionView;
import com.ixvovo.mmrmbase.widget.TicketImageView;
import com.ixvovo.mmrmmycouponapi.model.local.MyCouponData;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

public class MyCouponListAdapter extends RecyclerViewBaseAdapter<MyCouponData> {
    private boolean showBrand;
    private boolean footerLoading;

    private CouponClickListener listener;

    private boolean showTransferIcon;

    public interface CouponClickListener {
        void onCouponClick(MyCouponData couponData);
    }

    public MyCouponListAdapter(Context context) {
        super(context);
    }

    /**
     * Maps the known status codes to localized strings looked up by resource name; any other code,
     * including "available", yields an empty string.
     */
    public String getStatusLabel(String status) {
        switch (status) {
            case "expired":
                return mContext.getString(AppConfigProvider.getInstance().getStringResId("mycouponlist_expired"));
            case "notyet":
                return mContext.getString(AppConfigProvider.getInstance().getStringResId("mycouponlist_unopened"));
            case "obsolete":
                return mContext.getString(AppConfigProvider.getInstance().getStringResId("mycouponlist_invalid"));
            case "transferred":
                return mContext.getString(AppConfigProvider.getInstance().getStringResId("mycouponlist_transferred"));
            case "redeemed":
                return mContext.getString(AppConfigProvider.getInstance().getStringResId("mycouponlist_used"));
        }

        return "";
    }

    /**
     * Every viewType is passed to createItemViewHolder, which inflates the same item layout
     * whatever the value.
     */
    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Each view is null-checked because findViewById returns null when the inflated layout has no
     * view with that id.
     */
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(MyCouponLayoutRes.mycoupon_view_my_coupon_list_item, parent, false);
        CouponViewHolder holder = new CouponViewHolder(view);

        if (holder.ticketImage != null) {
            holder.ticketImage.setBackgroundColor(AppConfigProvider.getInstance().getColor("image_placeholder"));
            holder.ticketImage.setMaskTextColor(ContextCompat.getColor(mContext, ColorRes.mask_text));
            holder.ticketImage.setMaskTextSize(DimenRes.l);
            holder.ticketImage.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The transfer badge image is set up once here and hidden; bindCouponItem only toggles
            // its visibility for each item.
            holder.ticketImage.setTopRightIconImageRes(AppConfigProvider.getInstance().getDrawableResId("img_mycoupon_tag_give_n"));
            holder.ticketImage.getTopRightIconImageView().setVisibility(View.GONE);
        }

        if (holder.ticketDescription != null) {
            holder.ticketDescription.setBackgroundResource(AppConfigProvider.getInstance().getColorResId("common_list_background"));
            holder.ticketDescription.getKeyValueView().setIsItemSingleLine(true);
            holder.ticketDescription.setLabelTextColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_brand_small_text")));
            holder.ticketDescription.setLabelTextSize(DimenRes.s);
            holder.ticketDescription.setTitleTextColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_list_main_text")));
            holder.ticketDescription.setTitleTextSize(DimenRes.s);
            holder.ticketDescription.setKeyValueTextColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_list_second_text")));
            holder.ticketDescription.setKeyValueTextSize(DimenRes.xxs);
            holder.ticketDescription.getTitle().setMaxLines(1);
            holder.ticketDescription.getTitle().setEllipsize(TextUtils.TruncateAt.END);

            // showBrand is read here when the row is created, so it needs to be set before the
            // first rows exist. When it is false the whole icon-label container is removed and the
            // remaining description is centered vertically.
            if (showBrand) {
                holder.ticketDescription.getIcon().setVisibility(View.VISIBLE);
                holder.ticketDescription.getLabel().setVisibility(View.VISIBLE);
            } else {
                holder.ticketDescription.getIconLabelContainer().setVisibility(View.GONE);
                holder.ticketDescription.setGravity(Gravity.CENTER_VERTICAL);
            }
        }

        if (holder.ticketDescriptionContainer != null) {
            holder.ticketDescriptionContainer.setMask(AppConfigProvider.getInstance().getDrawableResId("img_mycoupon_list_mask_left"));
        }

        return holder;
    }

    /**
     * Holds the four views looked up once per inflated row; any of them can be null, and every
     * user checks before touching it.
     */
    public class CouponViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup rootLayout;
        public TicketImageView ticketImage;
        public TicketDescriptionView ticketDescription;
        public MaskableFrameLayout ticketDescriptionContainer;

        public CouponViewHolder(@NonNull View itemView) {
            super(itemView);

            rootLayout = (ViewGroup) itemView.findViewById(IdRes.root_layout);
            ticketImage = (TicketImageView) itemView.findViewById(IdRes.ticket_image);
            ticketDescription = (TicketDescriptionView) itemView.findViewById(IdRes.ticket_description);
            ticketDescriptionContainer = (MaskableFrameLayout) itemView.findViewById(IdRes.ticket_description_container);
        }
    }

    /**
     * Each visual property is set on both branches of its condition, because the holder may have
     * shown a different coupon before.
     */
    public void bindCouponItem(RecyclerView.ViewHolder holder, MyCouponData couponData, int position) {
        CouponViewHolder couponViewHolder = (CouponViewHolder) holder;

        if (couponViewHolder.ticketImage != null) {
            // The placeholder goes in first so a recycled row does not show the previous coupon's
            // picture while the new bitmap loads asynchronously.
            couponViewHolder.ticketImage.setImageResource(AppConfigProvider.getInstance().getDrawableResId("img_common_placeholder_pic_n"));

            ImageHelper.loadImageBitmap(mContext, couponData.getCouponImageUrl(),
                    bitmap -> couponViewHolder.ticketImage.setImageBitmap(bitmap, AppConfigProvider.getInstance().getDrawableResId("img_mycoupon_list_mask_right")));

            // Any status other than "available", such as "expired", dims the image and overlays
            // the label from getStatusLabel. An available coupon clears both, so an old mask is
            // not left behind.
            if (!TextUtils.equals(couponData.getCouponStatus(), "available")) {
                couponViewHolder.ticketImage.setMaskColor(ContextCompat.getColor(mContext, ColorRes.ticket_mask_color));
                couponViewHolder.ticketImage.setMaskText(getStatusLabel(couponData.getCouponStatus()));
            } else {
                couponViewHolder.ticketImage.clearMaskColor();
                couponViewHolder.ticketImage.setMaskText("");
            }

            // The badge appears only when the coupon came from a transfer and the adapter flag is
            // also on.
            if (couponData.isCouponFromTransferred() && showTransferIcon) {
                couponViewHolder.ticketImage.getTopRightIconImageView().setVisibility(View.VISIBLE);
            } else {
                couponViewHolder.ticketImage.getTopRightIconImageView().setVisibility(View.GONE);
            }
        }

        if (couponViewHolder.ticketDescription != null) {
            // Brand content is filled only when showBrand is true, matching the container that
            // createItemViewHolder removed otherwise.
            if (showBrand) {
                ImageHelper.loadImage(mContext, couponViewHolder.ticketDescription.getIcon(), couponData.getBrandImageUrl());
                couponViewHolder.ticketDescription.setLabelText(couponData.getBrandName());
            }
            couponViewHolder.ticketDescription.setTitleText(couponData.getTitle());

            // The key-value view is cleared before the new list is set and built, so lines from a
            // previous binding are not kept.
            couponViewHolder.ticketDescription.getKeyValueView().clear();
            couponViewHolder.ticketDescription.getKeyValueView().setKeyTextWidthByTextLength(0);
            couponViewHolder.ticketDescription.setKeyValueDataList(buildKeyValueList(couponData));
            couponViewHolder.ticketDescription.buildKeyValue();
        }

        if (couponViewHolder.rootLayout != null) {
            // The listener is replaced on every bind so a click reports the coupon currently
            // shown. The field is read at click time, so setListener may be called after binding.
            couponViewHolder.rootLayout.setOnClickListener(view -> {
                if (listener != null)
                    listener.onCouponClick(couponData);
            });
        }
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, MyCouponData couponData, int position) {
        bindCouponItem(holder, couponData, position);
    }

    /**
     * Lines are added in a fixed order: the transfer account line only for "transferred", the
     * duration always, then the usage line only for "available" or "notyet". For example,
     * "transferred" gives two entries (account, duration), "available" gives duration then usage,
     * and "expired" gives duration alone. Only keys are set on each bean.
     */
    public List<KeyValueBean> buildKeyValueList(MyCouponData couponData) {
        List<KeyValueBean> keyValueBeanList = new ArrayList<>();

        if (TextUtils.equals(couponData.getCouponStatus(), "transferred")) {
            KeyValueBean transferBean = new KeyValueBean();
            transferBean.setKey(mContext.getString(AppConfigProvider.getInstance().getStringResId("mycouponlist_transferredaccount"), couponData.getTransferAccount()));
            keyValueBeanList.add(transferBean);
        }

        KeyValueBean aliveDurationBean = new KeyValueBean();
        aliveDurationBean.setKey(couponData.getDuration());
        keyValueBeanList.add(aliveDurationBean);

        if (TextUtils.equals(couponData.getCouponStatus(), "available") ||
            TextUtils.equals(couponData.getCouponStatus(), "notyet")) {
            KeyValueBean usageInfoBean = new KeyValueBean();
            // Coupons usable at all brands format their text with the coupon amount alone; other
            // coupons also pass the usable store count before the amount.
            usageInfoBean.setKey(couponData.isAll_brands_avaliable() ? mContext.getString(AppConfigProvider.getInstance().getStringResId("mycouponlist_usageinfoallbrands"), couponData.getCouponAmount()) : mContext.getString(AppConfigProvider.getInstance().getStringResId("mycouponlist_usageinfo"), couponData.getUsableStoreAmount(), couponData.getCouponAmount()));
            keyValueBeanList.add(usageInfoBean);
        }

        return keyValueBeanList;
    }

    /**
     * Read both when rows are created and when they are bound.
     */
    public void setShowBrand(boolean showBrand) {
        this.showBrand = showBrand;
    }

    /**
     * Takes effect the next time the footer row is bound.
     */
    public void setFooterLoading(boolean footerLoading) {
        this.footerLoading = footerLoading;
    }

    public void setListener(CouponClickListener listener) {
        this.listener = listener;
    }

    public void setShowTransferIcon(boolean showTransferIcon) {
        this.showTransferIcon = showTransferIcon;
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        FooterViewHolder footerHolder = (FooterViewHolder) holder;
        // When set, the footer shows its end text instead of the progress bar
        if (footerLoading) {
            footerHolder.mProgressBar.setVisibility(View.GONE);
            footerHolder.mFooterText.setVisibility(View.VISIBLE);
            // Passes a string resource id, which the TextView resolves itself.
            footerHolder.mFooterText.setText(AppConfigProvider.getInstance().getStringResId("mycouponlist_footer"));
        } else {
            footerHolder.mProgressBar.setVisibility(View.VISIBLE);
            footerHolder.mFooterText.setVisibility(View.GONE);
        }
    }
}
