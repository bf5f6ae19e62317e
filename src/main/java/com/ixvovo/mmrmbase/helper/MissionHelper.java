package com.ixvovo.mmrmbase.helper;

import android.app.Activity;

import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.R;

/**
 * Entry to the mission module.
 */
public class MissionHelper {

    private static final MissionHelper instance = new MissionHelper();

    public static MissionHelper getInstance() {
        return instance;
    }

    /** The member's missions, behind the login gate. */
    public void openMissionList(Activity activity) {
        LoginChecker.loginCheck(activity, activity.getString(R.string.router_mission_list));
    }
}
