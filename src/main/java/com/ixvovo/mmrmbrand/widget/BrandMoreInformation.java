/*
 * Builds one section of the brand home as a form item: the setters collect title and "more"
 * styling and the rows, then onCreateView lays out a header and one tappable row per collected
 * entry. News, coupon activity and point activity setters all append to one shared list, so
 * calling several stacks their rows in call order and row indices run across them. Listeners are
 * read at tap time and may be set after the view exists, but rows and styling are read only when
 * onCreateView runs.
 */
package com.ixvovo.mmrmbrand.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;
import com.ixvovo.mmrmbase.model.backend.couponactivity.CouponActivityInformationBean;
import com.ixvovo.mmrmbase.model.backend.pointactivity.PointActivityInformationBean;
import com.ixvovo.mmrmbrand.R;
import com.ixvovo.wmaformview.item.FormItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of the brand home: a title with a "more" link, then one row per news item, coupon
 * activity or point activity. Tapping a row hands its position to the item listener.
 */
public class BrandMoreInformation extends FormItem {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnReadMoreClickListener {
        void onReadMoreClick();
    }

    private String titleText;
    /**
     * Holds a dimension resource id, not a size, and is handed to applyTextSize when the view is
     * made.
     */
    private int titleTextSize = R.dimen.l;
    /**
     * A color value rather than a resource id, also used for every row's title; left at 0 the text
     * is fully transparent.
     */
    private int titleTextColor;
    /**
     * A string resource id, passed to TextView.setText(int).
     */
    private int readMoreText = R.string.brandhome_b_more;
    private int readMoreTextSize = R.dimen.s;
    /**
     * Also colors the second line of each row.
     */
    private int readMoreTextColor;
    /** Each row's title, and the text under it (a coupon's redeem type), if any. */
    private final List<String[]> rows = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnReadMoreClickListener readMoreClickListener;

    public BrandMoreInformation(Context context) {
        super(context);
    }

    public BrandMoreInformation setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public BrandMoreInformation setTitleTextSize(int dimenRes) {
        titleTextSize = dimenRes;
        return this;
    }

    public BrandMoreInformation setTitleTextColor(int color) {
        titleTextColor = color;
        return this;
    }

    public BrandMoreInformation setReadMoreText(int stringRes) {
        readMoreText = stringRes;
        return this;
    }

    public BrandMoreInformation setReadMoreTextSize(int dimenRes) {
        readMoreTextSize = dimenRes;
        return this;
    }

    public BrandMoreInformation setReadMoreTextColor(int color) {
        readMoreTextColor = color;
        return this;
    }

    /**
     * Appends rather than replaces, so calling it twice doubles the rows; a null list throws.
     */
    public BrandMoreInformation setNewsItemBeanList(List<CMSSearchListItemBean> list) {
        for (CMSSearchListItemBean item : list) {
            // A news row uses its sub title as the second line.
            rows.add(new String[]{item.getTitle(), item.getSub_title()});
        }
        return this;
    }

    public BrandMoreInformation setCouponActivityItemBeanList(List<CouponActivityInformationBean> list) {
        for (CouponActivityInformationBean item : list) {
            rows.add(new String[]{item.getTitle(), item.getRedeemTypeName()});
        }
        return this;
    }

    public BrandMoreInformation setPointActivityItemBeanList(List<PointActivityInformationBean> list) {
        for (PointActivityInformationBean item : list) {
            rows.add(new String[]{item.getTitle(), item.getRedeemTypeName()});
        }
        return this;
    }

    public BrandMoreInformation setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }

    public BrandMoreInformation setOnReadMoreClickListener(OnReadMoreClickListener listener) {
        readMoreClickListener = listener;
        return this;
    }

    /**
     * Returns the same object and does nothing else; the views are only made in onCreateView.
     */
    public BrandMoreInformation build() {
        return this;
    }

    @Override
    protected View onCreateView() {
        // One padding value serves the section's sides and top and each row's top and bottom; the
        // section has no bottom padding.
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.common_padding_12);
        LinearLayout section = new LinearLayout(mContext);
        section.setOrientation(LinearLayout.VERTICAL);
        section.setPadding(padding, padding, padding, 0);

        LinearLayout header = new LinearLayout(mContext);
        TextView title = new TextView(mContext);
        title.setText(titleText);
        title.setTextColor(titleTextColor);
        applyTextSize(title, titleTextSize);
        // Width 0 with weight 1 lets the title take the space left by the "more" text, which
        // pushes that text to the right end.
        header.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView readMore = new TextView(mContext);
        readMore.setText(readMoreText);
        readMore.setTextColor(readMoreTextColor);
        applyTextSize(readMore, readMoreTextSize);
        // The listener is checked at tap time, so with none set the tap does nothing.
        readMore.setOnClickListener(v -> {
            if (readMoreClickListener != null) {
                readMoreClickListener.onReadMoreClick();
            }
        });
        header.addView(readMore);
        section.addView(header);

        for (int i = 0; i < rows.size(); i++) {
            // Copied into a final local so each click lambda keeps its own index; e.g. the third
            // row reports 2.
            final int position = i;
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(0, padding, 0, padding);
            TextView rowTitle = new TextView(mContext);
            rowTitle.setText(rows.get(i)[0]);
            rowTitle.setTextColor(titleTextColor);
            row.addView(rowTitle);
            // The second line is added only when it has text, so a row with a null or empty detail
            // stays a single line.
            if (rows.get(i)[1] != null && !rows.get(i)[1].isEmpty()) {
                TextView rowDetail = new TextView(mContext);
                rowDetail.setText(rows.get(i)[1]);
                rowDetail.setTextColor(readMoreTextColor);
                row.addView(rowDetail);
            }
            row.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            });
            section.addView(row);
        }
        return section;
    }
}
