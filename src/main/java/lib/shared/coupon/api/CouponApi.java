package lib.shared.coupon.api;

import android.content.Context;

import com.ixvovo.mmrmnetwork.network.Base_API;

import lib.shared.coupon.CouponModule;

/**
 * The coupon module's API, on the settings of CouponModule. resetInstance drops it, so the next
 * getInstance reads the settings (e.g. a new member's token) again.
 */
public class CouponApi extends Base_API {

    private static volatile CouponApi instance;

    public static CouponApi getInstance() {
        if (instance == null) {
            synchronized (CouponApi.class) {
                if (instance == null) {
                    instance = new CouponApi();
                }
            }
        }
        return instance;
    }

    @Override
    protected Context getContext() {
        return CouponModule.getContext();
    }

    @Override
    protected String getServerUrl() {
        return CouponModule.getServerUrl();
    }

    @Override
    protected String getNetworkReflectClassName() {
        return CouponModule.getReflectClassName();
    }

    @Override
    protected void handleResponseCode(String rc, String rm) {
        if (CouponModule.getSpecialRCListener() != null) {
            CouponModule.getSpecialRCListener().onHandleSpecialRC(rc, rm);
        }
    }

    @Override
    protected boolean isDebug() {
        return CouponModule.isDebug();
    }

    @Override
    public void resetInstance() {
        instance = null;
    }
}
