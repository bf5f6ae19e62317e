package com.ixvovo.mmrmbase.helper;

/**
 * The point module's requests that the app answers (the app's PointReflectHandler).
 */
public class BasePointReflectHelper {

    /** Told when the app's "my points" page was opened for a module's request. */
    public interface OnOpenMyPointPageListener {
    }
}
