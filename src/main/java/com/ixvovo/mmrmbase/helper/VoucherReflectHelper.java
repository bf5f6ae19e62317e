/*
 * Opens the voucher screens through router paths read from string resources, so this class imports
 * nothing from a voucher module.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvovo.mmrmbase.R;

/**
 * Entry to the voucher module's screens, by their routes (an app without a voucher module
 * registers none, and nothing opens).
 */
public class VoucherReflectHelper {

    private static final VoucherReflectHelper instance = new VoucherReflectHelper();

    public static VoucherReflectHelper getInstance() {
        return instance;
    }

    public void openVoucherDetailPage(Context context, int voucherId) {
        // The voucher id travels as an int extra under "voucher_detail_voucher_id", the key the
        // detail page must read.
        ARouter.getInstance().build(context.getString(R.string.router_voucher_detail)).withInt("voucher_detail_voucher_id", voucherId).navigation(context);
    }

    public void openMyVoucherBoxExchangeListPage(Context context) {
        ARouter.getInstance().build(context.getString(R.string.router_voucher_box_exchange_list)).navigation(context);
    }
}
