/*
 * One shared tracker whose track call writes a single debug line through Timber per event; for
 * example, track(true, true) logs "page load finished".
 */
package com.common.event.tracker;

import timber.log.Timber;

/**
 * Page-load events: a page reports when its load starts (loaded false) and ends (loaded true).
 * The events go to the debug log.
 */
public class EventTracker {

    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void track(boolean loaded, boolean pageLoad) {
        Timber.d("%s %s", pageLoad ? "page load" : "load", loaded ? "finished" : "started");
    }
}
