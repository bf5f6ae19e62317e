/*
 * Gives other code the member module's route, screen and provider strings under their resource
 * names. Each constant is an R.string id, not the text, and needs context.getString to become a
 * path or name. The private constructor keeps the class from being instantiated.
 */
package com.ixvovo.mmrmmember;

/**
 * The member module's string resources (routes and screen names) by name.
 */
public final class MemberStringResources {

    /**
     * Route strings of the member, registration, store, term and portal screens, plus one screen
     * name.
     */
    public static final int member_router_member_login = R.string.member_router_member_login;
    public static final int member_router_member_forgetpasswordverify = R.string.member_router_member_forgetpasswordverify;
    public static final int member_router_member_resetpassword = R.string.member_router_member_resetpassword;
    public static final int member_router_register_updating_mobile = R.string.member_router_register_updating_mobile;
    public static final int member_router_register_optional = R.string.member_router_register_optional;
    public static final int member_router_register_verify = R.string.member_router_register_verify;
    public static final int router_store_recommend_store = R.string.router_store_recommend_store;
    public static final int router_term = R.string.router_term;
    public static final int router_member_portal = R.string.router_member_portal;
    public static final int screen_registerverify = R.string.screen_registerverify;

    /**
     * Route strings of the point, coupon and level screens, two screen names and the member
     * view-model provider key.
     */
    public static final int router_point_mypointdetail = R.string.router_point_mypointdetail;
    public static final int router_mycoupon_mycoupon = R.string.router_mycoupon_mycoupon;
    public static final int router_level_levelinformation = R.string.router_level_levelinformation;
    public static final int screen_memberhome = R.string.screen_memberhome;
    public static final int screen_membercard = R.string.screen_membercard;
    public static final int provider_member_vm = R.string.provider_member_vm;

    private MemberStringResources() {
    }
}
