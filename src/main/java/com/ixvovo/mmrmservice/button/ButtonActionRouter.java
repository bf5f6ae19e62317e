/*
 * Routes taps on the service home buttons. FAQ taps go back to the screen through
 * ButtonActionCallback; other main button ids go to HomeButtonIdManager, whose loading start and
 * finish are passed on to the same callback.
 */
package com.ixvovo.mmrmservice.button;

import android.content.Context;

import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmhome.buttonid.HomeButtonIdManager;

import core.common.util.helper.LoadingListener;

/**
 * What the service home buttons do: the FAQ button asks the screen for the FAQ; the app's own
 * main button ids go through the router flagged for its interceptor, with the service home's code
 * (8) and the button id.
 */
public class ButtonActionRouter {

    /**
     * Shared with BottomButtonIds, so both bars treat id 1 as the FAQ button.
     */
    public static final int FAQ = 1;

    public static void handleMainButtonClick(Context context, ButtonBean button, ButtonActionCallback callback) {
        if (button.getButton_id() == FAQ) {
            callback.onFAQClick();
            return;
        }
        // Every main button id other than FAQ is handed over, with 8 and the key
        // service_home_main_button_id, so what it opens depends on that manager.
        HomeButtonIdManager.intercept(context, 8, "service_home_main_button_id", button.getButton_id(), new LoadingListener() {
            @Override
            public void onStart() {
                callback.onStartLoad();
            }

            @Override
            public void onFinish() {
                callback.onFinishLoad();
            }
        });
    }

    /**
     * Bottom bar ids other than FAQ are ignored, with no callback.
     */
    public static void handleBottomButtonClick(Context context, ButtonBean button, ButtonActionCallback callback) {
        if (button.getButton_id() == FAQ) {
            callback.onFAQClick();
        }
    }

    public interface ButtonActionCallback {
        void onFAQClick();

        void onStartLoad();

        void onFinishLoad();
    }
}
