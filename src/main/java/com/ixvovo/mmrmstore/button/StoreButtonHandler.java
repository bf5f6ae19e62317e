/*
 * Sends a supported store detail button to the home route with the button id and the store
 * serialized by Gson. Unsupported ids return at once with no loading events. Otherwise the
 * listener hears onStartLoad before navigation and onFinishLoad when the route arrives or is
 * interrupted.
 */
package com.ixvovo.mmrmstore.button;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;
import com.ixvovo.mmrmstore.R;

/**
 * What a store detail button does. The app's own (custom) button ids go through the router flagged
 * for its interceptor, with route code 7, the button id and the store as JSON.
 */
public class StoreButtonHandler {

    public interface LoadingListener {
        void onStartLoad();

        void onFinishLoad();
    }

    public static void handle(Context context, ButtonBean button, StoreInformationBean store, BrandInformationBean brand, LoadingListener listener) {
        // The check reads the live list from SpecialStampButtonIdEnum, so ids must be registered
        // before the tap.
        if (!SupportedStoreButtons.getButtonIdList().contains(button.getButton_id())) {
            return;
        }
        if (listener != null) {
            listener.onStartLoad();
        }
        // The route path comes from a string resource, so it is resolved against the given
        // context.
        ARouter.getInstance().build(context.getString(R.string.router_home_home))
                .withBoolean("is_intercept", true)
                .withInt("intercept_route_code", 7)
                .withInt("store_detail_button_id", button.getButton_id())
                .withString("store_detail_store_information", new Gson().toJson(store))
                .navigation(context, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        finish();
                    }

                    @Override
                    public void onInterrupt(Postcard postcard) {
                        finish();
                    }

                    // Arrival and interruption both end here, so the listener's dialog is
                    // dismissed on either outcome.
                    private void finish() {
                        if (listener != null) {
                            listener.onFinishLoad();
                        }
                    }
                });
    }
}
