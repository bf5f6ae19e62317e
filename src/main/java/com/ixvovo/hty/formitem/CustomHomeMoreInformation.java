/*
 * A home-screen section with a title, a read-more button and a short list that shows either CMS
 * search results or coupon activities. Caller code chains the setters. An items setter creates the
 * adapter, and setupRecyclerView then attaches that adapter with the chosen orientation, so the
 * items setter and setOrientation must be called before it. Item and read-more clicks go to
 * listeners that are read when the click happens.
 */
package com.ixvovo.hty.formitem;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.hty.app.R;
import com.ixvovo.hty.adapter.CmsSearchListAdapter;
import com.ixvovo.hty.adapter.CouponActivityAdapter;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;
import com.ixvovo.mmrmbase.model.backend.couponactivity.CouponActivityInformationBean;
import com.ixvovo.mmrmbrand.widget.GenericRecyclerViewAdapter;
import com.ixvovo.wmaformview.item.FormItem;

import java.util.List;

public class CustomHomeMoreInformation extends FormItem {

    @BindView(R.id.root_layout)
    ConstraintLayout mRootLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.btn_read_more)
    TextView mBtnReadMore;

    private Context context;

    /**
     * Replaced on each items call; only the adapter present when setupRecyclerView runs is
     * attached to the list.
     */
    private GenericRecyclerViewAdapter adapter;
    /**
     * Passed to LinearLayoutManager; the default value 0 is LinearLayoutManager.HORIZONTAL.
     */
    private int orientation;

    private OnItemClickListener listener;
    private OnReadMoreClickListener readMoreListener;

    public CustomHomeMoreInformation(Context context) {
        super(context);
        this.context = context;
        ButterKnife.bind(this, getView());

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_custom_home_more_information;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnReadMoreClickListener {
        void onClick();
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    public CustomHomeMoreInformation setVisible(boolean visible) {
        mRootLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CustomHomeMoreInformation setTitle(int title) {
        mTitle.setText(title);
        return this;
    }

    public CustomHomeMoreInformation setReadMoreText(int text) {
        // A resource id of 0 means no text was given, so the layout's own label stays.
        if (text == 0) {
            return this;
        }

        mBtnReadMore.setText(text);
        return this;
    }

    public CustomHomeMoreInformation setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public CustomHomeMoreInformation setReadMoreListener(OnReadMoreClickListener listener) {
        this.readMoreListener = listener;
        return this;
    }

    /**
     * If no items setter ran before this, the adapter set here is null and the list stays empty.
     */
    public CustomHomeMoreInformation setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, orientation, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        mBtnReadMore.setOnClickListener(
                v -> {
                    OnReadMoreClickListener listener = this.readMoreListener;
                    if (listener == null) {
                        return;
                    }
                    listener.onClick();
                }
        );
        return this;
    }

    public CustomHomeMoreInformation setSearchItems(List<CMSSearchListItemBean> items) {
        // Only the first three results are kept: with ten items, positions 0 to 2 are shown and
        // reported to the click listener.
        List<CMSSearchListItemBean> subList = Stream.of(items).limit(3L).toList();

        adapter = new CmsSearchListAdapter(
                context,
                position -> {
                    // The listener field is read on each click, so setItemClickListener works
                    // whether it is called before or after the items are set.
                    OnItemClickListener listener = this.listener;
                    if (listener == null) {
                        return;
                    }
                    listener.onItemClick(position);
                }
        );
        adapter.addAll(subList);
        return this;
    }

    public CustomHomeMoreInformation setCouponItems(List<CouponActivityInformationBean> items) {
        // Coupon lists keep up to five entries, so a list of two shows both.
        List<CouponActivityInformationBean> subList = Stream.of(items).limit(5L).toList();

        adapter = new CouponActivityAdapter(
                context,
                position -> {
                    OnItemClickListener listener = this.listener;
                    if (listener == null) {
                        return;
                    }
                    listener.onItemClick(position);
                }
        );
        adapter.addAll(subList);
        return this;
    }

    public CustomHomeMoreInformation setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }
}
