/*
 * Carries the four values that InvRegBody turns into XML elements. Gson reads the fields directly,
 * so their names become the element names, and a null field produces no element even though each
 * getter reports null as "".
 */
package com.ixvovo.hty.model.backend.invreg;

public class ConInfoBean {

    /**
     * Renaming any of these fields changes the XML tag sent for it.
     */
    private String InvDate;
    private String InvNo;
    private String InvRnd;
    private String MemNo;

    public ConInfoBean() {
    }

    public ConInfoBean(String invDate, String invNo, String invRnd, String memNo) {
        InvDate = invDate;
        InvNo = invNo;
        InvRnd = invRnd;
        MemNo = memNo;
    }

    public String getInvDate() {
        return InvDate == null ? "" : InvDate;
    }

    public String getInvNo() {
        return InvNo == null ? "" : InvNo;
    }

    public String getInvRnd() {
        return InvRnd == null ? "" : InvRnd;
    }

    public String getMemNo() {
        return MemNo == null ? "" : MemNo;
    }

    public void setInvDate(String invDate) {
        InvDate = invDate;
    }

    public void setInvNo(String invNo) {
        InvNo = invNo;
    }

    public void setInvRnd(String invRnd) {
        InvRnd = invRnd;
    }

    public void setMemNo(String memNo) {
        MemNo = memNo;
    }
}
