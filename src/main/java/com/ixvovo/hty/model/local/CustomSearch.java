/*
 * Extends Search with a check-in SearchModel, which is returned as a fresh SearchModel when the
 * field is null.
 */
package com.ixvovo.hty.model.local;

import com.ixvovo.mmrmbase.model.local.Search;
import com.ixvovo.mmrmbase.model.local.SearchModel;

public class CustomSearch extends Search {

    private SearchModel check_in;

    public SearchModel getCheckIn() {
        return (check_in == null) ? new SearchModel() : check_in;
    }

}
