/*
 * Each page is the view at that index in the given list. It is added to the pager when the page is
 * created and removed when the page is destroyed, and the view itself serves as the page's key.
 */
package com.ixvovo.mmrmbase.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * A pager over ready-made views, one page each.
 */
public class GeneralPagerAdapter extends PagerAdapter {

    /**
     * The list is kept as given, so a change to it reaches the pager only after
     * notifyDataSetChanged is called on this adapter.
     */
    private final List<? extends View> views;

    public GeneralPagerAdapter(List<? extends View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // A plain identity check is enough because instantiateItem returns the view itself as the
        // key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
