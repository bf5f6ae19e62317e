/*
 * Stand-in for the old support library's Fragment, which the served router (arouter-api) checks
 * routed fragments against; the app's fragments are AndroidX ones.
 */
package android.support.v4.app;

import android.os.Bundle;

public class Fragment {

    /**
     * The arguments are dropped in this stub, unlike the support library's Fragment, which keeps
     * them for getArguments().
     */
    public void setArguments(Bundle arguments) {
    }
}
