/*
 * Abstract contract the form helpers call for ids the form kit cannot build: one method turns a
 * setting into an item, and the other reads a built item's value back.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;
import com.ixvovo.wmaformview.item.FormItem;

/**
 * The app's builder of its own form item ids (the class named by R.string.form_item_id_reflect):
 * the item of an id, and the value a filled item holds.
 */
public abstract class BaseCustomFormItemIdHandler {

    /**
     * The callback the handler attaches to an item it builds; CustomFormItemIdHelper passes its
     * own ItemClickListener here as a method reference.
     */
    public interface CustomFormItemIdFormItemClickListener {
        void onClick(FormItem formItem);
    }

    /** The item of a custom id, or null when the app builds none for it. */
    public abstract FormItem getCustomItemIdFormItem(Context context, FormSettingDataItem formSettingDataItem, CustomFormItemIdFormItemClickListener listener);

    /** The value of a custom item, or null when the item is not the app's. */
    public abstract String getCustomItemContent(FormItem formItem);
}
