/*
 * Image-load listener that, on success, paints the given view's background with the colour
 * resource AppConfigProvider returns for "fixed_black", resolved through the activity's mContext;
 * a failed load leaves the background as it was.
 */
package com.ixvovo.mmrmstore;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.config.AppConfigProvider;

class StandardStyleBackgroundLoader implements ImageHelper.ImageLoadListener {
    final StandardStyleStoreDetailActivity activity;
    final ImageView view;

    StandardStyleBackgroundLoader(StandardStyleStoreDetailActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onFailed() {}

    @Override
    public void onSuccess() {
        view.setBackgroundColor(
            ContextCompat.getColor(activity.mContext, AppConfigProvider.getInstance().getColorResId("fixed_black")));
    }
}
