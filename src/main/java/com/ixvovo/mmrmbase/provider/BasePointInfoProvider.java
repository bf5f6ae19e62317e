package com.ixvovo.mmrmbase.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataCallback;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataLoadFailureCallback;
import com.ixvovo.mmrmnetwork.model.point.PointInformationResponseBean;

import java.util.Set;

/**
 * Point information for the screens; routed as R.string.provider_point.
 */
public interface BasePointInfoProvider extends IProvider {

    /** The external kinds of points with the given ids (all when empty). */
    void getExternalPointInformation(Set<Integer> pointIds, boolean forced, InformationDataCallback<PointInformationResponseBean> callback,
                                     InformationDataLoadFailureCallback failureCallback);

    /** The kinds of points with the given ids. */
    void getPointInformation(Set<Integer> pointIds, InformationDataCallback<PointInformationResponseBean> callback);

    void getExternalPointInformation(Set<Integer> pointIds, InformationDataCallback<PointInformationResponseBean> callback);

    /** The unit a point amount is shown with. */
    String getPointUnit();
}
