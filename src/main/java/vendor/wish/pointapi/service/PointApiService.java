/*
 * Sends point requests through the nested Retrofit Service interface. A new Service is built from
 * MMRMBase_API's retrofitBuilder on every call, so nothing is cached between requests. History and
 * expiry take typed bodies, while point information assembles its body from nested maps. Every
 * body goes through encrypt before the POST, and toSubscribe reports to the caller's callback.
 */
package vendor.wish.pointapi.service;

import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmnetwork.model.base.BaseResponse;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;
import com.ixvovo.mmrmnetwork.model.point.PointDueToExpireBody;
import com.ixvovo.mmrmnetwork.model.point.PointDueToExpireResponse;
import com.ixvovo.mmrmnetwork.model.point.PointInformationResponseBean;
import com.ixvovo.mmrmpointapi.model.backend.PointHistoryBody;
import com.ixvovo.mmrmpointapi.model.backend.PointHistoryResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import lib.core.network.callback.ApiCallbackWrapper;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The point module's API: a member's point history, the points due to expire and the kinds of
 * points by id.
 */
public class PointApiService extends MMRMBase_API {

    /**
     * Guarded by the synchronized getInstance, so concurrent first calls create only one instance.
     */
    private static PointApiService instance;

    interface Service {
        @POST("point/point_history")
        Observable<PointHistoryResponse> getPointHistory(@Body GeneralSignBody body);

        @POST("point/point_due_to_expire")
        Observable<PointDueToExpireResponse> pointDueToExpire(@Body GeneralSignBody body);

        @POST("point/point_information")
        Observable<PointInformationResponse> getPointInformation(@Body GeneralSignBody body);
    }

    public static synchronized PointApiService getInstance() {
        if (instance == null) {
            instance = new PointApiService();
        }
        return instance;
    }

    /**
     * A fresh Service per request, built from whatever retrofitBuilder gives at that moment.
     */
    private Service service() {
        return retrofitBuilder().build().create(Service.class);
    }

    public void getPointHistory(PointHistoryBody body, ApiCallbackWrapper callback) {
        toSubscribe(service().getPointHistory(encrypt(body)), callback);
    }

    public void pointDueToExpire(PointDueToExpireBody body, ApiCallbackWrapper callback) {
        toSubscribe(service().pointDueToExpire(encrypt(body)), callback);
    }

    public void getPointInformation(List<Integer> pointIds, ApiCallbackWrapper callback) {
        // The nested maps make the shape {"params": {"point_ids": [...]}}, so ids [3, 5] give
        // {"params":{"point_ids":[3,5]}} before encrypt.
        Object params = Collections.singletonMap("point_ids", pointIds);
        toSubscribe(service().getPointInformation(encrypt(Collections.singletonMap("params", params))), callback);
    }

    @Override
    public void resetInstance() {
        // The next getInstance builds a new object.
        instance = null;
    }

    /** The kinds of points asked for. */
    public static class PointInformationResponse extends BaseResponse {
        private List<PointInformationResponseBean> data;

        public List<PointInformationResponseBean> getData() {
            // Never null: a response without data gives a new empty list, so callers can loop over
            // it without a check. Changes to that list are not kept.
            return data == null ? new ArrayList<>() : data;
        }
    }
}
