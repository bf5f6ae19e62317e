/*
 * RecyclerView adapter of text rows built in code: chapter rows are bold, page rows show a
 * numbered title and take taps, and while footer is on (its default) an empty footer row follows
 * the items. Each item supplies its own view type, and any position past the items takes the
 * footer type.
 */
package com.ixvovo.mmrmcms.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmcms.model.local.CMSListData;

import java.util.ArrayList;
import java.util.List;

/**
 * Chapter titles and page titles of a book, one text row each, with an optional footer row.
 * A tap on a page row reports the page.
 */
public class SimpleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FOOTER = 2;

    private final Context context;
    private final List<CMSListData> items = new ArrayList<>();
    private boolean footer = true;
    private OnItemClickListener listener;

    public SimpleListAdapter(Context context) {
        this.context = context;
    }

    public void addAll(List<CMSListData> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void setFooterState(boolean footer) {
        this.footer = footer;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return position < items.size() ? items.get(position).getItemType() : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        // 16 dp in pixels, truncated; e.g. density 2.625 gives 42.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        if (viewType == CMSListData.TYPE_CHAPTER) {
            row.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView row = (TextView) holder.itemView;
        // The footer row shows empty text.
        if (position >= items.size()) {
            row.setText("");
            return;
        }
        CMSListData data = items.get(position);
        // A page number of 0 or less shows the bare title; e.g. 3 with "Intro" gives "3. Intro".
        row.setText(data.getPageNumber() > 0 ? data.getPageNumber() + ". " + data.getTitle() : data.getTitle());
        // Clears the listener on non-page rows so a recycled holder does not keep an earlier
        // page's tap.
        row.setOnClickListener(data.getItemType() == CMSListData.TYPE_PAGE && listener != null
                ? v -> listener.onItemClick(data) : null);
    }

    @Override
    public int getItemCount() {
        // The footer adds one row, so no items with the footer on still gives a count of 1.
        return items.size() + (footer ? 1 : 0);
    }

    public interface OnItemClickListener {
        void onItemClick(CMSListData data);
    }
}
