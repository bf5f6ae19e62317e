/*
 * Fires only on a downward scroll that shows the last row. It stores the item count at that
 * moment, so it fires once per count: a page that adds no rows triggers no repeat request.
 */
package com.ixvovo.wmacommonkit.widget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore with the next page number when a scroll brings the list's last row into view.
 * resetState starts the page count over (after a refresh).
 */
public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;
    private int page;
    /**
     * -1 never equals a real count, so the first qualifying scroll always fires.
     */
    private int loadRequestedAtCount = -1;

    public LoadMoreScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void onLoadMore(int page, RecyclerView view);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int itemCount = layoutManager.getItemCount();
        // Example: with 20 items, the last visible row at 19 and dy of 5, page 1 fires and 20 is
        // stored; further scrolling does nothing until the count changes.
        if (dy > 0 && itemCount != loadRequestedAtCount
                && layoutManager.findLastVisibleItemPosition() >= itemCount - 1) {
            loadRequestedAtCount = itemCount;
            onLoadMore(++page, recyclerView);
        }
    }

    public void resetState() {
        page = 0;
        loadRequestedAtCount = -1;
    }
}
