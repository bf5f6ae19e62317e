/*
 * Base RecyclerView adapter that keeps a growing item list and binds each row by handing its item
 * to the holder's onBind. Subclasses supply onCreateViewHolder, using inflate and getListener so
 * that every holder shares one listener.
 */
package com.ixvovo.mmrmbrand.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items shown by one kind of row; subclasses make the rows.
 */
public abstract class GenericRecyclerViewAdapter<T, L, VH extends BaseViewHolder<T, L>> extends RecyclerView.Adapter<VH> {

    private final Context context;
    private final L listener;
    private final List<T> items = new ArrayList<>();

    public GenericRecyclerViewAdapter(Context context, L listener) {
        this.context = context;
        this.listener = listener;
    }

    public L getListener() {
        return listener;
    }

    protected View inflate(int layoutId, ViewGroup parent) {
        // Inflates unattached because RecyclerView adds the row itself; the parent still supplies
        // the layout params.
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    public void addAll(List<T> newItems) {
        // Appends to the end and then refreshes every row, not just the new ones.
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.onBind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
