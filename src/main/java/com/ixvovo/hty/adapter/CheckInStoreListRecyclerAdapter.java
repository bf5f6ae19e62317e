/*
 * Shows a list of stores for check-in, one header row followed by a row per StoreListData, and
 * forwards taps on a row's check-in button to an optional listener. The base adapter asks
 * setViewHolder for row holders and onBindData for their content, and uses the header hooks for
 * the single header row. The listener field is read when a tap happens, so it can be set or
 * replaced after rows are bound.
 */
package com.ixvovo.hty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hty.app.R;
import com.ixvovo.hty.formitem.CheckInStoreView;
import com.ixvovo.mmrmbase.model.local.StoreListData;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.wmaformview.item.FormItem;

public class CheckInStoreListRecyclerAdapter extends RecyclerViewBaseAdapter<StoreListData> {
    /**
     * May stay null; taps are then ignored.
     */
    private OnStoreClickListener storeClickListener;

    public CheckInStoreListRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, final StoreListData data, int viewType) {
        ListViewHolder listViewHolder = (ListViewHolder) holder;
        listViewHolder.mStoreViewTitle.setText(data.getStoreName());
        listViewHolder.mStoreViewAddress.setText(data.getStoreAddress());
        listViewHolder.mStoreViewDistance.setText(data.getDistanceText(mContext));
        // Replaced on every bind because holders are recycled; the lambda captures this row's
        // data, so a reused holder never reports the previous store.
        listViewHolder.mCheckInButton.setOnClickListener(view -> {
            if (storeClickListener != null) {
                storeClickListener.onStoreClick(data);
            }
        });

    }

    public void setOnStoreClickListener(OnStoreClickListener clickListener) {
        storeClickListener = clickListener;
    }

    @Override
    protected int getHeaderItemCount() {
        // Reports exactly one header row to the base adapter, which builds it through
        // onCreateHeaderItemViewHolder.
        return 1;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.view_check_in_store_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        FormItem formItem = new CheckInStoreView(mContext);
        // The row view is built in code rather than inflated into a parent, so it has no layout
        // params yet; these make it span the list width and fit its content height.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        formItem.getView().setLayoutParams(lp);
        return new ListViewHolder(formItem.getView());
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.store_view_check_in)
        TextView mCheckInButton;

        @BindView(R.id.store_view_title)
        TextView mStoreViewTitle;

        @BindView(R.id.store_view_address)
        TextView mStoreViewAddress;

        @BindView(R.id.store_view_distance)
        TextView mStoreViewDistance;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the inflated header layout only; nothing in it is filled per row.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnStoreClickListener {
        void onStoreClick(StoreListData data);
    }
}
