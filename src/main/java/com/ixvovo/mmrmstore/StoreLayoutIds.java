/*
 * Republishes the store list layout's resource id as a public constant.
 */
package com.ixvovo.mmrmstore;

/** Layouts of the store screens. */
public final class StoreLayoutIds {
    public static final int store_fragment_store_list = R.layout.store_fragment_store_list;
}
