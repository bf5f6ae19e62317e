/*
 * Logs the mission module's analytics events as Timber debug lines, through one instance created
 * when the class loads.
 */
package com.ixvovo.mmrmmission.helper;

import com.ixvovo.mmrmmission.model.local.MissionDetailData;

import timber.log.Timber;

/**
 * Analytics events of the mission module.
 */
public class MissionModuleEventHelper {

    private static final MissionModuleEventHelper instance = new MissionModuleEventHelper();

    public static MissionModuleEventHelper getInstance() {
        return instance;
    }

    /**
     * Logs the event with the mission title; data must not be null, because its title is read.
     */
    public void missionClickDetailInformation(MissionDetailData data) {
        Timber.d("event mission_click_detail_information %s", data.getMissionTitle());
    }
}
