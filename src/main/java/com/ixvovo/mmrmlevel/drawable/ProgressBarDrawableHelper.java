/*
 * Builds the drawable for a level progress bar from a layered resource and recolours it from the
 * theme settings held by AppConfigProvider. The background layer gets a corner radius and the
 * progress background colour, and the secondary and progress layers are replaced by rounded
 * rectangles that are clipped from the left. A single lazily created instance is shared, and it
 * reads resources through the context supplied by BaseContextHelper.
 */
package com.ixvovo.mmrmlevel.drawable;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.config.base.BaseContextHelper;
import com.ixvovo.mmrmlevel.LevelDimenResources;
import com.ixvovo.mmrmlevel.LevelDrawableResources;

public class ProgressBarDrawableHelper extends BaseContextHelper {

    /**
     * Created on the first getInstance call, under a lock on the class, and reused for every later
     * call.
     */
    private static ProgressBarDrawableHelper instance;

    public static ProgressBarDrawableHelper getInstance() {
        if (instance == null) {
            synchronized (ProgressBarDrawableHelper.class) {
                if (instance == null) {
                    instance = new ProgressBarDrawableHelper();
                }
            }
        }
        return instance;
    }

    private ProgressBarDrawableHelper() {

    }

    public Drawable createProgressBarDrawable() {
        // The resource is expected to be a LayerDrawable with background, secondaryProgress and
        // progress layer ids, because the cast and the id lookups below rely on it.
        Drawable mBackgroundDrawable = ContextCompat.getDrawable(getContext(), LevelDrawableResources.level_bg_member_level_information_progress_bar);

        if (mBackgroundDrawable != null && mBackgroundDrawable.getConstantState() != null) {
            // The layer drawable is built from the resource's constant state rather than used as
            // loaded, and the layers are then edited on that new object.
            LayerDrawable mLayerDrawable = (LayerDrawable) mBackgroundDrawable.getConstantState().newDrawable();
            GradientDrawable gradientDrawable = (GradientDrawable) mLayerDrawable.findDrawableByLayerId(android.R.id.background);
            // The background uses the progress_bar_corner radius, while both fill layers below use
            // common_padding_4.
            gradientDrawable.setCornerRadius(getContext().getResources().getDimension(LevelDimenResources.progress_bar_corner));
            gradientDrawable.setColor(AppConfigProvider.getInstance().getThemeConfig().getProgressBackgroundColor());

            GradientDrawable secondaryGradientDrawable = new GradientDrawable();
            secondaryGradientDrawable.setCornerRadius(getContext().getResources().getDimension(LevelDimenResources.common_padding_4));
            secondaryGradientDrawable.setColor(AppConfigProvider.getInstance().getThemeConfig().getSecondaryProgressColor());

            // Inside a ProgressBar the level (0 to 10000) sets how much of the width a
            // ClipDrawable shows, starting at the left; for example, progress 30 of max 100 gives
            // level 3000, so the left 30% is drawn.
            ClipDrawable clipDrawableSecondary = new ClipDrawable(secondaryGradientDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            mLayerDrawable.setDrawableByLayerId(android.R.id.secondaryProgress, clipDrawableSecondary);

            GradientDrawable progressGradientDrawable = new GradientDrawable();
            progressGradientDrawable.setCornerRadius(getContext().getResources().getDimension(LevelDimenResources.common_padding_4));
            progressGradientDrawable.setColor(AppConfigProvider.getInstance().getThemeConfig().getProgressColor());

            ClipDrawable clipDrawable = new ClipDrawable(progressGradientDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            mLayerDrawable.setDrawableByLayerId(android.R.id.progress, clipDrawable);

            return mLayerDrawable;
        }
        // Reached when the resource did not load or has no constant state; the result is then
        // returned unchanged, and it can be null.
        return mBackgroundDrawable;
    }
}
