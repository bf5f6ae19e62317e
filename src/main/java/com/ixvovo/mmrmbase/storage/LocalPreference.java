/*
 * Reads from the app-private shared preferences file "mmrm_local"; the walkthrough version
 * defaults to 0 when never stored.
 */
package com.ixvovo.mmrmbase.storage;

import android.content.Context;

/**
 * Values the app keeps on the device between runs.
 */
public class LocalPreference {

    private static final String PREFS = "mmrm_local";

    /** The walkthrough version the user has seen; 0 when none. */
    public static int getWalkthroughVersion(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("walkthrough_version", 0);
    }
}
