/*
 * Copies the member screens' layout ids into constants of the same names. The register, login
 * verify and forgotten-password screens come first, then the member home screen and its card view.
 */
package com.ixvovo.mmrmmember;

/**
 * Layouts of the member screens.
 */
public final class MemberLayoutResources {

    public static final int member_activity_register = R.layout.member_activity_register;
    public static final int member_activity_login_verify = R.layout.member_activity_login_verify;
    public static final int member_activity_register_updating_mobile = R.layout.member_activity_register_updating_mobile;
    public static final int member_activity_register_verify = R.layout.member_activity_register_verify;
    public static final int member_activity_forget_password_sms = R.layout.member_activity_forget_password_sms;
    public static final int member_activity_forget_password_verify = R.layout.member_activity_forget_password_verify;

    public static final int member_activity_member_home = R.layout.member_activity_member_home;
    public static final int member_view_member_card = R.layout.member_view_member_card;

    /**
     * The constructor is private, so the holder is never instantiated.
     */
    private MemberLayoutResources() {
    }
}
