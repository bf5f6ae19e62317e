/*
 * Resets router state and starts the Facebook init provider, then runs MyApplication's normal
 * start-up. ARouter and _ARouter each get their static hasInit flag cleared by reflection. Then
 * the provider is created by hand. Both steps come before super.onCreate, so the app's own
 * start-up sees an uninitialised router and a provider that is already running.
 */
package com.ixvovo.hty;

import java.lang.reflect.Field;

/**
 * The app as the tests and the start console run it. Robolectric makes a new Application for each
 * test in one process, while the router keeps its first one in static fields; those are reset here
 * so each run routes through its own application.
 */
public class TestApp extends MyApplication {

    @Override
    public void onCreate() {
        try {
            for (String name : new String[]{"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
                Field hasInit = Class.forName(name).getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                // The field is static, so it is set with a null receiver; each class has its own
                // flag and both are cleared.
                hasInit.setBoolean(null, false);
            }
        } catch (ReflectiveOperationException e) {
            // A missing class or field stops start-up with an exception instead of running with
            // only one of the two flags reset.
            throw new IllegalStateException(e);
        }
        // Robolectric doesn't start the manifest's content providers; the Facebook SDK starts in its own.
        org.robolectric.Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class, "com.hty.app.FacebookInitProvider");
        super.onCreate();
    }
}
