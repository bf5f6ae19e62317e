/*
 * Form item that stacks a title above a key-value block in one vertical layout that onCreateView
 * hands out. setTitle and setKeyValueData may come in any order, but build must come after the
 * data is set, since only build reads it.
 */
package com.ixvovo.mmrmtransaction.formitem;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.wmaformview.item.FormItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One product of a transaction: its name, then its "quantity: price" lines.
 */
public class DetailEntryView extends FormItem {

    private final LinearLayout mRoot;
    private final TextView mTitle;
    /**
     * Starts as an empty list, so a build without setKeyValueData passes an empty list rather than
     * null.
     */
    private List<KeyValueBean> mData = new ArrayList<>();

    public DetailEntryView(Context context) {
        super(context);
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mTitle = new TextView(context);
        mRoot.addView(mTitle);
    }

    @Override
    protected View onCreateView() {
        return mRoot;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        mRoot.setPadding(left, top, right, bottom);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setKeyValueData(List<KeyValueBean> data) {
        // Stored by reference; only the next build reads it.
        mData = data;
    }

    public void build() {
        // Each call appends another KeyValueView under the title, so calling build twice shows the
        // rows twice.
        mRoot.addView(new KeyValueView(mContext).addKeyValueDataList(mData).build().getView());
    }
}
