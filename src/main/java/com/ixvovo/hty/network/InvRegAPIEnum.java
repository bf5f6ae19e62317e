/*
 * Holds the invoice-registration transaction code and a merchant label.
 */
package com.ixvovo.hty.network;

public class InvRegAPIEnum {
    public static final String INVOICE_REGISTER = "WsRecordEntry";
    public static final String MERCHANT = "HTY-InvReg";
}
