/*
 * Holds the application context and a static list of live activities in creation order; the
 * lifecycle callbacks fill that list once the subclass registers them. onCreate sets the context
 * first, then runs route setup and the two subclass registration hooks, so those may already call
 * getContext. The static helpers read the list to find the newest activity or to finish all but
 * the first.
 */
package com.ixvovo.mmrmbase;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.ixvovo.mmrmbase.router.RouteRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * Base application: keeps the application context and the stack of live activities, joins the
 * routes, and lets the app register its custom button and form-item ids at start-up.
 */
public abstract class BaseMyApplication extends Application {

    private static Context context;
    /**
     * Entries leave the list only on destroy, so an activity that is finishing stays listed until
     * then.
     */
    private static final List<Activity> activityStack = new ArrayList<>();

    /** Tracks created and destroyed activities; the app registers it when its start-up block runs. */
    protected final ActivityLifecycleCallbacks mLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activityStack.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activityStack.remove(activity);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        RouteRegistry.init(this);
        registerCustomButtonId();
        registerCustomFormItemId();
    }

    public static Context getContext() {
        return context;
    }

    /** The activity on top of the stack, or null when none is alive. */
    public static Activity getLastActivity() {
        // The most recently created activity that is still alive, which need not be the one in the
        // foreground.
        return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
    }

    /** Finishes every live activity except the first one (the root) and the given one. */
    public static void finishAllExceptRoot(Activity keep) {
        // Iterates over a copy so the list may change during the loop; finish only asks the
        // activity to close, and its entry leaves later in onActivityDestroyed.
        for (Activity activity : new ArrayList<>(activityStack)) {
            // When keep is the root it survives either way; with an empty list the loop never
            // runs.
            if (activity != keep && activity != activityStack.get(0)) {
                activity.finish();
            }
        }
    }

    /** The simple class name of the activity on top of the stack, or "" when none is alive. */
    public static String getStackTopActivityName() {
        Activity last = getLastActivity();
        // Example: an activity of class MainActivity on top gives "MainActivity".
        return last == null ? "" : last.getClass().getSimpleName();
    }

    protected abstract void registerCustomButtonId();

    protected abstract void registerCustomFormItemId();
}
