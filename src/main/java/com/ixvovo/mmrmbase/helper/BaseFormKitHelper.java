/*
 * Builds styled Android form item views from a list of FormSettingDataSection configurations and
 * assembles them into a FormAdapter. In the adapter, each section becomes an optional header, its
 * visible items with dividers between them, and then a footer or a spacer. Colours, drawables and
 * strings come from AppConfigProvider, and item backgrounds come from ThemeDrawableProvider
 * according to each item's position in its section. Every built item is stored in a map keyed by
 * its item id, which getItemView, getItemViewList and resetFormItemEditType read, so
 * getFormAdapter must run before them. The callback form of getFormAdapter first loads header and
 * footer text through CopywritingCacheHelper, writes it into the sections, and then builds the
 * adapter; clicks are routed to the abstract itemClick.
 */
package com.ixvovo.mmrmbase.helper;

import com.annimon.stream.Stream;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import androidx.collection.SparseArrayCompat;

import com.ixvovo.mmrmbase.R;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.AccountItem;
import com.ixvovo.mmrmbase.formitem.PasswordItem;
import com.ixvovo.mmrmbase.formitem.SecurityQuestionAnswerItem;
import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;
import com.ixvovo.mmrmbase.model.local.FormSettingDataSection;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.config.theme.ThemeDrawableProvider;
import com.ixvovo.mmrmbase.config.BaseLocalConfig;
import com.ixvovo.mmrmconfigapi.helper.ConfigCacheData;
import com.ixvovo.mmrmconfigapi.helper.CopywritingCacheHelper;
import com.ixvovo.mmrmconfigapi.model.local.ConfigCacheCallback;
import com.ixvovo.wmaformview.adapter.FormAdapter;
import com.ixvovo.wmaformview.item.CheckFormItem;
import com.ixvovo.wmaformview.item.DividerFormItem;
import com.ixvovo.wmaformview.item.EditTextFormItem;
import com.ixvovo.wmaformview.item.FormItem;
import com.ixvovo.wmaformview.item.LabelFormItem;
import com.ixvovo.wmaformview.item.PickerFormItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base for a form screen whose subclass moves a value of type T in and out of the built
 * views through setData/getData and decides how clicks and edit types behave; the builder methods
 * here are public and non-final, so a subclass may replace any of them.
 */
public abstract class BaseFormKitHelper<T> {

    /**
     * Used for every resource lookup and as the context of every view this helper creates.
     */
    private Context mContext;
    /**
     * Maps a data item's item_id (not the handler type code) to its built view; it is filled only
     * by getFormAdapter and never cleared, so a later build or a repeated item id replaces the
     * earlier entry for that key.
     */
    private SparseArrayCompat<FormItem> mItemViewMap = new SparseArrayCompat<>();
    /**
     * Holds the section references passed to the constructor, so setting header or footer text
     * after a copywriting load changes the caller's section objects too.
     */
    private List<FormSettingDataSection> mDataList = new ArrayList<>();
    /**
     * Both paddings read the same dimension, so items get equal vertical and horizontal inset.
     */
    private int mPaddingVertical;
    private int mPaddingHorizontal;
    /**
     * Hook applied at the end of each default item builder, after the base styling, so its changes
     * take precedence over that styling.
     */
    private FormItemEditHelper mItemEditHelper;
    /**
     * Hook run in getFormAdapter on each built item after its type-specific setup and before the
     * item is added to the adapter.
     */
    private FormIdItemEditHelper mSpecificIdItemEditHelper;

    /**
     * A null section list is accepted and yields an adapter with no items.
     */
    public BaseFormKitHelper(Context context, List<? extends FormSettingDataSection> dataSectionList) {
        mContext = context;
        if (dataSectionList != null) {
            mDataList.addAll(dataSectionList);
        }
        mPaddingVertical = mContext.getResources().getDimensionPixelSize(R.dimen.common_padding_14);
        mPaddingHorizontal = mContext.getResources().getDimensionPixelSize(R.dimen.common_padding_14);
        mItemEditHelper = new FormItemEditHelper();
        mSpecificIdItemEditHelper = new FormIdItemEditHelper();
    }

    /**
     * Expected to push data into the views, which it can reach through getItemView once the
     * adapter is built.
     */
    public abstract void setData(T data);

    public abstract T getData();

    /**
     * Called by resetFormItemEditType, and only for data items whose edit type is 2.
     */
    public abstract void checkItemEditType(FormItem itemView, FormSettingDataItem dataItem);

    /**
     * The outDialog argument is edit_type != 0 from every click listener built here, except the
     * read-only edit-text and password items, which always pass false.
     */
    public abstract void itemClick(FormItem itemView, FormSettingDataItem dataItem, boolean outDialog);

    /**
     * Re-evaluates every data item with edit type 2 in every section; if getFormAdapter has not
     * run yet or an item was skipped, the map lookup gives null and checkItemEditType receives a
     * null view.
     */
    public void resetFormItemEditType() {
        Stream.of(mDataList)
                .flatMap(section -> Stream.of(section.getItems()))
                .filter(formItem -> formItem.getEdit_type() == 2)
                .forEach(formItem -> {
                    FormItem item = mItemViewMap.get(formItem.getItem_id());
                    checkItemEditType(item, formItem);
                });
    }

    private Drawable getBackground(int index, int count) {
        // Picks a rounded-corner style by position: with count 1, index 0 gets the single
        // background; with count 3, index 0 is first, 1 is middle and 2 is last.
        if (index == 0) {
            //第一個
            if (index == count - 1) {
                return ThemeDrawableProvider.getInstance().getSingleItemBackground();
            } else {
                return ThemeDrawableProvider.getInstance().getFirstItemBackground();
            }
        } else if (index == count - 1) {
            //最後一個
            return ThemeDrawableProvider.getInstance().getLastItemBackground();
        } else {
            //其餘
            return ThemeDrawableProvider.getInstance().getMiddleItemBackground();
        }
    }

    /**
     * Builds a single-style label that shows the text as its title, with a transparent background
     * (colour 0), no indicator, no divider and 8-dimension vertical padding.
     */
    public LabelFormItem getHeaderOrFooter(String content) {
        int paddingVertical = mContext.getResources().getDimensionPixelSize(R.dimen.common_padding_8);
        LabelFormItem headerItem = new LabelFormItem(mContext);
        headerItem.setBackgroundColor(0);
        headerItem.setTitle(content);
        headerItem.setTitleTextColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorId("background_text_second")));
        headerItem.setTitleTextSize(R.dimen.m);
        headerItem.setPadding(mPaddingHorizontal, paddingVertical, mPaddingHorizontal, paddingVertical);
        headerItem.setIndicatorVisible(false);
        headerItem.setDividerVisible(false);
        return headerItem;
    }

    /**
     * Unlike the one-argument form, this puts the text in the content view and allows wrapping, so
     * long section notes show in full and can be aligned.
     */
    public LabelFormItem getHeaderOrFooter(String content, int gravity) {
        int paddingVertical = mContext.getResources().getDimensionPixelSize(R.dimen.common_padding_8);
        LabelFormItem headerItem = new LabelFormItem(mContext);
        headerItem.setBackgroundColor(0);
        headerItem.setContent(content);
        headerItem.setContentTextColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorId("background_text_second")));
        headerItem.setContentTextSize(R.dimen.m);
        headerItem.setPadding(mPaddingHorizontal, paddingVertical, mPaddingHorizontal, paddingVertical);
        headerItem.setIndicatorVisible(false);
        headerItem.setDividerVisible(false);
        headerItem.getContentView().setSingleLine(false);

        // Alignment: 0 start, 1 center, 2 end
        switch (gravity) {
            // Any alignment code other than 0, 1 or 2 leaves the content view's own gravity
            // unchanged.
            default:
                break;
            case 0:
                headerItem.getContentView().setGravity(Gravity.START);
                break;
            case 1:
                headerItem.getContentView().setGravity(Gravity.CENTER);
                break;
            case 2:
                headerItem.getContentView().setGravity(Gravity.END);
                break;
        }
        return headerItem;
    }

    public PickerFormItem getDatePickerItem(FormSettingDataItem dataItem, Drawable background) {
        // The background is also used as the error background by getDefaultSettingPickerItem, so a
        // validation error does not change the item's shape.
        PickerFormItem pickerFormItem = getDefaultSettingPickerItem(background);
        pickerFormItem.setTitle(dataItem.getTitle(mContext));
        pickerFormItem.setHint(dataItem.getPlaceholder(mContext));
        pickerFormItem.setOnItemClickListener(itemView -> itemClick(itemView, dataItem, dataItem.getEdit_type() != 0));

        //Birthday date limit
        if (dataItem.getItem_id() == 7) {
            //Limit date set
            AppConfigProvider appConfigProvider = AppConfigProvider.getInstance();
            BaseLocalConfig localConfigHelper = appConfigProvider.getLocalConfigHelper();
            if (localConfigHelper.getBirthdayMinDate() != null) {
                pickerFormItem.setMinDate(localConfigHelper.getBirthdayMinDate());
            }
            if (localConfigHelper.getBirthdayMaxDate() != null) {
                pickerFormItem.setMaxDate(localConfigHelper.getBirthdayMaxDate());
            }
            if (localConfigHelper.getBirthdayDefaultDate() != null) {
                pickerFormItem.setDefaultDate(localConfigHelper.getBirthdayDefaultDate());
            }
        }
        // A default value is used both as the shown text and as the stored value, so the picker
        // starts out already holding that value.
        if (!TextUtils.isEmpty(dataItem.getDefault_value())) {
            pickerFormItem.setDisplayText(dataItem.getDefault_value());
            pickerFormItem.setValue(dataItem.getDefault_value());
        }
        // Only required items get an empty-field message; optional pickers have none set here.
        if (dataItem.isRequired()) {
            pickerFormItem.setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, dataItem.getTitle(mContext)));
        }
        return pickerFormItem;
    }

    /**
     * Same setup as getDatePickerItem but with no date limits, for plain choice lists.
     */
    public PickerFormItem getSimplePickerItem(FormSettingDataItem dataItem, Drawable background) {
        PickerFormItem pickerFormItem = getDefaultSettingPickerItem(background);
        pickerFormItem.setTitle(dataItem.getTitle(mContext));
        pickerFormItem.setHint(dataItem.getPlaceholder(mContext));
        pickerFormItem.setOnItemClickListener(itemView -> itemClick(itemView, dataItem, dataItem.getEdit_type() != 0));
        if (!TextUtils.isEmpty(dataItem.getDefault_value())) {
            pickerFormItem.setDisplayText(dataItem.getDefault_value());
            pickerFormItem.setValue(dataItem.getDefault_value());
        }
        if (dataItem.isRequired()) {
            pickerFormItem.setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, dataItem.getTitle(mContext)));
        }
        return pickerFormItem;
    }

    public PickerFormItem getSecurityQuestionItem(FormSettingDataItem dataItem, Drawable background) {
        PickerFormItem securityQuestionItem = getDefaultSettingPickerItem(background);
        securityQuestionItem.setTitle(dataItem.getTitle(mContext));
        securityQuestionItem.setHint(dataItem.getPlaceholder(mContext));
        securityQuestionItem.setOnItemClickListener(itemView -> itemClick(itemView, dataItem, dataItem.getEdit_type() != 0));
        // The starting question comes from the local config, not from the data item's
        // default_value; the stored value is the config string and the shown text is looked up
        // from it through MemberReflectHelper.
        String defaultSecurityQuestion = AppConfigProvider.getInstance().getLocalConfigHelper().getMemberDefaultSecurityQuestion();
        if (!TextUtils.isEmpty(defaultSecurityQuestion)) {
            securityQuestionItem.setValue(defaultSecurityQuestion);
            securityQuestionItem.setDisplayText(MemberReflectHelper.getInstance().getSecurityQuestionDisplayText(mContext, defaultSecurityQuestion));
        }
        if (dataItem.isRequired()) {
            securityQuestionItem.setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, dataItem.getTitle(mContext)));
        }
        return securityQuestionItem;
    }

    public PickerFormItem getDefaultSettingPickerItem(int backgroundId) {
        // The int overloads here resolve a drawable resource id and delegate to the Drawable
        // version, so both produce the same styling.
        Drawable background = ContextCompat.getDrawable(mContext, backgroundId);
        return getDefaultSettingPickerItem(background);
    }

    /**
     * Base picker styling shared by the date, simple and security-question builders, which then
     * add the title, hint, click listener and default value.
     */
    public PickerFormItem getDefaultSettingPickerItem(Drawable background) {
        AppConfigProvider appConfigProvider = AppConfigProvider.getInstance();
        PickerFormItem pickerFormItem = new PickerFormItem(mContext);
        pickerFormItem.setBackground(background);
        pickerFormItem.setErrorBackground(background);
        pickerFormItem.setTitleTextColor(ContextCompat.getColor(mContext, appConfigProvider.getColorId("common_form_input_main_text")));
        pickerFormItem.setTitleTextSize(R.dimen.m);
        pickerFormItem.setContentTextColor(ContextCompat.getColor(mContext, appConfigProvider.getColorId("common_form_input_entered_text")));
        pickerFormItem.setContentTextSize(R.dimen.m);
        pickerFormItem.setHintTextColor(ContextCompat.getColor(mContext, appConfigProvider.getColorId("common_form_input_placeholder_text")));
        pickerFormItem.setPadding(mPaddingHorizontal, mPaddingVertical, mPaddingHorizontal, mPaddingVertical);
        pickerFormItem.setIndicatorImage(appConfigProvider.getDrawableId("btn_listcore_indicatordown_std_n"));
        pickerFormItem.setIndicatorVisible(true);
        pickerFormItem.setHeaderTitleTextSize(R.dimen.l);
        pickerFormItem.setHeaderCancelTextSize(R.dimen.m);
        pickerFormItem.setHeaderOkTextSize(R.dimen.m);
        pickerFormItem.setHeaderBackgroundColor(ContextCompat.getColor(mContext, appConfigProvider.getColorId("common_picker_header_background")));
        pickerFormItem.setHeaderTitleTextColor(ContextCompat.getColor(mContext, appConfigProvider.getColorId("common_picker_header_title_text")));
        pickerFormItem.setHeaderOkTextColor(ContextCompat.getColor(mContext, appConfigProvider.getColorId("common_picker_header_ok_text")));
        pickerFormItem.setHeaderCancelTextColor(ContextCompat.getColor(mContext, appConfigProvider.getColorId("common_picker_header_cancel_text")));
        return pickerFormItem;
    }

    /**
     * Builds a checkbox row; the error text and checked-state handling differ for item id 8.
     */
    public CheckFormItem getCheckItem(FormSettingDataItem dataItem, Drawable background) {
        CheckFormItem checkFormItem = getDefaultSettingCheckItem(background);
        checkFormItem.setTitle(dataItem.getTitle(mContext));
        if (dataItem.isRequired()) {
            String errorText;
            // Item id 8 gets the terms-specific unchecked message instead of the generic
            // empty-field message.
            if (dataItem.getItem_id() == 8) {
                //Terms需要特別針對錯誤提示文字特殊情況
                errorText = Utility.getTermUncheckErrorText(mContext, dataItem.getTitle(mContext));
            } else {
                errorText = Utility.getItemEmptyErrorText(mContext, dataItem.getTitle(mContext));
            }

            checkFormItem.setErrorMessage(errorText);
        }

        // Item id 8 always starts unchecked, whatever else is configured for it.
        if (dataItem.getItem_id() == 8) {
            //For agreement,need uncheck
            checkFormItem.setChecked(false);
            // Copies each checkbox toggle back into the form item's own checked state, so the
            // value the item reports follows what the user ticked.
            checkFormItem.getCheckBox().setOnCheckedChangeListener((compoundButton, isChecked) -> {
                checkFormItem.setChecked(isChecked);
            });
        }

        // A tap on the row, as opposed to the checkbox itself, goes to itemClick.
        checkFormItem.getItemView().setOnClickListener(view -> itemClick(checkFormItem, dataItem, dataItem.getEdit_type() != 0));
        return checkFormItem;
    }

    public CheckFormItem getDefaultSettingCheckItem(int backgroundId) {
        Drawable background = ContextCompat.getDrawable(mContext, backgroundId);
        return getDefaultSettingCheckItem(background);
    }

    /**
     * Base checkbox styling; no title, error text or click listener is set here.
     */
    public CheckFormItem getDefaultSettingCheckItem(Drawable background) {
        AppConfigProvider appConfigProvider = AppConfigProvider.getInstance();
        CheckFormItem checkFormItem = new CheckFormItem(mContext);
        checkFormItem.setTitleTextColor(ContextCompat.getColor(mContext, appConfigProvider.getColorId(
                "common_form_entry_second_text")));
        checkFormItem.setTextSize(R.dimen.xs, R.dimen.m);
        checkFormItem.setBackground(background);
        checkFormItem.setErrorBackground(background);
        // 0 is View.VISIBLE, so the right-pointing indicator is shown.
        checkFormItem.setIndicatorVisibility(0);
        checkFormItem.setIndicatorDrawable(ContextCompat.getDrawable(mContext, appConfigProvider.getDrawableId("btn_listcore_indicatorright_std_n")));
        checkFormItem.setCheckDrawable(ThemeDrawableProvider.getInstance().getCheckBoxDrawable());
        checkFormItem.setPadding(mPaddingHorizontal, mPaddingVertical, mPaddingHorizontal, mPaddingVertical);
        return checkFormItem;
    }

    /**
     * Builds a read-only label row whose value is shown in the content area; a tap calls itemClick
     * so the subclass can open an editor.
     */
    public LabelFormItem getTextItem(FormSettingDataItem dataItem, Drawable background) {
        AppConfigProvider appConfigProvider = AppConfigProvider.getInstance();
        LabelFormItem labelFormItem = new LabelFormItem(mContext);
        labelFormItem.setTitle(dataItem.getTitle(mContext));
        labelFormItem.setTitleTextColor(ContextCompat.getColor(mContext, appConfigProvider.getColorId("common_form_input_main_text")));
        labelFormItem.setTitleTextSize(R.dimen.m);
        labelFormItem.setContentTextColor(ContextCompat.getColor(mContext, appConfigProvider.getColorId("common_form_input_entered_text")));
        labelFormItem.setContentHintTextColor(ContextCompat.getColor(mContext, appConfigProvider.getColorId("common_form_input_placeholder_text")));
        labelFormItem.setContentTextSize(R.dimen.m);
        labelFormItem.setPadding(mPaddingHorizontal, mPaddingVertical, mPaddingHorizontal, mPaddingVertical);
        labelFormItem.setBackground(background);
        labelFormItem.setIndicatorVisible(true);
        labelFormItem.setIndicatorImage(appConfigProvider.getDrawableId("btn_listcore_indicatorright_std_n"));
        labelFormItem.setDividerVisible(false);

        // An empty default leaves the content blank so the hint colour set above is used.
        if (!TextUtils.isEmpty(dataItem.getDefault_value())) {
            labelFormItem.setContent(dataItem.getDefault_value());
        }
        labelFormItem.setOnItemClickListener(() -> {
            itemClick(labelFormItem, dataItem, dataItem.getEdit_type() != 0);
        });
        return labelFormItem;
    }

    /**
     * Applies the data item's title, hint, input type, default and required rule on top of the
     * default account styling.
     */
    private AccountItem getDefaultAccountItem(FormSettingDataItem dataItem, Drawable background) {
        // setEditTextItemSetting runs after this builder and sets the input type again, so the
        // data item's input type replaces the phone input type set by the builder.
        AccountItem accountItem = getDefaultAccountItem(background);
        setEditTextItemSetting(dataItem, accountItem);
        return accountItem;
    }

    public AccountItem getDefaultAccountItem(int backgroundId) {
        Drawable background = ContextCompat.getDrawable(mContext, backgroundId);
        return getDefaultAccountItem(background);
    }

    /**
     * Base account field with phone input and the username autofill hint.
     */
    public AccountItem getDefaultAccountItem(Drawable background) {
        AppConfigProvider appConfigProvider = AppConfigProvider.getInstance();
        AccountItem accountItem = new AccountItem(mContext);
        accountItem.setTitleTextColor(ContextCompat.getColor(mContext, appConfigProvider.getColorId(
                "common_form_input_main_text")));
        accountItem.setTitleTextSize(R.dimen.m);
        accountItem.setEditTextColor(ContextCompat.getColor(mContext, appConfigProvider.getColorId(
                "common_form_input_entered_text")));
        accountItem.setErrorTextColor(ContextCompat.getColor(mContext, appConfigProvider.getColorId(
                "common_form_input_entered_text")));
        accountItem.setEditTextSize(R.dimen.m);
        accountItem.setHintTextColor(ContextCompat.getColor(mContext, appConfigProvider.getColorId(
                "common_form_input_placeholder_text")));
        accountItem.setBackground(background);
        accountItem.setPadding(mPaddingHorizontal, mPaddingVertical, mPaddingHorizontal, mPaddingVertical);
        accountItem.setInputType(InputType.TYPE_CLASS_PHONE);
        // setAutofillHints exists only from API 26 (Android 8.0), so older devices skip it; the
        // same guard is used for every autofill hint in this class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            accountItem.getEditText().setAutofillHints(View.AUTOFILL_HINT_USERNAME);
        }
        mItemEditHelper.editDefaultAccountItemBeforeGetter(mContext, accountItem);
        return accountItem;
    }

    //Set for InviteCode
    public FormItem getInviteCodeItem(FormSettingDataItem dataItem, Drawable background) {
        // Returning null makes getFormAdapter skip the row, so this item shows only if a subclass
        // overrides the method.
        return null;
    }

    //Set for RecommendStore
    public FormItem getRecommendStoreItem(FormSettingDataItem dataItem, Drawable background) {
        // Returning null makes getFormAdapter skip the row, so this item shows only if a subclass
        // overrides the method.
        return null;
    }

    /**
     * Returns null for an id that was not built, was hidden, or whose builder returned null.
     */
    public FormItem getItemView(int itemViewId) {
        return mItemViewMap.get(itemViewId);
    }

    /**
     * SparseArrayCompat keeps its keys sorted, so the list is in ascending item-id order, not in
     * display order.
     */
    public List<FormItem> getItemViewList() {
        List<FormItem> formItemList = new ArrayList<>();
        for (int i = 0; i < mItemViewMap.size(); i++) {
            formItemList.add(mItemViewMap.valueAt(i));
        }
        return formItemList;
    }

    /**
     * Builds a new adapter every time it is called and re-registers the built views in the item
     * map.
     */
    public FormAdapter getFormAdapter() {
        FormAdapter formAdapter = new FormAdapter();
        Stream.of(mDataList)
                .forEach(dataSection -> {
                    List<FormItem> formItemList = new ArrayList<>();
                    // Drops items whose id has no type code in FormItemIdHandler; positions for
                    // the background below are counted in this filtered list, which still includes
                    // hidden items.
                    List<FormSettingDataItem> validItemList = Stream.of(dataSection.getItems())
                            .filter(formSettingDataItem -> FormItemIdHandler.getItemIdHandler(
                                    formSettingDataItem.getItem_id()) != null)
                            .toList();
                    for (int i = 0; i < validItemList.size(); i++) {
                        FormSettingDataItem dataItem = validItemList.get(i);
                        // Hidden items are skipped before building, so they get no view, no map
                        // entry and no divider.
                        if (dataItem.isHidden()) {
                            continue;
                        }
                        // Example: with three valid items, positions 0, 1 and 2 get the first,
                        // middle and last backgrounds.
                        Drawable background = getBackground(i, validItemList.size());
                        Integer itemId = FormItemIdHandler.getItemIdHandler(dataItem.getItem_id());

                        FormItem formItem = null;
                        //Terms need set by information agreement
                        if (dataItem.getItem_id() == 8) {
                            formItem = getCheckItem(dataItem, ThemeDrawableProvider
                                    .getInstance().getTermsItemBackground());
                        } else if (itemId != null) {
                            // Switches on the handler's type code, not on the raw item id;
                            // getEditTextItem and the picker builders then use the raw id for
                            // finer choices.
                            switch (itemId) {
                                case 4:
                                    formItem = getCheckItem(dataItem, background);
                                    break;
                                case 5:
                                    formItem = getSimplePickerItem(dataItem, background);
                                    break;
                                case 10:
                                    formItem = getDefaultAccountItem(dataItem, background);
                                    break;
                                case 1:
                                    formItem = getTextItem(dataItem, background);
                                    break;
                                case 2:
                                    formItem = getEditTextItem(dataItem, background);
                                    break;
                                case 3:
                                    formItem = getPasswordItem(dataItem, background);
                                    break;
                                case 6:
                                    formItem = getDatePickerItem(dataItem, background);
                                    break;
                                case 9:
                                    formItem = getSecurityQuestionItem(dataItem, background);
                                    break;
                                case 8:
                                    formItem = getRecommendStoreItem(dataItem, background);
                                    break;
                                case 7:
                                    formItem = getInviteCodeItem(dataItem, background);
                                    break;
                                default:
                                    // Type codes without a built-in case are delegated to
                                    // CustomFormItemIdHelper, with a listener that forwards clicks
                                    // to itemClick.
                                    formItem = CustomFormItemIdHelper.getInstance()
                                            .getCustomItemIdFormItem(mContext, dataItem,
                                                    itemView -> itemClick(itemView, dataItem,
                                                            dataItem.getEdit_type() != 0));
                                    break;
                            }
                        }

                        if (formItem != null) {
                            // The data item's key becomes the view tag, so later code can tell
                            // rows apart without the item id.
                            formItem.setTag(dataItem.getKey());
                            mSpecificIdItemEditHelper.editSpecificItemIdItem(mContext, dataItem,
                                    formItem);
                            formItemList.add(formItem);
                            // Uses the raw item id as the map key, which is the id getItemView
                            // expects.
                            mItemViewMap.append(dataItem.getItem_id(), formItem);
                        }
                    }

                    //Set Header
                    if (!TextUtils.isEmpty(dataSection.getHeader(mContext))) {
                        formAdapter.addItem(
                                getHeaderOrFooter(dataSection.getHeader(mContext),
                                        dataSection.getHeader_alignment()));
                    }

                    //Set Body
                    Stream.of(formItemList)
                            .forEachIndexed((index, bodyItem) -> {
                                // Spacing depends on whether this position holds item id 8.
                                FormSettingDataItem dataItem = validItemList.get(index);
                                formAdapter.addItem(bodyItem);

                                //Check Terms:
                                if (dataItem.getItem_id() != 8) {
                                    //Cell Spacing
                                    if (index != formItemList.size() - 1) {
                                        DividerFormItem cellSpaceItem = new DividerFormItem(
                                                mContext);
                                        cellSpaceItem.setBackgroundColor(ContextCompat.getColor(mContext,
                                                AppConfigProvider.getInstance().getColorId("common_form_input_background")));
                                        cellSpaceItem.setLineColor(
                                                ContextCompat.getColor(mContext, AppConfigProvider
                                                        .getInstance().getColorId(
                                                                "common_form_input_separate_line")));
                                        cellSpaceItem.setLineVisible(true);
                                        cellSpaceItem.setPadding(mPaddingHorizontal, 0, 0, 0);
                                        formAdapter.addItem(cellSpaceItem);
                                    }
                                } else {
                                    //For Terms item need special cell space
                                    int paddingSpacing = mContext.getResources().getDimensionPixelSize(R.dimen.common_padding_4);
                                    DividerFormItem specialCellSpaceItem = new DividerFormItem(mContext);
                                    specialCellSpaceItem.setBackgroundColor(ContextCompat.getColor(mContext,
                                            AppConfigProvider.getInstance().getColorId("background_main")));
                                    specialCellSpaceItem.setPadding(paddingSpacing, paddingSpacing,
                                            paddingSpacing, paddingSpacing);
                                    formAdapter.addItem(specialCellSpaceItem);
                                }
                            });

                    //Set Footer
                    if (!TextUtils.isEmpty(dataSection.getFooter(mContext))) {
                        formAdapter.addItem(getHeaderOrFooter(dataSection.getFooter(mContext),
                                dataSection.getFooter_alignment()));
                    } else {
                        int paddingSpacing = mContext.getResources().getDimensionPixelSize(R.dimen.common_padding_4);
                        DividerFormItem footer = new DividerFormItem(mContext);
                        footer.setBackgroundColor(ContextCompat.getColor(mContext,
                                AppConfigProvider.getInstance().getColorId("background_main")));
                        footer.setPadding(paddingSpacing, paddingSpacing, paddingSpacing,
                                paddingSpacing);
                        formAdapter.addItem(footer);
                    }
                });
        return formAdapter;
    }

    /**
     * Asynchronous variant: the adapter is built only after the header and footer text has loaded,
     * and is then delivered through the callback.
     */
    public void getFormAdapter(BaseFormKitHelperAdapterCallback callback) {
        // Gathers every non-empty header and footer config key once each, and these keys are then
        // loaded in one request.
        List<String> copywritingKeyList = Stream.concat(
                Stream.of(mDataList).map(
                        FormSettingDataSection::getHeader_config_key),
                Stream.of(mDataList).map(
                        FormSettingDataSection::getFooter_config_key))
                .filter(s -> !TextUtils.isEmpty(s))
                .distinct().toList();

        // Any item with id 18 in any section adds one more key to the request; this method does
        // not read that key back.
        boolean hasFriendRecommendItem = Stream.of(mDataList)
                .flatMap(section -> Stream.of(section.getItems()))
                .anyMatch(item -> item.getItem_id() == 18);

        if (hasFriendRecommendItem) {
            copywritingKeyList.add("friend_recommend");
        }

        // Any item with id 22 adds its own key in the same way.
        boolean hasStoreRecommendItem = Stream.of(mDataList)
                .flatMap(section -> Stream.of(section.getItems()))
                .anyMatch(item -> item.getItem_id() == 22);

        if (hasStoreRecommendItem) {
            copywritingKeyList.add("store_recommend");
        }

        CopywritingCacheHelper.getInstance()
                .loadCopywriting(mContext, copywritingKeyList, new ConfigCacheCallback() {
                    @Override
                    public void onDataLoad(ConfigCacheData configCacheData) {
                        // Only sections with a config key get their text replaced; a key absent
                        // from the loaded map sets null, so that header is left out or that footer
                        // becomes a spacer.
                        Stream.of(mDataList)
                                .forEach(dataItem -> {
                                    if (!TextUtils.isEmpty(dataItem.getHeader_config_key())) {
                                        dataItem.setHeader((String) configCacheData.getDataMap()
                                                .get(dataItem.getHeader_config_key()));
                                    }
                                    if (!TextUtils.isEmpty(dataItem.getFooter_config_key())) {
                                        dataItem.setFooter((String) configCacheData.getDataMap()
                                                .get(dataItem.getFooter_config_key()));
                                    }
                                });
                        if (callback != null) {
                            // Builds from the sections just updated, so the loaded text appears in
                            // the new adapter.
                            callback.onAdapterReady(getFormAdapter());
                        }
                    }

                    @Override
                    public void onLoadFail(boolean networkError, String code, String message) {
                        // Failures are forwarded unchanged and no adapter is built; with a null
                        // callback both outcomes are ignored.
                        if (callback != null) {
                            callback.onFailure(networkError, code, message);
                        }
                    }
                });

    }

    public EditTextFormItem getDefaultSettingEditTextItem(int backgroundId) {
        Drawable background = ContextCompat.getDrawable(mContext, backgroundId);
        return getDefaultSettingEditTextItem(background);
    }

    /**
     * Base edit-text styling that the name, mobile, email, verify-code, invoice-carrier and
     * generic builders all start from.
     */
    public EditTextFormItem getDefaultSettingEditTextItem(Drawable background) {
        AppConfigProvider appConfigProvider = AppConfigProvider.getInstance();
        EditTextFormItem editTextFormItem = new EditTextFormItem(mContext);
        editTextFormItem.setTitleTextColor(ContextCompat.getColor(mContext, appConfigProvider.getColorId(
                "common_form_input_main_text")));
        editTextFormItem.setTitleTextSize(R.dimen.m);
        editTextFormItem.setEditTextColor(ContextCompat.getColor(mContext, appConfigProvider.getColorId(
                "common_form_input_entered_text")));
        editTextFormItem.setErrorTextColor(ContextCompat.getColor(mContext, appConfigProvider.getColorId(
                "common_form_input_entered_text")));
        editTextFormItem.setEditTextSize(R.dimen.m);
        editTextFormItem.setHintTextColor(ContextCompat.getColor(mContext, appConfigProvider.getColorId(
                "common_form_input_placeholder_text")));
        editTextFormItem.setBackground(background);
        editTextFormItem.setPadding(mPaddingHorizontal, mPaddingVertical, mPaddingHorizontal,
                mPaddingVertical);
        return editTextFormItem;
    }

    /**
     * Chooses a builder by raw item id: 1 name, 2 mobile, 11 email, 17 security answer, and
     * anything else the generic field.
     */
    public EditTextFormItem getEditTextItem(FormSettingDataItem dataItem, Drawable background) {
        EditTextFormItem editTextFormItem;
        switch (dataItem.getItem_id()) {
            case 1:
                //For Name setting
                editTextFormItem = getDefaultSettingNameItem(background);
                break;
            case 2:
                //For Mobile setting
                editTextFormItem = getDefaultSettingMobileItem(background);
                // Mobile gets its username and phone hints here rather than in
                // getDefaultSettingMobileItem, so only form-built mobile fields carry them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    editTextFormItem.getEditText()
                            .setAutofillHints("newUsername",
                                    "phoneNumber");
                }
                break;
            case 11:
                //For Email setting
                editTextFormItem = getDefaultSettingEmailItem(background);
                break;
            case 17:
                //For set SecurityQuestionAnswer
                editTextFormItem = getSecurityQuestionAnswerItem(background);
                break;
            default:
                editTextFormItem = getDefaultSettingEditTextItem(background);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Only item id 13 among the generic fields gets the street-address hint.
                    if (dataItem.getItem_id() == 13) {
                        //For address
                        editTextFormItem.getEditText().setAutofillHints("streetAddress");
                    }
                }
                break;
        }
        // Runs last, so the data item's input type replaces any input type the default builder or
        // its edit hook set.
        setEditTextItemSetting(dataItem, editTextFormItem);
        return editTextFormItem;
    }

    /**
     * Applies per-item configuration to an edit-text view: title, hint, input type, default text
     * and required message.
     */
    private void setEditTextItemSetting(FormSettingDataItem dataItem,
                                        EditTextFormItem editTextFormItem) {
        editTextFormItem.setTitleText(dataItem.getTitle(mContext))
                .setHint(dataItem.getPlaceholder(mContext));

        // Edit type 0 turns the field into a tap target: TYPE_NULL stops the keyboard and text
        // entry, and lifting the finger calls itemClick with outDialog false.
        if (dataItem.getEdit_type() == 0) {
            //For textFormItem transfer
            editTextFormItem.setInputType(InputType.TYPE_NULL);
            editTextFormItem.getEditText().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (MotionEvent.ACTION_UP == event.getAction()) {
                        itemClick(editTextFormItem, dataItem, false);
                    }
                    // Returning false leaves the touch unconsumed, so the EditText still gets its
                    // normal handling after the click is reported.
                    return false;
                }
            });
        } else {
            //Check EditText capitalization
            int inputTypeCapitalization = dataItem.getEditTextInputType();
            int capitalizationType = dataItem.getCapitalizationType();
            // Integer.MIN_VALUE means no capitalization was configured; otherwise the flag is ORed
            // in, for example TYPE_CLASS_TEXT (0x1) with TYPE_TEXT_FLAG_CAP_WORDS (0x2000) gives
            // 0x2001.
            if (capitalizationType != Integer.MIN_VALUE) {
                inputTypeCapitalization |= capitalizationType;
            }
            editTextFormItem.setInputType(inputTypeCapitalization);
        }

        // An empty default leaves the field blank so the hint shows.
        if (!TextUtils.isEmpty(dataItem.getDefault_value())) {
            editTextFormItem.setInputString(dataItem.getDefault_value());
        }
        if (dataItem.isRequired()) {
            editTextFormItem.setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext,
                    dataItem.getTitle(mContext)));
        }
    }

    public SecurityQuestionAnswerItem getSecurityQuestionAnswerItem(int backgroundId) {
        Drawable background = ContextCompat.getDrawable(mContext, backgroundId);
        return getSecurityQuestionAnswerItem(background);
    }

    /**
     * The view is created as a SecurityQuestionAnswerItem and styled through its EditTextFormItem
     * type, so the cast back cannot fail.
     */
    public SecurityQuestionAnswerItem getSecurityQuestionAnswerItem(Drawable background) {
        AppConfigProvider appConfigProvider = AppConfigProvider.getInstance();
        EditTextFormItem editTextFormItem = new SecurityQuestionAnswerItem(mContext);
        editTextFormItem.setTitleTextColor(ContextCompat.getColor(mContext, appConfigProvider.getColorId(
                "common_form_input_main_text")));
        editTextFormItem.setTitleTextSize(R.dimen.m);
        editTextFormItem.setEditTextColor(ContextCompat.getColor(mContext, appConfigProvider.getColorId(
                "common_form_input_entered_text")));
        editTextFormItem.setErrorTextColor(ContextCompat.getColor(mContext, appConfigProvider.getColorId(
                "common_form_input_entered_text")));
        editTextFormItem.setEditTextSize(R.dimen.m);
        editTextFormItem.setHintTextColor(ContextCompat.getColor(mContext, appConfigProvider.getColorId(
                "common_form_input_placeholder_text")));
        editTextFormItem.setBackground(background);
        editTextFormItem.setPadding(mPaddingHorizontal, mPaddingVertical, mPaddingHorizontal,
                mPaddingVertical);
        SecurityQuestionAnswerItem securityQuestionAnswerItem =
                (SecurityQuestionAnswerItem) editTextFormItem;

        //Set Emoji message
        securityQuestionAnswerItem.setContainsEmojiMessage(
                mContext.getString(appConfigProvider.getStringId("membersecurityquestion_e_emoji")));
        // The edit hook runs after all base styling, so its changes take precedence over the
        // values set above.
        mItemEditHelper.editDefaultSecurityQuestionAnswerItemBeforeGetter(mContext, securityQuestionAnswerItem);
        return securityQuestionAnswerItem;
    }

    public EditTextFormItem getDefaultSettingNameItem(int backgroundId) {
        Drawable background = ContextCompat.getDrawable(mContext, backgroundId);
        return getDefaultSettingNameItem(background);
    }

    /**
     * Generic field plus the person-name autofill hint, then the name edit hook.
     */
    public EditTextFormItem getDefaultSettingNameItem(Drawable background) {
        EditTextFormItem editTextFormItem = getDefaultSettingEditTextItem(background);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            editTextFormItem.getEditText().setAutofillHints("personName");
        }
        mItemEditHelper.editDefaultNameItemBeforeGetter(mContext, editTextFormItem);
        return editTextFormItem;
    }

    public EditTextFormItem getDefaultSettingMobileItem(int backgroundId) {
        Drawable background = ContextCompat.getDrawable(mContext, backgroundId);
        return getDefaultSettingMobileItem(background);
    }

    /**
     * Generic field plus the mobile edit hook; autofill hints are added only by getEditTextItem
     * for item id 2.
     */
    public EditTextFormItem getDefaultSettingMobileItem(Drawable background) {
        EditTextFormItem editTextFormItem = getDefaultSettingEditTextItem(background);
        mItemEditHelper.editDefaultMobileItemBeforeGetter(mContext, editTextFormItem);
        return editTextFormItem;
    }

    public EditTextFormItem getDefaultSettingEmailItem(int backgroundId) {
        Drawable background = ContextCompat.getDrawable(mContext, backgroundId);
        return getDefaultSettingEmailItem(background);
    }

    /**
     * Generic field plus the email autofill hint, then the email edit hook.
     */
    public EditTextFormItem getDefaultSettingEmailItem(Drawable background) {
        EditTextFormItem editTextFormItem = getDefaultSettingEditTextItem(background);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            editTextFormItem.getEditText().setAutofillHints(View.AUTOFILL_HINT_EMAIL_ADDRESS);
        }
        mItemEditHelper.editDefaultEmailItemBeforeGetter(mContext, editTextFormItem);
        return editTextFormItem;
    }

    public EditTextFormItem getDefaultSettingVerifyCodeItem(int backgroundId) {
        Drawable background = ContextCompat.getDrawable(mContext, backgroundId);
        return getDefaultSettingVerifyCodeItem(background);
    }

    /**
     * getFormAdapter never calls this builder, so this field appears only where a caller builds it
     * directly.
     */
    public EditTextFormItem getDefaultSettingVerifyCodeItem(Drawable background) {
        EditTextFormItem editTextFormItem = getDefaultSettingEditTextItem(background);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            editTextFormItem.getEditText().setAutofillHints("smsOTPCode");
        }
        mItemEditHelper.editDefaultVerifyCodeItemBeforeGetter(mContext, editTextFormItem);
        return editTextFormItem;
    }

    /**
     * Builds a password row; unlike setEditTextItemSetting, an editable item's input type is not
     * changed here, so the PasswordItem keeps the input type it already has.
     */
    public PasswordItem getPasswordItem(FormSettingDataItem dataItem, Drawable background) {
        PasswordItem passwordItem = (PasswordItem) getDefaultSettingPasswordItem(background);
        passwordItem.setTitleText(dataItem.getTitle(mContext))
                .setHint(dataItem.getPlaceholder(mContext));

        // Edit type 0 makes the field a tap target, as in setEditTextItemSetting, and returning
        // false leaves the touch unconsumed.
        if (dataItem.getEdit_type() == 0) {
            //For textFormItem transfer
            passwordItem.setInputType(InputType.TYPE_NULL);
            passwordItem.getEditText().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (MotionEvent.ACTION_UP == event.getAction()) {
                        itemClick(passwordItem, dataItem, false);
                    }
                    return false;
                }
            });
        }

        if (!TextUtils.isEmpty(dataItem.getDefault_value())) {
            passwordItem.setInputString(dataItem.getDefault_value());
        }
        if (dataItem.isRequired()) {
            passwordItem.setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext,
                    dataItem.getTitle(mContext)));
        }
        // The new-password hint is applied after the other setup, so it is always set on API 26
        // and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            passwordItem.getEditText().setAutofillHints("newPassword");
        }
        return passwordItem;
    }

    /**
     * Declared to return EditTextFormItem although the Drawable overload it calls returns a
     * PasswordItem.
     */
    public EditTextFormItem getDefaultSettingPasswordItem(int backgroundId) {
        Drawable background = ContextCompat.getDrawable(mContext, backgroundId);
        return getDefaultSettingPasswordItem(background);
    }

    /**
     * Password styling sets the error background too, so an error keeps the item's shape, and it
     * adds normal and highlighted images for the visibility toggle.
     */
    public PasswordItem getDefaultSettingPasswordItem(Drawable background) {
        AppConfigProvider appConfigProvider = AppConfigProvider.getInstance();
        EditTextFormItem editTextFormItem = new PasswordItem(mContext);
        editTextFormItem.setTitleTextColor(ContextCompat.getColor(mContext, appConfigProvider.getColorId(
                "common_form_input_main_text")));
        editTextFormItem.setTitleTextSize(R.dimen.m);
        editTextFormItem.setEditTextColor(ContextCompat.getColor(mContext, appConfigProvider.getColorId(
                "common_form_input_entered_text")));
        editTextFormItem.setErrorTextColor(ContextCompat.getColor(mContext, appConfigProvider.getColorId(
                "common_form_input_entered_text")));
        editTextFormItem.setEditTextSize(R.dimen.m);
        editTextFormItem.setHintTextColor(ContextCompat.getColor(mContext, appConfigProvider.getColorId(
                "common_form_input_placeholder_text")));
        editTextFormItem.setBackground(background);
        editTextFormItem.setErrorBackground(background);
        editTextFormItem.setPadding(mPaddingHorizontal, mPaddingVertical, mPaddingHorizontal,
                mPaddingVertical);
        PasswordItem passwordItem = (PasswordItem) editTextFormItem;
        passwordItem.setPasswordVisibilityButtonImage(
                appConfigProvider.getDrawableId("btn_common_password_visible_n"),
                appConfigProvider.getDrawableId("btn_common_password_visible_h"));
        mItemEditHelper.editDefaultPasswordItemBeforeGetter(mContext, passwordItem);
        return passwordItem;
    }

    public PasswordItem getDefaultSettingPaymentPasswordItem(int backgroundId) {
        Drawable background = ContextCompat.getDrawable(mContext, backgroundId);
        return getDefaultSettingPaymentPasswordItem(background);
    }

    public PasswordItem getDefaultSettingPaymentPasswordItem(Drawable background) {
        AppConfigProvider appConfigProvider = AppConfigProvider.getInstance();
        // Passes 18 to the two-argument PasswordItem constructor; the rest of the styling matches
        // getDefaultSettingPasswordItem, and then the payment-password hook runs.
        EditTextFormItem editTextFormItem = new PasswordItem(mContext,
                18);
        editTextFormItem.setTitleTextColor(ContextCompat.getColor(mContext, appConfigProvider.getColorId(
                "common_form_input_main_text")));
        editTextFormItem.setTitleTextSize(R.dimen.m);
        editTextFormItem.setEditTextColor(ContextCompat.getColor(mContext, appConfigProvider.getColorId(
                "common_form_input_entered_text")));
        editTextFormItem.setErrorTextColor(ContextCompat.getColor(mContext, appConfigProvider.getColorId(
                "common_form_input_entered_text")));
        editTextFormItem.setEditTextSize(R.dimen.m);
        editTextFormItem.setHintTextColor(ContextCompat.getColor(mContext, appConfigProvider.getColorId(
                "common_form_input_placeholder_text")));
        editTextFormItem.setPadding(mPaddingHorizontal, mPaddingVertical, mPaddingHorizontal,
                mPaddingVertical);
        editTextFormItem.setBackground(background);
        editTextFormItem.setErrorBackground(background);
        PasswordItem paymentPasswordItem = (PasswordItem) editTextFormItem;
        paymentPasswordItem.setPasswordVisibilityButtonImage(
                appConfigProvider.getDrawableId("btn_common_password_visible_n"),
                appConfigProvider.getDrawableId("btn_common_password_visible_h"));
        mItemEditHelper.editDefaultPaymentPasswordItemBeforeGetter(mContext,
                paymentPasswordItem);
        return paymentPasswordItem;
    }

    public EditTextFormItem getDefaultSettingInvoiceCarrierItem(int backgroundId) {
        Drawable background = ContextCompat.getDrawable(mContext, backgroundId);
        return getDefaultSettingInvoiceCarrierItem(background);
    }

    /**
     * Generic field plus the invoice-carrier edit hook, with no autofill hint.
     */
    public EditTextFormItem getDefaultSettingInvoiceCarrierItem(Drawable background) {
        EditTextFormItem editTextFormItem = getDefaultSettingEditTextItem(background);
        mItemEditHelper.editDefaultInvoiceCarrierBeforeGetter(mContext, editTextFormItem);
        return editTextFormItem;
    }

    /**
     * Result of the asynchronous getFormAdapter: exactly one of the two methods is called per
     * load, and none is called when the callback is null.
     */
    public interface BaseFormKitHelperAdapterCallback {

        void onAdapterReady(FormAdapter adapter);

        /**
         * Receives the network-error flag, the failure code and the message from the copywriting
         * load, in that order.
         */
        void onFailure(boolean show, String title, String message);
    }
}
