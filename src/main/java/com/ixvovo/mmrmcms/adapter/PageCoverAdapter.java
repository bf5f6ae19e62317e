/*
 * Pager adapter over a fixed list of pages. instantiateItem inflates a cover, fills its title and
 * image and adds it to the container, and destroyItem removes it. Because the cover view itself is
 * returned as the key object, isViewFromObject compares by identity. The list is held, not copied,
 * so changing it needs notifyDataSetChanged.
 */
package com.ixvovo.mmrmcms.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmcms.R;
import com.ixvovo.mmrmcms.model.backend.PageBean;

import java.util.List;

/**
 * The covers of a picture style book, one pager page each: the page's image and title. A tap on a
 * cover reports its page.
 */
public class PageCoverAdapter extends PagerAdapter {

    private final List<PageBean> pages;
    private OnPageClickListener onPageClickListener;
    private OnPagingStateChangeListener onPagingStateChangeListener;

    public PageCoverAdapter(List<PageBean> pages) {
        this.pages = pages;
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        onPageClickListener = listener;
    }

    public void setOnPagingStateChangeListener(OnPagingStateChangeListener listener) {
        onPagingStateChangeListener = listener;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PageBean page = pages.get(position);
        View cover = LayoutInflater.from(container.getContext()).inflate(R.layout.cms_view_page_cover, container, false);
        ((TextView) cover.findViewById(R.id.page_cover_title)).setText(page.getTitle());
        ImageHelper.loadImage(container.getContext(), (ImageView) cover.findViewById(R.id.page_cover_image), page.getImage());
        // The lambda captures the bean itself, so a tap reports this page; the listener is read at
        // tap time.
        cover.setOnClickListener(v -> {
            if (onPageClickListener != null) {
                onPageClickListener.onPageClick(page);
            }
        });
        // The adapter must add the view itself, as PagerAdapter leaves that to instantiateItem.
        container.addView(cover);
        return cover;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view that instantiateItem returned.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public interface OnPageClickListener {
        void onPageClick(PageBean page);
    }

    public interface OnPagingStateChangeListener {
        void onPagingStateChange(boolean enable);
    }
}
