/*
 * Shows the member home screen: a greeting, level image and remark from the profile, point totals,
 * a transaction amount with its date range, and a form of configured shortcut buttons. onCreate
 * loads the button config, calls the root and bottom-tab setup, and then builds the button form
 * once. onResume reissues three backend requests each time the screen returns, so the figures
 * refresh on every resume. Each request has its own callback that writes only its own views, and
 * every failure marks the screen in error status and shows a dialog. The requests are issued back
 * to back without waiting for one another, so the views may fill in any order.
 */
package com.ixvovo.hty.view.member;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.hty.app.R;
import com.ixvovo.hty.model.backend.member.data.EMISMemberProfileBody;
import com.ixvovo.hty.model.backend.member.data.EMISMemberProfileResponse;
import com.ixvovo.hty.model.backend.member.point.EMISPointHistoryBody;
import com.ixvovo.hty.model.backend.member.point.EMISPointHistoryResponse;
import com.ixvovo.hty.model.backend.member.txn.EMISTxnHistoryBody;
import com.ixvovo.hty.model.backend.member.txn.EMISTxnHistoryResponse;
import com.ixvovo.hty.model.local.EMISCardNoEnum;
import com.ixvovo.hty.network.EMIS_API;
import com.ixvovo.hty.storecache.DateUtils;
import com.ixvovo.hty.view.BottomTabBar;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmhome.formitem.MainButtons;
import com.ixvovo.mmrmmember.action.ButtonActionHandler;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;
import com.ixvovo.wmaformview.item.DividerFormItem;
import com.ixvovo.wmaformview.item.LabelFormItem;

import com.annimon.stream.Stream;
import lib.common.format.number.AmountHelper;
import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import lib.common.ui.display.DisplayUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 自定義會員主頁面
 */

public class CustomMemberHomeActivity extends BaseActivity {

    @BindView(R.id.main_button_form)
    FormView mMainButtonForm;
    @BindView(R.id.member_level_image)
    ImageView mMemberLevelImage;
    @BindView(R.id.member_home_greeting)
    TextView mGreeting;
    @BindView(R.id.member_home_level)
    TextView mMemberLevelUpgrade;
    @BindView(R.id.member_point)
    TextView mMemberPoint;
    @BindView(R.id.member_expire_point)
    TextView mExpiringPoint;
    @BindView(R.id.member_txn_amount)
    TextView mTxnAmount;
    @BindView(R.id.member_txn_expiring_start_date)
    TextView mTxnExpiringStartDate;
    @BindView(R.id.member_txn_expiring_end_date)
    TextView mTxnExpiringEndDate;
    /**
     * Read from the layout config in loadMainButtons. It must be set before buildMainButtonForm
     * iterates it.
     */
    private List<ButtonBean> mainButtons;


    @Override
    protected int getContentView() {
        return R.layout.activity_custom_member_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: loadMainButtons fills mainButtons before buildMainButtonForm reads it.
        loadMainButtons();
        navigateHomeTab();
        buildMainButtonForm();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first display and on every return to this screen, so all three sections are
        // requested again each time.
        refreshData();
    }

    private void loadMainButtons() {
        mainButtons = AppConfigProvider.getInstance().getLayoutConfig().getMemberHome().getMain_button();
    }

    /**
     * Only top-level buttons whose id is 99 produce output; buttons with any other id are skipped.
     * Each matching button becomes a section: a centred multi-line title label, a half-dp line, a
     * grid of its sub buttons three per row, and a 20-size gap.
     */
    private void buildMainButtonForm() {
        FormAdapter adapter = new FormAdapter();
        Stream.of(mainButtons).forEach(it -> {
            if (it.getButton_id() == 99) {
                // 設定會員條區塊
                LabelFormItem labelFormItem = new LabelFormItem(mContext);
                labelFormItem.setTextSize(R.dimen.l);
                labelFormItem.setTextColor(ContextCompat.getColor(mContext, R.color.foreground_text_main));
                labelFormItem.setPadding(getResources().getDimensionPixelSize(R.dimen.common_padding_12));
                labelFormItem.setText(it.getTitle(mContext));
                labelFormItem.setBackgroundResource(R.drawable.bg_custom_member_home_button_section);
                labelFormItem.setArrowVisible(false);
                labelFormItem.setDividerVisible(false);
                labelFormItem.getTextView().setSingleLine(false);
                labelFormItem.getTextView().setGravity(Gravity.CENTER);

                DividerFormItem dividerFormItem = new DividerFormItem(mContext);
                dividerFormItem.setColor(ContextCompat.getColor(mContext, R.color.foreground_separate_line));
                // 0.5 dp is converted to pixels and then truncated by the int cast. On a 3x screen
                // that is 1.5 px, which becomes 1; on a 2x screen it is exactly 1.
                dividerFormItem.setHeight((int) DisplayUtils.dpToPx(mContext, 0.5f));


                MainButtons mainButtons = new MainButtons(
                        mContext,
                        it.getSub_buttons()
                ).setClickListener(button -> {
                    // Each sub-button click is handed to ButtonActionHandler together with a
                    // HomeProgressListener tied to this activity.
                    ButtonActionHandler.handleClick(mContext, button, new HomeProgressListener(CustomMemberHomeActivity.this));
                }).setBackgroundColor(ContextCompat.getColor(mContext, R.color.foreground_main))
                        .setTitleColor(ContextCompat.getColor(mContext, R.color.foreground_text_second))
                        .setIsMultiRow(true)
                        .setItemNumberPerRow(3);

                // build runs after all setters so the grid uses the row and colour settings, and
                // before the item is added to the adapter.
                mainButtons.build();

                adapter.addItem(labelFormItem);
                adapter.addItem(dividerFormItem);
                adapter.addItem(mainButtons);

                DividerFormItem divider2 = new DividerFormItem(mContext);
                divider2.setHeight(getResources().getDimensionPixelSize(R.dimen.common_margin_size_20));

                adapter.addItem(divider2);

            }
        });
        mMainButtonForm.setAdapter(adapter);
    }

    private void navigateHomeTab() {
        DisplayUtils.finishToRoot((Activity) mContext);
        BottomTabBar.setupBottomTabBar(mContext, 5);
    }


    private RequestCallback<EMISMemberProfileResponse> profileCallback = new RequestCallback<EMISMemberProfileResponse>() {
        @Override
        public void onRequestSuccess(EMISMemberProfileResponse data) {

            // The greeting resource is formatted with two arguments: the card name first, then the
            // member name.
            mGreeting.setText(getString(R.string.memberhome_greeting,
                    data.getData().getCARD_NAME(),
                    data.getData().getC_NAME()));

            mMemberLevelUpgrade.setText(data.getData().getREMARK());

            // A value of 0 means no image was found for the card number. The current image is then
            // left unchanged.
            int resId = EMISCardNoEnum.getCardLevelImageResFromAbbr(data.getData().getCARD_NO());

            if (resId != 0)
                mMemberLevelImage.setImageResource(resId);


        }

        @Override
        public void onRequestDone(String tag) {

        }

        @Override
        public void onRequestFailure(boolean showNoNetWorkToast, String errorCode, String errorMessage) {
            // Each of the three failure callbacks sets the error status and shows a dialog. A
            // failure in one request does not cancel the other two.
            setErrorStatus(true);
            Utility.showRequestFailureDialog(mContext, showNoNetWorkToast, errorMessage);
        }
    };

    private RequestCallback<EMISPointHistoryResponse> pointCallback = new RequestCallback<EMISPointHistoryResponse>() {
        @Override
        public void onRequestSuccess(EMISPointHistoryResponse data) {
            // The point total uses the thousands-formatted value, while the expiring points are
            // shown as received.
            mMemberPoint.setText(data.getData().getThousandFormatY_POINT());
            mExpiringPoint.setText(data.getData().getPOINT_LY());
        }

        @Override
        public void onRequestDone(String tag) {

        }

        @Override
        public void onRequestFailure(boolean showNoNetWorkToast, String errorCode, String errorMessage) {
            setErrorStatus(true);
            Utility.showRequestFailureDialog(mContext, showNoNetWorkToast, errorMessage);
        }
    };

    private RequestCallback<EMISTxnHistoryResponse> txnCallback = new RequestCallback<EMISTxnHistoryResponse>() {
        @Override
        public void onRequestSuccess(EMISTxnHistoryResponse data) {
            // The raw amount is converted by AmountHelper.toAmount and then turned into text with
            // String.valueOf.
            mTxnAmount.setText(String.valueOf(AmountHelper.toAmount(data.getData().getSL_AMT())));
            // A new formatter is built for each response from the pattern string resource and is
            // used for both the start and the end date.
            SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.memberhome_transactiondurationdateformat));
            mTxnExpiringStartDate.setText(DateUtils.convertDate(data.getData().getAPP_DATE(), sdf));
            mTxnExpiringEndDate.setText(DateUtils.convertDate(data.getData().getEXP_DATE(), sdf));
        }

        @Override
        public void onRequestDone(String tag) {

        }

        @Override
        public void onRequestFailure(boolean showNoNetWorkToast, String errorCode, String errorMessage) {
            setErrorStatus(true);
            Utility.showRequestFailureDialog(mContext, showNoNetWorkToast, errorMessage);
        }
    };


    private void fetchMemberProfile() {
        EMISMemberProfileBody body = new EMISMemberProfileBody();
        EMIS_API.getInstance().getMemberProfile(body, new ApiCallbackWrapper<>(mContext, profileCallback));
    }

    private void fetchPointHistory() {
        // Both range calendars come from Calendar.getInstance, so the start and end are the
        // current time at the moment the request is built.
        EMISPointHistoryBody.Data data = new EMISPointHistoryBody.Data();
        Calendar endDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        data.setRSCalendar(startDate);
        data.setRECalendar(endDate);
        EMIS_API.getInstance().pointHistory(new EMISPointHistoryBody(data), new ApiCallbackWrapper<>(mContext, pointCallback));
    }

    private void fetchTxnHistory() {
        // Same range setup as fetchPointHistory: the start and end are both the current time.
        EMISTxnHistoryBody.Data data = new EMISTxnHistoryBody.Data();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        data.setRSCalendar(startDate);
        data.setRECalendar(endDate);
        EMIS_API.getInstance().txnHistory(new EMISTxnHistoryBody(data), new ApiCallbackWrapper<>(mContext, txnCallback));
    }

    /**
     * The three requests are independent, so a failure in one does not stop the others from
     * updating their views.
     */
    private void refreshData() {
        fetchMemberProfile();
        fetchPointHistory();
        fetchTxnHistory();
    }

}
