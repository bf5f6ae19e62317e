/*
 * Shows the member entry page, where a member signs in through configured buttons or Facebook and
 * is then sent on to the member area. onCreate reads the caller's target extras and the button
 * config, then builds a form of main buttons and an optional third-party section. A Facebook token
 * goes to the third-party CRM login, and on success the access token is stored and the "register"
 * terms are requested. pendingRequests holds back navigation to the member area until that request
 * reports done. When a new intent arrives while the member is logged in, the stored target extras
 * are returned to the caller as the result and the page closes.
 */
package com.ixvovo.mmrmmember;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.ixvovo.mmrm3rdlogin.ThirdPartyLogin;
import com.ixvovo.mmrm3rdlogin.model.LoginWithThirdPartyListener;
import com.ixvovo.mmrm3rdlogin.model.backend.ThirdPartySourceEnum;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.helper.ButtonHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.PushModuleReflectHelper;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmmember.button.ButtonActionHandler;
import com.ixvovo.mmrmmember.button.MainButtonIds;
import com.ixvovo.mmrmmember.button.ThirdPartyButtonIds;
import com.ixvovo.mmrmmember.helper.FacebookLoginHelper;
import com.ixvovo.mmrmmember.helper.MemberModuleEventHelper;
import com.ixvovo.mmrmmember.item.LoginDividerView;
import com.ixvovo.mmrmmember.item.ThirdPartyButtonsItem;
import com.ixvovo.mmrmmember.model.local.FacebookVerifyData;
import com.ixvovo.mmrmnetwork.model.LinkBean;
import com.ixvovo.mmrmtermapi.model.MyReadTermBody;
import com.ixvovo.mmrmtermapi.model.MyReadTermResponse;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;
import com.ixvovo.wmaformview.item.DividerFormItem;
import com.ixvovo.wmaformview.item.FormButtonItem;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import lib.common.memberdata.api.ApiClient;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.Postcard;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * MemberPortalActivity, 會員入口頁
 */

public class MemberPortalActivity extends BaseActivity {

    private FormView formView;
    private ImageView backgroundView;
    /**
     * Loaded from the app config in readIntentExtras, and populateForm reads the member portal
     * button lists from it, so it must be set before the form is built.
     */
    @Nullable
    private ButtonHelper buttonHelper;
    /**
     * Created anew on each loginWithFacebook call and kept here so onActivityResult can forward
     * the Facebook login result; it stays null until the first Facebook attempt.
     */
    @Nullable
    private FacebookLoginHelper facebookLoginHelper;
    /**
     * The target fields hold the destination the launching intent asked for, and onNewIntent
     * echoes them back unchanged in the result intent.
     */
    private String targetRoute;
    /**
     * getInt returns 0 when the extra is absent, so onNewIntent treats 0 as meaning no flags were
     * given.
     */
    private int targetActivityFlags;
    private Bundle targetActivityBundle;
    private String targetScheme;
    private LinkBean targetLink;
    /**
     * Names of in-flight requests; navigateAfterLogin moves on only once this list is empty.
     */
    private List<String> pendingRequests = new ArrayList<>();

    /**
     * Must run before setupNavBar and populateForm, which use backgroundView and formView.
     */
    private void findViews() {
        View navBar = findViewById(R.id.nav_bar);
        formView = findViewById(R.id.member_portal_form);
        backgroundView = findViewById(R.id.portal_background);
    }

    @Override
    protected int getContentView() {
        return R.layout.member_activity_member_portal;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook login reports back through an activity result, and it is forwarded only if a
        // Facebook login has been started.
        if (null != facebookLoginHelper) {
            facebookLoginHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // If the member is not logged in, the new intent is ignored and the page stays open.
        if (LoginChecker.isLogin(mContext)) {
            // Each target extra is copied only when it is set, so the caller gets back the same
            // keys it passed; targetLink is turned back into JSON because it arrived as a JSON
            // string.
            Intent returnIntent = new Intent();
            if (!TextUtils.isEmpty(targetRoute)) {
                returnIntent.putExtra("target_route", targetRoute);
            }
            if (targetActivityFlags != 0) {
                returnIntent.putExtra("target_activity_flags", targetActivityFlags);
            }
            if (targetActivityBundle != null) {
                returnIntent.putExtra("target_activity_bundle", targetActivityBundle);
            }
            if (targetLink != null) {
                returnIntent.putExtra("target_link", new Gson().toJson(targetLink));
            }
            if (!TextUtils.isEmpty(targetScheme)) {
                returnIntent.putExtra("target_scheme", targetScheme);
            }
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readIntentExtras runs first because it loads buttonHelper, which populateForm needs, and
        // findViews must come before setupNavBar and populateForm.
        readIntentExtras();
        findViews();
        setupNavBar();
        populateForm();
    }

    /**
     * Wraps the token in FacebookVerifyData and sends its map to the third-party login with the
     * source "Facebook".
     */
    protected void handleFacebookToken(@NonNull String facebookToken) {
        FacebookVerifyData facebookVerifyData = new FacebookVerifyData();
        facebookVerifyData.setFacebookToken(facebookToken);
        loginWithThirdParty("Facebook", facebookVerifyData.getVerifyDataMap());
    }

    /**
     * The listener shows the progress dialog in onStart and dismisses it in onFinish; sourceEnum
     * is final so the failure branch can pass it to registration.
     */
    private void loginWithThirdParty(@ThirdPartySourceEnum.SourceEnumDef final String sourceEnum, Map<String, Object> params) {
        ThirdPartyLogin.loginWithThirdCRMData(sourceEnum, params, new LoginWithThirdPartyListener() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onSuccess(String accessToken) {
                // The token is stored first because requestRegisterTerms reads it back through
                // getMemberAccessToken.
                MemberHelper.setMemberAccessToken(mContext, accessToken);
                //registerPush
                PushModuleReflectHelper.getInstance().registerPushToken(mContext);
                requestRegisterTerms();
            }

            @Override
            public void onFailure(boolean isNetworkError, @Nullable String errorCode, @Nullable String errorMessageToAppend) {
                // 帳號不存在
                if (TextUtils.equals(errorCode, "THIRD_PARTY_LOGIN_ERROR_MEMBER_IS_NOT_EXIST")) {
                    Postcard routerRequest = ARouter.getInstance().build(getString(R.string.member_router_register_required));
                    routerRequest.withString("register_binding_third_party_source", sourceEnum);
                    routerRequest.navigation();
                }
                // 帳號存在，其他error
                else {
                    Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessageToAppend);
                }
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Asks which "register" terms the member has read, using the stored access token, and adds an
     * entry to pendingRequests so navigation waits for the answer.
     */
    private void requestRegisterTerms() {
        MyReadTermBody.Params termParams = new MyReadTermBody.Params(new ArrayList<String>() {
            {
                add("register");
            }
        });
        MyReadTermBody request = new MyReadTermBody(termParams, MemberHelper.getMemberAccessToken(mContext));
        showProgressDialog();
        // onRequestDone removes the className it receives, so navigation runs only when that name
        // matches this key.
        pendingRequests.add(termsListener.getClass().getName());
        ApiClient.getInstance().request(request, new ApiCallbackWrapper<>(mContext, termsListener));
    }

    /**
     * Whatever the success handler finds, onRequestDone fires the login-success event, clears the
     * pending entry and tries to navigate.
     */
    private RequestCallback<MyReadTermResponse> termsListener = new RequestCallback<MyReadTermResponse>() {
        @Override
        public void onRequestSuccess(@NonNull MyReadTermResponse response) {
            // Keeps the first item of type "register"; if there is none, nothing is stored.
            Stream
                    .of(response.getData())
                    .filter(t -> TextUtils.equals("register", t.getType()))
                    .findFirst()
                    .ifPresent(termsBean -> {
                        MemberHelper.setMemberAlreadyReadTerm(mContext, termsBean.getTerms());
                    });
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, @Nullable String errorCode, @Nullable String errorMessageToAppend) {

        }

        @Override
        public void onRequestDone(@NonNull String className) {
            MemberModuleEventHelper.getInstance().memberLoginSuccess();
            pendingRequests.remove(className);
            navigateAfterLogin();
        }
    };

    /**
     * The progress dialog shown by requestRegisterTerms is dismissed here only when no request is
     * pending. The login event goes to Firebase only when a FirebaseApp exists. The member portal
     * route then opens with CLEAR_TOP and SINGLE_TOP.
     */
    private void navigateAfterLogin() {
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();
            if (LoginChecker.isLogin(mContext)) {
                if (FirebaseApp.getApps(mContext).isEmpty()) {
                    // 如果專案沒有使用Firebase則不會記錄登入事件
                } else {
                    getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.LOGIN, new Bundle());
                }
                // 進入會員專區
                Postcard innerRequest = ARouter.getInstance().build(getString(R.string.router_member_portal));
                innerRequest.withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                innerRequest.navigation(mContext);
            }
        }
    }

    /**
     * Each call replaces any earlier helper and starts a login; a token goes to
     * handleFacebookToken, and a failure is ignored.
     */
    final void loginWithFacebook() {
        facebookLoginHelper = new FacebookLoginHelper(this,
                new FacebookLoginHelper.FacebookLoginHelperListener() {
                    @Override
                    public void onSuccess(@NonNull String facebookToken) {
                        handleFacebookToken(facebookToken);
                    }

                    @Override
                    public void onFailure() {

                    }
                }).login();
    }

    /**
     * With no intent or no extras, every target keeps its default of null or 0; target_link is
     * parsed into a LinkBean only when its JSON is not empty.
     */
    private void readIntentExtras() {
        buttonHelper = AppConfigProvider.getInstance().getButtonHelper();
        if (getIntent() != null && getIntent().getExtras() != null) {
            targetRoute = getIntent().getExtras().getString("target_route");
            targetActivityFlags = getIntent().getExtras().getInt("target_activity_flags");
            targetActivityBundle = getIntent().getExtras().getBundle("target_activity_bundle");
            targetScheme = getIntent().getExtras().getString("target_scheme");
            String json = getIntent().getExtras().getString("target_link");
            if (!TextUtils.isEmpty(json)) {
                targetLink = new Gson().fromJson(json, LinkBean.class);
            }
        }
    }

    protected void populateForm() {
        int dividerHeight = getResources().getDimensionPixelSize(R.dimen.common_padding_10);

        FormAdapter adapter = new FormAdapter();
        // Only buttons whose ids appear in MainButtonIds or ThirdPartyButtonIds are kept, so ids
        // the app doesn't know are dropped from the config.
        List<ButtonBean> mainButtonList = Stream.of(buttonHelper.getMemberPortal().getMain_button())
                .filter(b -> MainButtonIds.getButtonIdList().contains(b.getButton_id()))
                .toList();
        List<ButtonBean> thirdPartyButtonList = Stream.of(buttonHelper.getMemberPortal().getThird_party_button())
                .filter(b -> ThirdPartyButtonIds.getButtonIdList().contains(b.getButton_id()))
                .toList();

        // Each main button is followed by a spacer, so two main buttons give the order button,
        // spacer, button, spacer before any third-party section.
        Stream.of(mainButtonList).forEach(btn -> {
            FormButtonItem buttonItem = createButtonItem(btn);
            // The handler gets loginWithFacebook as a callback for buttons that need a Facebook
            // login.
            buttonItem.setOnClickListener(v -> ButtonActionHandler.handleMainButton(mContext, btn, () -> loginWithFacebook()));
            adapter.addItem(buttonItem);

            DividerFormItem dividerItem = new DividerFormItem(mContext);
            dividerItem.setHeight(dividerHeight);
            adapter.addItem(dividerItem);
        });

        // The third-party section is added only if at least one third-party button is left after
        // filtering: a spacer, the "or" divider, a taller spacer, then the row of buttons.
        if (!CollectionUtils.isEmpty(thirdPartyButtonList)) {
            DividerFormItem dividerItem = new DividerFormItem(mContext);
            dividerItem.setHeight(dividerHeight);
            adapter.addItem(dividerItem);

            adapter.addItem(createDividerItem());

            DividerFormItem dividerItem2 = new DividerFormItem(mContext);
            dividerItem2.setHeight(getResources().getDimensionPixelSize(R.dimen.common_padding_20));
            adapter.addItem(dividerItem2);

            ThirdPartyButtonsItem item = new ThirdPartyButtonsItem(mContext,
                    thirdPartyButtonList,
                    AppConfigProvider.getInstance().getStyleHelper().getMemberPortalThirdPartyLoginSectionStyle());
            item.setOnButtonClickListener(new ThirdPartyButtonsItem.OnButtonClickListener() {
                @Override
                public void onButtonClick(ButtonBean button) {
                    // Third-party buttons that need a login also start the Facebook login.
                    ButtonActionHandler.handleThirdPartyButton(mContext, button, new ButtonActionHandler.LoginRequiredCallback() {
                        @Override
                        public void onLoginRequired() {
                            loginWithFacebook();
                        }
                    });
                }
            });
            adapter.addItem(item);
        }
        formView.setAdapter(adapter);
    }

    /**
     * Builds one main button from its config bean, using image, title, colors and fixed dimension
     * resources for height and padding; the text size is passed as a resource id.
     */
    private FormButtonItem createButtonItem(ButtonBean buttonBean) {
        int buttonHeight = getResources().getDimensionPixelSize(R.dimen.common_padding_5);
        int buttonPaddingVertical = getResources().getDimensionPixelSize(R.dimen.common_padding_14);
        int buttonPaddingHorizontal = getResources().getDimensionPixelSize(R.dimen.common_padding_20);

        FormButtonItem buttonItem = new FormButtonItem(mContext);
        buttonItem.setImageResId(buttonBean.getImage().getNormalResId(mContext));
        buttonItem.setTitle(buttonBean.getTitle(mContext));
        buttonItem.setTitleColor(buttonBean.getTitle_color().getColor(mContext));
        buttonItem.setBackgroundColor(buttonBean.getBackground_color().getColor(mContext));
        buttonItem.setHeight(buttonHeight);
        buttonItem.setPadding(buttonPaddingHorizontal, buttonPaddingVertical, buttonPaddingHorizontal, buttonPaddingVertical);
        buttonItem.setTextSize(R.dimen.member_portal_button_text_size);
        return buttonItem;
    }

    /**
     * Loads the line and "or" images by drawable name through the app config.
     */
    private LoginDividerView createDividerItem() {
        LoginDividerView loginDividerView = new LoginDividerView(mContext);
        loginDividerView.setLineImage(AppConfigProvider.getInstance().getDrawableResId("img_memberportal_line_n_n"));
        loginDividerView.setOrImage(AppConfigProvider.getInstance().getDrawableResId("img_memberportal_or_n_n"));
        return loginDividerView;
    }

    /**
     * Makes the nav bar transparent, adds a close button that acts like back, and sets the page
     * background; backgroundView must already be bound by findViews.
     */
    protected void setupNavBar() {
        setNavTransparent();
        addNavLeftButtonImage(AppConfigProvider.getInstance().getDrawableResId("btn_nav_close_memberportal_n"),
                view -> onBackPressed());
        backgroundView.setImageResource(AppConfigProvider.getInstance().getDrawableResId("bg_login_bg_n_n"));
    }
}
