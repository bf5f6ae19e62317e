/*
 * Single-method interface, so callers can pass a lambda; T is the item's type.
 */
package com.ixvovo.mmrmnetwork.model.callback;

/**
 * Gets the one piece of information asked for.
 */
public interface SingleInformationDataCallback<T> {
    void onDataLoad(T data);
}
