/*
 * Request body pairing a Params of term type names with the member's access token; both are fixed
 * in the constructor and have no getters.
 */
package com.ixvovo.mmrmtermapi.model;

import java.util.List;

/** Asks which terms of the given types the member has read. */
public class MyReadTermBody {

    private final Params params;
    private final String member_access_token;

    public MyReadTermBody(Params params, String memberAccessToken) {
        this.params = params;
        this.member_access_token = memberAccessToken;
    }

    public static class Params {
        private final List<String> types;

        public Params(List<String> types) {
            this.types = types;
        }
    }
}
