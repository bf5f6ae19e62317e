/*
 * The Builder gathers the buttons, colours, style and listener, and build() hands the whole
 * Builder to the bar, which keeps it rather than copying its fields. onCreateView then makes a
 * fresh row from the Builder's current values each time it runs. Builder changes made after
 * build() therefore show in views made later.
 */
package com.ixvovo.mmrmbase.formitem;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.wmaformview.item.FormItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equal buttons at the bottom of a page, one per configured button: its title, and its
 * image above the title unless the style is "text". A tap hands the button to the click listener.
 */
public class BottomButtonsBar extends FormItem {

    public interface ButtonClickListener {
        void onClick(ButtonBean button);
    }

    private final Builder builder;

    private BottomButtonsBar(Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    @Override
    protected View onCreateView() {
        LinearLayout bar = new LinearLayout(mContext);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(builder.backgroundColor);
        // setDataList must not be given null, because this loop and the isEmpty check below read
        // the list directly.
        for (ButtonBean button : builder.dataList) {
            TextView item = new TextView(mContext);
            item.setGravity(Gravity.CENTER);
            item.setText(button.getTitle(mContext));
            item.setTextColor(builder.titleColor);
            // A null style counts as not "text", since TextUtils.equals handles null, so images
            // show by default. The image sits above the title.
            if (!TextUtils.equals(builder.style, "text") && button.getImage() != null) {
                item.setCompoundDrawablesWithIntrinsicBounds(0, button.getImage().getNormalResId(mContext), 0, 0);
            }
            // The listener is read at tap time, so one set on the Builder later still takes
            // effect, and with none a tap does nothing.
            item.setOnClickListener(v -> {
                if (builder.clickListener != null) {
                    builder.clickListener.onClick(button);
                }
            });
            // Width 0 with weight 1 gives each button an equal share; with three buttons, each
            // gets a third of the bar.
            bar.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        // With no buttons the bar is hidden rather than left as an empty strip.
        bar.setVisibility(builder.dataList.isEmpty() ? View.GONE : View.VISIBLE);
        return bar;
    }

    public static class Builder {

        private final Context context;
        private List<ButtonBean> dataList = new ArrayList<>();
        private int backgroundColor = Color.WHITE;
        private int titleColor = Color.BLACK;
        private String style;
        private ButtonClickListener clickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDataList(List<ButtonBean> dataList) {
            this.dataList = dataList;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder setItemTitleTextColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder setStyle(String style) {
            this.style = style;
            return this;
        }

        public Builder setClickListener(ButtonClickListener listener) {
            clickListener = listener;
            return this;
        }

        public BottomButtonsBar build() {
            return new BottomButtonsBar(this);
        }
    }
}
