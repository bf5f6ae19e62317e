/*
 * Starts a scheme request through the router and reports its span to an optional listener.
 * onStartLoad is called before navigating, and onFinishLoad once the router ends the attempt. The
 * home route only carries the scheme; the two extras are what the interceptors read.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvovo.mmrmbase.R;

/**
 * Opens an app scheme (a deep link): the request goes through the router flagged with the scheme,
 * and the app's interceptors decide where it leads; a scheme no interceptor knows leads nowhere.
 */
public class SchemeHelper {

    public static void openScheme(Context context, String schemeUrl, SchemeLoadListener listener) {
        if (listener != null) {
            listener.onStartLoad();
        }
        // The home route carries the flag and the URL; the screen finally shown is not chosen
        // here.
        ARouter.getInstance().build(context.getString(R.string.router_home_home))
                .withBoolean("is_intercept", true)
                .withString("intercept_scheme_url", schemeUrl)
                .navigation(context, new NavCallback() {
                    // Arrival, interruption by an interceptor and a lost route all end the load,
                    // so onFinishLoad comes once in each of these cases.
                    @Override
                    public void onArrival(Postcard postcard) {
                        finish();
                    }

                    @Override
                    public void onInterrupt(Postcard postcard) {
                        finish();
                    }

                    @Override
                    public void onLost(Postcard postcard) {
                        finish();
                    }

                    // Skips the call when no listener was given.
                    private void finish() {
                        if (listener != null) {
                            listener.onFinishLoad();
                        }
                    }
                });
    }

    public interface SchemeLoadListener {
        void onStartLoad();

        void onFinishLoad();
    }
}
