/*
 * No-op hook: editSpecificItemIdItem receives the setting and its built item and leaves the item
 * unchanged.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;
import com.ixvovo.wmaformview.item.FormItem;

/**
 * The hook for item-id specific changes to a configured item before it joins the form. This app
 * makes none: its own item ids are built whole by CustomFormItemIdHelper.
 */
public class FormIdItemEditHelper {

    public void editSpecificItemIdItem(Context context, FormSettingDataItem dataItem, FormItem formItem) {
    }
}
