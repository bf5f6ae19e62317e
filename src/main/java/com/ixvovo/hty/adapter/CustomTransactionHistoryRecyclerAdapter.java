/*
 * Shows transaction history as section headers and transaction rows plus a footer line, and
 * reports taps on a row's key-value block to an optional listener. Each CustomTransactionListData
 * supplies its view type: 10 binds a section header title, 12 binds the row label and a freshly
 * built key-value form. The footer is reset on every bind to hide its progress bar and show a
 * fixed text. The context passed in is kept in its own field and used for inflation, colours and
 * the key-value views.
 */
package com.ixvovo.hty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hty.app.R;
import com.ixvovo.hty.model.local.CustomTransactionListData;
import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmbase.widget.SectionHeaderViewHolder;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;
import com.ixvovo.wmaformview.item.FormItem;

public class CustomTransactionHistoryRecyclerAdapter extends RecyclerViewBaseAdapter<CustomTransactionListData> {
    /**
     * Same context the constructor hands to the base adapter; every inflation and colour lookup in
     * this class uses it.
     */
    private Context context;

    private OnTransactionClickListener clickListener;

    public CustomTransactionHistoryRecyclerAdapter(Context context) {
        super(context);
        this.context = context;
        // Set in the constructor, before any rows are created; onBindFooterItemViewHolder below
        // fills the footer.
        setFooterState(true);
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, final CustomTransactionListData data, int viewType) {
        // 10: section header, 12: transaction item
        if (viewType == 10) {
            SectionHeaderViewHolder listViewHolder = (SectionHeaderViewHolder) holder;
            listViewHolder.mSectionHeader.setText(data.getTitle());
        }
        if (viewType == 12) {
            TransactionHistoryViewHolder listViewHolder = (TransactionHistoryViewHolder) holder;
            listViewHolder.mTitle.setText(data.getTitle());
            // Rebuilt on each bind and set as the form's adapter, so a recycled row never keeps
            // the previous transaction's pairs.
            FormAdapter formAdapter = new FormAdapter();
            FormItem formItem = new KeyValueView(context)
                    .addKeyValueDataList(data.getKeyValueBeans())
                    .setKeyValueTextColor(ContextCompat.getColor(context, R.color.common_list_second_text))
                    .setKeyTextSize(R.dimen.s)
                    .setValueTextSize(R.dimen.s)
                    .setSeparator(R.string.g_colon)
                    .setSeparatorTextSize(R.dimen.s)
                    .build();
            formAdapter.addFormItem(formItem);
            listViewHolder.mKeyValueForm.setAdapter(formAdapter);

            // The listener goes on the key-value item's view, not the row root, so only taps on
            // that block report the transaction; the lambda captures this row's data.
            formItem.getView().setOnClickListener(view -> {
                if (clickListener != null) {
                    clickListener.onTransactionClick(data);
                }
            });
        }
    }

    public void setOnTransactionClickListener(OnTransactionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected int getContentItemViewType(int position) {
        // Returns 0 for an empty list so getData is not called; 0 then takes the row layout in
        // setViewHolder and is not bound in onBindData.
        if (getDataList().isEmpty()) {
            return 0;
        }
        return getData(position).getViewType();
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Does not call the base implementation; every bind forces the same footer state, so a
        // recycled footer cannot keep a visible progress bar.
        FooterViewHolder footerViewHolder = (FooterViewHolder) holder;

        // init view
        footerViewHolder.mProgressBar.setVisibility(View.GONE);
        footerViewHolder.mFooterText.setVisibility(View.VISIBLE);
        footerViewHolder.mFooterText.setText(R.string.c_txnhistory_footer);
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        // Only type 10 gets the section header layout; any other type falls through to the
        // transaction row.
        if (viewType == 10) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_section_header, parent, false);
            return new SectionHeaderViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.formview_item_record_view, parent, false);
        TransactionHistoryViewHolder viewHolder = new TransactionHistoryViewHolder(view);
        // Applied once at creation because every transaction row shares this title colour.
        viewHolder.mTitle.setTextColor(ContextCompat.getColor(context, R.color.common_brand_small_text));
        return viewHolder;
    }

    public static class TransactionHistoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        ImageView mIcon;

        @BindView(R.id.label)
        TextView mTitle;

        @BindView(R.id.amount)
        TextView mAmount;

        @BindView(R.id.key_value_form)
        FormView mKeyValueForm;

        public TransactionHistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnTransactionClickListener {
        void onTransactionClick(CustomTransactionListData data);
    }
}
