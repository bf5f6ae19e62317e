/*
 * Singleton that writes the search drawer's widget events as Timber debug lines. Each line is
 * tagged with the item's search key, plus the option id when an option is picked.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.model.local.SearchItemBean;
import com.ixvovo.mmrmbase.model.local.SearchOption;

import timber.log.Timber;

/**
 * Analytics events of the shared widgets, recorded the way screens record their screen names.
 */
public class BaseModuleEventHelper {

    /**
     * Created eagerly with the class, so getInstance never returns null.
     */
    private static final BaseModuleEventHelper instance = new BaseModuleEventHelper();

    public static BaseModuleEventHelper getInstance() {
        return instance;
    }

    public void searchDrawerClickItem(Context context, SearchItemBean item) {
        Timber.d("event search_drawer_item %s", item.getSearch_key());
    }

    public void searchDrawerSelectAllOptions(Context context, SearchItemBean item) {
        Timber.d("event search_drawer_select_all %s", item.getSearch_key());
    }

    public void searchDrawerDeselectAllOptions(Context context, SearchItemBean item) {
        Timber.d("event search_drawer_deselect_all %s", item.getSearch_key());
    }

    public void searchDrawerSelectOption(Context context, SearchItemBean item, SearchOption option) {
        // Both item and option must be non-null, since their getters are called to build the line.
        Timber.d("event search_drawer_option %s %s", item.getSearch_key(), option.getOption_id());
    }
}
