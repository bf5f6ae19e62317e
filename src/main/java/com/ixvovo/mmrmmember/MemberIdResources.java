/*
 * Copies the member layouts' view ids into constants of the same names. The first group covers the
 * login, verify and register screens, and the second covers the member home screen and its card.
 */
package com.ixvovo.mmrmmember;

/**
 * View ids of the member screens' layouts.
 */
public final class MemberIdResources {

    /**
     * These are the ids of the login verify, register, mobile update and register verify screens.
     */
    public static final int login_verify_image = R.id.login_verify_image;
    public static final int verify_form = R.id.verify_form;
    public static final int register_form = R.id.register_form;
    public static final int register_next = R.id.register_next;
    public static final int register_update_mobile_form = R.id.register_update_mobile_form;
    public static final int register_update_mobile_logo = R.id.register_update_mobile_logo;
    public static final int register_verify_form = R.id.register_verify_form;
    public static final int register_verify_image = R.id.register_verify_image;

    /**
     * These are the ids of the member home screen, its title bar, and the member card with its
     * barcode pager and indicator.
     */
    public static final int member_home_header = R.id.member_home_header;
    public static final int member_home_buttons = R.id.member_home_buttons;
    public static final int member_home_scroll = R.id.member_home_scroll;
    public static final int member_home_header_container = R.id.member_home_header_container;
    public static final int second_title = R.id.second_title;
    public static final int btn_back = R.id.btn_back;
    public static final int tv_title = R.id.tv_title;
    public static final int btn_right_container = R.id.btn_right_container;
    public static final int btn_close = R.id.btn_close;
    public static final int view_type = R.id.view_type;
    public static final int name = R.id.name;
    public static final int level = R.id.level;
    public static final int member_photo = R.id.member_photo;
    public static final int barcode_pager = R.id.barcode_pager;
    public static final int pager_indicator = R.id.pager_indicator;
    public static final int card_top = R.id.card_top;
    public static final int card_mid = R.id.card_mid;
    public static final int card_bottom = R.id.card_bottom;

    /**
     * The constructor is private, so the class only holds constants and is never instantiated.
     */
    private MemberIdResources() {
    }
}
