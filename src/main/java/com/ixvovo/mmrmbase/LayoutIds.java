/*
 * Exposes a module layout resource id as a plain constant, so other code can refer to it without
 * this module's R class.
 */
package com.ixvovo.mmrmbase;

/**
 * Layouts of this module that its widgets inflate.
 */
public class LayoutIds {
    public static final int formview_drawer = R.layout.formview_drawer;
}
