/*
 * Serves level information by passing every request to the shared LevelInformationCache, together
 * with the application context it was given. init has to run before any getLevelInformation call,
 * or a null context is forwarded. The overloads cover a single level id or a list of ids, each
 * with an optional isForced flag and an optional failure callback. This class forwards those
 * arguments unchanged, and the cache decides what they do.
 */
package com.ixvovo.mmrmlevel.provider;

import android.content.Context;

import com.ixvovo.mmrmbase.provider.BaseLevelInfoProvider;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataCallback;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataLoadFailureCallback;
import com.ixvovo.mmrmnetwork.model.callback.SingleInformationDataCallback;
import com.ixvovo.mmrmnetwork.model.level.LevelInformationBean;

import app.level.cache.LevelInformationCache;

import java.util.List;

public class LevelInfoProvider implements BaseLevelInfoProvider {

    /**
     * Set only by init. Every lookup passes this context to the cache.
     */
    private Context mApplicationContext;

    /**
     * Stores the context as given, and a later call replaces it.
     */
    @Override
    public void init(Context context) {
        this.mApplicationContext = context;
    }

    @Override
    public void clearLevelInfoCache() {
        // Empties the shared cache, which affects every caller of LevelInformationCache, not just
        // this provider.
        LevelInformationCache.getInstance().clearCache();
    }

    /**
     * Single-id lookup with no isForced flag and no failure callback. The result arrives through
     * singleCacheDataCallback.
     */
    @Override
    public void getLevelInformation(int level_id,
                                    SingleInformationDataCallback<LevelInformationBean> singleCacheDataCallback) {
        LevelInformationCache.getInstance()
                .getCacheInformation(mApplicationContext, level_id, singleCacheDataCallback);
    }

    @Override
    public void getLevelInformation(int level_id,
                                    boolean isForced,
                                    SingleInformationDataCallback<LevelInformationBean> singleCacheDataCallback) {
        LevelInformationCache.getInstance()
                .getCacheInformation(mApplicationContext, level_id, isForced, singleCacheDataCallback);
    }

    /**
     * The only single-id overload that also passes a failure callback. Use it when a load error
     * has to be handled.
     */
    @Override
    public void getLevelInformation(int level_id,
                                    boolean isForced,
                                    SingleInformationDataCallback<LevelInformationBean> singleCacheDataCallback,
                                    InformationDataLoadFailureCallback informationDataLoadFailureCallback) {
        LevelInformationCache.getInstance()
                .getCacheInformation(mApplicationContext, level_id, isForced, singleCacheDataCallback, informationDataLoadFailureCallback);
    }

    /**
     * List lookup. The ids are forwarded as given, so any handling of duplicates or an empty list
     * is left to the cache.
     */
    @Override
    public void getLevelInformation(List<Integer> list_level_id,
                                    InformationDataCallback<LevelInformationBean> informationDataCallback) {
        LevelInformationCache.getInstance()
                .getCacheInformation(mApplicationContext, list_level_id, informationDataCallback);
    }

    @Override
    public void getLevelInformation(List<Integer> list_level_id,
                                    boolean isForced,
                                    InformationDataCallback<LevelInformationBean> informationDataCallback) {
        LevelInformationCache.getInstance()
                .getCacheInformation(mApplicationContext, list_level_id, isForced, informationDataCallback);
    }

    /**
     * List counterpart of the single-id overload with a failure callback.
     */
    @Override
    public void getLevelInformation(List<Integer> list_level_id,
                                    boolean isForced,
                                    InformationDataCallback<LevelInformationBean> informationDataCallback,
                                    InformationDataLoadFailureCallback informationDataLoadFailureCallback) {
        LevelInformationCache.getInstance()
                .getCacheInformation(mApplicationContext, list_level_id, isForced, informationDataCallback, informationDataLoadFailureCallback);
    }
}
