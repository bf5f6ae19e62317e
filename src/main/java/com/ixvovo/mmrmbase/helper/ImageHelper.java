/*
 * Static wrappers around Glide requests bound to the given context. The ImageView variants differ
 * in placeholder, error picture, listener and transformation. The bitmap variants deliver through
 * BitmapLoadListener instead of a view. loadRoundImage and the corner variants route through one
 * another, and the store pin variant falls back to a resource bitmap.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Loads remote images into views.
 */
public class ImageHelper {

    public static void loadImage(Context context, ImageView imageView, String url) {
        // Glide ties the request to the context's lifecycle, and a later load into the same view
        // replaces this one.
        Glide.with(context).load(url).into(imageView);
    }

    /** Shows the placeholder while loading and the error picture when the load fails. */
    public static void loadImage(Context context, ImageView imageView, String url, int placeholder, int error) {
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(imageView);
    }

    /** As loadImage with placeholder and error pictures, telling the listener how the load ended. */
    public static void loadImage(Context context, ImageView imageView, String url, int placeholder, int error, ImageLoadListener listener) {
        Glide.with(context).load(url).placeholder(placeholder).error(error).listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                listener.onFailed();
                // Returning false lets Glide go on to show the error picture; the listener is only
                // informed.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                listener.onSuccess();
                // false again, so Glide still sets the image on the view after onSuccess.
                return false;
            }
        }).into(imageView);
    }

    /** Loads with the given corners rounded. */
    public static void loadImageWithCorner(Context context, ImageView imageView, String url, RoundedCornersTransformation.CornerType cornerType) {
        // 8 dp in pixels: at density 3.0 the radius is 24 px, and at 2.75 it is 22 px.
        int radius = Math.round(8 * context.getResources().getDisplayMetrics().density);
        // With margin 0 the rounding sits on the image edge itself, and only the corners named by
        // cornerType are rounded.
        Glide.with(context).load(url).transform(new RoundedCornersTransformation(radius, 0, cornerType)).into(imageView);
    }

    /** Loads into a view that rounds its own corners (e.g. TicketImageView's image). */
    public static void loadImageWithCorner(Context context, ImageView imageView, String url) {
        // Loads without any corner transformation, leaving the rounding to the view.
        loadImage(context, imageView, url);
    }

    /** Loads as a circle (circle true) or with rounded corners. */
    public static void loadRoundImage(Context context, ImageView imageView, String url, boolean circle) {
        if (circle) {
            // circleCrop crops the center to a circle as wide as the shorter side.
            Glide.with(context).load(url).circleCrop().into(imageView);
        } else {
            // Goes through the 8 dp corner variant with all four corners rounded.
            loadImageWithCorner(context, imageView, url, RoundedCornersTransformation.CornerType.ALL);
        }
    }

    /** Hands the loaded bitmap to the listener (e.g. a view that draws it its own way). */
    public static void loadImageBitmap(Context context, String url, BitmapLoadListener listener) {
        // A CustomTarget built with no size requests the original size; a failed load does not
        // reach the listener, since only onResourceReady calls it.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                listener.onComplete(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    /**
     * A map pin: the image at url drawn at width x height, or the placeholder drawable when there is
     * no url or it does not load.
     */
    public static void loadStoreMapPinBitmap(Context context, String url, int width, int height, int placeholderResId, BitmapLoadListener listener) {
        // A missing url or a non-positive size skips Glide and answers at once, before this method
        // returns.
        if (android.text.TextUtils.isEmpty(url) || width <= 0 || height <= 0) {
            listener.onComplete(android.graphics.BitmapFactory.decodeResource(context.getResources(), placeholderResId));
            return;
        }
        // override asks Glide to load at width by height pixels instead of the original size.
        Glide.with(context).asBitmap().load(url).override(width, height).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                listener.onComplete(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // On failure the same placeholder is sent, so a failed load still reaches the
                // listener, unlike loadImageBitmap.
                listener.onComplete(android.graphics.BitmapFactory.decodeResource(context.getResources(), placeholderResId));
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    public interface ImageLoadListener {
        void onSuccess();

        void onFailed();
    }

    public interface BitmapLoadListener {
        void onComplete(Bitmap bitmap);
    }
}
