/*
 * Row holder that keeps the listener passed at construction, so subclasses can report taps through
 * getListener while onBind fills the row with one item.
 */
package com.ixvovo.mmrmbrand.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row that shows one item and reports taps to its listener.
 */
public abstract class BaseViewHolder<T, L> extends RecyclerView.ViewHolder {

    private final L listener;

    public BaseViewHolder(View itemView, L listener) {
        super(itemView);
        this.listener = listener;
    }

    public L getListener() {
        return listener;
    }

    public abstract void onBind(T item);
}
