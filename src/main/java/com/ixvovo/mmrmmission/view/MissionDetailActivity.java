/*
 * Shows one mission's details in two tabs, a detail view and an information view, each a routed
 * fragment fed the same MissionDetailData serialized to JSON. onCreate reads the mission id,
 * builds the tabs and runs a login check. A logged-in user first gets their own mission progress;
 * then both paths load the cached mission, its current milestone and that milestone's tasks, plus
 * the reward redeem status when logged in, each step filling missionDetailData. Every load adds a
 * key to pendingRequests and removes it when it ends, and updateLoadingState shows the selected
 * tab only once that list is empty and no failure flag is set.
 */
package com.ixvovo.mmrmmission.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.annimon.stream.Stream;
import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import com.corelib.util.network.NetworkUtils;
import lib.core.util.number.NumberUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.core.ui.TabLayoutHelper;
import com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper;
import com.ixvovo.mmrmbase.model.backend.mission.TaskInformationBean;
import com.ixvovo.mmrmmission.MissionLayoutIds;
import com.ixvovo.mmrmmission.MissionRouterIds;
import com.ixvovo.mmrmmission.MissionViewIds;
import com.ixvovo.mmrmmission.helper.MilestoneInformationHelper;
import com.ixvovo.mmrmmission.helper.MissionInformationHelper;
import com.ixvovo.mmrmmission.helper.MissionModuleEventHelper;
import com.ixvovo.mmrmmission.helper.TaskInformationHelper;
import com.ixvovo.mmrmmission.model.backend.MilestoneSummaryInfoBean;
import com.ixvovo.mmrmmission.model.backend.MyMissionInformationBean;
import com.ixvovo.mmrmmission.model.backend.MyMissionInformationBody;
import com.ixvovo.mmrmmission.model.backend.MyMissionInformationResponse;
import com.ixvovo.mmrmmission.model.backend.MyMissionMilestoneBean;
import com.ixvovo.mmrmmission.model.backend.MyRewardRedeemStatusBody;
import com.ixvovo.mmrmmission.model.backend.MyRewardRedeemStatusResponse;
import com.ixvovo.mmrmmission.model.local.MissionDetailData;
import com.ixvovo.mmrmmission.model.local.MissionDetailMilestoneData;
import com.ixvovo.mmrmmission.model.local.MissionDetailMilestoneOverviewData;
import com.ixvovo.mmrmmission.model.local.MissionDetailMilestoneProgressData;
import com.ixvovo.mmrmmission.model.local.MissionDetailMilestoneTaskData;
import com.ixvovo.mmrmmission.network.MissionAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * <h1>任務詳細頁面</h1><br>
 * 顯示 module : 詳細內容(mission_detail), 期間說明(mission_information)<br>
 * 外部傳入參數 mission_detail_mission_id
 */
public class MissionDetailActivity extends BaseActivity {

    /**
     * Maps each tab's label text to its position, so onTabSelected can turn the selected tab back
     * into 0 (detail) or 1 (information).
     */
    private Map<String, Integer> tabIndexMap = new HashMap<>();
    /**
     * Position of the tab to render. showContent reads it, and it stays 0 until the user picks
     * another tab.
     */
    private int selectedTabIndex;
    /**
     * Collects everything the fragments need. Each loading step writes its part, and showContent
     * serializes the whole object as it stands at that moment.
     */
    private MissionDetailData missionDetailData;
    /**
     * Read from the launching intent; stays 0 when no extras are given.
     */
    private int missionId;
    /**
     * The member's own progress for this mission. It is null for guests, and also when the member
     * response holds no entry for missionId; every later step treats null as the not-logged-in
     * case.
     */
    private MyMissionInformationBean myMissionInformation;
    private TabLayout tabLayout;
    private FrameLayout fragmentContainer;
    /**
     * Keys of loads still running. Keys may repeat because both milestone loads use the same name,
     * and List.remove drops one occurrence per call, so the list works as a counter. Content is
     * shown only when it becomes empty.
     */
    private List<String> pendingRequests = new ArrayList<>();

    @Override
    protected int getContentView() {
        return MissionLayoutIds.mission_activity_mission_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. Views must be bound before initTabs adds tabs, and the listener is
        // attached after the tabs exist so that adding them does not already call showContent with
        // empty data; the first render comes from updateLoadingState.
        super.onCreate(savedInstanceState);
        bindViews();
        initTabs();
        setupTabListener();
        checkLogin();
    }

    /**
     * 綁定視圖元件
     */
    private void bindViews() {
        tabLayout = findViewById(MissionViewIds.category_tab);
        fragmentContainer = findViewById(MissionViewIds.fragment_container);
    }

    /**
     * 初始化分頁
     */
    private void initTabs() {
        // Both the intent and its extras are checked, so a launch without extras falls back to
        // mission id 0 instead of throwing.
        if (getIntent() != null && getIntent().getExtras() != null) {
            missionId = getIntent().getExtras().getInt("mission_detail_mission_id");
        }
        missionDetailData = new MissionDetailData();
        missionDetailData.setMissionId(missionId);

        selectedTabIndex = 0;
        // The map key is the resolved string of the same resource used as the tab text, so
        // tab.getText() finds the matching index.
        tabIndexMap.put(getString(AppConfigProvider.getInstance().getStringRes("missiondetail_optiondetail")), 0);
        TabLayout.Tab detailTab = tabLayout.newTab();
        detailTab.setText(AppConfigProvider.getInstance().getStringRes("missiondetail_optiondetail"));
        tabLayout.addTab(detailTab);
        tabIndexMap.put(getString(AppConfigProvider.getInstance().getStringRes("missiondetail_optioninformation")), 1);
        TabLayout.Tab informationTab = tabLayout.newTab();
        informationTab.setText(AppConfigProvider.getInstance().getStringRes("missiondetail_optioninformation"));
        tabLayout.addTab(informationTab);
    }

    private void setupTabListener() {
        TabLayoutHelper.applyStyle(tabLayout);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs with no text cannot be matched in tabIndexMap, so they are ignored.
                if (TextUtils.isEmpty(tab.getText())) return;
                String tabText = (String) tab.getText();
                Integer index = tabIndexMap.get(tabText);
                if (index != null) {
                    selectedTabIndex = index;
                    showContent();
                }
            }
        });
    }

    /**
     * 顯示 Fragment 內容
     */
    private void showFragment(String fragmentUrl, Bundle data) {
        // Without a route or without network, nothing is replaced and the previous fragment stays.
        if (TextUtils.isEmpty(fragmentUrl) || NetworkUtils.isUnavailable(mContext)) return;
        Postcard request = ARouter.getInstance()
                .build(fragmentUrl);
        request.with(data);
        // The router creates the fragment for the route; a null result leaves the container
        // unchanged.
        Fragment fragment = (Fragment) request.navigation(mContext);
        if (fragment != null) {
            // The router hands arguments only to support-library fragments, so they are set here.
            fragment.setArguments(data);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(fragmentContainer.getId(), fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * 更新任務進入檢查登入狀態
     */
    private void checkLogin() {
        // The listener decides the first load: logged-in users fetch their own progress first, and
        // guests go straight to the mission information. onStart and onFinish keep a
        // pendingRequests entry for the check itself, so the dialog stays up until the check ends.
        LoginChecker.loginCheckWithThirdPartyCheck(mContext, new LoginCheckerReflectHelper.MMRMLoginRetryListener() {
            @Override
            public void onStateLogin() {
                // Runs before loadMissionInformation so that myMissionInformation is set when the
                // milestone and task data are built.
                requestMyMission();
            }

            @Override
            public void onStateNonLogin() {
                loadMissionInformation();
            }

            @Override
            public void onStart() {
                showProgressDialog();
                pendingRequests.add(LoginChecker.class.getName());
            }

            @Override
            public void onFinish() {
                pendingRequests.remove(LoginChecker.class.getName());
                updateLoadingState();
            }

        });
    }

    /**
     * 任務進入, 會員資訊取得
     */
    private void requestMyMission() {
        // The callback's class name is the pendingRequests key; onRequestDone removes whatever key
        // it is given.
        RequestCallback<MyMissionInformationResponse> callback = myMissionInformationCallback;
        showProgressDialog();
        pendingRequests.add(callback.getClass().getName());
        // Asks for a single mission, the one this screen shows.
        MyMissionInformationBody.Params params = new MyMissionInformationBody.Params(Collections.singletonList(missionId));
        MissionAPI.getInstance().myMissionInformation(new MyMissionInformationBody(params), new ApiCallbackWrapper<>(mContext, callback));
    }

    private RequestCallback<MyMissionInformationResponse> myMissionInformationCallback = new RequestCallback<MyMissionInformationResponse>() {
        @Override
        public void onRequestSuccess(MyMissionInformationResponse response) {
            // Picks the entry whose mission_id equals missionId, or null if there is none; with
            // null, the following steps take the guest branches.
            myMissionInformation = Stream.of(response.getData()).
                    filter(bean -> bean.getMission_id() == missionId).
                    findFirst().
                    orElse(null);
            // 判斷是否已登入, 顯示任務內容與進度
            loadMissionInformation();
        }

        @Override
        public void onRequestDone(String key) {
            pendingRequests.remove(key);
            updateLoadingState();
        }

        @Override
        public void onRequestFailure(boolean isCodeError, String code, String description) {
            Timber.e("%s#%s", code, description);
            Utility.showRequestFailureDialog(mContext, isCodeError, description);
            setErrorStatus(true);
        }
    };

    /**
     * 取得任務詳細資訊
     */
    private void loadMissionInformation() {
        showProgressDialog();
        // Added before the request so that updateLoadingState cannot find the list empty while
        // this load is running.
        pendingRequests.add(MissionInformationHelper.getInstance().getClass().getSimpleName());
        MissionInformationHelper.getInstance().getCacheInformation(mContext, missionId, true, bean -> {
            setNavTitleText(bean.getTitle());
            missionDetailData.setMissionTitle(bean.getTitle());
            missionDetailData.setStartDatetime(bean.getStart_datetime());
            missionDetailData.setEndDatetime(bean.getEnd_datetime());
            missionDetailData.setMeta(bean.getMeta());
            missionDetailData.setMissionProgressImages(bean.getImages());
            missionDetailData.setMissionStatus(bean.getStatus());
            missionDetailData.setMissionContent(bean.getContent());

            /* 若 mission 下無關聯 milestone 則不處理 milestone */
            if (bean.getMilestone_summary_info().size() > 0) {
                // Fills the overview for every milestone, then picks one current milestone for the
                // detail block.
                buildMilestoneOverview(bean.getMilestone_summary_info());
                MissionDetailMilestoneData milestoneData = new MissionDetailMilestoneData();

                MilestoneSummaryInfoBean currentMilestone;
                // Logged in: counts come from the member data, and the current milestone is the
                // member's current one, falling back to an empty MilestoneSummaryInfoBean when the
                // summary has no milestone with that id. Guest: the first summary entry is current
                // and its progress is 0.
                if (myMissionInformation != null) {
                    // 有登入
                    //  1. initial sum of Milestone Task Complete Amount
                    //  2. 取得目前會員進行中 milestone
                    String missionProgressType = AppConfigProvider.getInstance().getConfig().getMissionProgressType();

                    // The config chooses which pair of counters is shown: "unique" uses the task
                    // amount and task count, while "sum" and any other value use the progress
                    // amount and progress count.
                    switch (missionProgressType) {
                        case "unique":
                            missionDetailData.setMissionTaskAmount(myMissionInformation.getMissionTaskAmount());
                            missionDetailData.setMissionTaskCompleteCount(myMissionInformation.getMissionTaskCount());
                            break;
                        case "sum":
                        default:
                            missionDetailData.setMissionTaskAmount(myMissionInformation.getMissionTaskProgressAmount());
                            missionDetailData.setMissionTaskCompleteCount(myMissionInformation.getMissionTaskProgressCount());
                            break;
                    }

                    MyMissionMilestoneBean myMilestone = myMissionInformation.getCurrentMyMilestone();
                    currentMilestone = Stream.of(bean.getMilestone_summary_info()).
                            filter(milestone -> milestone.getMilestone_id() == myMilestone.getMilestone_id()).
                            findFirst().orElse(new MilestoneSummaryInfoBean());
                    milestoneData.setMilestoneTaskProgressCount(myMilestone.getTask().getCompleteCountNumeric());
                } else {
                    // 未登入
                    //  1. take milestone_summary_info.get[0] as default milestone
                    currentMilestone = bean.getMilestone_summary_info().get(0);
                    milestoneData.setMilestoneTaskProgressCount(0);
                }

                // The current milestone's task_amount is the target that the progress count is
                // compared with.
                milestoneData.setMilestoneId(currentMilestone.getMilestone_id());
                // sum of Milestone Task Complete Amount
                milestoneData.setMilestoneTaskCompleteAmount(currentMilestone.getTask_amount());
                missionDetailData.setMilestoneData(milestoneData);
                // Called after setMilestoneData so that loadMilestone can write the title and
                // description into the milestone data.
                loadMilestone(currentMilestone.getMilestone_id());
            }
            // Removed only after loadMilestone has added its own key, so the list does not empty
            // between steps and content is not shown half built.
            pendingRequests.remove(MissionInformationHelper.getInstance().getClass().getSimpleName());
            updateLoadingState();
        }, (isCodeError, code, description) -> {
            Timber.e("%s#%s", code, description);
            Utility.showRequestFailureDialog(mContext, isCodeError, description);
            // Sets the error flag so updateLoadingState dismisses the dialog without rendering
            // content.
            setErrorStatus(true);
            pendingRequests.remove(MissionInformationHelper.getInstance().getClass().getSimpleName());
            updateLoadingState();
        });
    }

    /**
     * 進行中目前 milestone 資訊取得
     */
    private void loadMilestone(int id) {
        showProgressDialog();
        pendingRequests.add(MilestoneInformationHelper.getInstance().getClass().getSimpleName());
        MilestoneInformationHelper.getInstance().getCacheInformation(mContext, id,
                false, bean -> {
                    // The reward complete amount is the number of rewards on this milestone.
                    missionDetailData.setMilestoneRewardCompleteAmount(bean.getMilestone_rewards().size());
                    missionDetailData.getMilestoneData().setMilestoneTitle(bean.getTitle());
                    missionDetailData.getMilestoneData().setMilestoneDescription(bean.getDescription());

                    // Builds one progress entry per milestone reward, in the response's order;
                    // completion and redeem status are filled in afterwards.
                    List<MissionDetailMilestoneProgressData> progressDataList = Stream.of(bean.getMilestone_rewards())
                            .map(r -> {
                                MissionDetailMilestoneProgressData progressData = new MissionDetailMilestoneProgressData();
                                progressData.setMilestoneRewardId(r.getMilestone_reward_id());
                                progressData.setCompleteCount(r.getComplete_count());
                                progressData.setRewardStock(r.isReward_stock());
                                progressData.setHasRewardLimit(r.isHas_reward_limit());
                                return progressData;
                            })
                            .toList();


                    // Only logged-in members get completion and redeem status; for guests every
                    // reward stays uncompleted.
                    if (myMissionInformation != null) {
                        // 更新milestone complete
                        Stream.of(myMissionInformation.getMilestones()).
                                filter(milestone -> milestone.getMilestone_id() == id).
                                findFirst().ifPresent(myComplate -> {
                            int completeCount = myComplate.getTask().getCompleteCountNumeric();
                            Stream.of(progressDataList).forEach(progress -> {
                                // A reward is complete when its required count is at most the
                                // member's completed task count. For example, with 5 completed
                                // tasks and rewards needing "3", "5" and "8", the first two are
                                // marked complete.
                                if (NumberUtils.toInt(progress.getCompleteCount()) <= completeCount)
                                    progress.setComplete(true);
                            });
                        });
                        requestRewardRedeemStatus(id);
                    }
                    // The redeem status callback reads this list from missionDetailData, so it is
                    // stored here in the same step that starts that request.
                    missionDetailData.setRewardProgressDataList(progressDataList);
                    loadMilestoneTasks(bean.getTasks());
                    // The tasks and redeem loads have already added their keys, so removing this
                    // one does not empty the list early.
                    pendingRequests.remove(MilestoneInformationHelper.getInstance().getClass().getSimpleName());
                    updateLoadingState();

                }, (isCodeError, code, description) -> {
                    Timber.e("%s#%s", code, description);
                    Utility.showRequestFailureDialog(mContext, isCodeError, description);
                    setErrorStatus(true);
                    pendingRequests.remove(MilestoneInformationHelper.getInstance().getClass().getSimpleName());
                    updateLoadingState();
                });
    }

    /**
     * Builds a callback bound to the milestone id, so the response can be filtered to that
     * milestone.
     */
    private RequestCallback<MyRewardRedeemStatusResponse> createRewardRedeemCallback(int id) {
        RequestCallback<MyRewardRedeemStatusResponse> callbackMore = new RequestCallback<MyRewardRedeemStatusResponse>() {
            @Override
            public void onRequestSuccess(MyRewardRedeemStatusResponse response) {
                setErrorStatus(false);
                // Clears the error flag, then takes the response entry matching the milestone id
                // and copies each reward's redeem status onto the progress entry with the same
                // reward id. Rewards without a match keep their previous status.
                Stream.of(response.getData())
                        .filter(m -> m.getId() == id)
                        .findFirst()
                        .ifPresent(milestone -> Stream.of(missionDetailData.getRewardProgressDataList())
                                .forEach(reward -> Stream.of(milestone.getMy_reward_redeem_status())
                                        .filter(redeem -> redeem.getReward_id() == reward.getMilestoneRewardId())
                                        .findFirst()
                                        .ifPresent(data -> reward.setRedeemStatus(data.getReward_redeem_status()))
                                ));
            }

            @Override
            public void onRequestDone(String key) {
                // Removing the key and rechecking here lets the last request to finish trigger the
                // content.
                pendingRequests.remove(key);
                updateLoadingState();
            }

            @Override
            public void onRequestFailure(boolean isCodeError, String code, String description) {
                Timber.e("%s#%s", code, description);
                Utility.showRequestFailureDialog(mContext, isCodeError, description);
                setErrorStatus(true);
            }
        };
        return callbackMore;
    }

    /**
     * 進行中目前 milestone 下會員可兌換獎勵領取狀態
     */
    private void requestRewardRedeemStatus(int id) {
        RequestCallback<MyRewardRedeemStatusResponse> callback = createRewardRedeemCallback(id);
        showProgressDialog();
        pendingRequests.add(callback.getClass().getName());
        // The request is scoped by type "milestone" and asks for exactly one milestone id.
        MyRewardRedeemStatusBody.Params params = new MyRewardRedeemStatusBody.Params("milestone", Collections.singletonList(id));
        MissionAPI.getInstance().myRewardRedeemStatus(new MyRewardRedeemStatusBody(params), new ApiCallbackWrapper<>(mContext, callback));

    }


    /**
     * milestone 底下的所有Task 資料
     */
    private void loadMilestoneTasks(List<Integer> tasks) {
        showProgressDialog();
        // Uses the same key name as loadMilestone. Since loadMilestone adds its key before calling
        // here and removes it afterwards, two copies sit in the list and each remove takes away
        // one.
        pendingRequests.add(MilestoneInformationHelper.getInstance().getClass().getSimpleName());
        TaskInformationHelper.getInstance().getCacheInformation(mContext, tasks, false, taskBeanMap -> {
            // Task ids missing from the returned map are dropped, so the list keeps the requested
            // order minus unknown tasks.
            List<MissionDetailMilestoneTaskData> taskList =
                    Stream.of(tasks)
                            .filter(t -> taskBeanMap.get(t) != null)
                            .map(t -> {
                                TaskInformationBean taskBean = taskBeanMap.get(t);

                                MissionDetailMilestoneTaskData taskData = new MissionDetailMilestoneTaskData();
                                if (taskBean != null) {
                                    taskData.setTaskId(taskBean.getTask_id());
                                    taskData.setTaskTitle(taskBean.getTitle());
                                    taskData.setTaskDescription(taskBean.getDescription());
                                    // The progress mode picks the target: "accumulatively" uses
                                    // the max progress amount, while "once" and any other mode use
                                    // the max complete amount.
                                    switch (taskBean.getProgress_mode()) {
                                        case "accumulatively": //accumulatively 計算完成度&任務進度
                                            taskData.setTaskComplete(taskBean.getMaxProgressAmountNumeric());
                                            break;
                                        case "once": //once 僅計算完成度
                                        default:
                                            taskData.setTaskComplete(taskBean.getMaxCompleteAmountNumeric());
                                            break;
                                    }
                                    taskData.setTaskFeatureImage(taskBean.getFeature_image());

                                    // 有登入
                                    if (myMissionInformation != null) {

                                        // Searches the progress entries across all of the member's
                                        // milestones and takes the first with this task id. The
                                        // same mode rule then picks progress amount or complete
                                        // count as the task's progress.
                                        Stream.of(myMissionInformation.getMilestones())
                                                .flatMap(bean1 -> Stream.of(bean1.getTask().getProgress()))
                                                .filter(bean1 -> bean1.getTask_id() == taskBean.getTask_id())
                                                .findFirst()
                                                .ifPresent(myTaskProgressBean -> {
                                                    switch (taskBean.getProgress_mode()) {
                                                        case "accumulatively": {//accumulatively 計算完成度&任務進度
                                                            taskData.setTaskProgress(myTaskProgressBean.getProgressAmountNumeric());
                                                            break;
                                                        }
                                                        case "once"://once 僅計算完成度
                                                        default: {
                                                            taskData.setTaskProgress(myTaskProgressBean.getCompleteCountNumeric());
                                                            break;
                                                        }
                                                    }
                                                });
                                    }
                                }
                                return taskData;
                            })
                            .toList();
                    missionDetailData.getMilestoneData().setMilestoneTasks(taskList);
                    // A successful task load clears the error flag, so content can show even if an
                    // earlier step had set it.
                    setErrorStatus(false);
            pendingRequests.remove(MilestoneInformationHelper.getInstance().getClass().getSimpleName());
            updateLoadingState();

        }, (isCodeError, code, description) -> {
                    Timber.e("%s#%s", code, description);
                    Utility.showRequestFailureDialog(mContext, isCodeError, description);
                    setErrorStatus(true);
                    pendingRequests.remove(MilestoneInformationHelper.getInstance().getClass().getSimpleName());
                    updateLoadingState();
                }
        );
    }

    /**
     * 顯示內容
     */
    private void showContent() {
        Bundle data = new Bundle();
        // The whole data object travels as one JSON string under a single key, and both fragments
        // get the same payload.
        data.putString("mission_detail_mission_information", new Gson().toJson(missionDetailData));
        if (selectedTabIndex == 0) {
            showFragment(getString(MissionRouterIds.mission_router_fragment_mission_detail), data);
        }
        if (selectedTabIndex == 1) {
            if (missionDetailData != null) {
                // Opening the information tab sends a click event with the current data before the
                // fragment is shown.
                MissionModuleEventHelper.getInstance().missionClickDetailInformation(missionDetailData);// log
            }
            showFragment(getString(MissionRouterIds.mission_router_fragment_mission_information), data);
        }
    }

    /**
     * 更新不同 milestone 間的狀態
     * 1. 完成 - 達成進度完成
     * 2. 目前進行中 - 前一個status 為 finished 或是 milestone 的 position 為 0 ；且未達成進度完成
     * 3. 其餘維持原狀態
     */
    private void updateMilestoneStatus(List<MissionDetailMilestoneOverviewData> overviewDataList) {
        // Walks the milestones in order. Example with progress 3, 1, 0 against amounts 3, 2, 2:
        // the first becomes "finished", the second "in_progress" because the one before it
        // finished, and the third keeps its prior status because its predecessor is not finished.
        // A milestone at 0 of 0 counts as finished.
        Stream.of(overviewDataList)
                .forEachIndexed((index, currentData) -> {
                    if (currentData.getMilestoneTaskProgressCount() == currentData.getMilestoneTaskCompleteAmount())
                        currentData.setStatus("finished");
                    else if (index == 0 || TextUtils.equals(overviewDataList.get(index - 1).getStatus(), "finished"))
                        currentData.setStatus("in_progress");
                });
    }


    /**
     * 設置 milestone overview 資料
     */
    private void buildMilestoneOverview(List<MilestoneSummaryInfoBean> milestoneSummaryInfo) {
        List<MissionDetailMilestoneOverviewData> overviewDataList = new ArrayList<>();
        // The list is attached before it is filled; the same list object is filled below, so
        // missionDetailData sees every entry.
        missionDetailData.setMilestoneOverviewData(overviewDataList);
        Stream.of(milestoneSummaryInfo).forEachIndexed((idx, milestoneSummaryInfoBean) -> {
            MissionDetailMilestoneOverviewData overviewData = new MissionDetailMilestoneOverviewData();
            overviewData.setMilestoneId(milestoneSummaryInfoBean.getMilestone_id());
            overviewData.setMilestoneTitle(milestoneSummaryInfoBean.getTitle());
            // Each milestone after the first remembers the title of the one before it.
            if (idx > 0) overviewData.setPreviousTitle(milestoneSummaryInfo.get(idx - 1).getTitle());
            // Logged in: progress comes from the member's milestone with the same id and stays
            // unset if there is none. Guest: progress is 0.
            if (myMissionInformation != null)
                Stream.of(myMissionInformation.getMilestones())
                        .filter(myMsg -> myMsg.getMilestone_id() == milestoneSummaryInfoBean.getMilestone_id())
                        .findFirst()
                        .ifPresent(myMsg -> {
                            overviewData.setMilestoneTaskProgressCount(myMsg.getTask().getCompleteCountNumeric());
                            overviewData.setMilestoneTaskProgress(myMsg.getTask().getProgress());
                        });
            else overviewData.setMilestoneTaskProgressCount(0);
            overviewData.setMilestoneTaskCompleteAmount(milestoneSummaryInfoBean.getTask_amount());

            overviewDataList.add(overviewData);
        });

        // Status is computed only after all entries exist, because each entry's status depends on
        // the one before it.
        updateMilestoneStatus(missionDetailData.getMilestoneOverviewData());

    }

    /**
     * 所有請求結束後關閉讀取中並顯示內容
     */
    private void updateLoadingState() {
        // Only the last request to finish gets past this check; earlier calls return without doing
        // anything.
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();
            // After a failure the dialog still closes, but no fragment is shown.
            if (!isErrorStatus()) {
                showContent();
            }
        }
    }
}
