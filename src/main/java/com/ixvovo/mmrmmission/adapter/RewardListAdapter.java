package com.ixvovo.mmrmmission.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmmission.model.local.MilestoneRewardListData;

/** The rows of a milestone reward: progress, completed or not, then one row per coupon or point reward. */
public class RewardListAdapter extends RecyclerViewBaseAdapter<MilestoneRewardListData> {

    private OnItemClickListener onItemClickListener;

    public RewardListAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    protected int getContentItemViewType(int position) {
        return getData(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(mContext);
        row.setPadding(24, 16, 24, 16);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, MilestoneRewardListData data, int viewType) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        append(text, data.getTitle());
        append(text, data.getBrandName());
        append(text, data.getDescription());
        append(text, data.getUsageDuration());
        ((TextView) holder.itemView).setText(text);
        holder.itemView.setOnClickListener(viewType != 3 || onItemClickListener == null ? null
                : v -> onItemClickListener.onItemClick(data));
    }

    private static void append(SpannableStringBuilder text, CharSequence line) {
        if (!TextUtils.isEmpty(line)) {
            text.append(text.length() == 0 ? "" : "\n").append(line);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(MilestoneRewardListData data);
    }
}
