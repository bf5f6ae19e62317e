package com.ixvovo.mmrmbase.formitem;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.widget.TicketDescriptionView;
import com.ixvovo.mmrmbase.widget.TicketImageView;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.wmaformview.item.FormItem;

import java.util.List;

/** A ticket row of a form: the picture on the left, the brand, title and lines on the right. */
public class TicketView extends FormItem {

    /**
     * Shows a ticket row with a picture on the left and a masked description on the right, filled
     * through setters that pass data to TicketDescriptionView and TicketImageView. The left size
     * is read in onCreateView, so setLeftLayoutSize must come before the view is created. The left
     * mask is only applied when a bitmap is set. Taps go through a wrapper that reads
     * itemClickListener at tap time, so the listener can be set or changed later.
     */
    private final TicketImageView ticketImageView;
    private final MaskableFrameLayout descriptionContainer;
    private final TicketDescriptionView descriptionView;
    /**
     * Defaults to wrap_content in both directions; changes take effect only for rows created after
     * them.
     */
    private int leftWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
    private int leftHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
    /**
     * A drawable resource id used by the one-argument setImageBitmap; it is 0 until
     * setLeftLayoutMask runs.
     */
    private int leftMask;
    private View.OnClickListener itemClickListener;

    public TicketView(Context context) {
        super(context);
        ticketImageView = new TicketImageView(context);
        descriptionContainer = new MaskableFrameLayout(context);
        descriptionView = new TicketDescriptionView(context);
        // The description sits inside the maskable frame, so setContentViewMask shapes the whole
        // right side.
        descriptionContainer.addView(descriptionView);
    }

    @Override
    protected View onCreateView() {
        LinearLayout row = new LinearLayout(mContext);
        row.addView(ticketImageView, new LinearLayout.LayoutParams(leftWidth, leftHeight));
        // Width 0 with weight 1 gives the description all the width left beside the picture.
        row.addView(descriptionContainer, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        // The wrapper reads the field on each tap, so setting the listener after the row exists
        // still works, and null makes taps do nothing.
        row.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onClick(v);
            }
        });
        return row;
    }

    public TicketView setLeftLayoutSize(int width, int height) {
        leftWidth = width;
        leftHeight = height;
        return this;
    }

    public TicketView setLeftLayoutMask(int drawableRes) {
        leftMask = drawableRes;
        return this;
    }

    public TicketView setContentViewMask(int drawableRes) {
        descriptionContainer.setMask(drawableRes);
        return this;
    }

    public TicketDescriptionView getDescriptionView() {
        return descriptionView;
    }

    public TicketImageView getTicketImageView() {
        return ticketImageView;
    }

    public TicketView setIconImageUrl(String url) {
        ImageHelper.loadImage(mContext, descriptionView.getIcon(), url);
        return this;
    }

    public TicketView setLabelText(String text) {
        descriptionView.setLabelText(text);
        return this;
    }

    public TicketView setTitleText(String text) {
        descriptionView.setTitleText(text);
        return this;
    }

    public TicketView setKeyValueData(List<KeyValueBean> data) {
        // The lines are cleared first, so each call replaces the earlier ones instead of adding to
        // them.
        descriptionView.getKeyValueView().clear();
        descriptionView.setKeyValueDataList(data);
        descriptionView.buildKeyValue();
        return this;
    }

    public TicketView setItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
        return this;
    }

    public void setImageBitmap(Bitmap bitmap) {
        // Uses whatever mask setLeftLayoutMask stored, so that must be called first to take
        // effect.
        setImageBitmap(bitmap, leftMask);
    }

    public void setImageBitmap(Bitmap bitmap, int maskRes) {
        ticketImageView.setImageBitmap(bitmap, maskRes);
    }
}
