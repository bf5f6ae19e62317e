/*
 * Turns the member's kinds of points into rows for a RecyclerView on top of the shared base
 * adapter, which creates holders through setViewHolder and binds each item through onBindData.
 * Image visibility and the click listener are adapter-wide settings read at bind time or click
 * time. Changing the image setting therefore affects only rows bound later, unless the list is
 * refreshed.
 */
package com.ixvovo.mmrmpoint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmpoint.model.local.MyPointListData;

/**
 * The member's kinds of points: image (unless hidden), title, description and amount with unit.
 * Tapping a row hands it to the listener.
 */
public class MyPointAdapter extends RecyclerViewBaseAdapter<MyPointListData> {

    /**
     * Read on every bind; setting it does not redraw rows already on screen.
     */
    private boolean pointImageHidden;
    private OnItemClickListener onItemClickListener;

    public MyPointAdapter(Context context) {
        super(context);
    }

    public void setPointImageHidden(boolean pointImageHidden) {
        this.pointImageHidden = pointImageHidden;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        return new PointViewHolder(LayoutInflater.from(mContext).inflate(R.layout.point_item_my_point, parent, false));
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, MyPointListData data, int viewType) {
        PointViewHolder pointHolder = (PointViewHolder) holder;
        // Visibility is set both ways because holders are reused, so a row bound while images were
        // hidden shows its image again after the setting changes and the row is bound again.
        pointHolder.image.setVisibility(pointImageHidden ? View.GONE : View.VISIBLE);
        // No image is loaded for a view that is gone.
        if (!pointImageHidden) {
            ImageHelper.loadImage(mContext, pointHolder.image, data.getPointImageUrl());
        }
        pointHolder.title.setText(data.getTitle());
        pointHolder.description.setText(data.getDescription());
        pointHolder.amount.setText(data.getPoint());
        pointHolder.unit.setText(data.getPointUnit());
        // The listener is read when the row is tapped, so one set after binding still gets the
        // click; with none set, a tap does nothing.
        pointHolder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(data);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(MyPointListData data);
    }

    /**
     * Finds the row's views once per inflated layout, so binding does not search the layout again.
     */
    static class PointViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView description;
        final TextView amount;
        final TextView unit;

        PointViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.item_point_image);
            title = view.findViewById(R.id.item_point_title);
            description = view.findViewById(R.id.item_point_description);
            amount = view.findViewById(R.id.item_point_amount);
            unit = view.findViewById(R.id.item_point_unit);
        }
    }
}
