/*
 * Point-information cache built on BaseInformationCacheHelper. The base calls requestAPI with the
 * ids to fetch; this class fetches them in one PointApiService call, stores each returned bean
 * under its point id, then reports success or failure to the base along with the caller's callback
 * data.
 */
package data.point.info.cache;

import android.content.Context;

import com.annimon.stream.Stream;
import com.ixvovo.mmrmnetwork.helper.BaseInformationCacheHelper;
import com.ixvovo.mmrmnetwork.model.point.PointInformationResponseBean;

import java.util.ArrayList;
import java.util.Set;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import vendor.wish.pointapi.service.PointApiService;

/**
 * Caches the kinds of points (title, image, usable period) by point id; ids not yet held are
 * fetched in one batch through PointApiService.
 */
public class PointInformationCacheManager extends BaseInformationCacheHelper<PointInformationResponseBean> {

    private static PointInformationCacheManager instance;

    /**
     * Created on first use; synchronized so that concurrent first calls share one instance.
     */
    public static synchronized PointInformationCacheManager getInstance() {
        if (instance == null) {
            instance = new PointInformationCacheManager();
        }
        return instance;
    }

    @Override
    protected void searchIdListAPI(Context context, SearchIdWithInformationData searchIdWithInformationData) {
    }

    @Override
    protected void requestAPI(Context context, Set<Integer> requestList, boolean isPerformSearchList, BaseInformationCallbackData baseInformationCallbackData) {
        // The Set is copied into an ArrayList because the API takes a list. Coming from a Set,
        // each id is sent only once.
        PointApiService.getInstance().getPointInformation(new ArrayList<>(requestList), new ApiCallbackWrapper<>(context,
                new RequestCallback<PointApiService.PointInformationResponse>() {
                    @Override
                    public void onRequestSuccess(PointApiService.PointInformationResponse response) {
                        // Beans are stored before handleRequestSuccessCallback runs, so they are
                        // already cached when the success is handled.
                        Stream.of(response.getData()).forEach(bean -> putCacheInformation(bean.getPoint_id(), bean, true));
                        handleRequestSuccessCallback(baseInformationCallbackData);
                    }

                    @Override
                    public void onRequestFailure(boolean networkError, String code, String message) {
                        handleRequestFailureCallback(networkError, code, message, baseInformationCallbackData);
                    }

                    @Override
                    public void onRequestDone(String requestId) {
                    }
                }));
    }

    @Override
    protected PointInformationResponseBean handleReturnNullData() {
        // A new empty bean on every call, never null.
        return new PointInformationResponseBean();
    }
}
