/*
 * Treats adapter positions as headers first, then data rows, then the footer. getItemViewType maps
 * a position back to its part, using two reserved type values for header and footer and otherwise
 * asking the subclass with the position shifted to a data index. Data rows are created and bound
 * by the delegate when one is set, else by the subclass's abstract methods. The data list is owned
 * here, and addAll, clear and setFooterState each refresh the whole list.
 */
package com.ixvovo.mmrmbase.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.R;
import com.ixvovo.mmrmbase.common.BaseAdapterViewHolderDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of T with optional header rows before the data and one optional footer row (a progress
 * bar and a note) after it. Subclasses create and bind the data rows; getContentItemViewType picks
 * a data row's kind.
 */
public abstract class RecyclerViewBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Reserved values at the very bottom of the int range; types returned by
     * getContentItemViewType must not equal these two.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    protected Context mContext;
    private final List<T> mDataList = new ArrayList<>();
    /**
     * False until setFooterState(true) is called; the footer row counts in getItemCount only while
     * this is true.
     */
    private boolean mFooterState;
    protected BaseAdapterViewHolderDelegate<T> mViewHolderDelegate;

    public RecyclerViewBaseAdapter(Context context) {
        mContext = context;
    }

    public abstract RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindData(RecyclerView.ViewHolder holder, T data, int viewType);

    /**
     * Receives a data index, not an adapter position: with 2 headers, adapter position 5 arrives
     * here as 3.
     */
    protected int getContentItemViewType(int position) {
        return 0;
    }

    protected int getHeaderItemCount() {
        return 0;
    }

    /**
     * The default header row is an empty View. It is used only when getHeaderItemCount is
     * overridden to return more than zero.
     */
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(mContext)) {
        };
    }

    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // RecyclerView.LayoutParams make the footer row span the list's width and wrap its height.
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ProgressBar progressBar = new ProgressBar(mContext);
        // These ids let FooterViewHolder find the progress bar and the text again.
        progressBar.setId(R.id.footer_progress);
        TextView text = new TextView(mContext);
        text.setId(R.id.footer_text);
        text.setGravity(Gravity.CENTER);
        layout.addView(progressBar);
        layout.addView(text);
        return new FooterViewHolder(layout);
    }

    /**
     * Does nothing by default, so the footer shows an unchanged progress bar and empty text unless
     * a subclass fills it here.
     */
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    /** A screen's own way of making and binding the data rows, in place of the adapter's. */
    public void setViewHolderDelegate(BaseAdapterViewHolderDelegate<T> delegate) {
        mViewHolderDelegate = delegate;
    }

    /** Shows or hides the footer row. */
    public void setFooterState(boolean footerState) {
        // A full refresh runs only when the state actually changes; setting the same value twice
        // does nothing.
        if (mFooterState != footerState) {
            mFooterState = footerState;
            notifyDataSetChanged();
        }
    }

    public T getData(int position) {
        return mDataList.get(position);
    }

    public List<T> getDataList() {
        // Returns the live list, so changing it directly skips the refresh that addAll and clear
        // perform.
        return mDataList;
    }

    public void addAll(List<T> data) {
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 1 header, 10 items and the footer on give 12 positions: 0 is the header, 1 to
        // 10 are data and 11 is the footer.
        return getHeaderItemCount() + mDataList.size() + (mFooterState ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderItemCount()) {
            return TYPE_HEADER;
        }
        // Every position at or past the end of the data is the footer; with 1 header and 10 items
        // that is position 11.
        if (position >= getHeaderItemCount() + mDataList.size()) {
            return TYPE_FOOTER;
        }
        return getContentItemViewType(position - getHeaderItemCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderItemViewHolder(parent, viewType);
        }
        if (viewType == TYPE_FOOTER) {
            return onCreateFooterItemViewHolder(parent, viewType);
        }
        // Once a delegate is set, it creates the rows for every data type, and setViewHolder is no
        // longer called.
        return mViewHolderDelegate != null ? mViewHolderDelegate.onCreateViewHolder(parent, viewType) : setViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the position, so header rows are never bound.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_FOOTER) {
            onBindFooterItemViewHolder(holder, position);
        } else if (viewType != TYPE_HEADER) {
            if (mViewHolderDelegate != null) {
                // The data index is the position minus the header count; with 1 header, position 1
                // binds item 0.
                mViewHolderDelegate.onBindViewHolder(holder, getData(position - getHeaderItemCount()), viewType);
            } else {
                onBindData(holder, getData(position - getHeaderItemCount()), viewType);
            }
        }
    }

    /** The footer row: a progress bar for loading more and a note. */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar mProgressBar;
        public TextView mFooterText;

        public FooterViewHolder(View itemView) {
            super(itemView);
            mProgressBar = itemView.findViewById(R.id.footer_progress);
            mFooterText = itemView.findViewById(R.id.footer_text);
        }
    }
}
