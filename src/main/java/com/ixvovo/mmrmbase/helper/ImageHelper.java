package com.ixvovo.mmrmbase.helper;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Loads remote images into views.
 */
public class ImageHelper {

    public static void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /** Loads with the given corners rounded. */
    public static void loadImageWithCorner(Context context, ImageView imageView, String url, RoundedCornersTransformation.CornerType cornerType) {
        int radius = Math.round(8 * context.getResources().getDisplayMetrics().density);
        Glide.with(context).load(url).transform(new RoundedCornersTransformation(radius, 0, cornerType)).into(imageView);
    }

    /** Loads into a view that rounds its own corners (e.g. TicketImageView's image). */
    public static void loadImageWithCorner(Context context, ImageView imageView, String url) {
        loadImage(context, imageView, url);
    }
}
