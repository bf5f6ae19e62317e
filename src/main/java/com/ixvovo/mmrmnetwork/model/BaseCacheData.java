/*
 * Immutable pair set once in the constructor: a cached bean of type T and a flag saying whether it
 * holds the full content or only part of it.
 */
package com.ixvovo.mmrmnetwork.model;

/** One cached piece of information, and whether it was fetched with its full content. */
public class BaseCacheData<T> {

    private final boolean fullInfo;
    private final T cacheInformationBean;

    public BaseCacheData(boolean fullInfo, T cacheInformationBean) {
        this.fullInfo = fullInfo;
        this.cacheInformationBean = cacheInformationBean;
    }

    public boolean isFullInfo() {
        return fullInfo;
    }

    public T getCacheInformationBean() {
        return cacheInformationBean;
    }
}
