/*
 * Holds one line item of a sale, with product name, price and quantity kept as text; only
 * getP_NAME turns null into an empty string.
 */
package com.ixvovo.hty.model.backend.member.txn;

public class EMISTxnSaleDetailBean {
    private String P_NAME;
    private String Price;
    private String Qty;

    public String getP_NAME() {
        return (P_NAME == null) ? "" : P_NAME;
    }

    public String getPrice() {
        return Price;
    }

    public String getQty() {
        return Qty;
    }

    public void setP_NAME(String p_NAME) {
        P_NAME = p_NAME;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public void setQty(String qty) {
        Qty = qty;
    }
}
