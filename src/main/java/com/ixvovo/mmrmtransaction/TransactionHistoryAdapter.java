/*
 * Binds transaction history rows into a RecyclerView built on RecyclerViewBaseAdapter, where each
 * TransactionHistoryData item carries its own view type: 10 for month section headers and 12 for
 * transaction records. getContentItemViewType reads that stored type back, setViewHolder inflates
 * the matching layout, and onBindData fills it. Record rows show an optional icon, a title, an
 * amount and a key-value form built from the item's metadata, and tapping that form reports the
 * item to the registered ItemClickListener. The footer shows a progress bar until
 * setFooterEnd(true) switches it to an end-of-list message.
 */
package com.ixvovo.mmrmtransaction;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.config.theme.ThemeDrawableProvider;
import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmbase.widget.SectionHeaderViewHolder;
import com.ixvovo.mmrmtransactionapi.model.local.TransactionHistoryData;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;
import com.ixvovo.wmaformview.item.FormItem;

public class TransactionHistoryAdapter extends RecyclerViewBaseAdapter<TransactionHistoryData> {
    private Context context;
    private ItemClickListener itemClickListener;
    /**
     * Starts false, so the footer shows the progress bar; it is read only when the footer is
     * bound, so a change takes effect on the next footer bind.
     */
    private boolean footerEnd = false;

    public TransactionHistoryAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, TransactionHistoryData data, int viewType) {
        // Section Header
        if (viewType == 10) {
            // The cast holds because setViewHolder creates a SectionHeaderViewHolder exactly for
            // view type 10.
            SectionHeaderViewHolder sectionHolder = (SectionHeaderViewHolder) holder;
            sectionHolder.mSectionHeader.setText(data.getTitle());
        }
        // Transaction Record
        if (viewType == 12) {
            // setViewHolder returns a RecordViewHolder for every type other than 10, so this cast
            // holds for type 12.
            RecordViewHolder recordHolder = (RecordViewHolder) holder;
            // The icon is shown only when an icon URL is present.
            if (!TextUtils.isEmpty(data.getIconUrl())) {
                // Both branches set visibility because holders are recycled; without the GONE
                // branch a row with no icon URL would keep a previous row's icon.
                // TextUtils.isEmpty treats null the same as an empty string.
                recordHolder.iconView.setVisibility(View.VISIBLE);
                ImageHelper.loadImage(context, recordHolder.iconView, data.getIconUrl());
            } else {
                recordHolder.iconView.setVisibility(View.GONE);
            }
            recordHolder.labelView.setText(data.getTitle());
            recordHolder.amountView.setText(data.getAmount());
            // A fresh FormAdapter and KeyValueView are built on every bind, so the metadata form
            // never carries rows over from a recycled holder.
            FormAdapter adapter = new FormAdapter();
            FormItem keyValueForm = new KeyValueView(context).addKeyValueDataList(data.getTxMeta())
                    .setKeyValueTextColor(ContextCompat.getColor(context, AppConfigProvider.getInstance().getColorRes("common_list_second_text")))
                    .setKeyTextSize(R.dimen.s)
                    .setValueTextSize(R.dimen.s)
                    .setSeparator(AppConfigProvider.getInstance().getStringRes("g_colon"))
                    .setSeparatorTextSize(R.dimen.s)
                    .build();
            adapter.addItem(keyValueForm);
            recordHolder.keyValueForm.setAdapter(adapter);
            // The click is attached to the metadata form's view, not the whole row. The listener
            // field is read at click time, so a listener set after binding still receives clicks.
            keyValueForm.getView().setOnClickListener(v -> {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(data);
            });
        }
    }

    @Override
    protected int getContentItemViewType(int position) {
        // Returns 0 for an empty list so getData is never called on it; otherwise the item's
        // stored type (10 or 12) drives layout selection.
        return getDataList().isEmpty() ? 0 : getData(position).getViewType();
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder footerViewHolder, int position) {
        FooterViewHolder footerHolder = (FooterViewHolder) footerViewHolder;
        if (footerEnd) {
            footerHolder.mProgressBar.setVisibility(View.GONE);
            footerHolder.mFooterText.setVisibility(View.VISIBLE);
            footerHolder.mFooterText.setText(AppConfigProvider.getInstance().getStringRes("txnhistory_footer"));
        } else {
            footerHolder.mProgressBar.setVisibility(View.VISIBLE);
            footerHolder.mFooterText.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        // Only type 10 gets the section layout; every other type, including the 0 returned for an
        // empty list, gets the record layout.
        if (viewType == 10) {
            View sectionView = LayoutInflater.from(context).inflate(R.layout.view_section_header, parent, false);
            return new SectionHeaderViewHolder(sectionView);
        } else {
            View recordView = LayoutInflater.from(context).inflate(R.layout.formview_item_record_view, parent, false);
            RecordViewHolder recordViewHolder = new RecordViewHolder(recordView);
            // Background and label colour do not depend on row data, so they are applied once here
            // rather than on every bind.
            recordViewHolder.rootLayout.setBackground(ThemeDrawableProvider.getInstance().getItemBackground());
            recordViewHolder.labelView.setTextColor(ContextCompat.getColor(context, AppConfigProvider.getInstance().getColorRes("common_brand_small_text")));
            return recordViewHolder;
        }
    }

    public void setFooterEnd(boolean isEnd) {
        this.footerEnd = isEnd;
    }

    public void setOnItemClickListener(ItemClickListener l) {
        this.itemClickListener = l;
    }

    public interface ItemClickListener {
        void onItemClick(TransactionHistoryData data);
    }

    /**
     * Looks up the record layout's child views once by id so that onBindData can reuse them on
     * every bind.
     */
    public static class RecordViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootLayout;
        private ImageView iconView;
        private TextView labelView, amountView;
        private FormView keyValueForm;

        public RecordViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.root_layout);
            iconView = view.findViewById(R.id.icon);
            labelView = view.findViewById(R.id.label);
            amountView = view.findViewById(R.id.amount);
            keyValueForm = view.findViewById(R.id.key_value_form);
        }
    }
}
