/*
 * Handles a tap on a brand home bottom button. Only an id found in the known-id list goes on to
 * HomeButtonIdManager.intercept, passing 2, the key brand_home_button_id and the button id; any
 * other id does nothing. The screen's listener shows its progress dialog when loading starts and
 * dismisses it when loading finishes.
 */
package com.ixvovo.mmrmbrand.buttonid;

import android.content.Context;

import com.ixvovo.mmrmbase.helper.BottomButtonHelper;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmhome.buttonid.HomeButtonIdManager;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;

import core.common.util.helper.LoadingListener;

/**
 * What the brand home's bottom buttons do: a known button goes through the router flagged for the
 * app's interceptor, with route code 2 and the button id, while the screen shows its progress.
 */
public class BrandHomeButtonIdManager {

    public static void bottomButtonsItemClick(Context context, ButtonBean button, BrandInformationBean brand,
                                              BottomButtonHelper.BottomButtonClickListener listener) {
        if (BrandHomeMainButtonIdEnum.getButtonIdList().contains(button.getButton_id())) {
            // The LoadingListener only forwards start and finish to the screen's listener, so the
            // progress dialog stays up while the intercept is working.
            HomeButtonIdManager.intercept(context, 2, "brand_home_button_id", button.getButton_id(), new LoadingListener() {
                @Override
                public void onStart() {
                    listener.onShowProgressDialog();
                }

                @Override
                public void onFinish() {
                    listener.onDismissProgressDialog();
                }
            });
        }
    }
}
