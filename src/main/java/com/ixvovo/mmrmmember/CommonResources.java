/*
 * Copies the module's R.dimen ids into constants, so the member screens refer to their margins,
 * paddings and text sizes through this one holder class. The values are compile-time resource ids.
 */
package com.ixvovo.mmrmmember;

/**
 * The shared dimensions the member screens use: margins, paddings and text sizes.
 */
public final class CommonResources {

    public static final int common_margin_size_10 = R.dimen.common_margin_size_10;
    public static final int common_margin_size_20 = R.dimen.common_margin_size_20;
    public static final int common_padding_14 = R.dimen.common_padding_14;
    public static final int form_button_text_size = R.dimen.form_button_text_size;
    public static final int form_text_size = R.dimen.form_text_size;

    public static final int m = R.dimen.m;
    public static final int s = R.dimen.s;

    public static final int common_padding_32 = R.dimen.common_padding_32;
    public static final int common_padding_12 = R.dimen.common_padding_12;
    public static final int common_padding_24 = R.dimen.common_padding_24;
    public static final int xxxs = R.dimen.xxxs;

    /**
     * The constructor is private, so the class holds only constants and is never instantiated.
     */
    private CommonResources() {
    }
}
