/*
 * Shows the rewards of one or more mission task types as a sectioned list. onCreate reads a title
 * and a JSON list of task types from the intent, then requests task information for each type.
 * Each successful response starts point, coupon and store lookups, with brand lookups chained from
 * the coupon results; all results land in id-keyed caches. Every request in flight holds a token
 * in pendingRequests, and onRequestsFinished builds the rows only once no token remains. A missing
 * provider leaves its cache empty, and the affected rows are dropped or fall back to defaults.
 */
package com.ixvovo.mmrmmission;

import timber.log.Timber;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.collection.SparseArrayCompat;

import com.annimon.stream.Stream;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.model.backend.mission.MissionRewardInfoBean;
import com.ixvovo.mmrmbase.model.backend.mission.TaskInformationBean;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.config.theme.ThemeDrawableProvider;
import com.ixvovo.mmrmmission.adapter.TaskRewardAdapter;
import com.ixvovo.mmrmmission.model.backend.TaskInformationBody;
import com.ixvovo.mmrmmission.model.backend.TaskInformationResponse;
import com.ixvovo.mmrmmission.model.local.TaskRewardListData;
import com.ixvovo.mmrmmission.network.MissionAPI;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.mycoupon.CouponInformationBean;
import com.ixvovo.mmrmnetwork.model.point.PointInformationResponseBean;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import lib.core.util.common.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class TaskRewardActivity extends BaseActivity {

    private RecyclerView taskList;
    /**
     * Latest response per task type. It is kept across reloads and overwritten only when a new
     * non-empty response arrives.
     */
    private Map<String, TaskInformationResponse> taskResponses = new HashMap<>();
    /**
     * Lookup caches filled by the provider callbacks and read only in buildRewardItems.
     * storeCountCache and allBrandsCache are keyed by coupon id; the others are keyed by their own
     * point, coupon or brand id.
     */
    private SparseArrayCompat<PointInformationResponseBean> pointInfoCache = new SparseArrayCompat<>();
    private SparseArrayCompat<Integer> storeCountCache = new SparseArrayCompat<>();
    private SparseArrayCompat<Boolean> allBrandsCache = new SparseArrayCompat<>();
    private SparseArrayCompat<CouponInformationBean> couponCache = new SparseArrayCompat<>();
    private SparseArrayCompat<BrandInformationBean> brandCache = new SparseArrayCompat<>();
    private TaskRewardAdapter adapter;
    private String rewardTitle;
    /**
     * Defaults to an empty list, so without the intent extra reloadTasks issues no requests and
     * the list is never built.
     */
    private List<String> taskTypes = new ArrayList<>();
    /**
     * Tokens for requests in flight: a task type, or a provider's class name for provider calls.
     * Tokens can repeat; three store lookups add the same name three times.
     * ArrayList.remove(Object) drops one copy per callback, so the list works as a per-name
     * counter.
     */
    private List<String> pendingRequests = new ArrayList<>();

    private void loadTaskInformation(String taskType) {
        TaskInformationBody.Params params = new TaskInformationBody.Params();
        params.setQuery("task_type");
        params.setTask_type(taskType);
        params.setFull_info(true);
        TaskInformationBody body = new TaskInformationBody(params);
        showProgressDialog();
        // The task type is registered as pending before the call starts, so the list cannot be
        // built while this request is outstanding.
        pendingRequests.add(taskType);
        MissionAPI.getInstance().taskInformation(body, new ApiCallbackWrapper<>(mContext, new RequestCallback<TaskInformationResponse>() {
            @Override
            public void onRequestSuccess(TaskInformationResponse response) {
                if (!response.isEmpty()) {
                    taskResponses.put(taskType, response);
                    // Flattens every task item's obtain_points into point ids. For example, two
                    // items both granting point 5 give [5, 5], which loadPointInfo collapses
                    // through a HashSet.
                    List<Integer> obtainPointIds = Stream.of(response.getData())
                            .flatMap(data -> Stream.of(data.getReward_info().getObtain_points()))
                            .flatMap(data -> Stream.of(data.getPoint_id()))
                            .toList();
                    loadPointInfo(obtainPointIds);

                    List<Integer> obtainCouponIds = Stream.of(response.getData())
                            .flatMap(data -> Stream.of(data.getReward_info().getObtain_coupons()))
                            .flatMap(data -> Stream.of(data.getCoupon_id()))
                            .toList();
                    // The coupon and store lookups started here add their own tokens, which hold
                    // off the build until they finish as well.
                    if (!obtainCouponIds.isEmpty()) {
                        loadCouponInfo(obtainCouponIds);
                        // 取得coupon中需要的store資訊
                        Stream.of(obtainCouponIds)
                                .forEach(TaskRewardActivity.this::loadStoreInfo);
                    }
                }
            }

            @Override
            public void onRequestDone(String code) {
                // Only this callback removes the task type's token; onRequestFailure below leaves
                // pendingRequests untouched.
                pendingRequests.remove(taskType);
                onRequestsFinished();
            }

            @Override
            public void onRequestFailure(boolean isBackEnd, String code, String message) {
                // 顯示錯誤狀態
                setErrorStatus(true);
                Utility.showRequestFailureDialog(mContext, isBackEnd, message);
            }
        }));
    }

    /**
     * Flattens the stored responses into adapter rows in taskTypes order. Each type gets a type-1
     * header titled from its first task item, then the rows from buildRewardItems for each item,
     * then a type-4 divider. Types without a non-empty stored response contribute nothing.
     */
    private void buildRewardList() {
        List<TaskRewardListData> rewardList = new ArrayList<>();
        Stream.of(taskTypes)
                .forEach(taskType -> {
                    TaskInformationResponse response = taskResponses.get(taskType);
                    if (response != null && !response.isEmpty()) {
                        // 最外層標題
                        TaskRewardListData layer1 = new TaskRewardListData(1);
                        // A non-empty response still adds its header and divider even if none of
                        // its items yields reward rows.
                        layer1.setTitle(response.getData().get(0).getTitle());
                        rewardList.add(layer1);
                        Stream.of(response.getData())
                                .forEach(informationBean -> {
                                    rewardList.addAll(buildRewardItems(informationBean));
                                });
                        // 把獎勵的項目跟分隔線分開
                        TaskRewardListData divider = new TaskRewardListData(4);
                        rewardList.add(divider);
                    }
                });
        if (rewardList.isEmpty()) {
            setEmptyStatus(true);
        } else {
            setEmptyStatus(false);
            // 移除最後一個分隔線
            if (rewardList.get(rewardList.size() - 1).getViewType() == 4) {
                // Drops only the trailing divider. For example, rows [1, 3, 4, 1, 3, 4] become [1,
                // 3, 4, 1, 3], leaving one divider between the two sections.
                rewardList.remove(rewardList.size() - 1);
            }
            // The adapter is cleared and refilled in full, so a rebuild replaces all rows. When
            // the list is empty, the old rows stay in the adapter behind the empty status.
            adapter.clear();
            adapter.addAll(rewardList);
        }
    }

    /**
     * Starts one task request per type. Caches and stored responses are not cleared, so earlier
     * data is reused wherever a new lookup does not replace it.
     */
    private void reloadTasks() {
        Stream.of(taskTypes)
                .forEach(this::loadTaskInformation);
    }

    private void onRequestsFinished() {
        // Runs after each request completes. The build and the dialog dismissal happen only when
        // the last outstanding token has been removed.
        if (pendingRequests.isEmpty()) {
            buildRewardList();
            dismissProgressDialog();
        }
    }

    private void bindViews() {
        taskList = findViewById(MissionViewIds.task_reward_list);
    }

    private void loadBrandInfo(List<Integer> brandIds) {
        if (getBrandInfoProvider() != null) {
            // Each distinct brand id is requested once. The provider token is added before the
            // call and removed in its callback.
            List<Integer> filterBrandIds = Stream.of(brandIds)
                    .distinct()
                    .toList();
            pendingRequests.add(getBrandInfoProvider().getClass().getName());
            getBrandInfoProvider().getBrandInformation(filterBrandIds, brands -> {
                Stream.of(brands)
                        .forEach(brand -> brandCache.put(brand.getKey(), brand.getValue()));
                pendingRequests.remove(getBrandInfoProvider().getClass().getName());
                onRequestsFinished();
            });
        }
    }

    /**
     * Records, per coupon, how many stores accept it and whether it is valid for all brands. Both
     * the success and the failure callback remove the token, so one failed lookup does not hold
     * off the build.
     */
    private void loadStoreInfo(int couponId) {
        if (getStoreProvider() != null) {
            pendingRequests.add(getStoreProvider().getClass().getName());
            getStoreProvider().searchCouponAvailableStore(couponId, couponInfo -> {
                // coupon可使用分店數cache
                storeCountCache.put(couponId, couponInfo.getStore_ids().size());
                allBrandsCache.put(couponId, couponInfo.isAll_brands_avaliable());
                pendingRequests.remove(getStoreProvider().getClass().getName());
                onRequestsFinished();
            }, (isBackEnd, code, message) -> {
                Utility.showRequestFailureDialog(mContext, isBackEnd, message);
                pendingRequests.remove(getStoreProvider().getClass().getName());
                onRequestsFinished();
            });
        }
    }

    /**
     * Fetches coupon details, then chains a brand lookup for the first brand id of each coupon
     * that has one; buildRewardItems reads the brand name from that same id.
     */
    private void loadCouponInfo(List<Integer> couponIds) {
        if (getMyCouponInfoProvider() != null && !couponIds.isEmpty()) {
            pendingRequests.add(getMyCouponInfoProvider().getClass().getName());
            getMyCouponInfoProvider().getCouponInformation(couponIds, false, couponInfoMap -> {
                Stream.of(couponInfoMap)
                        .forEach(coupon -> couponCache.put(coupon.getValue().getCoupon_id(), coupon.getValue()));
                List<Integer> brandIds = Stream.of(couponInfoMap)
                        .map(Map.Entry::getValue)
                        .filter(coupon -> !coupon.getBrand_ids().isEmpty())
                        .map(coupon -> coupon.getBrand_ids().get(0))
                        .toList();
                // loadBrandInfo adds its token before the coupon token is removed below, so
                // pendingRequests never empties between the two calls and the list is not built
                // before the brand data is requested.
                if (!brandIds.isEmpty()) {
                    loadBrandInfo(brandIds);
                }
                pendingRequests.remove(getMyCouponInfoProvider().getClass().getName());

                onRequestsFinished();
            }, (isBackEnd, code, message) -> {
                Utility.showRequestFailureDialog(mContext, isBackEnd, message);
                pendingRequests.remove(getMyCouponInfoProvider().getClass().getName());
                onRequestsFinished();
            });
        }
    }

    private void loadPointInfo(List<Integer> pointIds) {
        // An empty id list or a missing provider issues no request and adds no token.
        if (getPointInfoProvider() != null && !pointIds.isEmpty()) {
            pendingRequests.add(getPointInfoProvider().getClass().getName());
            getPointInfoProvider().getPointInformation(new HashSet<>(pointIds), pointInfoList -> {
                Stream.of(pointInfoList.entrySet())
                        .forEach(entry -> {
                            pointInfoCache.put(entry.getKey(), entry.getValue());
                        });
                pendingRequests.remove(getPointInfoProvider().getClass().getName());
                onRequestsFinished();
            });
        }
    }

    /**
     * Builds the rows for one task item: an optional type-2 description row, then a type-3 row for
     * each coupon found in couponCache, then a type-3 row for each point found in pointInfoCache.
     * Rewards whose details never arrived are left out. An item with neither coupon nor point
     * rewards yields no rows, not even its description.
     */
    private List<TaskRewardListData> buildRewardItems(TaskInformationBean informationBean) {
        MissionRewardInfoBean rewardInfoBean = informationBean.getReward_info();
        if (rewardInfoBean.getObtain_coupons().isEmpty() && rewardInfoBean.getObtain_points().isEmpty()) {
            return new ArrayList<>();
        }
        List<TaskRewardListData> rewardList = new ArrayList<>();
        // 加入任務獎勵項目簡述
        if (!TextUtils.isEmpty(informationBean.getDescription())) {
            TaskRewardListData layer2 = new TaskRewardListData(2);
            layer2.setTitle(informationBean.getDescription());
            rewardList.add(layer2);
        }
        // 優惠券任務獎勵
        List<TaskRewardListData> couponRewardList = Stream.of(rewardInfoBean.getObtain_coupons())
                .map(rewardBean -> couponCache.get(rewardBean.getCoupon_id()))
                .filter(coupon -> coupon != null)
                .map(coupon -> {
                    TaskRewardListData layer3 = new TaskRewardListData(3);
                    layer3.setTitle(coupon.getTitle());
                    // 優惠券用期時間
                    layer3.setUsageDuration(getString(AppConfigProvider.getInstance().getStringResId("missiontaskreward_couponusageduration"), coupon.getDuration()));
                    // 類別 ; 優惠券
                    layer3.setTicketType(1);

                    // 優惠券使用範圍文字描述
                    String usageDescription;
                    // The all-brands text takes only the total. The store text also needs the
                    // store count, which falls back to 0 when the store lookup did not fill the
                    // cache.
                    Boolean allBrands = allBrandsCache.get(coupon.getCoupon_id());
                    if (allBrands != null && allBrands) {
                        usageDescription = getString(AppConfigProvider.getInstance().getStringResId("missiontaskreward_couponusagedescriptionallbrands"), coupon.getTotal());
                    } else {
                        Integer storeCount = storeCountCache.get(coupon.getCoupon_id());
                        if (storeCount == null) {
                            storeCount = 0;
                        }
                        usageDescription = getString(AppConfigProvider.getInstance().getStringResId("missiontaskreward_couponusagedescription"), String.valueOf(storeCount), coupon.getTotal());
                    }
                    layer3.setDescription(usageDescription);

                    layer3.setImageUrl(coupon.getFeature_image().getUrl());
                    // 品牌名稱
                    if (!coupon.getBrand_ids().isEmpty()) {
                        // Only the first brand id is looked up. A brand missing from the cache
                        // leaves the brand name and image unset.
                        BrandInformationBean brand = brandCache.get(coupon.getBrand_ids().get(0));
                        if (brand != null) {
                            layer3.setBrandName(brand.getTitle());
                            layer3.setBrandImageUrl(brand.getFeature_image_small().getUrl());
                        }
                    }
                    return layer3;
                })
                .toList();
        rewardList.addAll(couponRewardList);

        // point任務獎勵
        final SimpleDateFormat format = new SimpleDateFormat(getString(AppConfigProvider.getInstance().getStringResId("missiontaskreward_pointusagedurationdatetimeformat")));
        List<TaskRewardListData> pointRewardList = Stream.of(rewardInfoBean.getObtain_points())
                .filter(reward -> pointInfoCache.get(reward.getPoint_id()) != null)
                .map(reward -> {
                    PointInformationResponseBean pointInfo = pointInfoCache.get(reward.getPoint_id());
                    TaskRewardListData layer3 = new TaskRewardListData(3);
                    if (pointInfo != null) {
                        layer3.setTitle(getString(AppConfigProvider.getInstance().getStringResId("missiontaskreward_pointamount"), pointInfo.getTitle(), reward.getAmount()));
                        layer3.setImageUrl(pointInfo.getFeature_image().getUrl());
                        // 類別 ; 點數
                        layer3.setTicketType(2);
                        // 點數最後可使用時間
                        String dateToRemind = Utility.getDisplayDateFromResponse(mContext, pointInfo.getPoint_circulate_end_datetime(), format);
                        layer3.setUsageDuration(getString(AppConfigProvider.getInstance().getStringResId("missiontaskreward_pointusageduration"), dateToRemind));
                    }
                    return layer3;
                })
                .toList();
        rewardList.addAll(pointRewardList);

        return rewardList;
    }

    private void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The task-type list arrives as a JSON array of strings; taskTypes is replaced only
            // when that extra is non-empty.
            rewardTitle = getIntent().getExtras().getString("task_reward_title");
            String jsonForTaskTypes = getIntent().getExtras().getString("task_reward_type_list");
            Timber.d(jsonForTaskTypes);
            if (!TextUtils.isEmpty(jsonForTaskTypes)) {
                taskTypes = CommonUtils.parseJsonList(jsonForTaskTypes, String.class);
            }
        }
    }

    private void setupView() {
        // 標題
        if (!TextUtils.isEmpty(rewardTitle)) {
            setNavTitleText(rewardTitle);
        }
        addNavLeftButtonImage(AppConfigProvider.getInstance().getImageResId("btn_nav_close_std_n"), view -> onBackPressed());
        // 錯誤狀態
        setOnErrorViewClickListener(view -> reloadTasks());
        // 無資料狀態
        setEmptyViewContent(AppConfigProvider.getInstance().getImageResId("img_reward_list_empty_n"), getString(AppConfigProvider.getInstance().getStringResId("missiontaskreward_empty")));

        // A vertical list whose themed item decoration draws dividers between rows, separately
        // from the type-4 divider rows added in buildRewardList.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);

        // 分隔線
        DividerItemDecoration itemDecor = new DividerItemDecoration(mContext, layoutManager.getOrientation());
        itemDecor.setDrawable(ThemeDrawableProvider.getInstance().getDividerDrawable());

        adapter = new TaskRewardAdapter(mContext);
        adapter.setFooterState(false);
        taskList.setAdapter(adapter);
        taskList.addItemDecoration(itemDecor);
        taskList.setLayoutManager(layoutManager);
    }

    @Override
    protected int getContentView() {
        return MissionLayoutIds.mission_activity_task_reward;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews must run before setupView, which attaches the adapter to taskList.
        // readIntentExtras must run before setupView (for the title) and before reloadTasks (for
        // the task types).
        bindViews();
        readIntentExtras();
        setupView();
        reloadTasks();
    }
}
