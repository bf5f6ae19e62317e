/*
 * Binds RecommendStoreListData rows into the shared store row layout, with both image views hidden
 * and a checkbox mirroring each row's checked flag. Rows come in through clear and addAll. A tap
 * hands the row's data object to the listener, which can change its flag and then refresh the
 * adapter.
 */
package com.ixvovo.mmrmstore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmstore.R;
import com.ixvovo.mmrmstore.model.local.RecommendStoreListData;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of stores (name, address, phone, distance); a checkable adapter shows which row is
 * checked. A row tap reports the row's store.
 */
public class StoreListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<RecommendStoreListData> stores = new ArrayList<>();
    /**
     * Read at bind time only; setCheckable does not refresh rows, so the change shows on the next
     * bind or data change.
     */
    private boolean checkable;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(RecommendStoreListData data);
    }

    public StoreListAdapter(Context context) {
        this.context = context;
    }

    /** This list has no "load more" footer. */
    public void setFooterState(boolean hasFooter) {
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Calling clear and then addAll replaces the rows; addAll alone appends and keeps duplicates.
     */
    public void clear() {
        stores.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<RecommendStoreListData> list) {
        stores.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.store_view_store_list_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecommendStoreListData store = stores.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.store_name)).setText(store.getStoreName());
        ((TextView) view.findViewById(R.id.store_address)).setText(store.getStoreAddress());
        ((TextView) view.findViewById(R.id.store_tel)).setText(store.getStoreTel());
        ((TextView) view.findViewById(R.id.store_distance)).setText(store.getDistanceText(context));
        // The shared layout's image views are always hidden here, and no image is loaded.
        view.findViewById(R.id.store_image).setVisibility(View.GONE);
        view.findViewById(R.id.store_brand_image).setVisibility(View.GONE);
        CheckBox check = view.findViewById(R.id.store_check);
        check.setVisibility(checkable ? View.VISIBLE : View.GONE);
        // The box only mirrors the data: a tap does not toggle it, so the flag must change on the
        // data and the row must be rebound.
        check.setChecked(store.isChecked());
        // Captures this row's store, so the listener gets the same object that the list holds.
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(store);
            }
        });
    }

    @Override
    public int getItemCount() {
        return stores.size();
    }
}
