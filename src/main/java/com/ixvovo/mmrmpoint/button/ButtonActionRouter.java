/*
 * Sends each bottom-button click one of two ways, by button id, so the screen supplies its own
 * point information action and a callback for every other button.
 */
package com.ixvovo.mmrmpoint.button;

import android.content.Context;

import com.ixvovo.mmrmbase.model.local.ButtonBean;

/**
 * What a bottom button of the point detail screen does: the point information button runs the
 * screen's own action; any other button goes to the screen's callback.
 */
public class ButtonActionRouter {

    public interface ButtonCallback {
        void onButtonClick(Context context, ButtonBean button);
    }

    /**
     * Exactly one of the two runs on each click; callback has to be non-null for any id other than
     * POINT_INFORMATION.
     */
    public static void handle(Context context, ButtonBean button, Runnable openPointInformation, ButtonCallback callback) {
        if (button.getButton_id() == PointButtonIds.POINT_INFORMATION) {
            openPointInformation.run();
        } else {
            callback.onButtonClick(context, button);
        }
    }
}
