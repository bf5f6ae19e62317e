/*
 * Response that holds the raw profile map and hands it out wrapped as a MemberProfileDataBean.
 */
package com.ixvovo.mmrmmemberdataapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;

import java.util.HashMap;
import java.util.Map;

/** The member's profile fields (name, photo, ...). */
public class GetMemberProfileResponse extends BaseResponse {

    private Map<String, Object> data;

    public MemberProfileDataBean getData() {
        // Wraps a new bean on every call. A missing map becomes an empty HashMap, so the bean is
        // never built on null.
        return new MemberProfileDataBean(data == null ? new HashMap<>() : data);
    }
}
