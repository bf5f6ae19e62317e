/*
 * Single-method interface, so callers can pass a lambda; T is each item's type.
 */
package com.ixvovo.mmrmnetwork.model.callback;

import java.util.Map;

/**
 * Gets the information asked for, by id.
 */
public interface InformationDataCallback<T> {
    void onDataLoad(Map<Integer, T> data);
}
