/*
 * Takes a store's id and title as a service area entry. With a null store, the id stays 0 and the
 * name stays null, which getName returns as "".
 */
package com.ixvovo.hty.model.local;

import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;

public class ServiceAreaListData {

    public int id;
    private String name;

    public ServiceAreaListData(StoreInformationBean storeInformationBean) {
        if (storeInformationBean != null) {
            id = storeInformationBean.getStore_id();
            name = storeInformationBean.getTitle();
        }
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return (name == null) ? "" : name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

}
