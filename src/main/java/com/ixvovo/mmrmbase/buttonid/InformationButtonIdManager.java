/*
 * Turns a tap on an information cell into one listener callback. The cell model's button id is
 * compared with the two constants: 1 calls onMyCouponClick and 2 calls onPointDetailClick. Any
 * other id does nothing.
 */
package com.ixvovo.mmrmbase.buttonid;

import android.content.Context;

import com.ixvovo.mmrmbase.model.local.InformationModel;

/** What a tap on an information cell does, by the cell's button id. */
public class InformationButtonIdManager {

    /**
     * The switch below compares the cell's button id with these values.
     */
    public static final int MY_COUPON = 1;
    public static final int POINT_DETAIL = 2;

    public interface InformationClickListener {
        void onMyCouponClick();

        void onPointDetailClick();
    }

    /** A cell without a button, or with an unknown id, does nothing. */
    public static void informationItemClick(Context context, InformationModel model, InformationClickListener listener) {
        // Both checks guard the getter chain in the switch, so for such cells the listener is
        // never called.
        if (model == null || model.getButton() == null) {
            return;
        }
        switch (model.getButton().getButton_id()) {
            case MY_COUPON:
                listener.onMyCouponClick();
                break;
            case POINT_DETAIL:
                listener.onPointDetailClick();
                break;
            default:
                break;
        }
    }
}
