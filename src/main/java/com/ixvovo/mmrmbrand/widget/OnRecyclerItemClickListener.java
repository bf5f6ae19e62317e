/*
 * A single-method interface, so a lambda can serve as the listener.
 */
package com.ixvovo.mmrmbrand.widget;

/**
 * Told the adapter position of a tapped row.
 */
public interface OnRecyclerItemClickListener {
    void onItemClick(int position);
}
