/*
 * Lists freeway service areas under a single header row and reports taps on an area's card to an
 * optional listener. setViewHolder inflates a card row for each ServiceAreaListData, onBindData
 * sets its name and click handler, and the header hooks supply one static header view. The
 * listener is read when the tap happens, so setting it after binding still works, and a null
 * listener ignores the tap.
 */
package com.ixvovo.hty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hty.app.R;
import com.ixvovo.hty.model.local.ServiceAreaListData;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;

public class ServiceAreaRecyclerAdapter extends RecyclerViewBaseAdapter<ServiceAreaListData> {
    private OnServiceAreaClickListener clickListener;

    public ServiceAreaRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, final ServiceAreaListData data, int viewType) {
        // The instanceof check makes binding skip any holder that is not a row holder, such as the
        // header.
        if (holder instanceof ServiceAreaRecyclerAdapter.ListViewHolder) {
            ServiceAreaRecyclerAdapter.ListViewHolder listViewHolder =
                    (ServiceAreaRecyclerAdapter.ListViewHolder) holder;
            listViewHolder.mTitle.setText(data.getName());
            // Set on every bind so a recycled card reports the area it now shows.
            listViewHolder.mRootLayout.setOnClickListener(view -> {
                if (clickListener != null) {
                    clickListener.onServiceAreaClick(data);
                }
            });
        }
    }

    public void setOnServiceAreaClickListener(OnServiceAreaClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected int getHeaderItemCount() {
        // One header row, created by onCreateHeaderItemViewHolder and holding no per-row data.
        return 1;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.view_freeway_service_area_list_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so the card keeps the layout params from its
        // XML.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.view_freeway_service_area_store_item, parent, false);
        return new ListViewHolder(view);
    }

    public static class ListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root_layout)
        CardView mRootLayout;

        @BindView(R.id.title)
        TextView mTitle;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnServiceAreaClickListener {
        void onServiceAreaClick(ServiceAreaListData data);
    }
}
