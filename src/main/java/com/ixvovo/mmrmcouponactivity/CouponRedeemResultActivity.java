/*
 * Shows the result of redeeming a coupon activity. The result arrives as JSON in the launching
 * intent and is parsed into a RedeemCouponActivityBean, and its filtered meta entries are listed
 * in a form under a success header. Three tab-bar images lead to the user's coupons, back to the
 * coupon activity list, or to using what was just redeemed. Using exactly one coupon or one
 * voucher goes straight to it. Otherwise coupon details, coupon titles and voucher titles are
 * fetched, each request in flight is tracked by class name in pendingRequests, and a choice dialog
 * opens once that list is empty again.
 */
package com.ixvovo.mmrmcouponactivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.helper.VoucherReflectHelper;
import com.ixvovo.mmrmcouponactivity.helper.CouponActivityController;
import com.ixvovo.mmrmcouponactivity.model.backend.RedeemCouponActivityBean;
import com.ixvovo.mmrmnetwork.model.mycoupon.CouponInformationBean;
import com.ixvovo.mmrmnetwork.model.mycoupon.MyCouponDetailBean;
import com.ixvovo.mmrmnetwork.model.mycoupon.MyCouponDetailResponse;
import com.ixvovo.mmrmnetwork.model.voucher.VoucherInformationBean;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;
import com.ixvovo.wmaformview.item.DividerFormItem;
import com.ixvovo.wmaformview.item.FormTextItem;

import com.annimon.stream.Stream;
import lib.common.util.helper.CommonUtils;
import lib.core.network.callback.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponRedeemResultActivity extends BaseActivity
{
    private ConstraintLayout rootLayout;
    private FormView form;
    private ImageView titleImage;
    private TextView titleText;
    private TextView subtitleText;
    private ImageView myCouponImage;
    private TextView leftButton;
    private ImageView useImage;
    private TextView centerButton;
    private ImageView redeemImage;
    private TextView rightButton;
    /**
     * Parsed from the intent in readRedeemResult; setupViews reads its meta, while redeemSelected
     * and showRedeemChoices read its two id lists.
     */
    private RedeemCouponActivityBean resultBean;
    /**
     * The choice dialog built by showRedeemChoices; voucher options read this field when tapped,
     * which is after it has been assigned, and dismiss it before opening the exchange prompt.
     */
    private Dialog dialog;
    /**
     * Maps each my-coupon id to its coupon id, one entry per detail response; when its size
     * reaches the number of my-coupon ids, the title lookup starts. Nothing here clears it, so
     * entries stay across taps of the use button.
     */
    private Map<Integer, Integer> couponIdsByMyCoupon = new HashMap<>();
    /**
     * Coupon titles keyed by coupon id, not by my-coupon id, filled by the coupon information
     * lookup.
     */
    private Map<Integer, String> couponTitles = new HashMap<>();
    /**
     * Voucher titles keyed by voucher id, filled by the voucher information lookup.
     */
    private Map<Integer, String> voucherTitles = new HashMap<>();
    // Class names of requests still in flight; the choice dialog is shown once this is empty.
    private List<String> pendingRequests = new ArrayList<>();
    /**
     * One callback instance serves every detail request, so every detail request adds the same
     * class-name entry. List.remove drops only one occurrence per onRequestDone, so n detail
     * requests keep the list non-empty until n done calls arrive.
     */
    private RequestCallback detailCallback = new RequestCallback<MyCouponDetailResponse>()
    {
        @Override
        public void onRequestSuccess(MyCouponDetailResponse response)
        {
            MyCouponDetailBean data = response.getData();
            couponIdsByMyCoupon.put(data.getMy_coupon_id(), data.getCoupon_id());
            // With my-coupon ids [5, 7], the first response leaves size 1, which is not 2, and the
            // second makes it 2, which triggers loadCouponInformation and its own pending entry.
            if (couponIdsByMyCoupon.size() == resultBean.getMy_coupon_ids().size()) loadCouponInformation();
        }

        @Override
        public void onRequestDone(String requestCls)
        {
            // Removes this request's entry, then shows the dialog if nothing else is pending.
            pendingRequests.remove(requestCls);
            checkRequestsDone();
        }

        @Override
        public void onRequestFailure(boolean isApiFailure, String resultCode, String resultMsg)
        {
            // Only reports the failure; the pending entry is removed in onRequestDone.
            Utility.showRequestFailureDialog(mContext, isApiFailure, resultMsg);
        }
    };

    /**
     * Routes to the detail page with the my-coupon id as the "my_coupon_detail_coupon_id" extra;
     * every caller finishes this page afterwards.
     */
    private void openMyCouponDetail(int myCouponId)
    {
        Postcard request = ARouter.getInstance().build(getString(R.string.router_mycoupon_mycoupondetail));
        request.withInt("my_coupon_detail_coupon_id", myCouponId);
        request.navigation(mContext);
    }

    private void loadCouponInformation()
    {
        // Takes one coupon id per resolved my-coupon in HashMap iteration order; two my-coupons
        // that share a coupon id give a repeated id here.
        List<Integer> couponIds = Stream.of(couponIdsByMyCoupon).map(Map.Entry::getValue).toList();
        showProgressDialog();
        // The entry is added before the call and removed in both the success and the failure
        // lambda, so the choice dialog waits for this lookup whichever way it ends.
        pendingRequests.add(getMyCouponInfoProvider().getClass().getName());
        getMyCouponInfoProvider().getCouponInformation(couponIds, false, map -> {
            Stream.of(map).forEach(entry -> {
                // The title is keyed by the coupon id inside the bean; the key of the returned map
                // is not used.
                couponTitles.put(((CouponInformationBean) entry.getValue()).getCoupon_id(), ((CouponInformationBean) entry.getValue()).getTitle());
            });
            pendingRequests.remove(getMyCouponInfoProvider().getClass().getName());
            checkRequestsDone();
        }, (isApiFailure, resultCode, resultMsg) -> {
            Utility.showRequestFailureDialog(mContext, isApiFailure, resultMsg);
            pendingRequests.remove(getMyCouponInfoProvider().getClass().getName());
            checkRequestsDone();
        });
    }

    /**
     * redeemSelected calls this once for each my-coupon id, so several detail requests can be in
     * flight at once.
     */
    private void requestMyCouponDetail(int myCouponId)
    {
        showProgressDialog();
        pendingRequests.add(detailCallback.getClass().getName());
        getMyCouponInfoProvider().getMyCouponDetail(myCouponId, detailCallback);
    }

    private void loadVoucherInformation(List<Integer> voucherIds)
    {
        // With no provider or no ids, nothing is added to pendingRequests, so this lookup cannot
        // hold up the dialog.
        if (getVoucherInfoProvider() != null && !voucherIds.isEmpty())
        {
            showProgressDialog();
            pendingRequests.add(getVoucherInfoProvider().getClass().getName());
            getVoucherInfoProvider().getVoucherInformation(voucherIds, false, map -> {
                Stream.of(map).forEach(entry -> {
                    voucherTitles.put(((VoucherInformationBean) entry.getValue()).getVoucher_id(), ((VoucherInformationBean) entry.getValue()).getTitle());
                });
                pendingRequests.remove(getVoucherInfoProvider().getClass().getName());
                checkRequestsDone();
            }, (isApiFailure, resultCode, resultMsg) -> {
                Utility.showRequestFailureDialog(mContext, isApiFailure, resultMsg);
                pendingRequests.remove(getVoucherInfoProvider().getClass().getName());
                checkRequestsDone();
            });
        }
    }

    /**
     * Each option is placed after a 1dp divider. Coupon options follow resultBean's my-coupon
     * order and appear only for ids whose coupon id was resolved. A missing title shows as empty
     * text rather than skipping the row.
     */
    private void showRedeemChoices()
    {
        List items = new ArrayList<>();
        Stream.of(resultBean.getMy_coupon_ids()).forEach(myCouponId -> {
            Integer couponId = couponIdsByMyCoupon.get(myCouponId);
            if (couponId != null)
            {
                FormTextItem optionItem = createOptionItem(couponTitles.get(couponId) != null ? couponTitles.get(couponId) : "");
                // Choosing a coupon opens its detail page and closes this result page.
                optionItem.getTextView().setOnClickListener(view -> {
                    openMyCouponDetail(myCouponId);
                    finish();
                });
                DividerFormItem divider = new DividerFormItem(mContext);
                divider.setHeight(CommonUtils.dpToPx(mContext, 1));
                divider.setColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResourceId("common_complete_content_separate_line")));
                items.add(divider);
                items.add(optionItem);
            }
        });
        // Each voucher id gets an option, even if its title lookup returned nothing.
        Stream.of(resultBean.getVoucher_ids()).forEach(voucherId -> {
            FormTextItem optionItem = createOptionItem(voucherTitles.get(voucherId) != null ? voucherTitles.get(voucherId) : "");
            optionItem.getTextView().setOnClickListener(view -> {
                // This page stays open here; it closes only if the user confirms in the exchange
                // prompt.
                dialog.dismiss();
                showVoucherBoxExchangeDialog();
            });
            DividerFormItem divider = new DividerFormItem(mContext);
            divider.setHeight(CommonUtils.dpToPx(mContext, 1));
            divider.setColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResourceId("common_complete_content_separate_line")));
            items.add(divider);
            items.add(optionItem);
        });
        dialog = Utility.showFormDialog(mContext, getString(AppConfigProvider.getInstance().getStringResourceId("couponactivityredeemresult_a_choosemycoupontitle")), getString(AppConfigProvider.getInstance().getStringResourceId("g_cancel")), items);
    }

    /**
     * The confirm action opens the voucher box exchange list and then finishes this page; both
     * redeemSelected and the voucher options in the choice dialog lead here.
     */
    private void showVoucherBoxExchangeDialog()
    {
        Utility.showTwoButtonCommonDialog(mContext, getString(AppConfigProvider.getInstance().getStringResourceId("couponactivityredeemresult_a_voucherboxexchangependingmsg")), getString(AppConfigProvider.getInstance().getStringResourceId("couponactivityredeemresult_a_voucherboxexchange")), view -> {
            VoucherReflectHelper.getInstance().openMyVoucherBoxExchangeListPage(mContext);
            finish();
        });
    }

    /**
     * Called after every removal from pendingRequests, but only the call that finds the list empty
     * dismisses the progress dialog and builds the choices. showProgressDialog runs once per
     * request, while the dismiss runs once.
     */
    private void checkRequestsDone()
    {
        if (pendingRequests.isEmpty())
        {
            dismissProgressDialog();
            showRedeemChoices();
        }
    }

    /**
     * Builds one dialog row with 8dp of vertical padding, no horizontal padding, and the option
     * dialog's text color and size.
     */
    private FormTextItem createOptionItem(String text)
    {
        int padding8dp = getResources().getDimensionPixelSize(R.dimen.common_padding_8);
        FormTextItem inflate = new FormTextItem(mContext);
        inflate.setPadding(0, padding8dp, 0, padding8dp);
        inflate.setText(text);
        inflate.setTextColor(ContextCompat.getColor(mContext, R.color.form_dialog_option_text_color));
        inflate.setTextSize(R.dimen.m);
        inflate.getTextView().setGravity(17);
        return inflate;
    }

    private void bindViews()
    {
        rootLayout = findViewById(R.id.root_layout);
        form = findViewById(R.id.redeem_result_form);
        titleImage = findViewById(R.id.redeem_result_title_image);
        titleText = findViewById(R.id.redeem_result_title);
        subtitleText = findViewById(R.id.redeem_result_subtitle);
        myCouponImage = findViewById(R.id.redeem_result_title_mycoupon);
        leftButton = findViewById(R.id.result_left_button);
        useImage = findViewById(R.id.redeem_result_title_use);
        centerButton = findViewById(R.id.result_center_button);
        redeemImage = findViewById(R.id.redeem_result_title_redeem);
        rightButton = findViewById(R.id.result_right_button);
    }

    /**
     * The list refresh flag is set whenever the intent has extras, even if the JSON is missing or
     * empty. Meta is passed through filterEmptyValueMeta before setupViews displays it.
     */
    private void readRedeemResult()
    {
        if (getIntent() != null && getIntent().getExtras() != null)
        {
            CouponActivityController.COUPON_ACTIVITY_LIST_REFRESH = true;
            String json = getIntent().getExtras().getString("coupon_activity_redeem_result_json");
            if (!TextUtils.isEmpty(json))
            {
                RedeemCouponActivityBean bean = new Gson().fromJson(json, RedeemCouponActivityBean.class);
                resultBean = bean;
                resultBean.setMeta(Utility.filterEmptyValueMeta(resultBean.getMeta()));
            }
        }
    }

    /**
     * Colors, drawables and strings are looked up by name through AppConfigProvider. Clicks go on
     * the three images, not on the labelled TextViews. The form holds a header, a 14dp spacer and
     * a key-value view built from resultBean's meta.
     */
    private void setupViews()
    {
        rootLayout.setBackgroundColor(AppConfigProvider.getInstance().getColor("common_complete_content_background"));
        titleImage.setBackgroundResource(AppConfigProvider.getInstance().getDrawableResourceId("img_result_area_top_n"));
        myCouponImage.setBackgroundResource(AppConfigProvider.getInstance().getDrawableResourceId("btn_result_tabbar_left_n"));
        useImage.setBackgroundResource(AppConfigProvider.getInstance().getDrawableResourceId("btn_result_tabbar_mid_n"));
        redeemImage.setBackgroundResource(AppConfigProvider.getInstance().getDrawableResourceId("btn_result_tabbar_right_n"));
        titleText.setTextColor(AppConfigProvider.getInstance().getColor("common_complete_header_text").intValue());
        titleText.setText(AppConfigProvider.getInstance().getStringResourceId("couponactivityredeemresult_successtitle"));
        subtitleText.setTextColor(AppConfigProvider.getInstance().getColor("common_complete_header_text").intValue());
        subtitleText.setText(AppConfigProvider.getInstance().getStringResourceId("couponactivityredeemresult_description"));
        leftButton.setText(AppConfigProvider.getInstance().getStringResourceId("couponactivityredeemresult_b_mycoupon"));
        leftButton.setTextColor(AppConfigProvider.getInstance().getColor("common_complete_btn_second_text").intValue());
        leftButton.setCompoundDrawablesWithIntrinsicBounds(0, AppConfigProvider.getInstance().getDrawableResourceId("btn_activity_tabbar_mycoupon_n"), 0, 0);
        centerButton.setText(AppConfigProvider.getInstance().getStringResourceId("couponactivityredeemresult_b_use"));
        centerButton.setTextColor(AppConfigProvider.getInstance().getColor("common_complete_btn_main_text").intValue());
        centerButton.setCompoundDrawablesWithIntrinsicBounds(0, AppConfigProvider.getInstance().getDrawableResourceId("btn_activity_tabbar_usecoupon_n"), 0, 0);
        rightButton.setText(AppConfigProvider.getInstance().getStringResourceId("couponactivityredeemresult_b_backtocouponactivity"));
        rightButton.setTextColor(AppConfigProvider.getInstance().getColor("common_complete_btn_second_text").intValue());
        rightButton.setCompoundDrawablesWithIntrinsicBounds(0, AppConfigProvider.getInstance().getDrawableResourceId("btn_activity_tabbar_returncoupon_n"), 0, 0);
        myCouponImage.setOnClickListener(view -> openMyCoupon());
        useImage.setOnClickListener(view -> redeemSelected());
        redeemImage.setOnClickListener(view -> openCouponActivity());
        int padding14dp = this.getResources().getDimensionPixelSize(R.dimen.common_padding_14);
        FormAdapter adapter = new FormAdapter();
        FormTextItem headerItem = new FormTextItem(mContext);
        headerItem.setPaddingAll(0);
        headerItem.setTextColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResourceId("common_complete_content_second_text")));
        headerItem.setTextSize(R.dimen.m);
        headerItem.setTextResource(AppConfigProvider.getInstance().getStringResourceId("couponactivityredeemresult_transactioninfo"));
        // The key-value view takes its entries from resultBean.getMeta(), so readRedeemResult must
        // have set resultBean first.
        KeyValueView keyValueView = new KeyValueView(mContext).setKeyValueTextColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResourceId("common_complete_content_second_text"))).setKeyValueTextSize(R.dimen.s).setSeparator(AppConfigProvider.getInstance().getStringResourceId("g_colon")).addKeyValueDataList(resultBean.getMeta()).build();
        adapter.addItem(headerItem);
        DividerFormItem spacer = new DividerFormItem(mContext);
        spacer.setHeight(padding14dp);
        adapter.addItem(spacer);
        adapter.addItem(keyValueView);
        form.setAdapter(adapter);
    }

    /**
     * Opens the my-coupon list and closes this page.
     */
    protected void openMyCoupon()
    {
        ARouter.getInstance().build(getString(R.string.router_mycoupon_mycoupon)).navigation(mContext);
        finish();
    }

    @Override
    protected int getContentView()
    {
        return R.layout.couponactivity_activity_coupon_redeem_result;
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        // bindViews must run before setupViews, which uses the view fields. readRedeemResult must
        // also run first, because setupViews reads resultBean's meta.
        super.onCreate(bundle);
        bindViews();
        readRedeemResult();
        setupViews();
    }

    /**
     * Returns to the coupon activity page and finishes this one.
     */
    protected void openCouponActivity()
    {
        Postcard request = ARouter.getInstance().build(this.getString(R.string.router_couponactivity_couponactivity));
        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
        request.withFlags(67108864 | 536870912);
        request.navigation(mContext);
        finish();
    }

    /**
     * The route depends on the two list sizes. With [5] and [], the detail page of 5 opens. With
     * [] and [9], the exchange prompt shows. With [5, 7] and [9], two detail requests and one
     * voucher lookup start, and the choice dialog follows. With both lists empty, the last branch
     * runs, starts no request, and nothing appears.
     */
    protected void redeemSelected()
    {
        List<Integer> my_coupon_ids = resultBean.getMy_coupon_ids();
        List<Integer> voucher_ids = resultBean.getVoucher_ids();
        if (my_coupon_ids.size() == 1 && voucher_ids.size() == 0)
        {
            openMyCouponDetail(my_coupon_ids.get(0));
            finish();
        }
        else if (my_coupon_ids.size() == 0 && voucher_ids.size() == 1)
        {
            showVoucherBoxExchangeDialog();
        }
        else
        {
            // Both blocks can run, so pendingRequests can hold detail, coupon-title and voucher
            // entries at the same time, and the dialog waits for all of them.
            if (my_coupon_ids.size() >= 1)
            {
                Stream.of(resultBean.getMy_coupon_ids()).forEach(myCouponId -> {
                    requestMyCouponDetail(myCouponId);
                });
            }
            if (voucher_ids.size() >= 1)
            {
                loadVoucherInformation(resultBean.getVoucher_ids());
            }
        }
    }
}
