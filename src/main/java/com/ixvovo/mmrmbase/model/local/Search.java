/*
 * Holds the search settings for points, transactions and stores; each getter returns a new default
 * object for a missing section, so callers can read it without null checks.
 */
package com.ixvovo.mmrmbase.model.local;

/**
 * The search drawer settings of each list, as AppConfigProvider.getSearchConfig() gives them.
 */
public class Search {

    private SearchPoint point;
    private SearchTransaction transaction;
    private SearchStore store;

    public SearchPoint getPoint() {
        // The default object is not stored, so changes made to it are lost.
        return (point == null) ? new SearchPoint() : point;
    }

    public SearchTransaction getTransaction() {
        return (transaction == null) ? new SearchTransaction() : transaction;
    }

    public SearchStore getStore() {
        return (store == null) ? new SearchStore() : store;
    }
}
