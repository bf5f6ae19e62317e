/*
 * Abstract source of the values requests are signed with, created from a class name at run time
 * rather than referenced directly.
 */
package com.ixvovo.mmrmnetwork.helper;

/**
 * What the app supplies to sign requests. The network layer creates the app's subclass from the
 * class name its API classes give (R.string.network_reflect).
 */
public abstract class BaseNetworkReflectHelper {

    public abstract String getAppId();

    public abstract String getApplicationID();

    public abstract String getApplicationVersion();

    public abstract String getBodyKey();

    public abstract String getDeviceUUID();

    public abstract String getParamsKey();

    /** Creates the helper named by className; a name that is not one fails the request. */
    public static BaseNetworkReflectHelper create(String className) {
        try {
            // Needs a public no-argument constructor. A class that is found but does not extend
            // this one throws ClassCastException here, which is not caught.
            return (BaseNetworkReflectHelper) Class.forName(className).newInstance();
        } catch (ReflectiveOperationException e) {
            // A missing class, a missing constructor and lack of access all end as one
            // IllegalStateException that names the class.
            throw new IllegalStateException("no network reflect helper " + className, e);
        }
    }
}
