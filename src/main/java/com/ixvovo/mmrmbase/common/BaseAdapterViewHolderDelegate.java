/*
 * Splits row handling in two: one call creates a holder for a view type, the other fills that
 * holder with one data item.
 */
package com.ixvovo.mmrmbase.common;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** Makes and binds a list's data rows for a screen that draws them its own way. */
public interface BaseAdapterViewHolderDelegate<T> {

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(RecyclerView.ViewHolder holder, T data, int viewType);
}
