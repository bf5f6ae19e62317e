/*
 * Singleton front for the app's custom item handler. The handler class is named in a string
 * resource, built by reflection on first use and kept for later calls. Both public methods only
 * forward to it.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.R;
import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;
import com.ixvovo.wmaformview.item.FormItem;

/**
 * Builds the form items of the item ids the form kit has no builder for. Those ids belong to the
 * app: its handler (R.string.form_item_id_reflect) builds them; the kit leaves out an id nobody
 * builds (null).
 */
public class CustomFormItemIdHelper {

    private static final CustomFormItemIdHelper instance = new CustomFormItemIdHelper();

    private BaseCustomFormItemIdHandler handler;

    public interface ItemClickListener {
        void onItemClick(FormItem itemView);
    }

    public static CustomFormItemIdHelper getInstance() {
        return instance;
    }

    /**
     * The lookup uses the application context, so it works before any screen exists; a wrong class
     * name fails here as IllegalStateException on first use, not at start-up.
     */
    private BaseCustomFormItemIdHandler getHandler() {
        if (handler == null) {
            try {
                handler = (BaseCustomFormItemIdHandler) Class.forName(BaseMyApplication.getContext().getString(R.string.form_item_id_reflect))
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return handler;
    }

    public FormItem getCustomItemIdFormItem(Context context, FormSettingDataItem dataItem, ItemClickListener listener) {
        // The method reference adapts this helper's ItemClickListener to the handler's own
        // listener type.
        return getHandler().getCustomItemIdFormItem(context, dataItem, listener::onItemClick);
    }

    /** The value a custom item holds, or null when it is not the app's. */
    public String getCustomItemContent(FormItem formItem) {
        return getHandler().getCustomItemContent(formItem);
    }
}
