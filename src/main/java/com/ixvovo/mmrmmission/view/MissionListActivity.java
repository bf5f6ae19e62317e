/*
 * Lists the running missions as plain tappable rows. onCreate shows a progress dialog and calls
 * MissionAPI.searchMission. The callback then either fills mission_content with one row per
 * mission or marks the screen as failed. The dialog is dismissed in onRequestDone rather than in
 * either branch, so it goes away however the request ended.
 */
package com.ixvovo.mmrmmission.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmmission.R;
import com.ixvovo.mmrmmission.helper.MissionInformationHelper;
import com.ixvovo.mmrmmission.model.backend.MissionInformationBean;
import com.ixvovo.mmrmmission.network.MissionAPI;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;

/**
 * The running missions (router_mission_list, behind the login gate of MissionHelper.openMissionList);
 * a mission opens its detail (MissionDetailActivity, extra mission_detail_mission_id).
 */
public class MissionListActivity extends BaseActivity {

    /**
     * Assigned in onCreate before the request starts, so the success callback always has a
     * container to add rows to.
     */
    private LinearLayout content;

    @Override
    protected int getContentView() {
        return R.layout.mission_list_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavTitleText(R.string.missionlist_title);
        content = findViewById(R.id.mission_content);
        showProgressDialog();
        MissionAPI.getInstance().searchMission(new ApiCallbackWrapper<>(mContext, new RequestCallback<MissionInformationHelper.Response>() {
            @Override
            public void onRequestSuccess(MissionInformationHelper.Response response) {
                // The empty state follows the size of the reply. With no missions the loop below
                // adds nothing, and only the empty text is left to show.
                setEmptyStatus(response.getData().isEmpty());
                setEmptyViewContent(0, getString(R.string.missionlist_empty));
                for (MissionInformationBean mission : response.getData()) {
                    TextView row = new TextView(mContext);
                    row.setText(mission.getTitle());
                    row.setPadding(0, 24, 0, 24);
                    // Each row captures its own mission, so a tap opens the detail for that row's
                    // mission id.
                    row.setOnClickListener(v -> startActivity(new Intent(mContext, MissionDetailActivity.class)
                            .putExtra("mission_detail_mission_id", mission.getMission_id())));
                    content.addView(row);
                }
            }

            @Override
            public void onRequestFailure(boolean isNetworkError, String code, String message) {
                // The failure dialog is shown first, then the error state is set, and no rows are
                // added.
                Utility.showRequestFailureDialog(mContext, isNetworkError, message);
                setErrorStatus(true);
            }

            @Override
            public void onRequestDone(String tag) {
                dismissProgressDialog();
            }
        }));
    }
}
