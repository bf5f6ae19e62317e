/*
 * ARouter provider contract that tells the generic member card screen which MemberCardViewModel
 * subclass to use.
 */
package com.ixvovo.mmrmmember.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ixvovo.mmrmmember.viewmodel.MemberCardViewModel;

/**
 * Names the view model of the generic member card; an app that uses that card registers one as
 * R.string.provider_member_vm (HTY shows its own card and registers none).
 */
public interface MemberCardVmProvider extends IProvider {
    /**
     * Returns a class rather than an instance.
     */
    Class<? extends MemberCardViewModel> getViewModelClass();
}
