/*
 * Creates an image button and attaches it to the activity's content frame at the bottom end, with
 * a tap routing home. show and hide only switch its visibility.
 */
package com.ixvovo.mmrmbase.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvovo.mmrmbase.R;

/**
 * The floating home button at the bottom end of a list screen: a tap goes back to the home screen,
 * closing the screens above it. The screen hides it while a drawer or picker covers the list.
 */
public class FloatingButtonHelper {

    private final ImageButton mButton;

    /**
     * The context must be an Activity: it is cast to find the content view, and each construction
     * adds one more button.
     */
    public FloatingButtonHelper(Context context) {
        mButton = new ImageButton(context);
        mButton.setId(R.id.floating_button);
        mButton.setImageResource(R.mipmap.btn_floating_home_n);
        mButton.setBackground(null);
        // CLEAR_TOP with SINGLE_TOP finishes the screens above an existing home screen and hands
        // the intent to that screen instead of starting a new one.
        mButton.setOnClickListener(v -> ARouter.getInstance().build(context.getString(R.string.router_home_home))
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(context));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        ((ViewGroup) ((Activity) context).findViewById(android.R.id.content)).addView(mButton, params);
    }

    public void show() {
        mButton.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mButton.setVisibility(View.GONE);
    }
}
