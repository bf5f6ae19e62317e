/*
 * Builds and reads this app's custom member-form fields, which are chosen by the numeric item id
 * in the form settings. getCustomItemIdFormItem sends each id to a builder. The single-choice
 * pickers store an enum abbreviation as the value and show the chosen label. The city/district
 * picker stores JSON, and the birthday picker stores a yyyyMMdd date. The multi-selection and
 * email items come from their own classes, and getCustomItemContent reads their answers back.
 * checkTelephoneFormat is a separate static check: it looks up three telephone inputs in a form
 * kit and returns localized messages for any value that is not all digits.
 */
package com.ixvovo.hty.reflect;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.hty.app.R;
import com.ixvovo.hty.formitem.EmailItem;
import com.ixvovo.hty.formitem.InterestMultiSelectionItem;
import com.ixvovo.hty.formitem.MultiSelectionProfileItem;
import com.ixvovo.hty.formitem.ReceiveDmMultiSelectionItem;
import com.ixvovo.hty.model.local.EMISCityDistrictData;
import com.ixvovo.hty.model.local.EMISEducateEnum;
import com.ixvovo.hty.model.local.EMISGenderEnum;
import com.ixvovo.hty.model.local.EMISLearnThroughEnum;
import com.ixvovo.hty.model.local.EMISProfessionEnum;
import com.ixvovo.hty.model.local.MultiSelectionOptionData;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.AreaHelper;
import com.ixvovo.mmrmbase.helper.BaseCustomFormItemIdHandler;
import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;
import com.ixvovo.mmrmmember.MemberFormKit;
import com.ixvovo.wmaformview.item.EditTextFormItem;
import com.ixvovo.wmaformview.item.FormItem;
import com.ixvovo.wmaformview.item.PickerFormItem;

import com.annimon.stream.Stream;
import lib.common.ui.util.UiUtility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomFormItemIdReflectHandler extends BaseCustomFormItemIdHandler {
    /**
     * Item ids as returned by FormSettingDataItem.getItem_id(). Ids 100–102 are only looked up by
     * checkTelephoneFormat. Ids 103–111 are the ones getCustomItemIdFormItem builds.
     */
    public static final int ID_TEL_AREA = 100;
    public static final int ID_TEL = 101;
    public static final int ID_TEL_SEP = 102;
    public static final int ID_EDUCATE = 103;
    public static final int ID_PROFESSION = 104;
    public static final int ID_LEARNED_THROUGH = 105;
    public static final int ID_RECEIVE_DM = 106;
    public static final int ID_INTEREST = 107;
    public static final int ID_GENDER = 108;
    public static final int ID_CITY_DISTRICT = 109;
    public static final int ID_BIRTHDAY = 110;
    public static final int ID_EMAIL = 111;

    /**
     * True when every character is an ASCII digit. The pattern also matches the empty string, so
     * callers test for emptiness first when blank input must be skipped. The pattern is compiled
     * again on every call.
     */
    private static boolean isDigitText(String text) {
        Pattern pattern = Pattern.compile("^[0-9]*$");
        Matcher matcher = pattern.matcher(text);

        return matcher.matches();
    }

    /**
     * Checks area code, number and extension independently and adds one message per failing field,
     * in that order. A field the kit does not return as an EditTextFormItem (including null), or
     * whose text is empty, adds nothing, so an empty list means no error. Example: area "02a",
     * number "1234" and an empty extension give only the area-code message.
     */
    public static List<String> checkTelephoneFormat(Context context, MemberFormKit memberFormKit) {
        List<String> errorList = new ArrayList<>();

        FormItem telAreaFormItem = memberFormKit.getItemView(ID_TEL_AREA);
        FormItem telFormItem = memberFormKit.getItemView(ID_TEL);
        FormItem telSepFormItem = memberFormKit.getItemView(ID_TEL_SEP);

        if (telAreaFormItem instanceof EditTextFormItem) {
            String areaCode = ((EditTextFormItem) telAreaFormItem).getInputString();

            if (!TextUtils.isEmpty(areaCode)) {
                if (!isDigitText(areaCode)) {
                    errorList.add(context.getString(R.string.g_e_formincorrectareacodeformat));
                }
            }
        }

        if (telFormItem instanceof EditTextFormItem) {
            String tel = ((EditTextFormItem) telFormItem).getInputString();

            if (!TextUtils.isEmpty(tel)) {
                if (!isDigitText(tel)) {
                    errorList.add(context.getString(R.string.g_e_formincorrecttelformat));
                }
            }
        }

        if (telSepFormItem instanceof EditTextFormItem) {
            String extNumber = ((EditTextFormItem) telSepFormItem).getInputString();

            if (!TextUtils.isEmpty(extNumber)) {
                if (!isDigitText(extNumber)) {
                    errorList.add(context.getString(R.string.g_e_formincorrectextnumberformat));
                }
            }
        }

        return errorList;
    }

    /**
     * Creates a fresh kit with an empty item list on every call; here it is only used to build
     * simple picker items.
     */
    private MemberFormKit getMemberFormKit(Context context) {
        return new MemberFormKit(context, new ArrayList<>());
    }

    @Override
    public String getCustomItemContent(FormItem formItem) {
        if (formItem instanceof MultiSelectionProfileItem) {
            return ((MultiSelectionProfileItem) formItem).getAnswerCode();
        } else if (formItem instanceof EmailItem) {
            return ((EmailItem) formItem).getInputString();
        } else {
            return null;
        }
    }

    @Override
    public FormItem getCustomItemIdFormItem(Context context, FormSettingDataItem formSettingDataItem, CustomFormItemIdFormItemClickListener listener) {
        // Any id without a case, including the telephone ids 100–102, returns null.
        int id = formSettingDataItem.getItem_id();

        switch (id) {
            case ID_EDUCATE:
                return getEducatePicker(context, formSettingDataItem);
            case ID_PROFESSION:
                return getProfessionPicker(context, formSettingDataItem);
            case ID_LEARNED_THROUGH:
                return getLearnThroughPicker(context, formSettingDataItem);
            case ID_RECEIVE_DM:
                return getReceiveDMItem(context, formSettingDataItem);
            case ID_INTEREST:
                return getInterestItem(context, formSettingDataItem);
            case ID_GENDER:
                return getGenderPicker(context, formSettingDataItem);
            case ID_CITY_DISTRICT:
                return getCityDistrictPicker(context, formSettingDataItem);
            case ID_BIRTHDAY:
                return getBirthdayPicker(context, formSettingDataItem, listener);
            case ID_EMAIL:
                return getEmailItem(context, formSettingDataItem);
            default:
                return null;
        }
    }

    private PickerFormItem getEducatePicker(Context context, FormSettingDataItem data) {
        PickerFormItem item = getMemberFormKit(context).getSimplePickerItem(data, ContextCompat.getDrawable(context, R.drawable.bg_formkit_no_corner));
        item.setOnItemClickListener(oldFormItem -> {
            // The labels are read from resources each time the picker opens, and options1 is the
            // index of the chosen label in this list. The second-level list passed below is empty.
            List<String> educateList = Arrays.asList(context.getResources().getStringArray(R.array.member_educate));
            oldFormItem.showOptionsPicker(oldFormItem.getTitleText(), context.getString(R.string.g_ok), context.getString(R.string.g_cancel), educateList, new ArrayList<>(), (options1, option2, options3, v) -> {
                // The stored value is the abbreviation mapped from the label, while the label
                // itself is only the display text.
                oldFormItem.setValue(EMISEducateEnum.getAbbrFromEducate(context, educateList.get(options1)));
                oldFormItem.setContentText(educateList.get(options1));

                // Clears any validation error shown earlier, now that a choice has been made.
                oldFormItem.setErrorVisible(false);
            });
        });

        return item;
    }

    private PickerFormItem getProfessionPicker(Context context, FormSettingDataItem data) {
        // Same flow as the education picker, with profession labels and their abbreviations.
        PickerFormItem item = getMemberFormKit(context).getSimplePickerItem(data, ContextCompat.getDrawable(context, R.drawable.bg_formkit_no_corner));
        item.setOnItemClickListener(oldFormItem -> {
            List<String> professionList = Arrays.asList(context.getResources().getStringArray(R.array.member_profession));
            oldFormItem.showOptionsPicker(oldFormItem.getTitleText(), context.getString(R.string.g_ok), context.getString(R.string.g_cancel), professionList, new ArrayList<>(), (options1, option2, options3, v) -> {
                oldFormItem.setValue(EMISProfessionEnum.getAbbrFromProfession(context, professionList.get(options1)));
                oldFormItem.setContentText(professionList.get(options1));

                oldFormItem.setErrorVisible(false);
            });
        });

        return item;
    }

    private PickerFormItem getLearnThroughPicker(Context context, FormSettingDataItem data) {
        // Same flow as the education picker apart from the background drawable and the
        // learn-through labels and abbreviations.
        PickerFormItem item = getMemberFormKit(context).getSimplePickerItem(data, ContextCompat.getDrawable(context, R.drawable.bg_formkit_bottom_corner));

        item.setOnItemClickListener(oldFormItem -> {
            List<String> learnThroughList = Arrays.asList(context.getResources().getStringArray(R.array.member_learnthrough));
            oldFormItem.showOptionsPicker(oldFormItem.getTitleText(), context.getString(R.string.g_ok), context.getString(R.string.g_cancel), learnThroughList, new ArrayList<>(), (options1, option2, options3, v) -> {
                oldFormItem.setValue(EMISLearnThroughEnum.getAbbrFromLearnThrough(context, learnThroughList.get(options1)));
                oldFormItem.setContentText(learnThroughList.get(options1));

                oldFormItem.setErrorVisible(false);
            });
        });

        return item;
    }

    private FormItem getReceiveDMItem(Context context, FormSettingDataItem data) {
        ReceiveDmMultiSelectionItem.ReceiveDmItemBuilder builder = new ReceiveDmMultiSelectionItem.ReceiveDmItemBuilder(context);
        builder.setBackgroundRes(R.drawable.bg_formkit_corner);
        builder.setTitle(data.getTitle(context));
        // Every receive-DM option is created with true as its second argument, whereas interest
        // options below use false.
        builder.setOptions(Stream.of(Arrays.asList(context.getResources().getStringArray(R.array.member_receivedm)))
                .map(title -> new MultiSelectionOptionData(title, true))
                .toList());

        return builder.build();
    }

    private FormItem getInterestItem(Context context, FormSettingDataItem data) {
        InterestMultiSelectionItem.InterestItemBuilder builder = new InterestMultiSelectionItem.InterestItemBuilder(context);
        builder.setBackgroundRes(R.drawable.bg_formkit_corner);
        builder.setTitle(data.getTitle(context));
        builder.setOptions(Stream.of(Arrays.asList(context.getResources().getStringArray(R.array.member_interest)))
                .map(option -> new MultiSelectionOptionData(option, false))
                .toList());

        return builder.build();
    }

    private PickerFormItem getGenderPicker(Context context, FormSettingDataItem data) {
        PickerFormItem item = getMemberFormKit(context).getSimplePickerItem(data, ContextCompat.getDrawable(context, R.drawable.bg_formkit_no_corner));
        item.setOnItemClickListener(oldFormItem -> {
            // The keyboard is hidden only when the context is an Activity; otherwise the picker
            // opens without that step.
            if (context instanceof Activity) {
                UiUtility.hideKeyboard((Activity) context);
            }

            // From here on, the flow matches the education picker, using gender labels and
            // abbreviations.
            List<String> gendersList = Arrays.asList(context.getResources().getStringArray(R.array.member_genders));
            oldFormItem.showOptionsPicker(oldFormItem.getTitleText(), context.getString(R.string.g_ok), context.getString(R.string.g_cancel), gendersList, new ArrayList<>(), (options1, option2, options3, v) -> {
                oldFormItem.setValue(EMISGenderEnum.getAbbrFromGender(context, gendersList.get(options1)));
                oldFormItem.setContentText(gendersList.get(options1));

                oldFormItem.setErrorVisible(false);
            });
        });

        return item;
    }

    private PickerFormItem getCityDistrictPicker(Context context, FormSettingDataItem data) {
        // The helper is created once, when the item is built, but the city and district lists are
        // rebuilt on each click.
        AreaHelper areaHelper = new AreaHelper(context);
        PickerFormItem item = getMemberFormKit(context).getSimplePickerItem(data, ContextCompat.getDrawable(context, R.drawable.bg_formkit_top_corner));
        item.setOnItemClickListener(oldFormItem -> {
            List<String> cityList = new ArrayList<>();
            List<List<String>> districtList = new ArrayList<>();

            // The two lists stay index-aligned: districtList.get(i) holds the districts of
            // cityList.get(i), so the picker's first and second indexes select a city and one of
            // its districts.
            Stream.of(areaHelper.getCityBeanList())
                    .forEach(cityBean -> {
                        cityList.add(cityBean.getName());
                        districtList.add(cityBean.getDistricts());
                    });

            oldFormItem.showOptionsPicker(oldFormItem.getTitleText(), context.getString(R.string.g_ok), context.getString(R.string.g_cancel), cityList, districtList, (options1, option2, options3, v) -> {
                String city = cityList.get(options1);

                EMISCityDistrictData jsonData = new EMISCityDistrictData(city, districtList.get(options1).get(option2));

                // The display text joins city and district with no separator, so city "A" with
                // district "B" shows as "AB"; the stored value is the Gson JSON of both names.
                oldFormItem.setContentText(String.format("%s%s", city, districtList.get(options1).get(option2)));
                oldFormItem.setValue(new Gson().toJson(jsonData));
                oldFormItem.setErrorVisible(false);
            });
        });

        return item;
    }

    private PickerFormItem getBirthdayPicker(Context context, FormSettingDataItem data, CustomFormItemIdFormItemClickListener listener) {
        PickerFormItem item = getMemberFormKit(context).getSimplePickerItem(data, ContextCompat.getDrawable(context, R.drawable.bg_formkit_no_corner));
        // The picker opens at the date twelve years ago
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -12);
        item.setDefaultDate(calendar);

        item.setOnItemClickListener(oldFormItem -> {
            // Items that are not directly editable are handed to the listener
            if (data.getEdit_type() != 1 && listener != null) {
                listener.onClick(oldFormItem);
            } else {
                oldFormItem.showDatePicker(true, (datePicker, year, month, day) -> {
                    // Both formatters use the device's default locale.
                    SimpleDateFormat outputDatePattern = new SimpleDateFormat("yyyyMMdd");
                    SimpleDateFormat chineseDatePattern = new SimpleDateFormat("yyyy/MM/dd");

                    // The month is passed straight to Calendar.MONTH, which counts from 0 for
                    // January; the current time of day stays set, but neither format prints it.
                    Calendar chosenDate = Calendar.getInstance();
                    chosenDate.set(Calendar.YEAR, year);
                    chosenDate.set(Calendar.MONTH, month);
                    chosenDate.set(Calendar.DAY_OF_MONTH, day);

                    // For example, 5 March 2001 is stored as "20010305" and shown as "2001/03/05".
                    String chosenStringDate = outputDatePattern.format(chosenDate.getTime());

                    oldFormItem.setValue(chosenStringDate);
                    oldFormItem.setContentText(chineseDatePattern.format(chosenDate.getTime()));

                    oldFormItem.setErrorVisible(false);
                });
            }
        });

        return item;
    }

    private FormItem getEmailItem(Context context, FormSettingDataItem data) {
        EmailItem emailItem = new EmailItem(context);
        emailItem.setTitle(data.getTitle(context));
        emailItem.setPlaceholder(data.getPlaceholder(context));
        emailItem.setEmptyErrorText(Utility.getItemEmptyErrorText(context, data.getTitle(context)));
        // The email field is marked required unconditionally, and its empty-field error text is
        // built from the title.
        emailItem.setRequired(true);

        return emailItem;
    }
}
