/*
 * Its method takes the same rc and rm pair that Base_API.handleResponseCode receives.
 */
package com.ixvovo.mmrmnetwork.model.callback;

/** Told of result codes the app handles itself, such as an expired member token. */
public interface SpecialRCListener {
    void onHandleSpecialRC(String rc, String rm);
}
