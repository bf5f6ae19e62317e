package com.ixvovo.mmrmbase.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Member level information for the screens; routed as R.string.provider_level.
 */
public interface BaseLevelInfoProvider extends IProvider {

    void clearLevelInfoCache();
}
