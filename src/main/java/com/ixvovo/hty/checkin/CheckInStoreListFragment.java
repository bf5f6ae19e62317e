/*
 * Shows stores in a RecyclerView through a CheckInStoreListRecyclerAdapter and reports store taps
 * and list readiness to a StoreListFragmentCallback. onViewCreated builds the adapter once the
 * view exists. After that, each list passed to onStoreListLoaded replaces the adapter's contents.
 */
package com.ixvovo.hty.checkin;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hty.app.R;
import com.ixvovo.hty.adapter.CheckInStoreListRecyclerAdapter;
import com.ixvovo.mmrmbase.model.local.StoreListData;
import com.ixvovo.mmrmstore.StoreListFragment;

import java.util.List;

public class CheckInStoreListFragment extends StoreListFragment {

    @BindView(R.id.store_list) protected RecyclerView mStoreList;

    private CheckInStoreListRecyclerAdapter adapter;
    private StoreListFragmentCallback listener;

    private void initStoreList() {
        adapter = new CheckInStoreListRecyclerAdapter(mContext);
        adapter.setOnStoreClickListener(clickItem -> {
            if (this.listener != null) {
                this.listener.onItemClick(clickItem.getStoreId());
            }
        });
        mStoreList.setAdapter(adapter);
        // The ready signal fires only if setListener ran before onViewCreated; the click lambda
        // reads the listener at tap time, so a later setListener still receives clicks.
        if (listener != null) {
            listener.onStoreListReady();
        }
    }

    @Override
    public void onStoreListLoaded(List<StoreListData> storeListData) {
        // A list that arrives before the view is created finds no adapter and is dropped.
        if (adapter != null) {
            adapter.clear();
            adapter.addAll(storeListData);
        }
    }

    @Override
    public void setListener(StoreListFragmentCallback callback) {
        this.listener = callback;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initStoreList();
    }
}
