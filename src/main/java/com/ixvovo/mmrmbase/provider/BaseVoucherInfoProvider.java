/*
 * Declares a single voucher lookup that answers per voucher id through an InformationDataCallback.
 */
package com.ixvovo.mmrmbase.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataCallback;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataLoadFailureCallback;
import com.ixvovo.mmrmnetwork.model.voucher.VoucherInformationBean;

import java.util.List;

/**
 * Voucher information for the screens; routed as R.string.provider_voucher by an app with a
 * voucher module (this app has none, so the screens go without vouchers).
 */
public interface BaseVoucherInfoProvider extends IProvider {

    /**
     * Failures go to failureCallback, not to callback.
     */
    void getVoucherInformation(List<Integer> voucherIds, boolean showLoading, InformationDataCallback<VoucherInformationBean> callback,
                               InformationDataLoadFailureCallback failureCallback);
}
