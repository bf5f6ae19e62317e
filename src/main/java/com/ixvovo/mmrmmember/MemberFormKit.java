/*
 * Builds member forms on BaseFormKitHelper and reads them back into a MemberProfileDataBean. Each
 * item whose tag is a non-empty string writes its entered value under that tag, which serves as
 * the profile key. Taps on term, recommended brand and recommended store items go through
 * itemClick to the matching listener the screen has set.
 */
package com.ixvovo.mmrmmember;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.CustomFormItemIdHelper;
import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;
import com.ixvovo.mmrmbase.model.local.FormSettingDataSection;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.mmrmtermapi.model.TermBean;
import com.ixvovo.wmaformview.item.CheckFormItem;
import com.ixvovo.wmaformview.item.EditTextFormItem;
import com.ixvovo.wmaformview.item.FormItem;
import com.ixvovo.wmaformview.item.PickerFormItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The member module's form kit: the default member fields, and the configured sections of a
 * member's profile. The login and verify screens use only the default fields; the taps and edit
 * types of configured items belong to the registration and profile screens.
 */
public class MemberFormKit extends BaseFormKitHelper<MemberProfileDataBean> {

    /**
     * Starts as an empty bean, so getData works even if setData was never called; getData writes
     * into this same object.
     */
    private MemberProfileDataBean data = new MemberProfileDataBean();
    /**
     * The list is empty by default, so a tap on a term item before setTerm finds no match.
     */
    private List<TermBean> terms = new ArrayList<>();
    private OnFormItemClickListener termItemClickListener;
    private OnFormItemClickListener recommendBrandClickListener;
    private OnFormItemClickListener recommendStoreClickListener;

    /** A tap on a configured item: the item, what it stands for (e.g. its term) and its position. */
    public interface OnFormItemClickListener {
        void onItemClick(FormItem item, Object data, int position);
    }

    /** Screens with only default fields pass an empty list of any element type. */
    @SuppressWarnings("unchecked")
    public MemberFormKit(Context context, List<?> dataSectionList) {
        // The list is cast without a check, so when sections are present its elements must be
        // FormSettingDataSection.
        super(context, (List<? extends FormSettingDataSection>) dataSectionList);
    }

    @Override
    public void setData(MemberProfileDataBean data) {
        this.data = data;
    }

    /**
     * The profile given with setData, with what the member entered in each keyed item laid over it
     * (the item's key names the profile field).
     */
    @Override
    public MemberProfileDataBean getData() {
        for (FormItem item : getItemViewList()) {
            // Items with no tag or an empty tag are not written back.
            if (item.getTag() instanceof String && !TextUtils.isEmpty((String) item.getTag())) {
                String value = getItemValue(item);
                // A null value leaves the profile's existing entry unchanged.
                if (value != null) {
                    data.setCustomKeyParameter((String) item.getTag(), value);
                }
            }
        }
        return data;
    }

    private String getItemValue(FormItem item) {
        // The value is read according to the item's type, testing the types in this order. A check
        // item gives "true" when it is not empty and "false" otherwise. Any other type is read
        // through CustomFormItemIdHelper.
        if (item instanceof EditTextFormItem) {
            return ((EditTextFormItem) item).getInputString();
        } else if (item instanceof PickerFormItem) {
            return ((PickerFormItem) item).getValue();
        } else if (item instanceof CheckFormItem) {
            return String.valueOf(!item.isEmpty());
        }
        return CustomFormItemIdHelper.getInstance().getCustomItemContent(item);
    }

    /** The terms the term items (id 8) stand for, in their order. */
    public void setTerm(List<TermBean> terms) {
        this.terms = terms;
    }

    public void setOnTermItemClickListener(OnFormItemClickListener listener) {
        termItemClickListener = listener;
    }

    public void setOnRecommendBrandClickListener(OnFormItemClickListener listener) {
        recommendBrandClickListener = listener;
    }

    public void setOnRecommendStoreClickListener(OnFormItemClickListener listener) {
        recommendStoreClickListener = listener;
    }

    /** True when the form has no e-invoice carrier item (15) or it is left empty. */
    public boolean isEinvoiceCarrierItemValueEmpty() {
        FormItem item = getItemView(15);
        // An item with id 15 whose type is not EditTextFormItem also counts as empty.
        return !(item instanceof EditTextFormItem) || TextUtils.isEmpty(((EditTextFormItem) item).getInputString());
    }

    /** The recommended brand (20) and store (21) items: pickers whose tap goes to itemClick. */
    @Override
    public FormItem getRecommendStoreItem(FormSettingDataItem dataItem, android.graphics.drawable.Drawable background) {
        return getSimplePickerItem(dataItem, background);
    }

    @Override
    public void checkItemEditType(FormItem itemView, FormSettingDataItem dataItem) {
    }

    @Override
    public void itemClick(FormItem itemView, FormSettingDataItem dataItem, boolean outDialog) {
        switch (dataItem.getItem_id()) {
            case 8:
                // Finds the term whose title equals the tapped item's title. With terms [A, B] and
                // an item titled B, the listener gets B at position 1. The first match wins, and
                // with no listener or no match nothing happens.
                for (int i = 0; i < terms.size(); i++) {
                    if (termItemClickListener != null && TextUtils.equals(terms.get(i).getTitle(), dataItem.getTitle(itemView.getView().getContext()))) {
                        termItemClickListener.onItemClick(itemView, terms.get(i), i);
                        return;
                    }
                }
                break;
            case 20:
                if (recommendBrandClickListener != null) {
                    // Brand and store taps pass the configured item itself as the data, always at
                    // position 0.
                    recommendBrandClickListener.onItemClick(itemView, dataItem, 0);
                }
                break;
            case 21:
                if (recommendStoreClickListener != null) {
                    recommendStoreClickListener.onItemClick(itemView, dataItem, 0);
                }
                break;
        }
    }
}
