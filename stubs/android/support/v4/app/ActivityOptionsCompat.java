/*
 * Stand-in for the old support library's ActivityOptionsCompat, named by the served router
 * (arouter-api); no caller here passes activity options.
 */
package android.support.v4.app;

import android.os.Bundle;

public class ActivityOptionsCompat {

    public Bundle toBundle() {
        return null;
    }
}
