package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;
import com.ixvovo.wmaformview.item.FormItem;

/**
 * Builds the form items of the item ids the form kit has no builder for. Those ids belong to the
 * app; the kit leaves out an id nobody builds (null).
 */
public class CustomFormItemIdHelper {

    private static final CustomFormItemIdHelper instance = new CustomFormItemIdHelper();

    public interface ItemClickListener {
        void onItemClick(FormItem itemView);
    }

    public static CustomFormItemIdHelper getInstance() {
        return instance;
    }

    public FormItem getCustomItemIdFormItem(Context context, FormSettingDataItem dataItem, ItemClickListener listener) {
        return null;
    }
}
