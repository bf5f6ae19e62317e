/*
 * Gson-backed settings object like ButtonHelper: load parses the raw JSON into a new instance, and
 * each getter returns a screen's Image, never null. Image and SizeRatio fall back to empty
 * defaults, so a chain of calls always ends in a string from getDimenRatio.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * The header image settings of the detail screens (res/raw/image_settings.json): the width to
 * height ratio each one's image takes.
 */
public class ImagesHelper {

    /**
     * The field names match the JSON keys Gson fills, so a renamed field reads as absent.
     */
    private Image coupon_activity_detail;
    private Image brand_home;
    private Image store_detail;

    public static ImagesHelper load(Context context) {
        try (Reader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.image_settings), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, ImagesHelper.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public Image getCouponActivityDetail() {
        return coupon_activity_detail == null ? new Image() : coupon_activity_detail;
    }

    public Image getBrandHome() {
        return brand_home == null ? new Image() : brand_home;
    }

    public Image getStoreDetail() {
        return store_detail == null ? new Image() : store_detail;
    }

    /** One screen's header image. */
    public static class Image {
        private SizeRatio size_ratio;

        public SizeRatio getSize_ratio() {
            // An absent size_ratio gives a default with both sides 0.
            return size_ratio == null ? new SizeRatio() : size_ratio;
        }
    }

    /** A width to height ratio; none when either side is 0. */
    public static class SizeRatio {
        private int width;
        private int height;

        /** The ratio as ConstraintLayout takes it ("16:9"), or "" when none is set. */
        public String getDimenRatio() {
            // Width 16 and height 9 give 16:9, while a side of 0 or below gives the empty string.
            return width > 0 && height > 0 ? width + ":" + height : "";
        }
    }
}
