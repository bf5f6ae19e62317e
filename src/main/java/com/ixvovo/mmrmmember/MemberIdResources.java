package com.ixvovo.mmrmmember;

/**
 * View ids of the member screens' layouts.
 */
public final class MemberIdResources {

    public static final int login_verify_image = R.id.login_verify_image;
    public static final int verify_form = R.id.verify_form;
    public static final int register_form = R.id.register_form;
    public static final int register_next = R.id.register_next;
    public static final int register_update_mobile_form = R.id.register_update_mobile_form;
    public static final int register_update_mobile_logo = R.id.register_update_mobile_logo;
    public static final int register_verify_form = R.id.register_verify_form;
    public static final int register_verify_image = R.id.register_verify_image;

    private MemberIdResources() {
    }
    public static final int member_home_header = R.id.member_home_header;
    public static final int member_home_buttons = R.id.member_home_buttons;
    public static final int member_home_scroll = R.id.member_home_scroll;
    public static final int member_home_header_container = R.id.member_home_header_container;
    public static final int second_title = R.id.second_title;
    public static final int btn_back = R.id.btn_back;
    public static final int tv_title = R.id.tv_title;
    public static final int btn_right_container = R.id.btn_right_container;
}
