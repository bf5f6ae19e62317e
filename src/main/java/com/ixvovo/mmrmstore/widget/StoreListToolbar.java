/*
 * Adds one text button to the start group of the list toolbar it extends. The constructor builds
 * the button once, and the setters only change its visibility, text and tap handling, so they may
 * be called in any order.
 */
package com.ixvovo.mmrmstore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixvovo.mmrmbase.widget.BasicListToolbar;
import com.ixvovo.mmrmstore.R;

/** The store list's toolbar: the list toolbar with a brand button in front. */
public class StoreListToolbar extends BasicListToolbar {

    /**
     * Created in the constructor and never replaced, so every setter acts on this same view.
     */
    private final TextView brandButton;

    public interface BrandButtonClickListener {
        void onBrandButtonClick();
    }

    public StoreListToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        brandButton = new TextView(context);
        brandButton.setId(R.id.store_list_toolbar_brand);
        // startGroup comes from the superclass; the button goes after whatever that group already
        // holds.
        startGroup.addView(brandButton);
    }

    public void setBrandButtonVisibility(boolean visible) {
        brandButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBrandButtonText(int resId) {
        brandButton.setText(resId);
    }

    public void setBrandButtonClickListener(BrandButtonClickListener listener) {
        // The listener is looked up on each tap, and the view argument is dropped.
        brandButton.setOnClickListener(v -> listener.onBrandButtonClick());
    }
}
