/*
 * RecyclerView adapter whose rows are built in code. An optional header row sits at position 0,
 * then one row per MenuCategoryListData, typed as either a group title or a category. Every
 * position shifts by one while headerText is set, and item() hides that offset. Category rows get
 * a leading ImageView only when viewType is 104. Binding finds the title as the last child of the
 * row and the image as the first.
 */
package com.ixvovo.mmrmmenu.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmmenu.model.local.MenuCategoryListData;

import java.util.ArrayList;
import java.util.List;

/**
 * The category list under a header line (brand and menu): group titles, and the categories, each
 * with its picture when the view type is 104. Tapping a category hands it to the click listener.
 */
public class MenuCategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(MenuCategoryListData data);
    }

    /**
     * Row kinds returned by getItemViewType; only TYPE_CATEGORY rows are plain-weight and
     * clickable.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_GROUP = 1;
    private static final int TYPE_CATEGORY = 2;

    private final Context context;
    private final List<MenuCategoryListData> items = new ArrayList<>();
    private String headerText;
    private OnItemClickListener onItemClickListener;
    /**
     * Read only in onCreateViewHolder and not followed by a refresh, so set it before rows are
     * created; existing holders keep their layout.
     */
    private int viewType;

    public MenuCategoryListAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
        // A null header removes the header row, and any non-null text, even "", adds it.
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<MenuCategoryListData> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With a header, three items give a count of 4.
        return headerText == null ? items.size() : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (headerText != null && position == 0) {
            return TYPE_HEADER;
        }
        return item(position).isGroupTitle() ? TYPE_GROUP : TYPE_CATEGORY;
    }

    private MenuCategoryListData item(int position) {
        // With a header, position 1 maps to items[0]; the header position itself must never reach
        // this method.
        return items.get(headerText == null ? position : position - 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        // 12 dp in pixels; at density 3.0 that is 36 px.
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Only category rows under view type 104 get the 56 dp picture; header and group rows stay
        // text only.
        if (type == TYPE_CATEGORY && viewType == 104) {
            int size = Math.round(56 * context.getResources().getDisplayMetrics().density);
            row.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
        }
        TextView title = new TextView(context);
        title.setPadding(padding, 0, 0, 0);
        // Header and group titles are bold, while categories keep the default weight.
        if (type != TYPE_CATEGORY) {
            title.setTypeface(Typeface.DEFAULT_BOLD);
        }
        row.addView(title);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        // The title is the last child whether or not an image comes before it.
        TextView title = (TextView) row.getChildAt(row.getChildCount() - 1);
        if (getItemViewType(position) == TYPE_HEADER) {
            title.setText(headerText);
            return;
        }
        MenuCategoryListData data = item(position);
        title.setText(data.getTitle());
        // Checks the built row rather than viewType, so binding follows how the holder was
        // created; such rows need a non-null feature image.
        if (row.getChildAt(0) instanceof ImageView) {
            ImageHelper.loadImage(context, (ImageView) row.getChildAt(0), data.getFeatureImage().getUrl());
        }
        // Group and category rows never share holders because their view types differ, so a group
        // row never keeps a category's tap handler.
        if (!data.isGroupTitle()) {
            row.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(data);
                }
            });
        }
    }
}
