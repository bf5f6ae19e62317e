/*
 * Wraps one ConInfoBean; Gson serialises the ConInfo field as the outer <ConInfo> element in
 * InvRegBody.
 */
package com.ixvovo.hty.model.backend.invreg;

public class EInvInfoBean {

    private ConInfoBean ConInfo;

    public EInvInfoBean(ConInfoBean conInfo) {
        ConInfo = conInfo;
    }

    public ConInfoBean getConInfo() {
        // A null bean yields a new empty ConInfoBean that is not stored.
        return ConInfo == null ? new ConInfoBean() : ConInfo;
    }

    public void setConInfo(ConInfoBean conInfo) {
        ConInfo = conInfo;
    }
}
