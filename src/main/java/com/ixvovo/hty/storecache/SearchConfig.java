package com.ixvovo.hty.storecache;

import android.content.Context;

import com.ixvovo.hty.model.local.CustomSearch;
import com.ixvovo.mmrmbase.model.local.SearchModel;

import d.i.n.a.i_2;

public class SearchConfig {

    private CustomSearch customSearch;

    public SearchConfig(Context context) {
        customSearch = i_2.r(context, "Search.json.txt", CustomSearch.class);
        if (customSearch == null) {
            customSearch = new CustomSearch();
        }
    }

    public SearchModel getCheckInSearchModel() {
        return this.customSearch.getCheckIn();
    }

}
