/*
 * Exposes two dimension resource ids as plain constants for code outside this module.
 */
package com.ixvovo.mmrmbase;

/**
 * Text sizes of this module's widgets (dimension resources).
 */
public class ResourceIds {
    public static final int text_size = R.dimen.m;
    public static final int title_text_size = R.dimen.l;
}
