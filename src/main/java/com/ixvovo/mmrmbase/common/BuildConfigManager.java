/*
 * Holds one process-wide debug flag. It reads false until setDebug runs, which
 * AppConfigProvider.initialize does.
 */
package com.ixvovo.mmrmbase.common;

/**
 * Whether this is a debug build, as the application told AppConfigProvider.initialize.
 */
public class BuildConfigManager {

    private static boolean debug;

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        BuildConfigManager.debug = debug;
    }
}
