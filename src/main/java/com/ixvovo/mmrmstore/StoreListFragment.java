/*
 * Shows stores in a RecyclerView whose rows carry name, address, phone, distance and optional
 * store and brand images. Data arrives through setStoreList, which goes through the overridable
 * onStoreListLoaded, and each visibility setter rebinds every row. To hear onReady and
 * onSetShowImage, the callback must be set before the view is created; it is read again at each
 * row tap.
 */
package com.ixvovo.mmrmstore;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.model.local.StoreListData;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * The stores as a list (R.id.store_list); a row tap reports the store id. Subclasses may bind
 * their own views and show the list their own way through onStoreListLoaded.
 */
public class StoreListFragment extends Fragment {

    /**
     * Set in onAttach and used for the layout manager, the distance text and image loads, so it is
     * null before attach.
     */
    protected Context mContext;
    private StoreListFragmentCallback callback;
    /**
     * The fragment's own copy of the rows, read by position in the adapter, so counts and
     * notifications stay in step only while it changes through onStoreListLoaded.
     */
    private final List<StoreListData> stores = new ArrayList<>();
    private final StoreAdapter adapter = new StoreAdapter();
    /**
     * Store images show by default and brand images start hidden; both flags are read at bind
     * time, so a change needs a rebind.
     */
    private boolean imageVisible = true;
    private boolean brandVisible;

    /**
     * Every hook but onItemClick has an empty default, so a subclass overrides only what it needs.
     */
    public abstract static class StoreListFragmentCallback {
        public abstract void onItemClick(int storeId);

        public void onReady() {
        }

        public void onStoreListReady() {
        }

        public void onLoadMore() {
        }

        public void onSetShowImage() {
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.store_fragment_store_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the annotated fields of the runtime class before the callbacks run, so those views
        // are ready when onReady fires.
        ButterKnife.bind(this, view);
        RecyclerView list = view.findViewById(R.id.store_list);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(adapter);
        // Runs once per view creation and only for a callback already set; a callback set later
        // never gets onReady or onSetShowImage.
        if (callback != null) {
            callback.onReady();
            callback.onSetShowImage();
        }
    }

    public void setCallback(StoreListFragmentCallback callback) {
        setListener(callback);
    }

    public void setListener(StoreListFragmentCallback callback) {
        this.callback = callback;
    }

    public void setStoreList(List<StoreListData> list) {
        onStoreListLoaded(list);
    }

    /** Shows the stores in the list. */
    public void onStoreListLoaded(List<StoreListData> list) {
        // Copies the list rather than keeping it, so later changes to the caller's list show only
        // after another call; a null list makes addAll throw.
        stores.clear();
        stores.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public void setImageVisible(boolean visible) {
        imageVisible = visible;
        adapter.notifyDataSetChanged();
    }

    public void setShowStoreImage(boolean visible) {
        setImageVisible(visible);
    }

    public void setBrandVisible(boolean visible) {
        brandVisible = visible;
        adapter.notifyDataSetChanged();
    }

    public void setShowBrandImage(boolean visible) {
        setBrandVisible(visible);
    }

    private class StoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.store_view_store_list_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            StoreListData store = stores.get(position);
            View view = holder.itemView;
            ((TextView) view.findViewById(R.id.store_name)).setText(store.getStoreName());
            ((TextView) view.findViewById(R.id.store_address)).setText(store.getStoreAddress());
            ((TextView) view.findViewById(R.id.store_tel)).setText(store.getStoreTel());
            ((TextView) view.findViewById(R.id.store_distance)).setText(store.getDistanceText(mContext));
            ImageView image = view.findViewById(R.id.store_image);
            image.setVisibility(imageVisible ? View.VISIBLE : View.GONE);
            if (imageVisible) {
                // The image is loaded only when shown, so hidden rows start no download.
                ImageHelper.loadImage(mContext, image, store.getDisplayImageUrl());
            }
            ImageView brand = view.findViewById(R.id.store_brand_image);
            brand.setVisibility(brandVisible ? View.VISIBLE : View.GONE);
            if (brandVisible) {
                ImageHelper.loadImage(mContext, brand, store.getBrandImageUrl());
            }
            // The callback is read at tap time, so one set after binding still hears the tap, with
            // this row's store id.
            view.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onItemClick(store.getStoreId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return stores.size();
        }
    }
}
