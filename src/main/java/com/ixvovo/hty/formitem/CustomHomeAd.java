/*
 * A home-screen ad carousel. Caller code adds CMS items, then build() turns each item into an
 * image page in a ViewPager, sets the page counter and starts timed paging. An AutoScrollHandler
 * posts message 0 again and again; each tick moves forward one page, wrapping at the end, and
 * reposts itself after autoScrollInterval. The previous and next buttons move one page and restart
 * that delay, while pauseAutoScroll and resumeAutoScroll drop and restore the pending tick.
 * build() must run before any scrolling call, because the adapter is created there.
 */
package com.ixvovo.hty.formitem;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Stream;
import com.hty.app.R;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;
import com.ixvovo.mmrmbase.widget.GeneralPagerAdapter;
import com.ixvovo.wmaformview.item.FormItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CustomHomeAd extends FormItem {

    @BindView(R.id.root_layout)
    RelativeLayout mRootView;

    @BindView(R.id.page_number_total)
    TextView mTotalPageNumber;

    @BindView(R.id.page_number)
    TextView mPageNumber;

    @BindView(R.id.ad_pager)
    ViewPager mViewPager;

    private List<View> viewList = new ArrayList<>();

    private List<CMSSearchListItemBean> beanList = new ArrayList<>();

    private Context context;

    private GeneralPagerAdapter adapter;

    private OnAdClickListener clickListener;

    /**
     * Milliseconds between automatic page changes; it stays 0 until the first start, which then
     * uses 5000.
     */
    private int autoScrollInterval;
    private AutoScrollHandler handler;

    /**
     * While true, a start records the interval but posts no tick.
     */
    private volatile boolean paused;
    /**
     * Set only when a start gets past the single-page check, so resumeAutoScroll restarts only a
     * carousel that was actually running.
     */
    private boolean wasAutoScrolling;

    public CustomHomeAd(Context context) {
        super(context);
        this.context = context;
        ButterKnife.bind(this, getView());
    }

    /**
     * Static, with a weak reference, so pending delayed messages do not keep the ad view alive;
     * once the view is collected, the next tick returns without reposting and the loop ends.
     */
    private static class AutoScrollHandler extends Handler {

        private WeakReference<CustomHomeAd> adRef;

        public AutoScrollHandler(CustomHomeAd ad) {
            this.adRef = new WeakReference<>(ad);
        }

        @Override
        public void handleMessage(Message msg) {
            CustomHomeAd CustomHomeAd = this.adRef.get();
            if (CustomHomeAd == null) {
                return;
            }

            switch (msg.what) {
                case 0:
                    CustomHomeAd.scroll();
                    // The interval is read again on each tick, so a later change to
                    // autoScrollInterval takes effect from the next repost.
                    sendEmptyMessageDelayed(0, CustomHomeAd.autoScrollInterval);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.formview_item_custom_home_ad;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    public interface OnAdClickListener {
        void onClick(CMSSearchListItemBean bean);
    }

    public CustomHomeAd setOnAdClickListener(OnAdClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public CustomHomeAd addItems(List<CMSSearchListItemBean> list) {
        beanList.addAll(list);
        return this;
    }

    /**
     * Inflates one page for each item now in beanList, loads its feature image and makes the image
     * report that item; the click listener is read at click time, so it may be set after build.
     */
    public void build() {
        List<View> pageList = new ArrayList<>();
        Stream.of(beanList)
                .forEach(
                        cmsSearchListItemBean -> {
                            ConstraintLayout page = ((ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.view_custom_home_ad_page, mViewPager, false));
                            ImageView adImageView = page.findViewById(R.id.ad_image);
                            ImageHelper.loadImage(context, adImageView, cmsSearchListItemBean.getFeature_image().getUrl());
                            adImageView.setOnClickListener(view -> {
                                if (clickListener != null) {
                                    clickListener.onClick(cmsSearchListItemBean);
                                }
                            });
                            viewList.add(page);
                            pageList.add(page);
                        }
                );

        adapter = new GeneralPagerAdapter(pageList);
        mViewPager.setAdapter(adapter);

        // With three items the counter reads 1 / 3, and onPageSelected keeps the first number in
        // step by adding one to the zero-based position.
        mTotalPageNumber.setText(String.format("/ %d", beanList.size()));
        mPageNumber.setText("1");

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPageNumber.setText(String.valueOf(position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        paused = false;
        startAutoScroll();

    }


    /**
     * Called by the next button. After the move, the full interval restarts, so an automatic tick
     * cannot follow right after the manual move.
     */
    private void scrollAndReschedule() {
        scroll();
        if (handler != null) {
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, autoScrollInterval);
        }
    }

    private void previousAndReschedule() {
        if (adapter == null) {
            return;
        }
        // Steps back with wrap-around. With three pages, from page 0 previousPage becomes 3 and
        // the pre-decrement selects page 2; from page 2 it selects page 1.
        int previousPage = mViewPager.getCurrentItem() > 0 ? mViewPager.getCurrentItem() : adapter.getCount();
        mViewPager.setCurrentItem(--previousPage);

        if (handler != null) {
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, autoScrollInterval);
        }
    }

    private void scroll() {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        // The modulo wraps the last page to the first: with three pages, position 2 becomes (2 +
        // 1) % 3 = 0. The empty check also avoids a modulo by zero.
        mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % adapter.getCount(), true);
    }

    private void startAutoScroll() {
        int scrollInterval = autoScrollInterval == 0 ? 5000 : autoScrollInterval;
        startAutoScroll(scrollInterval);
    }

    /**
     * Any pending tick is removed first, so two loops never run at once. With one page or none,
     * the method stops there and leaves no tick scheduled.
     */
    private void startAutoScroll(int interval) {
        if (handler != null) {
            handler.removeMessages(0);
        }
        if (adapter.getCount() <= 1) {
            return;
        }

        autoScrollInterval = interval;
        wasAutoScrolling = true;
        if (handler == null) {
            handler = new AutoScrollHandler(this);
        }

        if (!paused) {
            handler.sendEmptyMessageDelayed(0, interval);
        }
    }

    @OnClick
    protected void onPreviousClick() {
        previousAndReschedule();
    }

    @OnClick
    protected void onNextClick() {
        scrollAndReschedule();
    }

    public boolean isPause() {
        return paused;
    }

    /**
     * Repeated calls do nothing; the first call removes the pending tick, so the carousel stays on
     * its current page.
     */
    public void pauseAutoScroll() {
        if (paused) {
            return;
        }

        paused = true;
        if (handler != null) {
            handler.removeMessages(0);
        }
    }

    /**
     * The restart waits a full interval before the first automatic move.
     */
    public void resumeAutoScroll() {
        if (!paused) {
            return;
        }

        paused = false;
        if (wasAutoScrolling) {
            int scrollInterval = autoScrollInterval == 0 ? 5000 : autoScrollInterval;
            startAutoScroll(scrollInterval);
        }
    }

    /**
     * Empties the stored items and page views but leaves the adapter and pager as they are; a
     * later build() inflates pages from whatever beanList then holds.
     */
    public CustomHomeAd clearItems() {
        if (!beanList.isEmpty()) {
            beanList.clear();
        }
        if (!viewList.isEmpty()) {
            viewList.clear();
        }
        return this;
    }
}
