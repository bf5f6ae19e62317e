/*
 * Runs the second login step. The user types the code sent to the mobile number passed in by the
 * previous screen, and that code is posted for verification together with the temporary access
 * token from the same screen. A successful verify stores the member access token, registers for
 * push, then fetches which "register" terms the member has read. Each request adds its callback's
 * class name to pendingRequestTags and each done handler removes it, so navigateAfterLogin closes
 * the progress dialog and routes to the member portal only once no request is outstanding. A
 * resend button is locked behind a countdown whose length comes from app config.
 */
package com.ixvovo.mmrmmember;

import com.annimon.stream.Stream;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.google.firebase.FirebaseApp;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.config.theme.ThemeDrawableProvider;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.PushModuleReflectHelper;
import com.ixvovo.mmrmmember.helper.MemberModuleEventHelper;
import com.ixvovo.mmrmmember.model.backend.auth.LoginVerifyBody;
import com.ixvovo.mmrmmember.model.backend.auth.LoginVerifyResponse;
import com.ixvovo.mmrmmember.model.backend.auth.ResendLoginVerifyBody;
import com.ixvovo.mmrmmember.network.MemberAPI;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.mmrmtermapi.model.MyReadTermBody;
import com.ixvovo.mmrmtermapi.model.MyReadTermResponse;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;
import com.ixvovo.wmaformview.item.DividerFormItem;
import com.ixvovo.wmaformview.item.EditTextFormItem;
import com.ixvovo.wmaformview.item.FormButtonItem;
import com.ixvovo.wmaformview.item.FormTextItem;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import lib.core.term.api.TermAPI;

import java.util.ArrayList;
import java.util.List;

public class LoginVerifyActivity extends BaseActivity {
	/**
	 * Tags of in-flight requests. A tag is the class name of an anonymous callback, and each
	 * callback is its own anonymous class, so the verify, resend and read-term tags differ. A tag
	 * added twice needs two removals, since List.remove drops one occurrence.
	 */
	private List<String> pendingRequestTags = new ArrayList<>();
	private ImageView logoImage;
	private FormView formView;
	private EditTextFormItem verifyCodeItem;
	private FormButtonItem verifyButton;
	private FormButtonItem resendButton;
	private FormTextItem footerItem;
	/**
	 * Both start as empty strings and are reset again in readIntentExtras, so later code never
	 * sees null here.
	 */
	private String tempAccessToken = "";
	private String mobile = "";
	/**
	 * Only the latest timer is held, and onDestroy cancels it.
	 */
	private CountDownTimer resendTimer;

	/**
	 * Verify step: the returned access token is saved before requestReadTerm runs, because that
	 * request is built from MemberHelper.getMemberAccessToken.
	 */
	private RequestCallback loginVerifyCallback = new RequestCallback<LoginVerifyResponse>() {
		@Override
		public void onRequestSuccess(LoginVerifyResponse response) {
			MemberHelper.setMemberAccessToken(mContext, response.getData());
			PushModuleReflectHelper.getInstance().registerPushToken(mContext);
			// The read-term tag is added here. If success is delivered before done, the list is
			// not empty when onRequestDone below removes the verify tag, so navigation waits for
			// the terms request.
			requestReadTerm();
		}

		@Override
		public void onRequestFailure(boolean needReLogin, String rs, String rm) {
			Utility.showRequestFailureDialog(mContext, needReLogin, rm);
		}

		@Override
		public void onRequestDone(String requestTag) {
			pendingRequestTags.remove(requestTag);
			// If this was the last pending request, this closes the progress dialog. It navigates
			// only if LoginChecker now reports a login, so a failed verify leaves the user on this
			// screen.
			navigateAfterLogin();
		}
	};

	private RequestCallback resendCallback = new RequestCallback<EmptyResultResponse>() {
		@Override
		public void onRequestSuccess(EmptyResultResponse response) {
			// Shows the server's message text from the resend response.
			Utility.showCommonDialog(mContext, response.getRm(), null);
		}

		@Override
		public void onRequestFailure(boolean needReLogin, String rs, String rm) {
			Utility.showRequestFailureDialog(mContext, needReLogin, rm);
		}

		@Override
		public void onRequestDone(String requestTag) {
			pendingRequestTags.remove(requestTag);
			navigateAfterLogin();
		}
	};

	/**
	 * Keeps the first returned entry whose type is "register" and stores its terms. Entries of
	 * other types are skipped, and with no match nothing is stored.
	 */
	private RequestCallback readTermCallback = new RequestCallback<MyReadTermResponse>() {
		@Override
		public void onRequestSuccess(MyReadTermResponse response) {
			// Filter the target term data
			Stream.of(response.getData())
					.filter(termsAccepted -> TextUtils.equals("register", termsAccepted.getType()))
					.findFirst()
					.ifPresent(termsAccepted -> MemberHelper.setMemberAlreadyReadTerm(mContext, termsAccepted.getTerms()));
		}

		// A failed terms lookup shows no dialog here.
		@Override
		public void onRequestFailure(boolean needReLogin, String rs, String rm) {

		}

		@Override
		public void onRequestDone(String requestTag) {
			// The event is sent from the done handler rather than from success, so it does not
			// depend on a "register" term being found.
			MemberModuleEventHelper.getInstance().memberLoginSuccess();
			pendingRequestTags.remove(requestTag);
			navigateAfterLogin();
		}
	};

	@Override
	protected int getContentView() {
		return MemberLayoutResources.member_activity_login_verify;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindViews();
		readIntentExtras();
		setupTitleAndLogo();
		setupForm();
		startResendCountdown();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops pending ticks from writing to resendButton after the activity is gone.
		super.onDestroy();
		if (resendTimer != null) {
			resendTimer.cancel();
		}
	}

	private void doLoginVerify() {
		LoginVerifyBody.Params params = new LoginVerifyBody.Params(verifyCodeItem.getInputString());
		LoginVerifyBody body = new LoginVerifyBody(params, tempAccessToken);
		showProgressDialog();
		// The tag is added before the call is made, so the done handler finds it to remove.
		pendingRequestTags.add(loginVerifyCallback.getClass().getName());
		MemberAPI.getInstance().loginVerify(body, new ApiCallbackWrapper<>(mContext, loginVerifyCallback));
	}

	private void requestReadTerm() {
		// Asks only for the "register" term type, which matches the filter in readTermCallback.
		MyReadTermBody.Params params = new MyReadTermBody.Params(new ArrayList<String>() {{
			add("register");
		}});
		MyReadTermBody body = new MyReadTermBody(params, MemberHelper.getMemberAccessToken(mContext));
		showProgressDialog();
		pendingRequestTags.add(readTermCallback.getClass().getName());
		TermAPI.getInstance().getMyReadTerm(body, new ApiCallbackWrapper<>(mContext, readTermCallback));
	}

	private void requestResendLoginVerify() {
		ResendLoginVerifyBody body = new ResendLoginVerifyBody(tempAccessToken);
		showProgressDialog();
		pendingRequestTags.add(resendCallback.getClass().getName());
		MemberAPI.getInstance().resendLoginVerify(body, new ApiCallbackWrapper<>(mContext, resendCallback));
	}

	private void startResendCountdown() {
		// Seconds before resend is allowed. A value of 0 or less skips the countdown and enables
		// resend at once.
		Integer resendSeconds = AppConfigProvider.getInstance().getAppConfig().getMemberVerifyResendSeconds();
		if (resendSeconds > 0) {
			// Total time is seconds times 1000 ms with a one-second tick. For example, 60 gives
			// 60000 ms and roughly sixty ticks.
			resendTimer = new CountDownTimer(resendSeconds * 1000, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					// Integer division truncates, so 59500 ms left shows 59.
					int remaining = (int) (millisUntilFinished / 1000);
					resendButton.setText(getString(AppConfigProvider.getInstance().getStringResId("memberloginverify_b_seconds"), String.valueOf(remaining)));
					// Swapping in a no-op listener on each tick keeps taps during the countdown
					// from sending a resend.
					resendButton.setOnClickListener(view -> {
						// Disabled during countdown
					});
				}

				@Override
				public void onFinish() {
					resendButton.setText(getString(AppConfigProvider.getInstance().getStringResId("memberloginverify_b_resend")));
					// Re-enables resend. A click restarts the countdown through onResendClicked.
					resendButton.setOnClickListener(view -> onResendClicked());
				}
			}.start();
		} else {
			resendButton.setText(getString(AppConfigProvider.getInstance().getStringResId("memberregisterverify_b_resend")));
			resendButton.setOnClickListener(view -> onResendClicked());
		}
	}

	protected void onResendClicked() {
		// The countdown restarts before the request, so the button is locked straight away.
		startResendCountdown();
		requestResendLoginVerify();
	}

	/**
	 * Only navigates when all pending requests are done.
	 */
	private void navigateAfterLogin() {
		// Every callback's done handler ends here. An empty tag list means no verify, resend or
		// terms call is still in flight.
		if (pendingRequestTags.isEmpty()) {
			dismissProgressDialog();
			if (LoginChecker.isLogin(mContext)) {
				// Analytics logging is skipped when no FirebaseApp has been initialized.
				if (!FirebaseApp.getApps(mContext).isEmpty()) {
					getFirebaseAnalytics().logEvent("login", new Bundle());
				}
				Postcard request = ARouter.getInstance().build(getString(MemberStringResources.router_member_portal));
				// CLEAR_TOP with SINGLE_TOP clears activities above an existing portal instance in
				// the back stack instead of stacking a new one.
				request.withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				request.navigation(mContext);
			}
		}
	}

	private void bindViews() {
		formView = (FormView) findViewById(MemberIdResources.verify_form);
		logoImage = (ImageView) findViewById(MemberIdResources.login_verify_image);
	}

	private void readIntentExtras() {
		mobile = "";
		tempAccessToken = "";
		// Only non-empty extras overwrite the defaults, so a missing or empty value leaves "".
		if (getIntent() != null && getIntent().getExtras() != null) {
			String token = getIntent().getExtras().getString("login_verify_temp_access_token");
			String mobileNo = getIntent().getExtras().getString("login_verify_mobile");
			if (!TextUtils.isEmpty(token)) {
				tempAccessToken = token;
			}
			if (!TextUtils.isEmpty(mobileNo)) {
				mobile = mobileNo;
			}
		}
	}

	private void setupForm() {
		FormAdapter adapter = new FormAdapter();
		BaseFormKitHelper<MemberProfileDataBean> kit = new MemberFormKit(mContext, new ArrayList<>());
		int btnMargin = getResources().getDimensionPixelSize(CommonResources.common_margin_size_10);
		int btnPadding = mContext.getResources().getDimensionPixelOffset(CommonResources.common_padding_14);

		verifyCodeItem = kit.getDefaultSettingVerifyCodeItem(ThemeDrawableProvider.getInstance().getFormTheme())
				.setTitleText(AppConfigProvider.getInstance().getStringResId("memberloginverify_verifycode"))
				.setHint(AppConfigProvider.getInstance().getStringResId("memberloginverify_p_verifycode"))
				.setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext,
						AppConfigProvider.getInstance().getStringResId("memberloginverify_verifycode")))
				.setInputType(InputType.TYPE_CLASS_NUMBER);

		footerItem = new FormTextItem(mContext);
		// Formats the mobile number from the intent into the footer text. It is "" when none was
		// passed.
		footerItem.setText(getString(AppConfigProvider.getInstance().getStringResId("memberloginverify_footer"), mobile));
		footerItem.setTextSize(CommonResources.s);
		footerItem.setTextColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("background_text_second")));
		footerItem.setPadding(btnPadding, 0, btnPadding, 0);

		verifyButton = new FormButtonItem(mContext);
		verifyButton.setTextRes(AppConfigProvider.getInstance().getStringResId("memberloginverify_b_verify"));
		verifyButton.setTextColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_btn_background_inside_main_text")));
		verifyButton.setTextSize(CommonResources.m);
		verifyButton.setPadding(0, btnPadding, 0, btnPadding);
		verifyButton.setMargin(btnMargin, 0, btnMargin, 0);
		verifyButton.setBackgroundColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_btn_background_inside_main_background")));
		// When a required item is not filled, this shows the form's empty-field message and sends
		// no request.
		verifyButton.setOnClickListener(view -> {
			if (!adapter.isRequiredFilled()) {
				Utility.showCommonDialog(mContext, Utility.getFormEmptyErrorMessage(adapter), null);
				return;
			}
			doLoginVerify();
		});

		resendButton = new FormButtonItem(mContext);
		// When the configured seconds are positive, the countdown's first tick replaces this text.
		resendButton.setTextRes(AppConfigProvider.getInstance().getStringResId("memberloginverify_b_resend"));
		resendButton.setTextColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_btn_background_inside_second_text")));
		resendButton.setTextSize(CommonResources.m);
		resendButton.setPadding(0, btnPadding, 0, btnPadding);
		resendButton.setMargin(btnMargin, 0, btnMargin, 0);
		resendButton.setBackgroundColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_btn_background_inside_second_background")));

		// Items show in the order added: code field, 20 spacer, footer, 20 spacer, verify button,
		// 10 spacer, resend button.
		adapter.addItem(verifyCodeItem);
		DividerFormItem divider1 = new DividerFormItem(mContext);
		divider1.setHeight(getResources().getDimensionPixelOffset(CommonResources.common_margin_size_20));
		adapter.addItem(divider1);
		adapter.addItem(footerItem);
		DividerFormItem divider2 = new DividerFormItem(mContext);
		divider2.setHeight(getResources().getDimensionPixelOffset(CommonResources.common_margin_size_20));
		adapter.addItem(divider2);
		adapter.addItem(verifyButton);
		DividerFormItem divider3 = new DividerFormItem(mContext);
		divider3.setHeight(getResources().getDimensionPixelOffset(CommonResources.common_margin_size_10));
		adapter.addItem(divider3);
		adapter.addItem(resendButton);
		formView.setAdapter(adapter);
	}

	private void setupTitleAndLogo() {
		setNavTitleText(AppConfigProvider.getInstance().getStringResId("memberloginverify_title"));
		logoImage.setImageResource(AppConfigProvider.getInstance().getDrawableResId("img_common_form_logo_n"));
		// Hides the logo when the configured drawable does not exist as an image resource.
		if (!Utility.checkResourceImageExist(mContext, AppConfigProvider.getInstance().getDrawableResId("img_common_form_logo_n"))) {
			logoImage.setVisibility(View.GONE);
		}
	}
}
