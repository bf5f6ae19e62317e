/*
 * Declares the member level lookups for other modules. One level id is answered through a
 * SingleInformationDataCallback, and a list of ids through an InformationDataCallback.
 * clearLevelInfoCache goes with them for the level cache.
 */
package com.ixvovo.mmrmbase.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataCallback;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataLoadFailureCallback;
import com.ixvovo.mmrmnetwork.model.callback.SingleInformationDataCallback;
import com.ixvovo.mmrmnetwork.model.level.LevelInformationBean;

import java.util.List;

/**
 * Member level information for the screens; routed as R.string.provider_level.
 */
public interface BaseLevelInfoProvider extends IProvider {

    void clearLevelInfoCache();

    /**
     * Each shorter overload leaves out, in turn, the failure callback and then the force flag; the
     * longest form takes both.
     */
    void getLevelInformation(int level_id, SingleInformationDataCallback<LevelInformationBean> callback);

    void getLevelInformation(int level_id, boolean isForced, SingleInformationDataCallback<LevelInformationBean> callback);

    void getLevelInformation(int level_id, boolean isForced, SingleInformationDataCallback<LevelInformationBean> callback,
                             InformationDataLoadFailureCallback failureCallback);

    /**
     * The list forms mirror the single-id ones, in the same order.
     */
    void getLevelInformation(List<Integer> list_level_id, InformationDataCallback<LevelInformationBean> callback);

    void getLevelInformation(List<Integer> list_level_id, boolean isForced, InformationDataCallback<LevelInformationBean> callback);

    void getLevelInformation(List<Integer> list_level_id, boolean isForced, InformationDataCallback<LevelInformationBean> callback,
                             InformationDataLoadFailureCallback failureCallback);
}
