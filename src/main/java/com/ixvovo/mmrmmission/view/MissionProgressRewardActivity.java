/*
 * Shows one milestone reward of a mission as a list: a progress header, a completion line, and one
 * row per coupon and per point reward, plus a button that opens the user's reward list. After a
 * login check, logged-in users get redeem-status and mission-progress requests alongside the
 * milestone lookup, while other users get only the milestone lookup. The milestone result fans out
 * into store, coupon and point lookups, and coupon results fan out further into brand lookups.
 * Each request adds a tag to pendingRequests before it starts and removes it when it finishes, and
 * each finish calls tryRenderContent, which builds the list from the shared caches and fields only
 * once no tag remains.
 */
package com.ixvovo.mmrmmission.view;

import timber.log.Timber;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import androidx.collection.SparseArrayCompat;

import com.annimon.stream.Stream;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper;
import com.ixvovo.mmrmbase.model.backend.mission.MissionObtainCouponBean;
import com.ixvovo.mmrmbase.model.backend.mission.MissionObtainPointBean;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.config.theme.ThemeDrawableProvider;
import com.ixvovo.mmrmbase.resource.view.ViewStyleHelper;
import com.ixvovo.mmrmmission.MissionLayoutIds;
import com.ixvovo.mmrmmission.MissionRouterIds;
import com.ixvovo.mmrmmission.MissionViewIds;
import com.ixvovo.mmrmmission.adapter.RewardListAdapter;
import com.ixvovo.mmrmmission.helper.MilestoneInformationHelper;
import com.ixvovo.mmrmmission.model.backend.MilestoneInformationBean;
import com.ixvovo.mmrmmission.model.backend.MilestoneRewardBean;
import com.ixvovo.mmrmmission.model.backend.MyMissionInformationBody;
import com.ixvovo.mmrmmission.model.backend.MyMissionInformationResponse;
import com.ixvovo.mmrmmission.model.backend.MyRewardRedeemStatusBody;
import com.ixvovo.mmrmmission.model.backend.MyRewardRedeemStatusResponse;
import com.ixvovo.mmrmmission.model.local.MilestoneRewardListData;
import com.ixvovo.mmrmmission.network.MissionAPI;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.mycoupon.CouponInformationBean;
import com.ixvovo.mmrmnetwork.model.point.PointInformationResponseBean;

import androidx.core.content.ContextCompat;

import lib.common.util.helper.CommonUtils;
import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Reads three ids from the intent and renders only the reward whose id matches, within the
 * milestone and mission they name.
 */
public class MissionProgressRewardActivity extends BaseActivity {

    private int missionId;
    private int milestoneId;
    private int milestoneRewardId;

    private RecyclerView rewardListView;
    private TextView rewardEntranceView;

    private RewardListAdapter rewardAdapter;

    /**
     * Lookup results keyed by point id, coupon id or brand id, filled by the load methods and read
     * only in bindRewardList; a missing entry leaves that part of a row unset or defaulted.
     */
    private SparseArrayCompat<PointInformationResponseBean> pointCache;
    private SparseArrayCompat<Integer> storeCountCache;
    private SparseArrayCompat<Boolean> allBrandsCache;
    private SparseArrayCompat<CouponInformationBean> couponCache;
    private SparseArrayCompat<BrandInformationBean> brandCache;

    /**
     * Stays null when the milestone lookup fails, which makes bindRewardList return without
     * touching the list.
     */
    private MilestoneInformationBean milestoneInformation;
    /**
     * Set only by a matching redeem-status entry, so it stays null for non-logged-in users or when
     * nothing matches, and null never equals "redeemed".
     */
    private String redeemStatus;
    /**
     * Number of completed tasks for this milestone; stays 0 unless the mission-information
     * response contains this mission and milestone, so a milestone then counts as complete only if
     * it requires zero.
     */
    private int completeCount;

    // Tags of the requests still in flight; the list is rendered once this is empty.
    private List<String> pendingRequests;

    public MissionProgressRewardActivity() {
        pointCache = new SparseArrayCompat<>();
        storeCountCache = new SparseArrayCompat<>();
        allBrandsCache = new SparseArrayCompat<>();
        couponCache = new SparseArrayCompat<>();
        brandCache = new SparseArrayCompat<>();
        pendingRequests = new ArrayList<>();
    }

    @Override
    protected int getContentView() {
        return MissionLayoutIds.mission_activity_milestone_reward;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        readIntentExtras();
        setupViews();
        checkLoginAndLoad();
    }

    private void bindViews() {
        rewardListView = findViewById(MissionViewIds.milestone_reward_list);
        rewardEntranceView = findViewById(MissionViewIds.reward_entrance);
    }

    /**
     * Without extras all three ids stay 0, and the requests and filters still run with those
     * zeros.
     */
    private void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            missionId = getIntent().getExtras().getInt("mission_progress_reward_mission_id");
            milestoneId = getIntent().getExtras().getInt("mission_progress_reward_milestone_id");
            milestoneRewardId = getIntent().getExtras().getInt("mission_progress_reward_milestone_reward_id");
        }
    }

    /**
     * Configures the title, the empty state, the entrance button, and the list with its divider
     * and click handling; the entrance button is only made visible later, in bindRewardList.
     */
    private void setupViews() {
        setNavTitleText(AppConfigProvider.getInstance().getStringResId("missionprogressreward_title"));
        setEmptyViewContent(AppConfigProvider.getInstance().getDrawableResId("img_reward_list_empty_n"), getString(AppConfigProvider.getInstance().getStringResId("missiontaskreward_empty")));
        ViewStyleHelper.applyStyle(rewardEntranceView);
        rewardEntranceView.setText(AppConfigProvider.getInstance().getStringResId("missionprogressreward_b_rewards"));
        rewardEntranceView.setOnClickListener(v -> openRewardList());

        LinearLayoutManager llm = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        DividerItemDecoration decoration = new DividerItemDecoration(mContext, llm.getOrientation());
        decoration.setDrawable(ThemeDrawableProvider.getInstance().getDividerDrawable());
        rewardAdapter = new RewardListAdapter(mContext);
        rewardAdapter.setFooterState(false);
        // Coupon rows (ticket type 1) always open coupon detail; point rows (ticket type 2) open
        // point detail only once redeemed, so unredeemed point rows do nothing on click.
        rewardAdapter.setOnItemClickListener(data -> {
            if (data.getTicketType() == 1) {
                Postcard routerRequest = ARouter.getInstance().build(getString(MissionRouterIds.router_couponactivity_coupon_detail));
                routerRequest.withInt("coupon_detail_coupon_id", data.getId());
                routerRequest.navigation(mContext);
            }

            if(data.getTicketType() == 2 && TextUtils.equals(data.getRedeemStatus(), "redeemed")) {
                Postcard routerRequest = ARouter.getInstance().build(getString(MissionRouterIds.router_point_mypointdetail));
                routerRequest.withInt("my_point_detail_point_id", data.getId());
                routerRequest.navigation(mContext);
            }
        });

        rewardListView.setAdapter(rewardAdapter);
        rewardListView.addItemDecoration(decoration);
        rewardListView.setLayoutManager(llm);
    }

    /**
     * The success handler registers the store, coupon and point lookups before removing its own
     * tag, so the pending list never empties between this lookup and its follow-ups and no partial
     * render can happen there.
     */
    private void loadMilestoneInformation() {
        showProgressDialog();
        // The helper's class name is the tag, and the same string must be removed in both result
        // paths or rendering never happens.
        pendingRequests.add(MilestoneInformationHelper.getInstance().getClass().getName());
        MilestoneInformationHelper.getInstance().getCacheInformation(
                mContext, milestoneId, true,
                information -> {
                    milestoneInformation = information;

                    // Only the reward matching milestoneRewardId triggers follow-up lookups; if
                    // none matches, nothing more is requested and the list renders with just the
                    // milestone data.
                    Stream.of(information.getMilestone_rewards())
                            .filter(it -> it.getMilestone_reward_id() == milestoneRewardId)
                            .findFirst()
                            .ifPresent(needleValue -> {
                                List<Integer> couponIds = Stream.of(needleValue.getReward_info().getObtain_coupons())
                                        .map(MissionObtainCouponBean::getCoupon_id)
                                        .toList();

                                List<Integer> pointIds = Stream.of(needleValue.getReward_info().getObtain_points())
                                        .map(MissionObtainPointBean::getPoint_id)
                                        .toList();

                                // One store lookup per coupon id, each adding its own copy of the
                                // same tag, so the pending list counts them; with two coupons, the
                                // first response leaves one copy and rendering waits for the
                                // second.
                                Stream.of(couponIds).forEach(this::loadStoreAvailability);
                                loadCouponInformation(couponIds);
                                loadPointInformation(pointIds);
                            });

                    pendingRequests.remove(MilestoneInformationHelper.getInstance().getClass().getName());
                    tryRenderContent();
                },
                (result, code, message) -> {
                    Timber.e("%s#%s", code, message);
                    Utility.showRequestFailureDialog(mContext, result, message);
                    setErrorStatus(true);

                    pendingRequests.remove(MilestoneInformationHelper.getInstance().getClass().getName());
                    tryRenderContent();
                }
        );
    }

    /**
     * Stores the completed-task count for the current mission and milestone; the pending entry is
     * cleared in onRequestDone, and only when requestId equals the class-name tag added in
     * requestMyMissionInformation.
     */
    private RequestCallback<MyMissionInformationResponse> missionInformationCallback = new RequestCallback<MyMissionInformationResponse>() {
        @Override
        public void onRequestSuccess(MyMissionInformationResponse backendResponse) {
            // Two nested searches: first the mission by missionId, then its milestone by
            // milestoneId; if either is missing, completeCount keeps its previous value.
            Stream.of(backendResponse.getData())
                    .filter(it -> it.getMission_id() == missionId)
                    .findFirst()
                    .ifPresent(needleValue -> Stream.of(needleValue.getMilestones())
                            .filter(it -> it.getMilestone_id() == milestoneId)
                            .findFirst()
                            .ifPresent(needleValue1 -> completeCount = needleValue1.getTask().getCompleteCountNumeric()));
        }

        @Override
        public void onRequestDone(String requestId) {
            pendingRequests.remove(requestId);
            tryRenderContent();
        }

        // Marks the screen as errored but leaves the pending tag alone; that tag is removed only
        // through onRequestDone.
        @Override
        public void onRequestFailure(boolean result, String code, String message) {
            Timber.e("%s#%s", code, message);
            Utility.showRequestFailureDialog(mContext, result, message);
            setErrorStatus(true);
        }
    };

    /**
     * The body carries a single-element list holding only missionId, so the response is searched
     * for just that mission.
     */
    private void requestMyMissionInformation() {
        showProgressDialog();
        pendingRequests.add(missionInformationCallback.getClass().getName());
        MyMissionInformationBody.Params params = new MyMissionInformationBody.Params(Collections.singletonList(missionId));
        MissionAPI.getInstance().myMissionInformation(
                new MyMissionInformationBody(params),
                new ApiCallbackWrapper<>(mContext, missionInformationCallback)
        );
    }

    /**
     * Captures the redeem status of this milestone's reward; like the mission callback, its
     * pending entry is cleared only through onRequestDone.
     */
    private RequestCallback<MyRewardRedeemStatusResponse> redeemStatusCallback = new RequestCallback<MyRewardRedeemStatusResponse>() {
        @Override
        public void onRequestSuccess(MyRewardRedeemStatusResponse backendResponse) {
            // Matches the response entry by milestone id first, then the reward inside it by
            // milestoneRewardId.
            Stream.of(backendResponse.getData())
                    .filter(it -> it.getId() == milestoneId)
                    .findFirst()
                    .ifPresent(needleValue -> Stream.of(needleValue.getMy_reward_redeem_status())
                            .filter(it -> it.getReward_id() == milestoneRewardId)
                            .findFirst()
                            .ifPresent(item -> redeemStatus = item.getReward_redeem_status()));
        }

        @Override
        public void onRequestDone(String requestId) {
            pendingRequests.remove(requestId);
            tryRenderContent();
        }

        @Override
        public void onRequestFailure(boolean result, String code, String message) {
            Timber.e("%s#%s", code, message);
            Utility.showRequestFailureDialog(mContext, result, message);
            setErrorStatus(true);
        }
    };

    private void requestRewardRedeemStatus() {
        showProgressDialog();
        pendingRequests.add(redeemStatusCallback.getClass().getName());
        // Requests statuses of kind "milestone" for this single milestone id.
        MyRewardRedeemStatusBody.Params params = new MyRewardRedeemStatusBody.Params("milestone", Collections.singletonList(milestoneId));
        MissionAPI.getInstance().myRewardRedeemStatus(
                new MyRewardRedeemStatusBody(params),
                new ApiCallbackWrapper<>(mContext, redeemStatusCallback)
        );
    }

    /**
     * Builds rows in a fixed order: the progress header (type 1), the completion line (type 2),
     * coupon rows, then point rows (both type 3); it reads only the caches and fields filled by
     * the finished requests.
     */
    private void bindRewardList() {
        // Milestone information failed to load; the error status is already shown.
        if (milestoneInformation == null) {
            return;
        }

        List<MilestoneRewardListData> allItems = new ArrayList<>();

        // The same reward lookup as in loadMilestoneInformation; if nothing matches, no rows are
        // built and the empty state is shown.
        MilestoneRewardBean needValue = Stream.of(milestoneInformation.getMilestone_rewards())
                .filter(it -> it.getMilestone_reward_id() == milestoneRewardId)
                .findFirst()
                .orElse(null);

        if (needValue != null) {

            // Passes the emphasize color and the required count along with the formatted progress
            // text to the highlight helper.
            MilestoneRewardListData progressItem = new MilestoneRewardListData(1);
            progressItem.setTitle(CommonUtils.getHighlightText(
                    ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("background_text_emphasize")),
                    needValue.getComplete_count(),
                    getString(AppConfigProvider.getInstance().getStringResId("missionprogressreward_milestonerewardprogress"), needValue.getComplete_count()),
                    false
            ));
            allItems.add(progressItem);

            // Complete means completeCount is at least the required count; for example, 3 of 5
            // selects the incomplete text, and 5 of 5 selects the completed text.
            MilestoneRewardListData rewardTypeItem = new MilestoneRewardListData(2);
            rewardTypeItem.setTitle(getString(completeCount >= needValue.getCompleteCountNumeric() ? AppConfigProvider.getInstance().getStringResId("missionprogressreward_progresscompleted") : AppConfigProvider.getInstance().getStringResId("missionprogressreward_progressincompleted")));
            allItems.add(rewardTypeItem);

            // Every obtain-coupon entry yields a row even if its coupon details are missing; such
            // a row keeps only the ticket type, status and completion flags, with no id or title.
            List<MilestoneRewardListData> couponRewards = Stream.of(needValue.getReward_info().getObtain_coupons())
                    .map(it -> {
                        CouponInformationBean data = couponCache.get(it.getCoupon_id());
                        MilestoneRewardListData rewardData = new MilestoneRewardListData(3);
                        rewardData.setTicketType(1);
                        rewardData.setRedeemStatus(redeemStatus);
                        rewardData.setHasLimit(needValue.isHas_reward_limit());
                        rewardData.setRewardStock(needValue.isReward_stock());
                        rewardData.setComplete(completeCount >= needValue.getCompleteCountNumeric());
                        if (data != null) {
                            rewardData.setId(data.getCoupon_id());
                            rewardData.setTitle(data.getTitle());
                            rewardData.setUsageDuration(getString(AppConfigProvider.getInstance().getStringResId("missionprogressreward_couponusageduration"), data.getDuration()));

                            if (!data.getBrand_ids().isEmpty()) {
                                // Only the coupon's first brand is shown, matching
                                // loadCouponInformation, which fetches only first brand ids.
                                BrandInformationBean brandData = brandCache.get(data.getBrand_ids().get(0));
                                if (brandData != null) {
                                    rewardData.setBrandId(brandData.getBrand_id());
                                    rewardData.setBrandName(brandData.getTitle());
                                    rewardData.setBrandImageUrl(brandData.getFeature_image_small().getUrl());
                                }
                            }


                            // An all-brands coupon gets the all-brands description; otherwise the
                            // store count is used, and it defaults to 0 when the store lookup
                            // failed or was never run.
                            Boolean couponStoreBrand = allBrandsCache.get(data.getCoupon_id());
                            if (couponStoreBrand != null && couponStoreBrand) {
                                rewardData.setDescription(getString(AppConfigProvider.getInstance().getStringResId("missionprogressreward_couponusagedescriptionallbrands"), it.getAmount()));
                            } else {
                                Integer storeCount = storeCountCache.get(data.getCoupon_id());
                                if (storeCount == null) {
                                    storeCount = 0;
                                }
                                rewardData.setDescription(getString(AppConfigProvider.getInstance().getStringResId("missionprogressreward_couponusagedescription"), String.valueOf(storeCount), it.getAmount()));
                            }

                        }
                        return rewardData;
                    })
                    .toList();

            // Built once per render from a format string resource and reused for every point row's
            // end date.
            SimpleDateFormat sdf = new SimpleDateFormat(getString(AppConfigProvider.getInstance().getStringResId("missionprogressreward_pointusagedurationdatetimeformat")));

            // Point rows mirror the coupon rows and also get the point image and the formatted
            // circulation end date; the title combines the point title with the obtained amount.
            List<MilestoneRewardListData> pointRewards = Stream.of(needValue.getReward_info().getObtain_points())
                    .map(it -> {
                        PointInformationResponseBean data = pointCache.get(it.getPoint_id());
                        MilestoneRewardListData rewardData = new MilestoneRewardListData(3);
                        rewardData.setTicketType(2);
                        rewardData.setRedeemStatus(redeemStatus);
                        rewardData.setHasLimit(needValue.isHas_reward_limit());
                        rewardData.setRewardStock(needValue.isReward_stock());
                        rewardData.setComplete(completeCount >= needValue.getCompleteCountNumeric());
                        if (data != null) {
                            rewardData.setId(data.getPoint_id());
                            rewardData.setTitle(getString(AppConfigProvider.getInstance().getStringResId("missionprogressreward_pointamount"), data.getTitle(), it.getAmount()));
                            rewardData.setImageUrl(data.getFeature_image().getUrl());
                            String usageDuration = Utility.getDisplayDateFromResponse(
                                    mContext, data.getPoint_circulate_end_datetime(), sdf);
                            rewardData.setUsageDuration(getString(AppConfigProvider.getInstance().getStringResId("missionprogressreward_pointusageduration"), usageDuration));
                        }
                        return rewardData;
                    })
                    .toList();

            allItems.addAll(couponRewards);
            allItems.addAll(pointRewards);

            // The entrance shows only when all three hold: the milestone is complete, the reward
            // is not yet redeemed, and either there is no reward limit or stock remains; for
            // example, a limited reward with no stock stays hidden even when complete.
            if (completeCount >= needValue.getCompleteCountNumeric()
                    && !TextUtils.equals(redeemStatus, "redeemed")
                    && (!needValue.isHas_reward_limit() || needValue.isReward_stock())) {
                rewardEntranceView.setVisibility(View.VISIBLE);
            }
        }

        // An empty list here means no reward matched milestoneRewardId.
        if (allItems.isEmpty()) {
            setEmptyStatus(true);
        } else {
            setEmptyStatus(false);
            rewardAdapter.addAll(allItems);
        }
    }

    /**
     * Skipped when no store provider exists, leaving storeCountCache and allBrandsCache empty so
     * the coupon description falls back to a count of 0.
     */
    private void loadStoreAvailability(int couponId) {
        if (getStoreProvider() != null) {
            // Each call adds one copy of the provider's class-name tag, and each response, success
            // or failure, removes exactly one copy.
            pendingRequests.add(getStoreProvider().getClass().getName());
            getStoreProvider().searchCouponAvailableStore(couponId,
                    response -> {
                        storeCountCache.put(couponId, response.getStore_ids().size());
                        allBrandsCache.put(couponId, response.isAll_brands_avaliable());

                        pendingRequests.remove(getStoreProvider().getClass().getName());
                        tryRenderContent();
                    },
                    (result, code, message) -> {
                        Utility.showRequestFailureDialog(mContext, result, message);
                        pendingRequests.remove(getStoreProvider().getClass().getName());
                        tryRenderContent();
                    });
        }
    }

    /**
     * Does nothing for an empty id list or a missing provider, so no tag is added that could never
     * be removed.
     */
    private void loadCouponInformation(List<Integer> couponIds) {
        if (getMyCouponInfoProvider() != null && !couponIds.isEmpty()) {
            pendingRequests.add(getMyCouponInfoProvider().getClass().getName());
            getMyCouponInfoProvider().getCouponInformation(couponIds, false,
                    information -> {
                        // Caches each coupon under its own coupon_id from the value, not under the
                        // map key.
                        Stream.of(information)
                                .forEach(it -> couponCache.put(it.getValue().getCoupon_id(), it.getValue()));

                        // Collects the first brand id of each coupon that has any; brand lookup
                        // starts before the coupon tag is removed, so rendering waits for brands
                        // too.
                        List<Integer> brandIds = Stream.of(information)
                                .map(Map.Entry::getValue)
                                .filter(item -> !item.getBrand_ids().isEmpty())
                                .map(item -> item.getBrand_ids().get(0))
                                .toList();

                        if (!brandIds.isEmpty()) {
                            loadBrandInformation(brandIds);
                        }

                        pendingRequests.remove(getMyCouponInfoProvider().getClass().getName());
                        tryRenderContent();
                    },
                    (result, code, message) -> {
                        Utility.showRequestFailureDialog(mContext, result, message);
                        pendingRequests.remove(getMyCouponInfoProvider().getClass().getName());
                        tryRenderContent();
                    }
            );
        }
    }

    /**
     * The ids go into a HashSet, so duplicate point ids are requested once; the cache is keyed by
     * the map key of the response.
     */
    private void loadPointInformation(List<Integer> pointIds) {
        if (getPointInfoProvider() != null && !pointIds.isEmpty()) {
            pendingRequests.add(getPointInfoProvider().getClass().getName());
            // Only a success handler is passed here, so the point tag is removed only through it.
            getPointInfoProvider().getPointInformation(
                    new HashSet<>(pointIds),
                    information -> {
                        Stream.of(information.entrySet())
                                .forEach(it -> pointCache.put(it.getKey(), it.getValue()));

                        pendingRequests.remove(getPointInfoProvider().getClass().getName());
                        tryRenderContent();
                    });
        }
    }

    /**
     * Duplicates can arise when several coupons share a first brand; distinct() requests each
     * brand once.
     */
    private void loadBrandInformation(List<Integer> brandIds) {
        if (getBrandInfoProvider() != null && !brandIds.isEmpty()) {
            List<Integer> filteredBrandIds = Stream.of(brandIds).distinct().toList();
            pendingRequests.add(getBrandInfoProvider().getClass().getName());
            getBrandInfoProvider().getBrandInformation(filteredBrandIds, information -> {
                Stream.of(information)
                        .forEach(it -> brandCache.put(it.getKey(), it.getValue()));

                pendingRequests.remove(getBrandInfoProvider().getClass().getName());
                tryRenderContent();
            });
        }
    }

    /**
     * Reached from the entrance button; it navigates to the reward list route without extras.
     */
    public void openRewardList() {
        Postcard request = ARouter.getInstance().build(getString(MissionRouterIds.router_reward_myreward_list));
        request.navigation(mContext);
    }

    /**
     * Logged-in users start the redeem-status, mission-information and milestone requests, while
     * non-logged-in users start only the milestone request, so completeCount and redeemStatus keep
     * their defaults for them.
     */
    private void checkLoginAndLoad() {
        LoginChecker.loginCheckWithThirdPartyCheck(mContext, new LoginCheckerReflectHelper.MMRMLoginRetryListener() {
            @Override
            public void onStateLogin() {
                requestRewardRedeemStatus();
                requestMyMissionInformation();
                loadMilestoneInformation();
            }

            @Override
            public void onStateNonLogin() {
                loadMilestoneInformation();
            }

            // The LoginChecker tag keeps the pending list non-empty while the login check runs, so
            // requests that finish meanwhile cannot trigger a render on their own.
            @Override
            public void onStart() {
                showProgressDialog();
                pendingRequests.add(LoginChecker.class.getName());
            }

            @Override
            public void onFinish() {
                pendingRequests.remove(LoginChecker.class.getName());
                tryRenderContent();
            }
        });
    }

    /**
     * Called after every request finishes; it renders and hides the progress dialog only when no
     * tag remains, so the last request to finish triggers the render.
     */
    private void tryRenderContent() {
        if (pendingRequests.isEmpty()) {
            bindRewardList();
            dismissProgressDialog();
        }
    }
}
