/*
 * Binds a paged point history to a RecyclerView on top of the shared base adapter. Each item's own
 * view type picks the holder: headers get only their title, and change rows get a title, a
 * datetime, a signed amount and a click handler. The footer is bound separately, from noMoreData,
 * which the screen sets once paging ends; setNoMoreData redraws the whole list so the footer
 * changes at once.
 */
package com.ixvovo.mmrmpoint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmbase.widget.SectionHeaderViewHolder;
import com.ixvovo.mmrmpoint.model.local.MyPointDetailData;

import lib.core.util.number.NumberUtils;

/**
 * A point history: month headers (view type 10) and changes of points (12). The footer shows a
 * spinner while more pages may come and the end text once there are no more.
 */
public class PointHistoryAdapter extends RecyclerViewBaseAdapter<MyPointDetailData> {

    /**
     * False until the screen says paging has ended, so the footer starts with a spinner.
     */
    private boolean noMoreData;
    private OnItemClickListener onItemClickListener;

    public PointHistoryAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        notifyDataSetChanged();
    }

    @Override
    protected int getContentItemViewType(int position) {
        // Types come from the data itself; any type other than 10 gets a change row.
        return getData(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 10) {
            return new SectionHeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_section_header, parent, false));
        }
        return new HistoryViewHolder(LayoutInflater.from(mContext).inflate(R.layout.point_item_point_history, parent, false));
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, MyPointDetailData data, int viewType) {
        if (viewType == 10) {
            ((SectionHeaderViewHolder) holder).mSectionHeader.setText(data.getTitle());
            return;
        }
        HistoryViewHolder historyHolder = (HistoryViewHolder) holder;
        historyHolder.title.setText(data.getTitle());
        historyHolder.datetime.setText(data.getDatetime());
        // The sign picks the format: "30" uses the positive format and "-30" the negative one, and
        // the amount string is then put into the chosen format unchanged.
        String format = NumberUtils.toInt(data.getAmount()) >= 0 ? "point_positiveamount" : "point_negativeamount";
        historyHolder.amount.setText(mContext.getString(AppConfigProvider.getInstance().getStringResId(format), data.getAmount()));
        // The listener is read when the row is tapped, so without a listener a tap is ignored.
        historyHolder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(data);
            }
        });
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        FooterViewHolder footer = (FooterViewHolder) holder;
        // Only one of spinner and end text shows at a time; the text is cleared while loading
        // because footer holders are reused.
        footer.mProgressBar.setVisibility(noMoreData ? View.GONE : View.VISIBLE);
        footer.mFooterText.setText(noMoreData ? mContext.getString(AppConfigProvider.getInstance().getStringResId("mypointdetail_footer")) : "");
    }

    public interface OnItemClickListener {
        void onItemClick(MyPointDetailData data);
    }

    /**
     * Keeps the three text views of a change row, found once per inflated layout.
     */
    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView datetime;
        final TextView amount;

        HistoryViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.item_history_title);
            datetime = view.findViewById(R.id.item_history_datetime);
            amount = view.findViewById(R.id.item_history_amount);
        }
    }
}
