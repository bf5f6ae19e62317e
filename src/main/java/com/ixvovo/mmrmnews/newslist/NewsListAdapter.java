/*
 * Feeds news entries into a RecyclerView in one of two layouts chosen for the whole list: view
 * type 104 inflates a compact list row, and any other type inflates a card. setViewHolder inflates
 * and themes each holder once, taking colors, drawables and shadows from the config providers.
 * onBindData then fills in the text, images and click handler for each entry. setViewType drives
 * the layout switch, setBrandVisible controls brand visibility, and taps go to the
 * OnNewsClickListener set with setClickListener.
 */
package com.ixvovo.mmrmnews.newslist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.config.theme.ThemeDrawableProvider;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.model.local.ViewModeEnum;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmnews.model.local.NewsListData;
import com.hty.app.R;

import java.text.SimpleDateFormat;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class NewsListAdapter extends RecyclerViewBaseAdapter<NewsListData> {
    /**
     * Layout type shared by every content row; it stays 0 until setViewType is called.
     */
    private int viewType;
    /**
     * Read only while holders are created, so it affects rows inflated after it is set, not rows
     * already on screen.
     */
    private boolean brandVisible;
    /**
     * May be null; taps are ignored until a listener is set.
     */
    private OnNewsClickListener clickListener;

    public NewsListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getContentItemViewType(int position) {
        // With no entries, every content row reports type 0 instead of the chosen layout.
        if (getDataList().isEmpty()) {
            return 0;
        }
        return viewType;
    }

    public void setViewType(@ViewModeEnum.ViewTypeDef int viewType) {
        this.viewType = viewType;
        // Refreshes every row, because the type applies to the whole list at once rather than to
        // single items.
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        // Reuses the base footer but hides its progress bar, so the footer shows only the
        // configured end-of-list text.
        FooterViewHolder footerViewHolder = (FooterViewHolder) super.onCreateFooterItemViewHolder(parent, viewType);
        footerViewHolder.mProgressBar.setVisibility(View.GONE);
        footerViewHolder.mFooterText.setText(AppConfigProvider.getInstance().getStringResId("newslist_footer"));
        return footerViewHolder;
    }

    /**
     * Holder for the compact row; views are looked up once here so binding does not search the
     * view tree again.
     */
    public static class NewsItemViewHolder extends RecyclerView.ViewHolder {
        ImageView newsImage, icon;
        TextView newsDate, newsTitle, label;
        ConstraintLayout rootLayout;

        public NewsItemViewHolder(View itemView) {
            super(itemView);
            newsImage = (ImageView) itemView.findViewById(R.id.news_image);
            newsDate = (TextView) itemView.findViewById(R.id.news_date);
            newsTitle = (TextView) itemView.findViewById(R.id.news_title);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            label = (TextView) itemView.findViewById(R.id.label);
            rootLayout = (ConstraintLayout) itemView.findViewById(R.id.root_layout);
        }
    }

    /**
     * Holder for the card layout, which adds top and bottom shadow images, a caption and a masked
     * brand image container.
     */
    public static class NewsCardViewHolder extends RecyclerView.ViewHolder {
        ImageView newsImage, upperShadow, lowerShadow, brandImage;
        TextView cardCaption, newsDate, newsTitle;
        MaskableFrameLayout brandImageContainer;
        ConstraintLayout rootLayout;

        public NewsCardViewHolder(View itemView) {
            super(itemView);
            newsImage = (ImageView) itemView.findViewById(R.id.news_image);
            upperShadow = (ImageView) itemView.findViewById(R.id.upper_shadow);
            lowerShadow = (ImageView) itemView.findViewById(R.id.lower_shadow);
            cardCaption = (TextView) itemView.findViewById(R.id.news_card_caption);
            newsDate = (TextView) itemView.findViewById(R.id.news_date);
            newsTitle = (TextView) itemView.findViewById(R.id.news_title);
            brandImageContainer = (MaskableFrameLayout) itemView.findViewById(R.id.news_brand_image_container);
            brandImage = (ImageView) itemView.findViewById(R.id.news_brand_image);
            rootLayout = (ConstraintLayout) itemView.findViewById(R.id.root_layout);
        }
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        // 104: list item layout, anything else: card layout
        if (viewType == 104) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.news_view_news_list_item, parent, false);
            NewsItemViewHolder holder = new NewsItemViewHolder(view);
            // Theme styling is applied once per holder, since none of it depends on the entry
            // being bound.
            holder.rootLayout.setBackground(ThemeDrawableProvider.getInstance().getListItemBackground());
            holder.newsDate.setTextColor(AppConfigProvider.getInstance().getColor("common_list_second_text"));
            holder.newsTitle.setTextColor(AppConfigProvider.getInstance().getColor("common_list_main_text"));
            // getDimensionPixelSize already returns pixels, so the size is set in COMPLEX_UNIT_PX
            // to avoid scaling it again as sp.
            holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.news_brand_text_size));
            holder.label.setTextColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_brand_small_text")));
            // INVISIBLE keeps the space of the icon and label, so the row's constraints are the
            // same whether or not the brand is shown.
            if(brandVisible) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.label.setVisibility(View.VISIBLE);
            } else {
                holder.icon.setVisibility(View.INVISIBLE);
                holder.label.setVisibility(View.INVISIBLE);
            }
            return holder;
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.news_view_news_card_item, parent, false);
            NewsCardViewHolder holder = new NewsCardViewHolder(view);
            holder.rootLayout.setBackground(ThemeDrawableProvider.getInstance().getListItemBackground());
            holder.upperShadow.setImageResource(AppConfigProvider.getInstance().getDrawableResId("img_common_shadow_up_n"));
            holder.lowerShadow.setImageResource(AppConfigProvider.getInstance().getDrawableResId("img_common_shadow_down_n"));
            holder.cardCaption.setTextColor(AppConfigProvider.getInstance().getColor("fixed_white"));
            holder.newsDate.setTextColor(AppConfigProvider.getInstance().getColor("common_list_second_text"));
            holder.newsTitle.setTextColor(AppConfigProvider.getInstance().getColor("common_list_main_text"));
            // In the card, GONE removes the brand container from the layout altogether instead of
            // reserving its space.
            if(brandVisible) {
                holder.brandImageContainer.setVisibility(View.VISIBLE);
            } else {
                holder.brandImageContainer.setVisibility(View.GONE);
            }
            return holder;
        }
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onBindData(RecyclerView.ViewHolder holder, final NewsListData data, int viewType) {
        // The type is checked again because setViewHolder created only the matching holder class,
        // and the cast below depends on it.
        if (viewType == 104) {
            NewsItemViewHolder realHolder = (NewsItemViewHolder) holder;
            // Rounds only the left corners of the row's image; the card rounds its top corners
            // instead.
            ImageHelper.loadImageWithCorner(mContext, realHolder.newsImage, data.getNewsImageUrl(), RoundedCornersTransformation.CornerType.LEFT);
            ImageHelper.loadImage(mContext, realHolder.icon, data.getBrandImageUrl());
            realHolder.newsTitle.setText(data.getNewsTitle());
            // Utility turns the release date into display text using a SimpleDateFormat built on
            // each bind from the configured pattern string.
            realHolder.newsDate.setText(Utility.getDisplayDateFromResponse(mContext, data.getReleaseStartDatetime(), new SimpleDateFormat(mContext.getString(AppConfigProvider.getInstance().getStringResId("newslist_datetimeformat")))));
            realHolder.label.setText(data.getBrandName());
            // The listener field is read at tap time, not bind time, so a listener set later still
            // receives taps on rows already shown.
            realHolder.rootLayout.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onNewsClick(data);
                }
            });
        }
        // Only type 103 binds as a card; a card holder created for any other non-104 type receives
        // no data here.
        if (viewType == 103) {
            NewsCardViewHolder realHolder = (NewsCardViewHolder) holder;
            ImageHelper.loadImageWithCorner(mContext, realHolder.newsImage, data.getNewsImageUrl(), RoundedCornersTransformation.CornerType.TOP);
            // The brand logo is loaded round into the masked container; the card sets no brand
            // name text.
            ImageHelper.loadRoundImage(mContext, realHolder.brandImage, data.getBrandImageUrl(), true);
            realHolder.newsTitle.setText(data.getNewsTitle());
            realHolder.newsDate.setText(Utility.getDisplayDateFromResponse(mContext, data.getReleaseStartDatetime(), new SimpleDateFormat(mContext.getString(AppConfigProvider.getInstance().getStringResId("newslist_datetimeformat")))));
            realHolder.rootLayout.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onNewsClick(data);
                }
            });
        }
    }

    /**
     * Triggers no refresh, so it must be called before the adapter creates holders for the value
     * to show.
     */
    public void setBrandVisible(boolean brandVisible) {
        this.brandVisible = brandVisible;
    }

    /**
     * Receives the NewsListData of the tapped row.
     */
    public interface OnNewsClickListener {
        void onNewsClick(NewsListData data);
    }

    public void setClickListener(OnNewsClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
