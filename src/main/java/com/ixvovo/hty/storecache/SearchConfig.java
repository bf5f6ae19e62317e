/*
 * Loads search settings from the asset "Search.json.txt" once, at construction, substituting an
 * empty CustomSearch when reading yields null, and exposes the check-in search model.
 */
package com.ixvovo.hty.storecache;

import android.content.Context;

import com.ixvovo.hty.model.local.CustomSearch;
import com.ixvovo.mmrmbase.model.local.SearchModel;

import lib.core.util.common.CommonUtils;

public class SearchConfig {

    private CustomSearch customSearch;

    public SearchConfig(Context context) {
        customSearch = CommonUtils.readAssetJson(context, "Search.json.txt", CustomSearch.class);
        if (customSearch == null) {
            customSearch = new CustomSearch();
        }
    }

    public SearchModel getCheckInSearchModel() {
        return this.customSearch.getCheckIn();
    }

}
