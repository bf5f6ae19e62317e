/*
 * Republishes the store list view's resource id as a public constant.
 */
package com.ixvovo.mmrmstore;

/** Views of the store screens. */
public final class StoreViewIds {
    public static final int store_list = R.id.store_list;
}
