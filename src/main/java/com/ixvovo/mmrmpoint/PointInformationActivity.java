/*
 * Shows the information of one kind of points, reading the point id from the launch intent and
 * fetching the details through the point information cache manager. onCreate finds the views and
 * starts the load, and a click on the error view repeats the same load. On success the screen
 * shows the title and the image, plus either a fixed text or the start and end of the usable
 * period; on failure it shows the error view and a dialog.
 */
package com.ixvovo.mmrmpoint;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.helper.ImageHelper;

import java.text.SimpleDateFormat;

import data.point.info.cache.PointInformationCacheManager;

/**
 * The information of one kind of points (route point_router_point_point_information, extra
 * point_search_result_point_id): its image, title and usable period.
 */
public class PointInformationActivity extends BaseActivity {

    private ImageView image;
    private TextView title;
    private TextView duration;

    @Override
    protected int getContentView() {
        return R.layout.point_activity_point_information;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavTitleText(AppConfigProvider.getInstance().getStringResId("mypointdetail_b_information"));
        image = findViewById(R.id.point_image);
        title = findViewById(R.id.point_title);
        duration = findViewById(R.id.point_duration);
        setOnErrorViewClickListener(view -> loadPointInformation());
        loadPointInformation();
    }

    private void loadPointInformation() {
        showProgressDialog();
        // Without the extra, id 0 is requested.
        PointInformationCacheManager.getInstance().getCacheInformation(mContext,
                getIntent().getIntExtra("point_search_result_point_id", 0),
                false,
                bean -> {
                    // Each callback dismisses the progress dialog itself, since this load has no
                    // common done callback.
                    dismissProgressDialog();
                    setErrorStatus(false);
                    title.setText(bean.getTitle());
                    ImageHelper.loadImage(mContext, image, bean.getFeature_image().getUrl());
                    // When the period is hidden, a fixed string resource is shown instead of
                    // dates.
                    if (bean.isHide_duration()) {
                        duration.setText(AppConfigProvider.getInstance().getStringResId("mypoint_normalpoint"));
                    } else {
                        // Both dates are formatted with the same configured pattern and put into
                        // the duration text, start first and then end.
                        SimpleDateFormat sdf = new SimpleDateFormat(getString(AppConfigProvider.getInstance().getStringResId("mypointdetail_durationdatetimeformat")));
                        duration.setText(getString(AppConfigProvider.getInstance().getStringResId("mypointdetail_duration"),
                                Utility.getDisplayDateFromResponse(mContext, bean.getPoint_circulate_start_datetime(), sdf),
                                Utility.getDisplayDateFromResponse(mContext, bean.getPoint_circulate_end_datetime(), sdf)));
                    }
                },
                (isRetryable, requestName, message) -> {
                    dismissProgressDialog();
                    setErrorStatus(true);
                    // The failure callback's first argument becomes the flag that the failure
                    // dialog takes as its network-error flag.
                    Utility.showRequestFailureDialog(mContext, isRetryable, message);
                });
    }
}
