/*
 * Declares point lookups for other modules: kinds of points and external kinds of points by id
 * set, the member's points nearing expiry, and the unit point amounts are shown with. Ids come as
 * a Set, so a duplicate id is asked for only once.
 */
package com.ixvovo.mmrmbase.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataCallback;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataLoadFailureCallback;
import com.ixvovo.mmrmnetwork.model.point.PointDueToExpireBody;
import com.ixvovo.mmrmnetwork.model.point.PointDueToExpireResponse;
import com.ixvovo.mmrmnetwork.model.point.PointInformationResponseBean;

import java.util.Set;

import lib.core.network.callback.RequestCallback;

/**
 * Point information for the screens; routed as R.string.provider_point.
 */
public interface BasePointInfoProvider extends IProvider {

    /** The external kinds of points with the given ids (all when empty). */
    void getExternalPointInformation(Set<Integer> pointIds, boolean forced, InformationDataCallback<PointInformationResponseBean> callback,
                                     InformationDataLoadFailureCallback failureCallback);

    /** The kinds of points with the given ids. */
    void getPointInformation(Set<Integer> pointIds, InformationDataCallback<PointInformationResponseBean> callback);

    /**
     * Same as the external lookup above, without the force flag and the failure callback.
     */
    void getExternalPointInformation(Set<Integer> pointIds, InformationDataCallback<PointInformationResponseBean> callback);

    /** The member's points of one kind that are due to expire. */
    void pointDueToExpire(PointDueToExpireBody.Params params, RequestCallback<PointDueToExpireResponse> callback);

    /** The unit a point amount is shown with. */
    String getPointUnit();
}
