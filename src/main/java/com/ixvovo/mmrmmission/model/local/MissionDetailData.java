/*
 * Gathers one mission and the member's progress into a single mutable object: mission text and
 * period, task totals, the milestone in progress, the overview entries and the current milestone's
 * rewards. It has only plain getters and setters with no checks, so whatever fills it decides
 * whether the values agree with each other. Lists are stored and returned as the same references,
 * with no copy or empty-list fallback, so an unset list reads back as null.
 * MissionModuleEventHelper reads its title when logging an event.
 */
package com.ixvovo.mmrmmission.model.local;

import com.ixvovo.mmrmmission.model.backend.MissionInformationBean;
import com.ixvovo.mmrmnetwork.model.FeatureImage;

import java.util.List;

/** A mission with the member's progress, as the detail tabs show it (handed to them as JSON). */
public class MissionDetailData {

    private int missionId;
    private String missionTitle;
    /**
     * Start and end stay strings as taken from the mission; nothing here parses them or checks
     * their order.
     */
    private String startDatetime;
    private String endDatetime;
    /**
     * Same MetaBean type as MissionInformationBean, so the mission's meta list can be set here
     * directly.
     */
    private List<MissionInformationBean.MetaBean> meta;
    private List<FeatureImage> missionProgressImages;
    private String missionStatus;
    private String missionContent;
    /**
     * Total tasks of the mission. It is kept apart from missionTaskCompleteCount, and neither is
     * clamped against the other.
     */
    private int missionTaskAmount;
    private int missionTaskCompleteCount;
    /**
     * Detail of the milestone in progress; milestoneOverviewData holds entries that may be
     * finished, in progress or ahead.
     */
    private MissionDetailMilestoneData milestoneData;
    private List<MissionDetailMilestoneOverviewData> milestoneOverviewData;
    private int milestoneRewardCompleteAmount;
    private List<MissionDetailMilestoneProgressData> rewardProgressDataList;

    public int getMissionId() {
        return missionId;
    }

    public void setMissionId(int missionId) {
        this.missionId = missionId;
    }

    public String getMissionTitle() {
        return missionTitle;
    }

    public void setMissionTitle(String missionTitle) {
        this.missionTitle = missionTitle;
    }

    public String getStartDatetime() {
        return startDatetime;
    }

    public void setStartDatetime(String startDatetime) {
        this.startDatetime = startDatetime;
    }

    public String getEndDatetime() {
        return endDatetime;
    }

    public void setEndDatetime(String endDatetime) {
        this.endDatetime = endDatetime;
    }

    public List<MissionInformationBean.MetaBean> getMeta() {
        // Returns the stored list itself, possibly null; unlike the backend beans, there is no
        // empty-list fallback here.
        return meta;
    }

    public void setMeta(List<MissionInformationBean.MetaBean> meta) {
        this.meta = meta;
    }

    public List<FeatureImage> getMissionProgressImages() {
        return missionProgressImages;
    }

    public void setMissionProgressImages(List<FeatureImage> missionProgressImages) {
        this.missionProgressImages = missionProgressImages;
    }

    public String getMissionStatus() {
        return missionStatus;
    }

    public void setMissionStatus(String missionStatus) {
        this.missionStatus = missionStatus;
    }

    public String getMissionContent() {
        return missionContent;
    }

    public void setMissionContent(String missionContent) {
        this.missionContent = missionContent;
    }

    public int getMissionTaskAmount() {
        return missionTaskAmount;
    }

    public void setMissionTaskAmount(int missionTaskAmount) {
        this.missionTaskAmount = missionTaskAmount;
    }

    public int getMissionTaskCompleteCount() {
        return missionTaskCompleteCount;
    }

    public void setMissionTaskCompleteCount(int missionTaskCompleteCount) {
        this.missionTaskCompleteCount = missionTaskCompleteCount;
    }

    public MissionDetailMilestoneData getMilestoneData() {
        return milestoneData;
    }

    public void setMilestoneData(MissionDetailMilestoneData milestoneData) {
        this.milestoneData = milestoneData;
    }

    public List<MissionDetailMilestoneOverviewData> getMilestoneOverviewData() {
        return milestoneOverviewData;
    }

    public void setMilestoneOverviewData(List<MissionDetailMilestoneOverviewData> milestoneOverviewData) {
        this.milestoneOverviewData = milestoneOverviewData;
    }

    public int getMilestoneRewardCompleteAmount() {
        return milestoneRewardCompleteAmount;
    }

    public void setMilestoneRewardCompleteAmount(int milestoneRewardCompleteAmount) {
        this.milestoneRewardCompleteAmount = milestoneRewardCompleteAmount;
    }

    public List<MissionDetailMilestoneProgressData> getRewardProgressDataList() {
        return rewardProgressDataList;
    }

    public void setRewardProgressDataList(List<MissionDetailMilestoneProgressData> rewardProgressDataList) {
        this.rewardProgressDataList = rewardProgressDataList;
    }
}
