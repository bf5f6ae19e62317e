package com.ixvovo.mmrmmission.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmmission.model.local.TaskRewardListData;

/** The task reward rows: a task type's header (1), a task's description (2), a reward (3), a divider (4). */
public class TaskRewardAdapter extends RecyclerViewBaseAdapter<TaskRewardListData> {

    public TaskRewardAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getContentItemViewType(int position) {
        return getData(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(mContext);
        row.setPadding(24, viewType == 4 ? 4 : 16, 24, viewType == 4 ? 4 : 16);
        if (viewType == 1) {
            row.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, TaskRewardListData data, int viewType) {
        StringBuilder text = new StringBuilder();
        for (String line : new String[]{data.getTitle(), data.getBrandName(), data.getDescription(), data.getUsageDuration()}) {
            if (!TextUtils.isEmpty(line)) {
                text.append(text.length() == 0 ? "" : "\n").append(line);
            }
        }
        ((TextView) holder.itemView).setText(text);
    }
}
