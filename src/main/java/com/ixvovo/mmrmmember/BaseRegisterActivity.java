/*
 * Runs the shared first part of member registration as a chain of numbered steps, and subclasses
 * supply the form settings, the container and the prefilled profile. Step 11 loads what the form
 * needs (terms, referee task flags, brand list), step 14 builds the form adapter and binds the
 * views, step 12 runs a server-side register check, and step 13 submits the registration. Each
 * network call adds a tag to pendingRequests and removes it when done. onPendingRequestsDone moves
 * the chain on only once the list is empty and no error status is set. Results from the term,
 * store and brand screens come back through onActivityResult.
 */
package com.ixvovo.mmrmmember;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.RequestLifecycleCallback;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmbase.helper.MissionHelper;
import com.ixvovo.mmrmbase.model.backend.mission.TaskInformationBean;
import com.ixvovo.mmrmbase.model.backend.mission.TaskInformationTaskTypeEnum;
import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;
import com.ixvovo.mmrmbase.model.local.FormSettingDataSection;
import com.ixvovo.mmrmmember.model.backend.auth.RegisterCheckBody;
import com.ixvovo.mmrmmember.network.MemberAPI;
import com.ixvovo.mmrmmember.widget.ReferralCodeFormItem;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.mmrmtermapi.model.BriefTermBody;
import com.ixvovo.mmrmtermapi.model.BriefTermResponse;
import com.ixvovo.mmrmtermapi.model.TermInformationBean;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;
import com.ixvovo.wmaformview.item.CheckFormItem;
import com.ixvovo.wmaformview.item.EditTextFormItem;
import com.ixvovo.wmaformview.item.FormItem;
import com.ixvovo.wmaformview.item.PickerFormItem;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import lib.core.term.api.TermAPI;

import com.annimon.stream.IntStream;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseRegisterActivity extends BaseActivity {

    /**
     * Picker bound to form item 20, or null when the form has no such item. Several branches use
     * null here to mean that no brand choice is offered.
     */
    private PickerFormItem recommendBrandView;
    private PickerFormItem recommendStoreView;
    /**
     * Chosen brand, set from the brand picker or from the store screen result. It is null until a
     * brand is chosen, and it is cleared again when the store screen returns no names.
     */
    private Integer brandId;
    private Integer storeId;
    /**
     * The first term group of type "register" from the last brief-terms response. It stays null if
     * the request failed or if no group of that type came back.
     */
    private TermInformationBean termInformation;
    /**
     * One tag per running request. Duplicates are allowed and remove drops a single copy, so a
     * step with two requests under the same tag waits for both to finish.
     */
    private List<String> pendingRequests = new ArrayList<>();
    private MemberFormKit formKit;
    private FormAdapter formAdapter;
    private boolean hasReferee;
    private boolean hasRefereeFirstPurchase;
    /**
     * Last value passed to advanceStep. The callbacks read it to decide what follows, and the
     * error view retries it.
     */
    private int currentStep;
    /**
     * Brands keyed by brand id, so when two entries share an id the later one wins. The brand
     * picker is filled from this map.
     */
    private Map<Integer, BrandInformationBean> brandInfoMap = new HashMap<>();
    /**
     * The term checkbox that opened the term screen. It is ticked when that screen returns
     * RESULT_OK.
     */
    private CheckFormItem termItemView;
    private String thirdPartySource;

    /**
     * On success it moves on to onRegisterCheckSuccess. Its tag is the class name of this
     * anonymous callback, which is the same string on every request.
     */
    private RequestCallback registerCheckCallback = new RequestCallback<EmptyResultResponse>() {
        @Override
        public void onRequestSuccess(EmptyResultResponse result) {
            BaseRegisterActivity.this.onRegisterCheckSuccess();
        }

        @Override
        public void onRequestFailure(boolean isNetworkUnavailable, String errorCode, String errorMsg) {
            // Every failure shows its message; the error status is left unchanged, so the form
            // stays for the member to correct.
            Utility.showCommonDialog(mContext, errorMsg, null);
        }

        @Override
        public void onRequestDone(String requestTag) {
            pendingRequests.remove(requestTag);
            onPendingRequestsDone();
        }
    };

    private RequestCallback<BriefTermResponse> briefTermCallback = new RequestCallback<BriefTermResponse>() {
        @Override
        public void onRequestSuccess(BriefTermResponse result) {
            // Clearing the error status here is what lets onPendingRequestsDone continue step 11
            // after an earlier failed attempt.
            setErrorStatus(false);

            Stream.of(result.getData())
                    .filter(termInformationBean -> TextUtils.equals("register", termInformationBean.getType()))
                    .findFirst()
                    .ifPresent(briefTermsBean -> termInformation = briefTermsBean);
        }

        @Override
        public void onRequestFailure(boolean isNetworkUnavailable, String errorCode, String errorMsg) {
            // Setting the error status stops step 11 from going on to the form, and the error
            // view's retry runs the step again.
            Utility.showRequestFailureDialog(mContext, isNetworkUnavailable, errorMsg);
            setErrorStatus(true);
        }

        @Override
        public void onRequestDone(String requestTag) {
            pendingRequests.remove(requestTag);
            onPendingRequestsDone();
        }
    };

    /**
     * 預先填入表單的會員資料，可為 null
     *
     * @return MemberProfileDataBean
     */
    protected abstract MemberProfileDataBean getMemberProfile();

    /**
     * Returns an empty string when the adapter is null or when every required field is filled.
     * Otherwise it returns the message built from the missing fields.
     */
    protected String getFormEmptyErrorMessage(FormAdapter formAdapter) {
        if (formAdapter != null &&
                !formAdapter.isAllRequiredFilled()) {
            return Utility.getFormEmptyErrorMessage(formAdapter);
        }
        return "";
    }

    protected FormAdapter getFormAdapter() {
        return formAdapter;
    }

    protected MemberFormKit getFormView() {
        return formKit;
    }

    protected abstract FormView getFormContainer();

    protected abstract List<? extends FormSettingDataSection> getFormSettings();

    /**
     * The source is then forwarded to the optional-profile screen and to registration. It stays
     * null when the intent carries no extras.
     */
    protected void readThirdPartySource() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            thirdPartySource = getIntent().getExtras().getString("register_binding_third_party_source");
        }
    }

    /**
     * Gives the form kit the fetched terms, and replaces the first id-8 item in the settings with
     * one required id-8 item for each term, each carrying that term's title.
     */
    protected void applyTerms() {
        List<FormSettingDataItem> termsList = new ArrayList<>();

        if (termInformation != null) {
            formKit.setTerm(termInformation.getTerms());

            termsList.addAll(Stream.of(termInformation.getTerms())
                    .map(term -> {
                        FormSettingDataItem termFormSettingDataItem = new FormSettingDataItem();
                        termFormSettingDataItem.setItem_id(8);
                        termFormSettingDataItem.setTitle(term.getTitle());
                        termFormSettingDataItem.setRequired(true);
                        return termFormSettingDataItem;
                    })
                    .toList());
        }

        // 將條款項目展開為每一條條款各一個項目
        Stream.of(getFormSettings())
                .filter(formSettingDataSection -> Stream.of(formSettingDataSection.getItems())
                        .anyMatch(formSettingDataItem -> formSettingDataItem.getItem_id() == 8))
                .findFirst()
                .ifPresent(formSettingDataSection -> {
                    // Position of the placeholder in its section. For example, items [A,
                    // placeholder, B] with two terms become [A, term1, term2, B]. With no terms
                    // the placeholder is simply removed.
                    int termIndex = Stream.of(formSettingDataSection.getItems())
                            .findIndexed((i, formSettingDataItem) -> formSettingDataItem.getItem_id() == 8)
                            .get().getFirst();
                    formSettingDataSection.getItems().remove(termIndex);
                    // The offset i - termIndex maps each insert position back to the matching
                    // term, so the terms keep their response order.
                    IntStream.range(termIndex, termIndex + termsList.size()).forEach(i -> formSettingDataSection.getItems().add(i, termsList.get(i - termIndex)));
                });

        // Opening a term waits for result code 12, which onActivityResult uses to tick the clicked
        // checkbox. The term is passed to the term screen as JSON.
        formKit.setOnTermItemClickListener((item, data, position) -> {
            termItemView = (CheckFormItem) item;
            Postcard routerRequest = ARouter.getInstance().build(getString(MemberStringResources.router_term));
            routerRequest.withString("term_term", new Gson().toJson(data));
            routerRequest.withInt("term_read_type", 121);
            routerRequest.navigation((Activity) mContext, 12);
        });
    }

    /**
     * Runs when step 14 completes. The referee flags and the brand map are expected to have been
     * filled during step 11.
     */
    protected void setupFormViews() {

        FormItem referralCodeItem = formKit.getItemView(18);
        recommendBrandView = (PickerFormItem) formKit.getItemView(20);
        recommendStoreView = (PickerFormItem) formKit.getItemView(21);

        if (referralCodeItem != null) {
            applyRefereeState(referralCodeItem);
        }

        formKit.setOnRecommendBrandClickListener((item, data, position) -> {

            // Both lists are filled in one pass over the map, so index n of the names always
            // matches index n of the ids, even though the map order is not sorted.
            List<String> brandNameArray = new ArrayList<>();
            List<Integer> brandIdArray = new ArrayList<>();

            Stream.of(brandInfoMap)
                    .forEach(integerBrandInformationBeanEntry -> {
                        brandIdArray.add(integerBrandInformationBeanEntry.getValue().getBrand_id());
                        brandNameArray.add(integerBrandInformationBeanEntry.getValue().getTitle());
                    });

            recommendBrandView.showPicker(recommendBrandView.getTitleText(),
                    mContext.getString(AppConfigProvider.getInstance().getStringResId("g_ok")),
                    mContext.getString(AppConfigProvider.getInstance().getStringResId("g_cancel")),
                    brandNameArray,
                    new ArrayList<>(),
                    (options1, options2, options3, pickerView) -> {
                        // options1 is the chosen row. Choosing a new brand clears any store shown
                        // before, because that store may belong to another brand.
                        brandId = brandIdArray.get(options1);
                        recommendBrandView.setContentText(brandNameArray.get(options1));
                        recommendBrandView.setHintVisible(false);
                        recommendStoreView.setHintVisible(true);
                        recommendStoreView.setExtraValue("");
                        recommendStoreView.setContentText("");
                    });
        });

        formKit.setOnRecommendStoreClickListener((item, data, position) -> {

            Postcard routerRequest;

            // When a brand picker exists, the store screen opens only after a brand is chosen, and
            // the current store is passed along when there is one. Without a brand picker the
            // store screen opens with no filter.
            if (recommendBrandView != null) {
                if (brandId == null) {
                    return;
                }

                if (storeId != null) {
                    routerRequest = ARouter.getInstance().build(getString(MemberStringResources.router_store_recommend_store));
                    routerRequest.withInt("store_brand_id", brandId);
                    routerRequest.withInt("store_id", storeId);
                } else {
                    routerRequest = ARouter.getInstance().build(getString(MemberStringResources.router_store_recommend_store));
                    routerRequest.withInt("store_brand_id", brandId);
                }
            } else {
                routerRequest = ARouter.getInstance().build(getString(MemberStringResources.router_store_recommend_store));
            }

            // Request code 100 ties the store screen's result to the store branch of
            // onActivityResult.
            routerRequest.navigation(this, 100);
        });

        if (recommendBrandView != null) {
            recommendStoreView.setHintVisible(false);
        } else if (recommendStoreView != null) {
            recommendStoreView.setHintVisible(true);
        }

        if (getFormContainer() != null) {
            getFormContainer().setAdapter(formAdapter);
        }
    }

    /**
     * Shows the missing-field message in a dialog. It returns true when the caller should stop.
     */
    protected boolean hasFormError(FormAdapter formAdapter) {
        String message = getFormEmptyErrorMessage(formAdapter);
        if (!TextUtils.isEmpty(message)) {
            Utility.showCommonDialog(mContext, message, null);
            return true;
        }

        return false;
    }

    /**
     * Used when the settings list optional registration fields. The form data goes on to the
     * optional-profile screen as JSON.
     */
    protected void openNextStep() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();

        Postcard routerRequest = ARouter.getInstance().build(getString(MemberStringResources.member_router_register_optional));
        routerRequest.withString("member_register_optional_profile", gson.toJson(formKit.getData()));
        routerRequest.withString("register_binding_third_party_source", thirdPartySource);
        routerRequest.navigation();
    }

    /**
     * Passes the temporary token from registration, plus the mobile number from the form, to the
     * verification screen.
     */
    protected void openRegisterVerify(String temp_token) {
        Postcard routerRequest = ARouter.getInstance().build(getString(MemberStringResources.member_router_register_verify));
        routerRequest.withString("member_register_verify_temp_token", temp_token);
        routerRequest.withString("member_register_verify_mobile", getFormView().getData().getMobile());
        routerRequest.navigation();
    }

    protected void requestBriefTerms() {
        BriefTermBody.Params params = new BriefTermBody.Params();
        params.setType(new ArrayList<String>() {
            {
                add("register");
            }
        });

        BriefTermBody briefTermBody = new BriefTermBody(params);

        showProgressDialog();

        // The tag is added before the call is sent, so a quick response cannot empty the list
        // before this request is counted.
        pendingRequests.add(briefTermCallback.getClass().getName());

        TermAPI.getInstance().searchBriefTerms(briefTermBody, new ApiCallbackWrapper<>(mContext, briefTermCallback));
    }

    protected void requestRegisterCheck() {
        RegisterCheckBody.Params params = new RegisterCheckBody.Params();
        params.setRegister_check(formKit.getData());

        RegisterCheckBody registerCheckBody = new RegisterCheckBody(params);

        showProgressDialog();

        pendingRequests.add(registerCheckCallback.getClass().getName());

        MemberAPI.getInstance().registerCheck(registerCheckBody, new ApiCallbackWrapper<>(mContext, registerCheckCallback));
    }

    /**
     * Tags are handled by the listener here. "register" is added in onStart and removed in
     * onRequestDone, and a success opens the verify screen straight away.
     */
    protected void registerMember() {
        MemberReflectHelper.getInstance().register(mContext, formKit.getData(), thirdPartySource, new BaseMemberReflectHelper.MemberRegisterListener() {
            @Override
            public void onStart() {
                showProgressDialog();
                pendingRequests.add("register");
            }

            @Override
            public void onSuccess(String temp_token) {
                openRegisterVerify(temp_token);
            }

            @Override
            public void onFailure(boolean isNetworkUnavailable, String errorCode, String errorMsg) {
                Utility.showRequestFailureDialog(mContext, isNetworkUnavailable, errorMsg);
            }

            @Override
            public void onRequestDone() {
                pendingRequests.remove("register");
                onPendingRequestsDone();
            }
        });
    }

    /**
     * Does nothing when no brand info provider is available. Step 11 then goes on without brands,
     * and the brand picker shows an empty list.
     */
    protected void searchBrands() {
        if (getBrandInfoProvider() != null) {
            showProgressDialog();

            String requestTag = getBrandInfoProvider().getClass().getName();

            pendingRequests.add(requestTag);

            getBrandInfoProvider().searchBrandWithInformation(mContext, false, (informationDataEntityList, currentPage)
                            -> {
                        // An empty result leaves both the error status and the brand map
                        // untouched, and the request still counts as done.
                        if (!informationDataEntityList.isEmpty()) {
                            setErrorStatus(false);
                            // 遍歷集合並提取所有值
                            Stream.of(informationDataEntityList)
                                    .map(BrandInformationBean::getBrand_id)
                                    .distinct()
                                    .toList();

                            Stream.of(informationDataEntityList).forEach(brandInformationBean -> brandInfoMap.put(brandInformationBean.getBrand_id(), brandInformationBean));
                        }
                        pendingRequests.remove(requestTag);
                        onPendingRequestsDone();
                    },
                    (isNetworkError, code, message) -> {
                        Utility.showRequestFailureDialog(mContext, isNetworkError, message);
                        setErrorStatus(true);
                        pendingRequests.remove(requestTag);
                        onPendingRequestsDone();
                    });
        }
    }

    /**
     * Looks up tasks of the given type. A non-empty result turns on the matching referee flag,
     * which applyRefereeState reads later. These flags are only ever set to true, never back to
     * false.
     */
    protected void searchRefereeTask(@TaskInformationTaskTypeEnum.TaskInformationTaskTypeDef String taskType) {
        MissionHelper.getInstance().searchTask(mContext, taskType, false, new RequestLifecycleCallback<List<TaskInformationBean>>() {

            @Override
            public void onStart() {
                showProgressDialog();
                // Both referee lookups use this same tag. Because the list allows duplicates, it
                // empties only after both have finished.
                pendingRequests.add(MissionHelper.getInstance().getClass().getName());
            }

            @Override
            public void onSuccess(List<TaskInformationBean> taskDataEntityList) {
                setErrorStatus(false);

                if (!taskDataEntityList.isEmpty()) {
                    switch (taskType) {
                        case "referee":
                            hasReferee = true;
                            break;

                        case "referee_first_purchase":
                            hasRefereeFirstPurchase = true;
                            break;
                    }
                }
            }

            @Override
            public void onFailure(boolean isNetworkUnavailable, String errorCode, String errorMsg) {
                Utility.showRequestFailureDialog(mContext, isNetworkUnavailable, errorMsg);
                setErrorStatus(true);
            }

            @Override
            public void onRequestDone() {
                pendingRequests.remove(MissionHelper.getInstance().getClass().getName());
                onPendingRequestsDone();
            }
        });
    }

    /**
     * Checks the e-invoice barcode typed into form item 15 before step 12 or 13 goes on. If that
     * item is missing or is not a text field, nothing is sent and the step stops there.
     */
    protected void verifyBarcode() {

        FormItem mobileBarcodeItemView = getFormView().getItemView(15);

        if (mobileBarcodeItemView instanceof EditTextFormItem) {
            MemberReflectHelper.getInstance()
                    .verifyMemberBarcode(mContext,
                            ((EditTextFormItem) mobileBarcodeItemView).getInputString(),
                            new BaseMemberReflectHelper.VerifyMobileBarcodeListener() {
                                @Override
                                public void onStartLoad() {
                                    showProgressDialog();
                                    pendingRequests.add(MemberReflectHelper.getInstance().getClass().getName());
                                }

                                @Override
                                public void onSuccess(boolean isValid) {
                                    // A valid barcode resumes the step saved in currentStep: 12
                                    // runs the register check and 13 submits the registration. An
                                    // invalid one shows a message and stops.
                                    if (isValid) {
                                        if (currentStep == 12) {
                                            requestRegisterCheck();
                                        }

                                        if (currentStep == 13) {
                                            registerMember();
                                        }
                                    } else {
                                        Utility.showCommonDialog(mContext, getString(AppConfigProvider.getInstance().getStringResId("g_e_formincorrectmobilebarcode")), null);
                                    }
                                }

                                @Override
                                public void onFinishLoad() {
                                    pendingRequests.remove(MemberReflectHelper.getInstance().getClass().getName());
                                    onPendingRequestsDone();
                                }

                                @Override
                                public void onFailure(boolean isNetworkUnavailable, String errorCode, String errorMsg) {
                                    Utility.showRequestFailureDialog(mContext, isNetworkUnavailable, errorMsg);
                                }
                            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 12 comes from the term screen and code 100 from the store screen.
        switch (requestCode) {
            case 12:
                if (termItemView != null &&
                        resultCode == Activity.RESULT_OK) {
                    termItemView.setChecked(true);
                }
                break;

            case 100:
                if (resultCode == Activity.RESULT_OK &&
                        data != null) {
                    String brand_name = data.getStringExtra("brand_name");
                    String store_name = data.getStringExtra("store_name");

                    // A missing id reads as -1.
                    int brand_id = data.getIntExtra("brand_id", -1);
                    int store_id = data.getIntExtra("store_id", -1);
                    String store_code = data.getStringExtra("store_code");

                    // When both names are empty, the selection is cleared: both ids become null
                    // and the hints show again. Otherwise the returned brand, store and store code
                    // replace the current choice.
                    if (TextUtils.isEmpty(brand_name) &&
                            TextUtils.isEmpty(store_name)) {
                        brandId = null;
                        storeId = null;
                        recommendStoreView.setExtraValue("");
                        recommendStoreView.setHintVisible(true);

                    } else {
                        brandId = brand_id;
                        storeId = store_id;
                        recommendStoreView.setExtraValue(store_code);
                        recommendStoreView.setHintVisible(false);
                    }

                    if (recommendBrandView != null) {
                        if (brandId == null) {
                            recommendBrandView.setHintVisible(true);
                        }
                        recommendBrandView.setContentText(brand_name);
                    }

                    recommendStoreView.setContentText(store_name);
                }
                break;
        }
    }

    /**
     * The third-party source is read before initForm, so later steps already have it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readThirdPartySource();
        initForm();
    }

    private void initForm() {
        // Retrying from the error view repeats whichever step last ran.
        setOnErrorViewClickListener(view -> advanceStep(currentStep));
        // The kit is built from getFormSettings here, and applyTerms edits those same settings
        // later on.
        formKit = new MemberFormKit(mContext, getFormSettings());

        // getMemberProfile is called twice, so a subclass should return the same profile both
        // times.
        if (getMemberProfile() != null) {
            formKit.setData(getMemberProfile());
        }
    }

    protected void applyRefereeState(FormItem item) {
        if (item instanceof ReferralCodeFormItem) {
            ReferralCodeFormItem referralItem = (ReferralCodeFormItem) item;

            if (hasReferee) {
                referralItem.setRefereeTaskEnabled(true);
            }

            if (hasRefereeFirstPurchase) {
                referralItem.setRefereeFirstPurchaseTaskEnabled(true);
            }
        }
    }

    /**
     * currentStep is saved before the step runs, because the async callbacks and the retry handler
     * read it to know which step they belong to.
     */
    protected void advanceStep(int step) {
        currentStep = step;

        switch (step) {
            case 11:
                checkFormItems();
                break;
            case 12:
                // With no e-invoice carrier value, barcode verification is skipped and the step
                // goes straight to its request. Otherwise verifyBarcode runs first and continues
                // the step if the barcode is valid.
                if (getFormView().isEinvoiceCarrierItemValueEmpty()) {
                    requestRegisterCheck();
                    return;
                }
                verifyBarcode();
                break;
            case 13:
                if (getFormView().isEinvoiceCarrierItemValueEmpty()) {
                    registerMember();
                    return;
                }
                verifyBarcode();
                break;
            case 14:
                loadFormAdapter();
                break;
        }
    }

    /**
     * A failure sets the error status, so the step-14 view setup in onPendingRequestsDone does not
     * run.
     */
    protected void loadFormAdapter() {
        showProgressDialog();

        pendingRequests.add(formKit.getClass().getName());

        formKit.getFormAdapter(new BaseFormKitHelper.BaseFormKitHelperAdapterCallback() {
            @Override
            public void onAdapterReady(FormAdapter adapter) {
                formAdapter = adapter;

                pendingRequests.remove(formKit.getClass().getName());
                onPendingRequestsDone();
            }

            @Override
            public void onFailure(boolean isNetworkUnavailable, String errorCode, String errorMsg) {
                Utility.showRequestFailureDialog(mContext, isNetworkUnavailable, errorMsg);
                setErrorStatus(true);

                pendingRequests.remove(formKit.getClass().getName());
                onPendingRequestsDone();
            }
        });
    }

    /**
     * If the settings list no optional registration fields, step 13 submits straight away.
     * Otherwise the optional-profile screen takes over from here.
     */
    protected void onRegisterCheckSuccess() {
        if (AppConfigProvider.getInstance().getSettings().getMember().getRegistration().getOptional().isEmpty()) {
            advanceStep(13);
        } else {
            openNextStep();
        }
    }

    /**
     * Does nothing while any tag remains. Once the list is empty, a clean step 11 builds the term
     * items and starts step 14, a clean step 14 binds the form views, and the progress dialog is
     * closed.
     */
    protected void onPendingRequestsDone() {
        if (pendingRequests.isEmpty()) {
            if (currentStep == 11 &&
                    !isErrorStatus()) {
                applyTerms();

                advanceStep(14);
            }

            if (currentStep == 14 &&
                    !isErrorStatus()) {
                setupFormViews();
            }

            dismissProgressDialog();
        }
    }


    /**
     * Starts the loads needed by each form item with id 8, 18 or 20, and their callbacks lead
     * through onPendingRequestsDone to step 14. A form with none of these ids goes directly to
     * step 14.
     */
    protected void checkFormItems() {
        if (Stream.of(getFormSettings())
                .flatMap(formSettingDataSection ->
                        Stream.of(formSettingDataSection.getItems()))
                .anyMatch(formSettingDataEntity -> formSettingDataEntity.getItem_id() == 8 ||
                        formSettingDataEntity.getItem_id() == 18 ||
                        formSettingDataEntity.getItem_id() == 20)) {

            Stream.of(getFormSettings())
                    .flatMap(formSettingDataSection ->
                            Stream.of(formSettingDataSection.getItems()))
                    .forEach(formSettingDataItem -> {
                        switch (formSettingDataItem.getItem_id()) {

                            case 8:
                                requestBriefTerms();
                                break;

                            case 18:
                                checkRefereeTasks();
                                break;

                            case 20:
                                searchBrands();
                                break;
                        }
                    });
        } else {
            advanceStep(14);
        }
    }

    /**
     * Starts both referee task lookups together under one shared tag. The result for each type
     * sets only its own flag.
     */
    protected void checkRefereeTasks() {
        searchRefereeTask("referee");
        searchRefereeTask("referee_first_purchase");
    }

}
