/*
 * Base of every reply model; subclasses add a data field, and Base_API compares rc with RC_SUCCESS
 * using equals, so a missing rc counts as failure.
 */
package com.ixvovo.mmrmnetwork.model.base;

/** Every API reply carries a result code (rc, "C01" for success) and a message (rm). */
public class BaseResponse {

    public static final String RC_SUCCESS = "C01";

    private String rc;
    private String rm;

    public String getRc() {
        return rc;
    }

    public String getRm() {
        return rm;
    }
}
