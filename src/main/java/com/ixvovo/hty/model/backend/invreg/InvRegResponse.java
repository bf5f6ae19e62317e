/*
 * Decoded result of an invoice-registration call: ResCode is compared with the constants here,
 * where "0" and "1" are successes and "2", "3", "4" and "9" are named failure cases.
 */
package com.ixvovo.hty.model.backend.invreg;

public class InvRegResponse {

    public static final String SUCCESS = "0";
    public static final String SUCCESS_BULK = "1";
    public static final String FAIL_DUPLICATED = "2";
    public static final String FAIL_ALREADY_REGISTER = "3";
    public static final String FAIL_INVOICE_NOT_EXIST = "4";
    public static final String FAIL_SERVICE_BUSY = "9";


    private String ResCode;
    private String ResMsg;

    public String getResCode() {
        // Null becomes "", which equals none of the constants, so a missing code matches neither
        // success nor any named failure.
        return ResCode == null ? "" : ResCode;
    }

    public String getResMsg() {
        return ResMsg == null ? "" : ResMsg;
    }

    public void setResCode(String resCode) {
        ResCode = resCode;
    }

    public void setResMsg(String resMsg) {
        ResMsg = resMsg;
    }
}
