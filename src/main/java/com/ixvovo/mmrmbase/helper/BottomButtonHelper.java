/*
 * Holds the callback interface a screen implements for its button handlers.
 */
package com.ixvovo.mmrmbase.helper;

/**
 * What a screen hands to a button handler so the handler can show or hide the screen's progress
 * and ask it to reload.
 */
public class BottomButtonHelper {

    public interface BottomButtonClickListener {
        void onReload();

        void onShowProgressDialog();

        void onDismissProgressDialog();
    }
}
