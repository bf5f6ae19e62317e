/*
 * Supplies a RecyclerView adapter for CMS search results, built on the shared generic adapter,
 * which holds the context and the click listener given at construction. Only view-holder creation
 * is defined here; each holder gets the inflated news-item row and the listener.
 */
package com.ixvovo.hty.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.hty.app.R;
import com.ixvovo.hty.widget.CmsSearchListViewHolder;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;
import com.ixvovo.mmrmbrand.widget.GenericRecyclerViewAdapter;
import com.ixvovo.mmrmbrand.widget.OnRecyclerItemClickListener;

public class CmsSearchListAdapter extends GenericRecyclerViewAdapter<CMSSearchListItemBean, OnRecyclerItemClickListener, CmsSearchListViewHolder> {

    public CmsSearchListAdapter(Context context, OnRecyclerItemClickListener onRecyclerItemClickListener) {
        super(context, onRecyclerItemClickListener);
    }

    @Override
    public CmsSearchListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same news-item layout, and every holder
        // receives the listener that getListener returns.
        return new CmsSearchListViewHolder(inflate(R.layout.view_custom_home_more_information_news_item, parent), getListener());
    }
}
