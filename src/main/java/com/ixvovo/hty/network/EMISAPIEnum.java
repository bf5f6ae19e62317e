/*
 * Holds the transaction paths that EMIS_API passes as transCode to getSignBody, one per call, plus
 * a merchant label.
 */
package com.ixvovo.hty.network;

public class EMISAPIEnum {
    public static final String LOGIN = "/app/vfy";
    public static final String REGISTER = "/app/add";
    public static final String POINT_HISTORY = "/app/qry";
    public static final String GET_MEMBER_PROFILE = "/app/qryCust";
    public static final String UPDATE_MEMBER_PROFILE = "/app/upd";
    public static final String TXN_HISTORY = "/app/qrysale";
    public static final String CHANGED_PASSWORD = "/app/chgpwd";
    public static final String STAFF_CARD = "/app/staff";
    public static final String SEND_VERIFY = "/app/verifyMobile";
    public static final String EMAIL_CHECK = "/app/checkEmail";
    public static final String MOBILE_CHECK = "/app/checkMobile";
    public static final String DELETE_ACCOUNT = "/app/delcust";
    public static final String FORGET_PASSWORD = "/app/forget";
    /**
     * Not a path, and not passed to getSignBody by any call in EMIS_API.
     */
    public static final String MERCHANT = "HTY";
}
