/*
 * Fills BaseInformationCacheHelper's cache of coupon beans. requestAPI gets a set of coupon ids
 * and fetches all of them in one call through CouponApi. It stores each returned bean under its
 * own coupon id, then signals the helper, whose callback data is passed through untouched. The
 * cache is a lazily built singleton, so every caller shares one store.
 */
package lib.shared.coupon.cache;

import android.content.Context;

import com.annimon.stream.Stream;
import com.ixvovo.mmrmmycouponapi.model.backend.CouponInformationBody;
import com.ixvovo.mmrmnetwork.helper.BaseInformationCacheHelper;
import com.ixvovo.mmrmnetwork.model.mycoupon.CouponInformationBean;
import com.ixvovo.mmrmnetwork.model.mycoupon.CouponInformationResponse;

import java.util.ArrayList;
import java.util.Set;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import lib.shared.coupon.api.CouponApi;

/**
 * Caches coupon information by coupon id. Ids asked for are fetched in one batch, with full info,
 * through CouponApi.
 */
public class CouponInformationCache extends BaseInformationCacheHelper<CouponInformationBean> {

    /**
     * volatile for the double-checked lock below.
     */
    private static volatile CouponInformationCache instance;

    public static CouponInformationCache getInstance() {
        if (instance == null) {
            synchronized (CouponInformationCache.class) {
                if (instance == null) {
                    instance = new CouponInformationCache();
                }
            }
        }
        return instance;
    }

    @Override
    protected void searchIdListAPI(Context context, SearchIdWithInformationData searchIdWithInformationData) {
    }

    @Override
    protected void requestAPI(Context context, Set<Integer> requestList, boolean isPerformSearchList, BaseInformationCallbackData baseInformationCallbackData) {
        CouponInformationBody.Params params = new CouponInformationBody.Params();
        // The set becomes the list the body takes. Because a set holds no duplicates, each id is
        // asked for once, e.g. ids {4, 7} send [4, 7].
        params.setCoupon_ids(new ArrayList<>(requestList));
        params.setFull_info(true);
        CouponApi.getInstance().getCouponInformation(new CouponInformationBody(params), new ApiCallbackWrapper<>(context, new RequestCallback<CouponInformationResponse>() {
            @Override
            public void onRequestSuccess(CouponInformationResponse response) {
                // Each bean is stored under the coupon_id it reports. Ids that were asked for but
                // are missing from the response are not stored here.
                Stream.of(response.getData()).forEach(bean -> putCacheInformation(bean.getCoupon_id(), bean, true));
                // Runs only after every bean is stored, so whatever the helper does next sees the
                // filled cache.
                handleRequestSuccessCallback(baseInformationCallbackData);
            }

            @Override
            public void onRequestFailure(boolean networkError, String code, String message) {
                // Passes the network flag, code and message through unchanged, along with the same
                // callback data.
                handleRequestFailureCallback(networkError, code, message, baseInformationCallbackData);
            }

            @Override
            public void onRequestDone(String requestId) {
            }
        }));
    }

    @Override
    protected CouponInformationBean handleReturnNullData() {
        // Supplies an empty bean in place of null data.
        return new CouponInformationBean();
    }
}
