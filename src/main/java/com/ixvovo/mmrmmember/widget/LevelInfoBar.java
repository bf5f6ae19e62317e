/*
 * Form item that builds the member home header in code. A vertical column holds the photo, level
 * name, end date, progress bar and level-info button, followed by a row of two equal-width
 * information cells. Callers push data in through setPhotoUrl or setPhoto, setLevelData and the
 * two information setters. They register a single ClickListener for the photo, level-info and cell
 * taps. Every tap handler reads mListener at tap time, so the listener can be set before or after
 * the data.
 */
package com.ixvovo.mmrmmember.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.model.local.InformationElement;
import com.ixvovo.mmrmbase.model.local.InformationModel;
import com.ixvovo.mmrmmember.R;
import com.ixvovo.mmrmmember.model.local.MemberHomeLevelData;
import com.ixvovo.wmaformview.item.FormItem;

/**
 * The member home header: the member photo (tap to change it), the level with its end date and
 * progress toward the next level or renewal, a level information button, and two information
 * cells.
 */
public class LevelInfoBar extends FormItem {

    /**
     * One listener serves all the taps; onItemClick gets the same InformationModel that filled the
     * tapped cell.
     */
    public interface ClickListener {
        void onPhotoClick();

        void onItemClick(InformationModel itemData);

        void onLevelInfoClick();
    }

    private final LinearLayout mRoot;
    private final ImageView mPhoto;
    private final TextView mLevel;
    private final TextView mLevelEndDate;
    private final ProgressBar mProgress;
    private final TextView mLevelInfo;
    private final TextView mLeft;
    private final TextView mRight;
    /**
     * Null until setClickListener is called; taps are ignored while it is null.
     */
    private ClickListener mListener;

    public LevelInfoBar(Context context) {
        super(context);
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mPhoto = new ImageView(context);
        mPhoto.setId(R.id.member_home_photo);
        // The description is resolved by key through AppConfigProvider, so it follows the app's
        // configured strings.
        mPhoto.setContentDescription(context.getString(AppConfigProvider.getInstance().getStringResId("memberhome_phototitle")));
        mPhoto.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onPhotoClick();
            }
        });
        // text() builds from the inherited mContext rather than from the constructor's argument.
        mLevel = text(R.id.member_home_level);
        mLevelEndDate = text(R.id.member_home_level_enddate);
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgress.setId(R.id.member_home_level_progress);
        // A maximum of 100 lets setLevelData pass a whole percentage.
        mProgress.setMax(100);
        mProgress.setProgressDrawable(com.ixvovo.mmrmlevel.drawable.ProgressBarDrawableHelper.getInstance().createProgressBarDrawable());
        mLevelInfo = text(R.id.member_home_level_info);
        // setText(int) treats the value as a string resource id, not as text.
        mLevelInfo.setText(AppConfigProvider.getInstance().getStringResId("memberhome_b_levelinfo"));
        mLevelInfo.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onLevelInfoClick();
            }
        });
        mLeft = text(R.id.member_home_info_left);
        mRight = text(R.id.member_home_info_right);
        // Converts 80 dp to pixels; at density 2.0 the photo is 160 × 160 px.
        int size = Math.round(80 * context.getResources().getDisplayMetrics().density);
        mRoot.addView(mPhoto, new LinearLayout.LayoutParams(size, size));
        mRoot.addView(mLevel);
        mRoot.addView(mLevelEndDate);
        mRoot.addView(mProgress);
        mRoot.addView(mLevelInfo);
        LinearLayout cells = new LinearLayout(context);
        // Width 0 with weight 1 on both cells splits the row evenly between them.
        cells.addView(mLeft, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        cells.addView(mRight, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mRoot.addView(cells);
    }

    private TextView text(int id) {
        TextView view = new TextView(mContext);
        view.setId(id);
        return view;
    }

    @Override
    protected View onCreateView() {
        // Returns the root built in the constructor, so the setters work even before the view is
        // attached.
        return mRoot;
    }

    public void setClickListener(ClickListener listener) {
        mListener = listener;
    }

    public void setPhotoUrl(String url) {
        // Loading is left to ImageHelper, while setPhoto shows a bitmap directly.
        ImageHelper.loadImage(mContext, mPhoto, url);
    }

    public void setPhoto(Bitmap bitmap) {
        mPhoto.setImageBitmap(bitmap);
    }

    /** The level name, its end date unless hidden, and the progress (0 when there is none). */
    public void setLevelData(MemberHomeLevelData levelData) {
        // levelData must not be null; the name getter already turns a missing name into "".
        mLevel.setText(levelData.getCurrentLevelName());
        // A hidden date is both cleared and set to GONE, so it takes no space in the column.
        mLevelEndDate.setText(levelData.isHideCurrentLevelEndDatetime() ? "" : levelData.getLevelEndDatetime(mContext));
        mLevelEndDate.setVisibility(levelData.isHideCurrentLevelEndDatetime() ? View.GONE : View.VISIBLE);
        // A missing bean counts as 0, and the bean's value is read as a fraction of 1.
        double progress = levelData.getNewLevelProgressBean() == null ? 0 : levelData.getNewLevelProgressBean().getProgress();
        // For example, 0.456 becomes Math.round(45.6) = 46, and any value above 1 is capped at
        // 100.
        mProgress.setProgress((int) Math.round(Math.min(progress, 1) * 100));
    }

    public void setLeftInformation(InformationModel model) {
        bindCell(mLeft, model);
    }

    public void setRightInformation(InformationModel model) {
        bindCell(mRight, model);
    }

    /** The cell shows its top line over its bottom line; a tap hands the model to the listener. */
    private void bindCell(TextView cell, InformationModel model) {
        // Both model and its top and bottom must be non-null. Top gives the first line; bottom
        // gives the second as prefix, title, suffix, so "Points", "", "120", " pts" shows
        // "Points\n120 pts".
        InformationElement top = model.getTop();
        InformationElement bottom = model.getBottom();
        cell.setText(top.getTitle() + "\n" + bottom.getPrefix() + bottom.getTitle() + bottom.getSuffix());
        // Each bind replaces the cell's earlier handler, so a tap always reports the most recent
        // model.
        cell.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(model);
            }
        });
    }
}
