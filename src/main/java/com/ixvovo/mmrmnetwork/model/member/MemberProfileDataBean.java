/*
 * Wraps a string-keyed map that both the named accessors and the custom-key methods read and
 * write, so a value set one way is seen the other way. Named getters cast to String, and getPhoto
 * converts the stored photo into a FeatureImage through JSON.
 */
package com.ixvovo.mmrmnetwork.model.member;

import java.util.HashMap;
import java.util.Map;

/**
 * A member's profile as a map of profile keys to values, the form the member system exchanges.
 */
public class MemberProfileDataBean {

    private final Map<String, Object> memberProfileMap;

    public MemberProfileDataBean() {
        this(new HashMap<>());
    }

    /**
     * Stores the given map itself, not a copy, so later changes by either holder are shared.
     */
    public MemberProfileDataBean(Map<String, Object> memberProfileMap) {
        this.memberProfileMap = memberProfileMap;
    }

    public Map<String, Object> getMemberProfileMap() {
        return memberProfileMap;
    }

    /**
     * Returns null for an absent key.
     */
    public Object getCustomKeyParameter(String key) {
        return memberProfileMap.get(key);
    }

    public void setCustomKeyParameter(String key, String value) {
        memberProfileMap.put(key, value);
    }

    /** The mobile number (the context is the caller's; the value is kept as given). */
    public void setMobile(android.content.Context context, String mobile) {
        memberProfileMap.put("mobile", mobile);
    }

    /**
     * Throws ClassCastException if the stored value is not a String, such as a number from parsed
     * JSON.
     */
    public String getMobile() {
        return (String) memberProfileMap.get("mobile");
    }

    public void setName(String name) {
        memberProfileMap.put("name", name);
    }

    public String getName() {
        return (String) memberProfileMap.get("name");
    }

    public String getMember_no() {
        return (String) memberProfileMap.get("member_no");
    }

    /** The member's photo; its url is "" when the member has none. */
    public com.ixvovo.mmrmnetwork.model.FeatureImage getPhoto() {
        Object photo = memberProfileMap.get("photo");
        // Round-trips through JSON so a map-shaped photo becomes a FeatureImage; a missing photo
        // becomes an empty object, which leaves url unset.
        return new com.google.gson.Gson().fromJson(new com.google.gson.Gson().toJson(photo == null ? new java.util.HashMap<>() : photo),
                com.ixvovo.mmrmnetwork.model.FeatureImage.class);
    }

    public String getEinvoiceCarrierNo() {
        return (String) memberProfileMap.get("einvoice_carrier_no");
    }

    public void setEinvoiceCarrierNo(String einvoiceCarrierNo) {
        memberProfileMap.put("einvoice_carrier_no", einvoiceCarrierNo);
    }
}
