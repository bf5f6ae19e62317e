/*
 * Adds a checked flag, false when created, to a StoreListData built from the store bean; only
 * setChecked changes it, and StoreListAdapter reads it when binding a row.
 */
package com.ixvovo.mmrmstore.model.local;

import com.ixvovo.mmrmbase.model.local.StoreListData;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;

/** A store of the recommended-store picker: a store list entry that can be the checked one. */
public class RecommendStoreListData extends StoreListData {

    private boolean checked;

    public RecommendStoreListData(StoreInformationBean storeInformationBean) {
        super(storeInformationBean);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
