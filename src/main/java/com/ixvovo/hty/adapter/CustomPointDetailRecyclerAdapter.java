/*
 * Shows a user's point records as a mixed list of section headers and detail rows, with a fixed
 * footer text. Each CustomPointDetailData carries its own view type, read by
 * getContentItemViewType: type 10 gets a section header holder and only its title, while type 12
 * gets a record row whose label, amount and key-value block are filled in onBindData. The footer
 * holder from the base adapter is restyled once, when it is created.
 */
package com.ixvovo.hty.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hty.app.R;
import com.ixvovo.hty.model.local.CustomPointDetailData;
import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmbase.widget.SectionHeaderViewHolder;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;
import com.ixvovo.wmaformview.item.FormItem;

public class CustomPointDetailRecyclerAdapter extends RecyclerViewBaseAdapter<CustomPointDetailData> {
    public CustomPointDetailRecyclerAdapter(Context context) {
        super(context);
        // Set in the constructor, before any rows are created; onCreateFooterItemViewHolder below
        // supplies the footer's text.
        setFooterState(true);
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, CustomPointDetailData data, int viewType) {
        // 10: section header, 12: point detail item
        if (viewType == 10) {
            SectionHeaderViewHolder listViewHolder = (SectionHeaderViewHolder) holder;
            listViewHolder.mSectionHeader.setText(data.getTitle());
        }
        if (viewType == 12) {
            PointDetailViewHolder listViewHolder = (PointDetailViewHolder) holder;

            listViewHolder.mTitle.setText(data.getTitle());
            listViewHolder.mAmount.setText(data.getPoint());

            // A fresh FormAdapter and KeyValueView are built on every bind and replace the form's
            // adapter, so a recycled row shows only the current record's key-value pairs. Text
            // sizes and the separator are passed as resource IDs, not pixel values.
            FormAdapter formAdapter = new FormAdapter();
            FormItem formItem = new KeyValueView(mContext)
                    .addKeyValueDataList(data.getKeyValueBeans())
                    .setKeyValueTextColor(ContextCompat.getColor(mContext, R.color.common_list_second_text))
                    .setKeyTextSize(R.dimen.s)
                    .setValueTextSize(R.dimen.s)
                    .setSeparator(R.string.g_colon)
                    .setSeparatorTextSize(R.dimen.s)
                    .build();
            formAdapter.addFormItem(formItem);
            listViewHolder.mKeyValueForm.setAdapter(formAdapter);
        }
    }

    @Override
    protected int getContentItemViewType(int position) {
        // Keeps getData from being called on an empty list. Type 0 is neither 10 nor 12, so
        // setViewHolder would give it a record row and onBindData would leave that row blank.
        if (getDataList().isEmpty()) {
            return 0;
        }
        return getData(position).getViewType();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        // The cast relies on the base adapter creating a FooterViewHolder; the text and hidden
        // progress bar are set once here, not on each bind.
        FooterViewHolder footerViewHolder = (FooterViewHolder) super.onCreateFooterItemViewHolder(parent, viewType);
        footerViewHolder.mFooterText.setText(R.string.c_mypointdetail_footer);
        footerViewHolder.mProgressBar.setVisibility(View.GONE);
        return footerViewHolder;
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        // Only 10 selects the header layout; every other type, including 12 and 0, gets the record
        // layout.
        if (viewType == 10) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_section_header, parent, false);
            return new SectionHeaderViewHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.formview_item_record_view, parent, false);
        PointDetailViewHolder viewHolder = new PointDetailViewHolder(view);
        // getDimensionPixelSize already converts the dimension to pixels, so the unit is
        // COMPLEX_UNIT_PX; the default unit of setTextSize is SP and would scale the value a
        // second time.
        viewHolder.mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.m));
        viewHolder.mTitle.setTextColor(ContextCompat.getColor(mContext, R.color.common_list_main_text));
        return viewHolder;
    }

    /**
     * Holder for type 12 rows and any other non-header type; its title size and colour are fixed
     * once in setViewHolder because every record row shares them.
     */
    public static class PointDetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root_layout)
        RelativeLayout mRootLayout;

        @BindView(R.id.icon)
        ImageView mIcon;

        @BindView(R.id.label)
        TextView mTitle;

        @BindView(R.id.amount)
        TextView mAmount;

        @BindView(R.id.key_value_form)
        FormView mKeyValueForm;

        public PointDetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
