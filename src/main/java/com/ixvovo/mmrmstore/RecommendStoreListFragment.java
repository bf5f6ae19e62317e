/*
 * Shows store entries in a vertical, checkable RecyclerView with themed dividers and passes the id
 * of a tapped store to one listener. onViewCreated finds the list view and then builds the
 * adapter, so setStores and markChecked depend on that having run. setStores fills the adapter and
 * the storeList field with the same entries, and markChecked walks storeList so that only entries
 * with the matching id end up checked before the list is redrawn.
 */
package com.ixvovo.mmrmstore;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.BaseFragment;
import com.ixvovo.mmrmbase.config.theme.ThemeDrawableProvider;
import com.ixvovo.mmrmstore.adapter.StoreListAdapter;
import com.ixvovo.mmrmstore.model.local.RecommendStoreListData;

import java.util.ArrayList;
import java.util.List;

public class RecommendStoreListFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private StoreListAdapter adapter;
    private OnItemClickListener listener;
    /**
     * Holds the same entries given to the adapter; markChecked changes the checked flag on these
     * objects.
     */
    private List<RecommendStoreListData> storeList = new ArrayList<>();

    private void bindViews() {
        recyclerView = getRootView().findViewById(StoreViewIds.store_list);
    }

    private void setupRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, layoutManager.getOrientation());
        Drawable dividerDrawable = ThemeDrawableProvider.getInstance().getDividerDrawable();
        dividerItemDecoration.setDrawable(dividerDrawable);
        adapter = new StoreListAdapter(mContext);
        adapter.setFooterState(false);
        adapter.setCheckable(true);
        // Taps do nothing while no listener is set; otherwise the tapped store becomes the checked
        // entry before its id is passed on.
        adapter.setOnItemClickListener(data -> {
            if (listener != null) {
                markChecked(data);
                listener.onItemClick(data.getStoreId());
            }
        });
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getContentView() {
        return StoreLayoutIds.store_fragment_store_list;
    }

    public void setStores(List<RecommendStoreListData> storeList) {
        // Before onViewCreated the adapter is null, so the call is dropped rather than kept for
        // later.
        if (adapter != null) {
            adapter.clear();
            this.storeList.clear();
            adapter.addAll(storeList);
            this.storeList.addAll(storeList);
        }
    }

    public void setListener(RecommendStoreListFragment.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void markChecked(RecommendStoreListData recommendStoreListData) {
        // Example: entries with ids 3, 5 and 7 and a tap on 5 leave 5 checked and 3 and 7
        // unchecked; an id not in the list leaves all of them unchecked.
        for (RecommendStoreListData data : storeList) {
            data.setChecked(data.getStoreId() == recommendStoreListData.getStoreId());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must come first because setupRecyclerView attaches the adapter to the view it
        // finds.
        bindViews();
        setupRecyclerView();
    }

    public interface OnItemClickListener {
        void onItemClick(int storeId);
    }

}
