/*
 * Single-method interface, so callers can pass a lambda for the failure case.
 */
package com.ixvovo.mmrmnetwork.model.callback;

/**
 * Told when information could not be loaded.
 */
public interface InformationDataLoadFailureCallback {
    void onFailure(boolean networkError, String code, String message);
}
