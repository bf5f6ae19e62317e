/*
 * Shows one of the user's rewards: its title, metadata, obtained coupons, obtained points and
 * remark, plus a button to redeem it. Loading is a chain of requests: the reward detail request
 * starts coupon and point lookups, and each coupon lookup then starts a store lookup per coupon
 * and one brand lookup. Each request adds a tag to pendingRequests before it starts and removes it
 * when it finishes. Every completion calls bindContentIfLoaded, which rebuilds all sections from
 * the shared maps once no tags remain. Redeeming is a separate request that shows the result and
 * returns to the reward list.
 */
package com.ixvovo.mmrmreward;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.resource.view.ViewStyleHelper;
import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.formitem.TicketView;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.widget.TicketImageView;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.mycoupon.CouponInformationBean;
import com.ixvovo.mmrmnetwork.model.point.PointDueToExpireBody;
import com.ixvovo.mmrmnetwork.model.point.PointInformationResponseBean;
import com.ixvovo.mmrmreward.model.backend.MyRewardDetailBean;
import com.ixvovo.mmrmreward.model.backend.MyRewardDetailBody;
import com.ixvovo.mmrmreward.model.backend.MyRewardDetailResponse;
import com.ixvovo.mmrmreward.model.backend.RewardRedeemBody;
import com.ixvovo.mmrmreward.model.backend.RewardRedeemResponse;
import com.ixvovo.mmrmreward.model.backend.RewardRedeemResultBean;
import com.ixvovo.mmrmreward.model.local.MyRewardDetailCouponBean;
import com.ixvovo.mmrmreward.network.RewardAPI;
import com.ixvovo.mmrmreward.view.PointRewardView;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;
import com.ixvovo.wmaformview.item.DividerFormItem;

import com.annimon.stream.Stream;
import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class MyRewardDetailActivity extends BaseActivity {
    /**
     * View references are looked up once in initViews, which must run before setupActions and any
     * bind method touches them.
     */
    private TextView titleView;
    private TextView subtitleView;
    private FormView rewardForm;
    private FormView couponInfoForm;
    private FormView pointInfoForm;
    private FormView remarkForm;
    private TextView redeemButton;

    /**
     * Stays 0, the int default, when the intent has no extras, and becomes -1 when extras exist
     * but lack the reward id key.
     */
    private int rewardId;

    /**
     * Null until a detail response with data arrives; each bind method checks it and does nothing
     * while it is null.
     */
    private MyRewardDetailBean rewardDetail;

    /**
     * Keyed by coupon id; filled by the coupon lookup and then updated in place by the store
     * lookups.
     */
    private Map<Integer, MyRewardDetailCouponBean> couponMap = new HashMap<>();
    /**
     * Replaced as a whole by each point lookup callback, not merged, so the last callback to
     * arrive decides its content.
     */
    private Map<Integer, PointInformationResponseBean> pointInfoMap = new HashMap<>();
    private Map<Integer, BrandInformationBean> brandInfoMap = new HashMap<>();

    // Tags of requests still running; the content is bound once this is empty
    private List<String> pendingRequests = new ArrayList<>();

    /**
     * Handles the reward detail request, whose tag is this anonymous class's name as added in
     * loadRewardDetail.
     */
    private RequestCallback detailCallback = new RequestCallback<MyRewardDetailResponse>() {
        @Override
        public void onRequestSuccess(MyRewardDetailResponse response) {
            if (response.getData() != null) {
                setErrorStatus(false);
                rewardDetail = response.getData();
                // The coupon and point loads add their own tags here, so binding cannot run until
                // they also finish.
                loadCouponInformation(rewardDetail.getObtainCouponIdList());
                loadPointInformation(rewardDetail.getObtainPointsIdList());
            }
            else {
                setErrorStatus(true);
            }
        }
        // The tag is removed here rather than in onRequestSuccess, so it is still in the list
        // while success starts the coupon and point loads, provided done follows success. After a
        // failure or empty data the list can empty with rewardDetail null, and then binding
        // changes nothing.
        @Override
        public void onRequestDone(String serviceTag){
            pendingRequests.remove(serviceTag);
            bindContentIfLoaded();
        }
        @Override
        public void onRequestFailure(boolean isNetworkError, String error, String message){
            // Only flags the error and shows the dialog; the tag is still removed in
            // onRequestDone.
            setErrorStatus(true);
            Utility.showRequestFailureDialog(mContext, isNetworkError, message);
        }
    };

    /**
     * Handles the redeem request, which is tracked outside pendingRequests, so it never triggers a
     * rebind of the page.
     */
    private RequestCallback redeemCallback = new RequestCallback<RewardRedeemResponse>() {
        @Override
        public void onRequestSuccess(RewardRedeemResponse response) {
            RewardRedeemResultBean redeemResult = response.getData();
            // The dialog text comes from the result bean, and the dialog's listener runs the
            // navigation back to the list.
            Utility.showCommonDialog(mContext, redeemResult.getRedeemResultMessage(mContext), view -> {
                Postcard routerRequest = ARouter.getInstance().build(getString(R.string.router_reward_myreward_list));
                // SINGLE_TOP with CLEAR_TOP reuses an existing reward list activity in the task
                // and finishes the activities above it, this one included, instead of stacking a
                // new list.
                routerRequest.withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                routerRequest.navigation(mContext);
            });
        }
        @Override
        public void onRequestDone(String serviceTag) {
            // The progress dialog is dismissed here directly because no other request shares it
            // during a redeem.
            dismissProgressDialog();
        }
        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage){
            Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
        }
    };

    /**
     * Layout resource handed to BaseActivity for this screen.
     */
    @Override
    protected int getContentView() {
        return R.layout.reward_activity_my_reward_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before setupActions styles them, and the intent is read before
        // loadRewardDetail, which needs rewardId.
        super.onCreate(savedInstanceState);
        initViews();
        readIntentArguments();
        setupActions();
        loadRewardDetail();
    }

    private void initViews() {
        titleView = findViewById(R.id.reward_title);
        subtitleView = findViewById(R.id.reward_subtitle);
        rewardForm = findViewById(R.id.reward_form);
        couponInfoForm = findViewById(R.id.coupon_info_form);
        pointInfoForm = findViewById(R.id.point_info_form);
        remarkForm = findViewById(R.id.remark_form);
        redeemButton = findViewById(R.id.btn_redeem);
    }

    private void readIntentArguments() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Reads the id of the reward to show; the key must match what the launching screen
            // puts in the extras.
            rewardId = getIntent().getExtras().getInt("my_reward_detail_reward_id", -1);
        }
    }

    private void setupActions() {
        setNavTitleText(AppConfigProvider.getInstance()
                .getStringResId("myrewarddetail_title"));
        // Tapping the error view reloads the detail, which restarts the whole request chain.
        setOnErrorViewClickListener(view -> loadRewardDetail());
        titleView.setTextColor(AppConfigProvider.getInstance().getColor("background_text_main").intValue());
        subtitleView.setTextColor(AppConfigProvider.getInstance().getColor("background_text_main").intValue());
        ViewStyleHelper.applyButtonStyle(redeemButton);
        // Redeems using the id from the loaded detail, not the intent's rewardId, so it depends on
        // rewardDetail having been set.
        redeemButton.setOnClickListener(view -> redeemReward(rewardDetail.getMy_reward_id()));
    }

    /**
     * Looks up the coupons in couponList, builds a display bean for each, then starts the store
     * lookups and the brand lookup that depend on the result.
     */
    private void loadCouponInformation(List<Integer> couponList) {
        showProgressDialog();
        // The tag is added before the call, so a provider that answers at once still finds it to
        // remove.
        pendingRequests.add(getMyCouponInfoProvider().getClass().getName());
        getMyCouponInfoProvider().getCouponInformation(couponList, false,
                couponInfoMap -> {
                    // Clears any error state left from an earlier failure.
                    setErrorStatus(false);
                    // Create coupon bean
                    Stream.of(couponInfoMap)
                            .map(value -> {
                                        CouponInformationBean couponInfoBean = value.getValue();
                                        MyRewardDetailCouponBean detailCouponBean = new MyRewardDetailCouponBean(couponInfoBean.getCoupon_id());
                                        // Only the first brand id is kept; a coupon with no brands
                                        // keeps the bean's default brand id, and its brand lookup
                                        // later falls back to an empty BrandInformationBean.
                                        if (!couponInfoBean.getBrand_ids().isEmpty()) {
                                            detailCouponBean.setBrandId(couponInfoBean.getBrand_ids().get(0));
                                        }
                                        detailCouponBean.setCouponName(couponInfoBean.getTitle());
                                        detailCouponBean.setCouponImageUrl(couponInfoBean.getFeature_image().getUrl());
                                        detailCouponBean.setCouponTotal(couponInfoBean.getTotal());
                                        detailCouponBean.setCouponDuration(couponInfoBean.getDuration());
                                        return detailCouponBean;
                                    }
                            )
                            .forEach(couponBean -> {
                                // A later entry with the same coupon id overwrites an earlier one.
                                couponMap.put(couponBean.getCouponId(), couponBean);
                            });
                    // Get coupon avaliable store
                    Stream.of(couponInfoMap)
                            .map(coupon -> coupon.getValue().getCoupon_id())
                            .distinct()
                            .forEach(couponId -> loadCouponAvailableStores(couponId));
                    // Load brand information
                    List<Integer> brandList = Stream.of(couponInfoMap)
                            .filterNot(value -> value.getValue().getBrand_ids().isEmpty())
                            .map(value -> value.getValue().getBrand_ids().get(0))
                            .distinct()
                            .toList();
                    // Brand ids are the distinct first brand of each coupon; for example, brand
                    // lists [5,7], [5] and [] give [5].
                    loadBrandInformation(brandList);
                    // Removed only after the store and brand tags were added above, so the bind
                    // below waits for those lookups unless they were skipped or already finished.
                    pendingRequests.remove(getMyCouponInfoProvider().getClass().getName());
                    bindContentIfLoaded();
                },
                (isNetworkError, error, message) -> {
                    // On failure no store or brand lookups start; the tag is still removed so the
                    // remaining requests can finish binding.
                    Utility.showRequestFailureDialog(mContext, isNetworkError, message);
                    setErrorStatus(true);
                    pendingRequests.remove(getMyCouponInfoProvider().getClass().getName());
                    bindContentIfLoaded();
                }
                );
    }

    private void loadRewardDetail() {
        showProgressDialog();
        // Tag uses the callback's class name, matching the serviceTag removed in
        // detailCallback.onRequestDone.
        pendingRequests.add(detailCallback.getClass().getName());
        MyRewardDetailBody.Params params = new MyRewardDetailBody.Params();
        params.setMy_reward_id(rewardId);
        RewardAPI.getInstance().myRewardDetail(new MyRewardDetailBody(params),
                new ApiCallbackWrapper<>(mContext, detailCallback));
    }

    /**
     * Starts one point lookup per entry in pointList; an empty list starts none and adds no tag.
     */
    private void loadPointInformation(List<Integer> pointList) {
        showProgressDialog();
        Stream.of(pointList)
                .forEach(pointId -> {
                    // The same tag is added once per entry, and List.remove drops one copy per
                    // callback; with two points the tag appears twice, and binding waits for both
                    // callbacks.
                    pendingRequests.add(getPointInfoProvider().getClass().getName());
                    PointDueToExpireBody.Params params = new PointDueToExpireBody.Params();
                    params.setPoint_id(pointId);
                    // Each lookup asks for the whole set of point ids, so any single callback
                    // returns the info for all of them.
                    getPointInfoProvider().getPointInformation(new HashSet<>(pointList), pointInfoBeanMap -> {
                        pointInfoMap = pointInfoBeanMap;
                        pendingRequests.remove(getPointInfoProvider().getClass().getName());
                        bindContentIfLoaded();
                    });
                });
    }

    /**
     * Shows progress and sends the redeem request; the result is handled by redeemCallback.
     */
    private void redeemReward(int redeemRewardId) {
        showProgressDialog();
        RewardRedeemBody.Params params = new RewardRedeemBody.Params();
        params.setMy_reward_id(redeemRewardId);
        RewardAPI.getInstance().rewardRedeem(new RewardRedeemBody(params),
                new ApiCallbackWrapper<>(mContext, redeemCallback));
    }

    /**
     * Fetches the stores where a coupon can be used and stores the result on that coupon's bean in
     * couponMap.
     */
    private void loadCouponAvailableStores(int couponId) {
        // With no store provider nothing is requested, and the coupon keeps its default
        // availability fields.
        if (getStoreProvider() != null) {
            showProgressDialog();
            pendingRequests.add(getStoreProvider().getClass().getName());
            getStoreProvider().searchCouponAvailableStore(couponId,
                    searchCouponAvailableStoreResponse -> {
                        // couponMap is filled before these lookups start, so a null here only
                        // means the id was never put in the map.
                        MyRewardDetailCouponBean couponBean = couponMap.get(couponId);
                        if (couponBean != null) {
                            couponBean.setAll_brands_avaliable(searchCouponAvailableStoreResponse.isAll_brands_avaliable());
                            // Stored as the count of store ids in text form; for example, three
                            // store ids give "3".
                            couponBean.setCouponAvailableStore(String.valueOf(searchCouponAvailableStoreResponse.getStore_ids().size()));
                        }
                        pendingRequests.remove(getStoreProvider().getClass().getName());
                        bindContentIfLoaded();
                    },
                    (isNetworkError, error, message) -> {
                        Utility.showRequestFailureDialog(mContext, isNetworkError, message);
                        // A failed store lookup puts the screen in error state but still removes
                        // its tag.
                        setErrorStatus(true);
                        pendingRequests.remove(getStoreProvider().getClass().getName());
                        bindContentIfLoaded();
                    }
            );
        }
    }

    /**
     * Fetches brand info for the given ids and merges it into brandInfoMap.
     */
    private void loadBrandInformation(List<Integer> brandIds) {
        // With no brand provider no request or tag is added, and coupons fall back to empty brand
        // beans.
        if (getBrandInfoProvider() != null) {
            // This lookup has only a success callback, so its tag is removed only when a result
            // arrives.
            pendingRequests.add(getBrandInfoProvider().getClass().getName());

            getBrandInfoProvider().getBrandInformation(brandIds,
                    brandInfos -> {
                        brandInfoMap.putAll(brandInfos);
                        pendingRequests.remove(getBrandInfoProvider().getClass().getName());
                        bindContentIfLoaded();
                    });
        }
    }

    /**
     * Rebuilds the coupon list in the order of the detail's obtained coupon ids, with one ticket
     * per id.
     */
    private void bindCouponSection() {
        if (rewardDetail != null) {
            int spaceHeight = getResources().getDimensionPixelSize(R.dimen.common_padding_10);
            FormAdapter couponInfoAdapter = new FormAdapter();
            Stream.of(rewardDetail.getObtainCouponIdList())
                    .map(couponId -> {
                        MyRewardDetailCouponBean detailBean = couponMap.get(couponId);
                        // A coupon missing from couponMap, for example after a failed lookup, is
                        // still shown with only its id filled in.
                        if (detailBean == null) {
                            detailBean = new MyRewardDetailCouponBean(couponId.intValue());
                        }
                        return detailBean;
                    })
                    .forEachIndexed((index, couponBean) -> {
                        // A coupon with no known brand gets an empty BrandInformationBean, so
                        // later brand calls have an object to read.
                        BrandInformationBean brandBean = brandInfoMap.get(couponBean.getBrandId());
                        if (brandBean == null) {
                            brandBean = new BrandInformationBean();
                        }

                        List<KeyValueBean> keyValueBeans = new ArrayList<>();
                        // The first row joins the duration label, a colon string and the duration
                        // value.
                        String durationStr = String.format("%s%s%s", getString(AppConfigProvider.getInstance()
                                        .getStringResId("myrewarddetail_obtaincouponduration")),
                                getString(AppConfigProvider.getInstance().getStringResId("g_colon")),
                                couponBean.getCouponDuration());
                        KeyValueBean durationBean = new KeyValueBean();
                        durationBean.setKey(durationStr);
                        keyValueBeans.add(durationBean);

                        // Coupons valid at all brands show only the total; otherwise the text also
                        // includes the store count set by the store lookup.
                        String infoStr = couponBean.isAll_brands_avaliable()
                                ? getString(AppConfigProvider.getInstance().getStringResId("myrewarddetail_obtaincouponinfoallbrands"), couponBean.getCouponTotal())
                                : getString(AppConfigProvider.getInstance().getStringResId("myrewarddetail_obtaincouponinfo"),
                                couponBean.getCouponAvailableStore(), couponBean.getCouponTotal());
                        KeyValueBean infoBean = new KeyValueBean();
                        infoBean.setKey(infoStr);
                        keyValueBeans.add(infoBean);

                        TicketView ticketView = new TicketView(mContext)
                                .setLeftLayoutSize(
                                        getResources().
                                                getDimensionPixelSize(R.dimen.reward_detail_ticket_image_width),
                                        getResources().
                                                getDimensionPixelSize(R.dimen.reward_detail_ticket_image_height))
                                .setLeftLayoutMask(AppConfigProvider.getInstance().getDrawableResId("img_common_coupon_mask_left"))
                                .setContentViewMask(AppConfigProvider.getInstance().getDrawableResId("img_common_coupon_mask_right"))
                                .setTitleText(couponBean.getCouponName())
                                .setKeyValueData(keyValueBeans);
                        // Keeps each key-value row of the ticket on one line.
                        ticketView.getDescriptionView().getKeyValueView().setIsItemSingleLine(true);

                        // Redeemed rewards get the mask over the coupon image.
                        if (TextUtils.equals(rewardDetail.getStatus(), "redeemed")) {
                            applyRedeemedMask(ticketView.getTicketImageView());
                        }

                        // Opens the coupon detail screen for this coupon's id.
                        ticketView.setItemClickListener(view -> {
                            Postcard routerRequest = ARouter.getInstance().build(getString(R.string.router_couponactivity_coupon_detail));
                            routerRequest.withInt("coupon_detail_coupon_id", couponBean.getCouponId());
                            routerRequest.navigation(mContext);
                        });

                        // A single-brand app hides the brand icon and label; otherwise they come
                        // from the brand bean.
                        if (AppConfigProvider.getInstance().getAppConfig().isSingleBrand()) {
                            ticketView.getDescriptionView().getIconLabelContainer().setVisibility(View.GONE);
                        }
                        else {
                            ticketView.setIconImageUrl(brandBean.getFeature_image_small().getUrl());
                            ticketView.setLabelText(brandBean.getTitle());
                        }
                        // The image loads through a callback, so the ticket is added now and its
                        // bitmap is set later.
                        ImageHelper.loadImageBitmap(mContext, couponBean.getCouponImageUrl(), bitmap -> ticketView.setImageBitmap(bitmap));
                        couponInfoAdapter.addItem(ticketView);
                        // Dividers go between tickets only; for three coupons the adapter holds
                        // ticket, divider, ticket, divider, ticket.
                        if (index != rewardDetail.getObtainCouponIdList().size() -1) {
                            DividerFormItem dividerFormItem = new DividerFormItem(mContext);
                            dividerFormItem.setHeight(spaceHeight);
                            couponInfoAdapter.addItem(dividerFormItem);
                        }
                    });
            // A new adapter is set on each bind, so repeated binds replace the list rather than
            // append to it.
            couponInfoForm.setAdapter(couponInfoAdapter);
        }
    }

    /**
     * Builds one point row per obtained point entry, using the info fetched into pointInfoMap.
     */
    private void bindPointSection() {
        if (rewardDetail != null) {
            int spaceHeight = getResources().getDimensionPixelSize(R.dimen.common_padding_8);
            FormAdapter pointInfoAdapter = new FormAdapter();
            Stream.of(rewardDetail.getObtain_points())
                    .forEachIndexed((index, obtainPointBean) -> {
                        // Entries whose point id has no fetched info are skipped and produce no
                        // row.
                        PointInformationResponseBean infoBean = pointInfoMap.get(obtainPointBean.getPoint_id());
                        if (infoBean != null) {
                            // The date pattern comes from a configured string resource, so it
                            // follows the app's configuration.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getString(AppConfigProvider.getInstance()
                                    .getStringResId("myrewarddetail_obtainpointdurationdatetimeformat")));
                            PointRewardView pointRewardView = new PointRewardView(mContext)
                                    .loadTicketImage(infoBean.getFeature_image().getUrl());
                            // Title combines the point title and the amount obtained from this
                            // reward.
                            pointRewardView.setTitleText(getString(AppConfigProvider.getInstance().getStringResId("myrewarddetail_pointamount"),
                                    infoBean.getTitle(), obtainPointBean.getAmount()));
                            // The expiry text formats the point's circulation end datetime with
                            // the pattern above.
                            pointRewardView.setExpirationText(getString(AppConfigProvider.getInstance().getStringResId("myrewarddetail_obtainpointduration"),
                                    Utility.getDisplayDateFromResponse(mContext,
                                            infoBean.getPoint_circulate_end_datetime(),
                                            simpleDateFormat)));

                            if (TextUtils.equals(rewardDetail.getStatus(), "redeemed")) {
                                applyRedeemedMask(pointRewardView.getTicketImageView());
                            }

                            // Opens the point detail screen for this point's id.
                            pointRewardView.setItemClickListener(view -> {
                                Postcard routerRequest = ARouter.getInstance().build(getString(R.string.router_point_mypointdetail));
                                routerRequest.withInt("my_point_detail_point_id", infoBean.getPoint_id());
                                routerRequest.navigation(mContext);
                            });
                            pointInfoAdapter.addItem(pointRewardView);
                            // The divider check uses the full entry count, including entries that
                            // were skipped.
                            if (index != rewardDetail.getObtain_points().size() - 1) {
                                DividerFormItem dividerFormItem = new DividerFormItem(mContext);
                                dividerFormItem.setHeight(spaceHeight);
                                pointInfoAdapter.addItem(dividerFormItem);
                            }
                        }
                    });
            pointInfoForm.setAdapter(pointInfoAdapter);
        }
    }

    /**
     * Sets the redeem button from the reward status.
     */
    private void updateRedeemButton() {
        if (rewardDetail != null) {
            redeemButton.setVisibility(View.VISIBLE);
            // Statuses other than the three listed leave the button visible with its previous
            // enabled state and text.
            switch (rewardDetail.getStatus()) {
                case "redeemed":
                    redeemButton.setVisibility(View.VISIBLE);
                    redeemButton.setEnabled(false);
                    redeemButton.setText(AppConfigProvider.getInstance().getStringResId("myrewarddetail_b_redeemed"));
                    break;
                case "available":
                    redeemButton.setVisibility(View.VISIBLE);
                    redeemButton.setEnabled(true);
                    redeemButton.setText(AppConfigProvider.getInstance().getStringResId("myrewarddetail_b_redeem"));
                    break;
                case "refund":
                    redeemButton.setVisibility(View.GONE);
                    break;
            }
        }
    }

    private void bindRewardInfo() {
        if (rewardDetail != null) {
            // Refunded rewards get their own screen title; every other status uses the default
            // title set in setupActions.
            switch (rewardDetail.getStatus()) {
                case "refund":
                    setNavTitleText(AppConfigProvider.getInstance()
                            .getStringResId("myrewarddetail_refundtitle"));
                    break;
                default:
                    setNavTitleText(AppConfigProvider.getInstance()
                            .getStringResId("myrewarddetail_title"));
                    break;
            }

            titleView.setText(rewardDetail.getTitle());
            subtitleView.setText(rewardDetail.getSubtitle());

            FormAdapter rewardAdapter = new FormAdapter();
            // Shows the detail's metadata as key-value rows with a colon separator and secondary
            // text color.
            rewardAdapter.addItem(new KeyValueView(mContext)
                    .setKeyValueTextSize(R.dimen.xs)
                    .setKeyValueTextColor(
                            ContextCompat.getColor(mContext,
                                    AppConfigProvider.getInstance().getColorResId("background_text_second")))
                    .setSeparator(AppConfigProvider.getInstance().getStringResId("g_colon"))
                    .addKeyValueDataList(rewardDetail.getMeta())
                    .setKeyTextWidthByTextLength(0)
                    .build());

            rewardForm.setAdapter(rewardAdapter);
        }
    }

    /**
     * Shows the remark as a single labelled key-value row, styled like the reward metadata.
     */
    private void bindRemark() {
        if (rewardDetail != null) {
            KeyValueBean remarkKeyValue = new KeyValueBean();
            remarkKeyValue.setKey(getString(AppConfigProvider.getInstance().getStringResId("myrewarddetail_remark")));
            remarkKeyValue.setValue(rewardDetail.getRemark());

            // A one-item immutable list is enough, since the view only reads it.
            List<KeyValueBean> remarkList = Collections.singletonList(remarkKeyValue);

            FormAdapter remarkAdapter = new FormAdapter();
            remarkAdapter.addItem(new KeyValueView(mContext)
                    .setKeyValueTextSize(R.dimen.xs)
                    .setKeyValueTextColor(
                            ContextCompat.getColor(mContext,
                                    AppConfigProvider.getInstance().getColorResId("background_text_second")))
                    .setSeparator(AppConfigProvider.getInstance().getStringResId("g_colon"))
                    .addKeyValueDataList(remarkList)
                    .setKeyTextWidthByTextLength(0)
                    .build());
            remarkForm.setAdapter(remarkAdapter);
        }
    }

    /**
     * Overlays the redeemed color, text color and image on a ticket image; used by both the coupon
     * and point sections.
     */
    private void applyRedeemedMask(TicketImageView ticketImageView) {
        ticketImageView.setMaskColor(ContextCompat.getColor(mContext, R.color.ticket_mask_color));
        ticketImageView.setMaskTextColor(ContextCompat.getColor(mContext, R.color.mask_text));
        ticketImageView.setMaskImage(AppConfigProvider.getInstance().getDrawableResId("img_reward_list_obtained_n"));
    }

    /**
     * Called after each request finishes; it acts only when no tags remain, then dismisses
     * progress and rebuilds every section from the current maps.
     */
    private void bindContentIfLoaded() {
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();
            bindRewardInfo();
            bindCouponSection();
            bindPointSection();
            bindRemark();
            // Runs last so the button reflects the same rewardDetail the sections were built from.
            updateRedeemButton();
        }
    }
}
