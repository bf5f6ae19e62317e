/*
 * Verify-send reply whose Data holds a single int Key, which reads 0 when the reply omits it.
 */
package com.ixvovo.hty.model.backend.member.auth;

import com.ixvovo.hty.model.backend.member.BaseEMISResponse;

public class EMISSendVerifyResponse extends BaseEMISResponse<EMISSendVerifyResponse.Data> {

    public static class Data {
        private int Key;

        public int getKey() {
            return Key;
        }
    }
}
