/*
 * Loads the signed-in member's profile into a form, fills picker and multi-select items from
 * stored abbreviation codes, and submits edits through a password verification step.
 * loadMemberProfile fetches the profile and bindMemberProfile fills the form. On submit,
 * submitMemberProfile checks telephone format, buildUpdatedProfile merges the changed strings into
 * updatedProfile, an optional email availability check runs, and startVerification asks for the
 * password. After verification the update is posted directly, or, when opened with not_complete, a
 * mobile code is sent and the mobile verification route is opened. Requests add a key to the
 * inherited pendingRequests and remove it when done, so the shared progress dialog closes only
 * when none are left.
 */
package com.ixvovo.hty.view.member;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hty.app.R;
import com.ixvovo.hty.formitem.InterestMultiSelectionItem;
import com.ixvovo.hty.formitem.MultiSelectionProfileItem;
import com.ixvovo.hty.formitem.ReceiveDmMultiSelectionItem;
import com.ixvovo.hty.model.backend.member.auth.EMISEmailCheckBody;
import com.ixvovo.hty.model.backend.member.auth.EMISEmailCheckResponse;
import com.ixvovo.hty.model.backend.member.auth.EMISSendVerifyBody;
import com.ixvovo.hty.model.backend.member.auth.EMISSendVerifyResponse;
import com.ixvovo.hty.model.backend.member.data.EMISMemberProfileBody;
import com.ixvovo.hty.model.backend.member.data.EMISMemberProfileResponse;
import com.ixvovo.hty.model.backend.member.data.EMISUpdateMemberProfileBody;
import com.ixvovo.hty.model.backend.member.data.EMISUpdateMemberProfileResponse;
import com.ixvovo.hty.model.local.EMISCityDistrictData;
import com.ixvovo.hty.model.local.EMISEducateEnum;
import com.ixvovo.hty.model.local.EMISGenderEnum;
import com.ixvovo.hty.model.local.EMISInterestEnum;
import com.ixvovo.hty.model.local.EMISLearnThroughEnum;
import com.ixvovo.hty.model.local.EMISMemberProfileKeyEnum;
import com.ixvovo.hty.model.local.EMISProfessionEnum;
import com.ixvovo.hty.model.local.EMISReceiveDMEnum;
import com.ixvovo.hty.model.local.MultiSelectionOptionData;
import com.ixvovo.hty.network.EMIS_API;
import com.ixvovo.hty.reflect.CustomFormItemIdReflectHandler;
import com.ixvovo.hty.storecache.DateUtils;
import com.ixvovo.hty.storecache.StoreInformationCache;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmbase.model.local.LoginCheckData;
import com.ixvovo.mmrmmember.MemberProfileActivity;
import com.ixvovo.mmrmmember.helper.MemberModuleEventHelper;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.wmaformview.adapter.FormAdapter;
import com.ixvovo.wmaformview.item.EditTextFormItem;
import com.ixvovo.wmaformview.item.FormItem;
import com.ixvovo.wmaformview.item.PickerFormItem;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.Postcard;
import com.annimon.stream.Stream;
import timber.log.Timber;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomMemberProfileActivity extends MemberProfileActivity {

	/**
	 * Merged profile built by buildUpdatedProfile and read later by the verification and
	 * send-verify callbacks, so it must be set before startVerification runs.
	 */
	private MemberProfileDataBean updatedProfile;

	/**
	 * Parsed from the target_route extra; when present, back navigation continues to login through
	 * it.
	 */
	private LoginCheckData loginCheckData;
	/**
	 * Set from the not_complete extra; it switches verification success from a direct profile
	 * update to the mobile verification route.
	 */
	private boolean notComplete;

	/**
	 * Result of the email availability check: true on success, false after a failure dialog has
	 * been shown.
	 */
	private interface EmailCheckCallback {
		void onResult(boolean result);
	}

	/**
	 * Handles the fetch started in loadMemberProfile: converts the response data into a bean via
	 * EMISMemberProfileKeyEnum, binds it, then resets the items' edit types.
	 */
	private RequestCallback<EMISMemberProfileResponse> memberProfileListener = new RequestCallback<EMISMemberProfileResponse>() {
		@Override
		public void onRequestSuccess(EMISMemberProfileResponse response) {
			MemberProfileDataBean bean = EMISMemberProfileKeyEnum.getMemberProfileDataBean(response.getData());
			bindMemberProfile(bean);
			getFormView().resetFormItemEditType();
		}

		@Override
		public void onRequestDone(String classname) {
			// Expects classname to match the key added in loadMemberProfile, so the progress
			// dialog closes once no other request is pending.
			pendingRequests.remove(classname);
			dismissProgressIfIdle();
		}

		@Override
		public void onRequestFailure(boolean canRetry, String requestName, String returnCode) {
			setErrorStatus(true);
			Utility.showRequestFailureDialog(mContext, canRetry, returnCode);
		}
	};

	/**
	 * Handles the update posted after verification; it never adds a pendingRequests key, so its
	 * onRequestDone hides the dialog directly.
	 */
	private RequestCallback<EMISUpdateMemberProfileResponse> updateProfileListener = new RequestCallback<EMISUpdateMemberProfileResponse>() {
		@Override
		public void onRequestSuccess(EMISUpdateMemberProfileResponse response) {
			// Calls openMemberProfile with null, then onProfileUpdated runs only when the message
			// dialog is closed.
			MemberModuleEventHelper.getInstance().openMemberProfile(null);
			Utility.showCommonDialog(mContext, response.getMessage(), view -> onProfileUpdated());
		}

		@Override
		public void onRequestDone(String classname) {
			dismissProgressDialog();
		}

		@Override
		public void onRequestFailure(boolean canRetry, String requestName, String returnCode) {
			Utility.showRequestFailureDialog(mContext, canRetry, returnCode);
		}
	};

	@Override
	protected String getFormErrorMessage(FormAdapter formAdapter) {
		String updateItems = super.getFormErrorMessage(formAdapter);

		// Item 1 still holding the quick-register placeholder name counts as not filled, so the
		// name error is put in front of the base messages; for example base text "Phone" becomes
		// the name message followed by "Phone".
		FormItem item = getFormView().getItemView(1);
		if (item instanceof EditTextFormItem) {
			if (TextUtils.equals(((EditTextFormItem) item).getInputString(), getString(R.string.memberprofile_quickregistermembername))) {
				updateItems = getString(R.string.memberprofile_e_name) + updateItems;
			}
		}

		return updateItems;
	}

	@Override
	protected void loadMemberProfile() {
		showProgressDialog();
		EMISMemberProfileBody body = new EMISMemberProfileBody();
		// Registers the key before the call; memberProfileListener.onRequestDone removes it.
		pendingRequests.add(memberProfileListener.getClass().getName());
		EMIS_API.getInstance().getMemberProfile(body, new ApiCallbackWrapper<>(mContext, memberProfileListener));
	}

	@Override
	protected void submitMemberProfile(MemberProfileDataBean dataBean) {
		List<String> errorMessages = new ArrayList<>();
		// Only telephone format is checked here; any message stops the submit, and all messages
		// are shown one per line.
		errorMessages.addAll(CustomFormItemIdReflectHandler.checkTelephoneFormat(mContext, getFormView()));

		if (!CollectionUtils.isEmpty(errorMessages)) {
			Utility.showCommonDialog(mContext, TextUtils.join("\n", errorMessages), null);
		} else {
			// updatedProfile must be built before either branch, since the email check path and
			// the verification callbacks both read it.
			buildUpdatedProfile(dataBean);
			String email = (String) updatedProfile.getCustomKeyParameter("Email");
			if (!TextUtils.isEmpty(email)) {
				// A non-empty Email waits for the server check and starts verification only on
				// success; an empty or missing Email skips the check.
				checkEmailAvailable(email, result -> {
					if (result) {
						startVerification();
					}
				});
			} else {
				startVerification();
			}
		}
	}

	private void startVerification() {
		// The key added on start is removed on both failure and success so the shared progress
		// dialog can close.
		MemberReflectHelper.getInstance().startVerify(mContext, new BaseMemberReflectHelper.MemberVerifyListener() {
			@Override
			public void onVerificationStart() {
				showProgressDialog();
				pendingRequests.add(MemberReflectHelper.class.getName());
			}

			@Override
			public void onVerificationFailure(boolean canRetry, String typeName, String returnCode) {
				pendingRequests.remove(MemberReflectHelper.class.getName());
				dismissProgressIfIdle();
				Utility.showRequestFailureDialog(mContext, canRetry, returnCode);
			}

			@Override
			public void onCancelClick() {

			}

			@Override
			public void onVerificationSuccess(String password) {
				// With not_complete the profile is not posted here; the password is carried into
				// the mobile verification route instead.
				if (notComplete) {
					sendMobileVerify(password);
				} else {
					// Serializes updatedProfile to a JSON object and posts only when it has at
					// least one field; with none, nothing is sent and only the verification key is
					// released.
					JsonObject diff = new JsonParser().parse(new Gson().toJson(updatedProfile)).getAsJsonObject();
					if (diff.size() > 0) {
						showProgressDialog();
						EMISUpdateMemberProfileBody body = new EMISUpdateMemberProfileBody(updatedProfile, password);
						EMIS_API.getInstance().updateMemberProfile(body, new ApiCallbackWrapper<>(mContext, updateProfileListener));
					}
				}
				// Releases the verification key in both branches, after any follow-up request has
				// already been started.
				pendingRequests.remove(MemberReflectHelper.class.getName());
				dismissProgressIfIdle();
			}
		});
	}

	/**
	 * The code goes to the Mobile value from the form's current data; the listener opens the
	 * verification route on success.
	 */
	private void sendMobileVerify(String password) {
		showProgressDialog();
		RequestCallback<EMISSendVerifyResponse> listener = createSendVerifyListener(password);
		pendingRequests.add(listener.getClass().getName());
		EMISSendVerifyBody body = new EMISSendVerifyBody((String) getFormView().getData().getCustomKeyParameter("Mobile"));
		EMIS_API.getInstance().sendVerify(body, new ApiCallbackWrapper<>(mContext, listener));
	}

	/**
	 * A new listener per call carries the verified password into the route extras; its class name
	 * serves as the pending key.
	 */
	private RequestCallback<EMISSendVerifyResponse> createSendVerifyListener(String password) {
		return new RequestCallback<EMISSendVerifyResponse>() {
			@Override
			public void onRequestSuccess(EMISSendVerifyResponse response) {
				// Opens the mobile verification route with the merged profile as JSON under
				// member_profile and the password under password.
				Postcard request = ARouter.getInstance().build(getString(R.string.member_router_member_updating_mobile_verify));
				request.withString("member_profile", new Gson().toJson(updatedProfile));
				request.withString("password", password);
				request.navigation(mContext);
			}

			@Override
			public void onRequestDone(String classname) {
				pendingRequests.remove(classname);
				dismissProgressIfIdle();
			}

			@Override
			public void onRequestFailure(boolean canRetry, String requestName, String returnCode) {
				Utility.showRequestFailureDialog(mContext, canRetry, returnCode);
			}
		};
	}

	// Starts from the current profile and takes over every string value the submitted data changed.
	private void buildUpdatedProfile(MemberProfileDataBean dataBean) {
		// Copies the current map so the loaded profile map is not changed. Keys only in the
		// submitted data are dropped and non-string values stay as loaded; for example current
		// {Email: a, Gender: M} with submitted {Email: b, Extra: x} gives {Email: b, Gender: M}.
		Map<String, Object> profile = new HashMap<>(getMemberProfileData().getMemberProfileMap());
		Map<String, Object> update = dataBean.getMemberProfileMap();
		Stream.of(profile)
				.forEach(entry -> {
					Object from = update.get(entry.getKey());
					Object to = entry.getValue();
					// Both sides must be strings, so a null or non-string submitted value leaves
					// the current value in place.
					if (from instanceof String && to instanceof String && !TextUtils.equals((String) from, (String) to)) {
						profile.put(entry.getKey(), (String) from);
					}
				});

		updatedProfile = new MemberProfileDataBean(profile);
	}

	private void checkEmailAvailable(String email, EmailCheckCallback callback) {
		showProgressDialog();
		EMISEmailCheckBody body = new EMISEmailCheckBody(email);
		// Uses the EMIS_API class name as a fixed key and removes that same key in onRequestDone
		// whatever classname is passed.
		pendingRequests.add(EMIS_API.class.getName());
		EMIS_API.getInstance().emailCheck(body, new ApiCallbackWrapper<>(mContext, new RequestCallback<EMISEmailCheckResponse>() {
			@Override
			public void onRequestSuccess(EMISEmailCheckResponse response) {
				callback.onResult(true);
			}

			@Override
			public void onRequestDone(String classname) {
				pendingRequests.remove(EMIS_API.class.getName());
				dismissProgressIfIdle();
			}

			@Override
			public void onRequestFailure(boolean canRetry, String requestName, String returnCode) {
				Utility.showRequestFailureDialog(mContext, canRetry, returnCode);
				// False keeps submitMemberProfile from starting verification.
				callback.onResult(false);
			}
		}));
	}

	@Override
	protected void bindMemberProfile(MemberProfileDataBean dataBean) {
		// Base items and form data are filled first, then the coded items get display text read
		// from the raw profile keys; Define4, Define6 and Define5 feed the learn-through,
		// receive-DM and interest setters.
		super.bindMemberProfile(dataBean);
		getFormView().setData(dataBean);
		setEducateItem((String) dataBean.getCustomKeyParameter("Educate"));
		setProfessionItem((String) dataBean.getCustomKeyParameter("Profession"));
		setLearnThroughItem((String) dataBean.getCustomKeyParameter("Define4"));
		setReceiveDMItems((String) dataBean.getCustomKeyParameter("Define6"));
		setInterestItems((String) dataBean.getCustomKeyParameter("Define5"));
		setGenderItem((String) dataBean.getCustomKeyParameter("Gender"));
		setCityDistrictItem((String) dataBean.getCustomKeyParameter("City"), (String) dataBean.getCustomKeyParameter("District"));
		setBirthdayItem((String) dataBean.getCustomKeyParameter("Birthday"));
		setStoreNameItem((String) dataBean.getCustomKeyParameter("RES_S_NO"));
	}

	private void setStoreNameItem(String storeCode) {
		// Looks up the store by code and writes its title to item 21, the same item
		// onActivityResult fills from the store picker.
		StoreInformationCache.getInstance().loadSingle(mContext, storeCode, bundle -> {
			FormItem itemName = getFormView().getItemView(21);
			if (itemName instanceof PickerFormItem) {
				((PickerFormItem) itemName).setDisplayText(bundle.getTitle());
			}
		});
	}

	private void setBirthdayItem(String birthday) {
		FormItem birthdayItem = getFormView().getItemView(110);
		if (birthdayItem instanceof PickerFormItem) {
			// Passes a yyyy/MM/dd formatter to DateUtils.convertDate and shows its result as the
			// item's text.
			SimpleDateFormat formatIn = new SimpleDateFormat("yyyy/MM/dd");
			((PickerFormItem) birthdayItem).setDisplayText(DateUtils.convertDate(birthday, formatIn));
		}
	}

	private void setCityDistrictItem(String city, String district) {
		// The pair is stored as JSON in the item value, while the text joins city and district
		// with no separator; city A and district B show as AB.
		EMISCityDistrictData cityDistrictData = new EMISCityDistrictData(city, district);

		FormItem cityDistrictItem = getFormView().getItemView(109);
		if (cityDistrictItem instanceof PickerFormItem) {
			((PickerFormItem) cityDistrictItem).setValue(new Gson().toJson(cityDistrictData));
			((PickerFormItem) cityDistrictItem).setDisplayText(String.format("%s%s", city, district));
		}
	}

	private void setGenderItem(String genderValue) {
		// Only the display text is mapped from the stored abbreviation; the item value stays as
		// setData left it.
		FormItem genderItem = getFormView().getItemView(108);
		if (genderItem instanceof PickerFormItem) {
			((PickerFormItem) genderItem).setDisplayText(EMISGenderEnum.getGenderFromAbbr(mContext, genderValue));
		}
	}

	private void setInterestItems(String interestsString) {
		// Two characters per option: the abbreviation, then "1" when selected.
		List<String> interestItems = new ArrayList<>();
		// Requires a non-null string; the loop stops before a lone trailing character, so "A1B0C"
		// yields A1 and B0 only.
		for (int i = 0; i < interestsString.length() - 1; i += 2) {
			interestItems.add(interestsString.substring(i, i + 2));
		}

		FormItem interestsItem = getFormView().getItemView(107);
		if (interestsItem instanceof InterestMultiSelectionItem) {
			MultiSelectionProfileItem profileItem = (InterestMultiSelectionItem) interestsItem;
			List<MultiSelectionOptionData> optionList = Stream.of(profileItem.getOptions())
					.map(selectionOptionData -> {
						// Each option title is turned back into its abbreviation and matched by
						// prefix; the first matching chunk decides the selection, and options
						// without a chunk keep their current state.
						String prefix = EMISInterestEnum.getAbbrFromInterest(mContext, selectionOptionData.getOptionTitle());
						Stream.of(interestItems)
								.filter(interest -> interest.startsWith(prefix))
								.findFirst()
								.ifPresent(interests -> {
									// The chunk's second character decides: "1" selects and
									// anything else deselects, so "B0" clears the B option.
									Character selected = interests.substring(1, 2).charAt(0);
									selectionOptionData.setSelected(TextUtils.equals(String.valueOf(selected), "1"));
								});
						return selectionOptionData;
					})
					.toList();
			// Replaces the options with the updated list and lays them out again so the view shows
			// the new selection.
			profileItem.clearOptions();
			profileItem.addOptions(optionList);
			profileItem.layoutOptions();
		}
	}

	private void setReceiveDMItems(String receiveDMString) {
		// Two characters per option: the abbreviation, then "1" when selected.
		List<String> receiveDMItems = new ArrayList<>();
		// Same two-character parsing as setInterestItems, with each chunk logged.
		for (int i = 0; i < receiveDMString.length() - 1; i += 2) {
			Timber.d(receiveDMString.substring(i, i + 2));
			receiveDMItems.add(receiveDMString.substring(i, i + 2));
		}

		FormItem receivedDMItem = getFormView().getItemView(106);
		if (receivedDMItem instanceof ReceiveDmMultiSelectionItem) {
			MultiSelectionProfileItem profileItem = (ReceiveDmMultiSelectionItem) receivedDMItem;
			List<MultiSelectionOptionData> optionList = Stream.of(profileItem.getOptions())
					.map(selectionOptionData -> {
						// Matched and selected the same way as interests, using receive-DM
						// abbreviations.
						String prefix = EMISReceiveDMEnum.getAbbrFromReceiveDM(mContext, selectionOptionData.getOptionTitle());
						Stream.of(receiveDMItems)
								.filter(receiveDM -> receiveDM.startsWith(prefix))
								.findFirst()
								.ifPresent(receiveDM -> {
									Character selected = receiveDM.substring(1, 2).charAt(0);
									selectionOptionData.setSelected(TextUtils.equals(String.valueOf(selected), "1"));
								});
						Timber.d(new Gson().toJson(selectionOptionData));
						return selectionOptionData;
					})
					.toList();
			profileItem.clearOptions();
			profileItem.addOptions(optionList);
			profileItem.layoutOptions();
		}
	}

	/**
	 * Like the profession and educate setters, only the display text is set, and an item that is
	 * not a picker is left unchanged.
	 */
	private void setLearnThroughItem(String value) {
		FormItem learnThroughItem = getFormView().getItemView(105);
		if (learnThroughItem instanceof PickerFormItem) {
			((PickerFormItem) learnThroughItem).setDisplayText(EMISLearnThroughEnum.getLearnThroughFromAbbr(mContext, value));
		}
	}

	private void setProfessionItem(String value) {
		FormItem professionItem = getFormView().getItemView(104);
		if (professionItem instanceof PickerFormItem) {
			((PickerFormItem) professionItem).setDisplayText(EMISProfessionEnum.getProfessionFromAbbr(mContext, value));
		}
	}

	private void setEducateItem(String value) {
		FormItem educateItem = getFormView().getItemView(103);
		if (educateItem instanceof PickerFormItem) {
			((PickerFormItem) educateItem).setDisplayText(EMISEducateEnum.getEducateFromAbbr(mContext, value));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Result of the store picker opened from onCreate with request code 100.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			if (data != null) {
				String brand_name = data.getStringExtra("brand_name");
				String store_name = data.getStringExtra("store_name");
				int brand_id = data.getIntExtra("brand_id", -1);
				int store_id = data.getIntExtra("store_id", -1);
				String store_code = data.getStringExtra("store_code");
				PickerFormItem storeName = (PickerFormItem) getFormView().getItemView(21);
				// The item is cleared only when both brand and store names are empty; otherwise
				// the store code becomes its value, and the store name is shown in either case.
				if (TextUtils.isEmpty(brand_name) && TextUtils.isEmpty(store_name)) {
					if (storeName != null) {
						storeName.setValue("");
						storeName.setEmpty(true);
					}
				} else {
					if (storeName != null) {
						storeName.setValue(store_code);
						storeName.setEmpty(false);
					}
				}
				storeName.setDisplayText(store_name);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the base back handling, a target route from the launching intent sends the user on
		// to login.
		if (loginCheckData != null) {
			loginCheckData.navigationLogin(mContext);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getIntent() != null) {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				// not_complete defaults to false; target_route is parsed as LoginCheckData JSON
				// only when non-empty.
				notComplete = bundle.getBoolean("not_complete", false);
				String route = bundle.getString("target_route");
				if (!TextUtils.isEmpty(route)) {
					loginCheckData = new Gson().fromJson(route, LoginCheckData.class);
				}
			}
		}

		if (notComplete) {
			Utility.showCommonDialog(mContext, getString(R.string.memberprofile_a_updaterequiredmsg), null);
		}

		// Item 1 is the name item that getFormErrorMessage checks against the placeholder name.
		FormItem nameItem = getFormView().getItemView(1);
		if (nameItem instanceof EditTextFormItem) {
			((EditTextFormItem) nameItem).setEmptyErrorMessage(getString(R.string.memberprofile_e_name));
		}

		// Opens the recommended-store route for a result with request code 100, handled in
		// onActivityResult.
		getFormView().setOnRecommendStoreClickListener((item, data, position) ->
				ARouter.getInstance()
						.build(getString(R.string.router_store_recommend_store))
						.navigation(this, 100));
	}

}
