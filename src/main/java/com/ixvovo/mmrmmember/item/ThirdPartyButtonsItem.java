/*
 * Turns a list of configured third-party buttons into one form row of image buttons. The
 * constructor builds the whole layout at once. Style 1 gives a vertical stack of full-width
 * images, while null or any other style gives a row with equal shares. Clicks go to the listener
 * set later, which receives the pressed ButtonBean.
 */
package com.ixvovo.mmrmmember.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.wmaformview.item.FormItem;

import java.util.List;

/**
 * The third-party sign-in buttons (e.g. Facebook) as one form row: style 1 stacks them, any other
 * style sets them side by side. Each button shows its image, named by its title for a reader.
 */
public class ThirdPartyButtonsItem extends FormItem {

    public interface OnButtonClickListener {
        void onButtonClick(ButtonBean button);
    }

    private final LinearLayout root;
    private OnButtonClickListener listener;

    public ThirdPartyButtonsItem(Context context, List<ButtonBean> buttons, Integer style) {
        super(context);
        root = new LinearLayout(context);
        // The null check comes first, so a null style gives a horizontal row rather than a
        // NullPointerException on unboxing.
        root.setOrientation(style != null && style == 1 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        for (ButtonBean button : buttons) {
            ImageView view = new ImageView(context);
            // A button without an image gets resource id 0, which leaves the view with no
            // drawable.
            view.setImageResource(button.getImage() == null ? 0 : button.getImage().getNormalResId(context));
            view.setContentDescription(button.getTitle(context));
            // The listener is read at click time, so it can be set after construction. Clicks
            // before that are dropped.
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onButtonClick(button);
                }
            });
            // In a row, width 0 with weight 1 splits the width evenly; three buttons each get a
            // third.
            root.addView(view, root.getOrientation() == LinearLayout.VERTICAL
                    ? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    : new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    protected View onCreateView() {
        return root;
    }

    public ThirdPartyButtonsItem setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
        return this;
    }
}
