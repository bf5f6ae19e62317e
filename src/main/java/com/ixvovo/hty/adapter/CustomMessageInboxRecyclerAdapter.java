/*
 * Lists inbox messages as cards and reports two kinds of tap, on the card itself and on its delete
 * icon, each to its own optional listener. For every row onBindData copies the texts from
 * CustomMessageListData, sets the indicator and unread-tag visibility from its flags, and
 * reattaches both click handlers with that row's data. Both listener fields are read at tap time,
 * so they may be set after binding, and a null listener ignores the tap.
 */
package com.ixvovo.hty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hty.app.R;
import com.ixvovo.hty.model.local.CustomMessageListData;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;

public class CustomMessageInboxRecyclerAdapter extends RecyclerViewBaseAdapter<CustomMessageListData> {
    private OnMessageDeleteListener deleteListener;
    private OnMessageClickListener clickListener;

    public CustomMessageInboxRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, final CustomMessageListData data, int viewType) {
        ListViewHolder listViewHolder = (ListViewHolder) holder;
        listViewHolder.mSubtitle.setText(data.getMessageSubtitle());
        listViewHolder.mTitle.setText(data.getMessageTitle());
        listViewHolder.mSummary.setText(data.getMessageSummary());
        // Both branches set visibility explicitly because a recycled holder keeps whatever the
        // previous message left; a row whose indicator was hidden would otherwise stay hidden for
        // a message that needs it.
        if (data.isIndicatorVisible()) {
            listViewHolder.mIndicatorImage.setVisibility(View.VISIBLE);
        } else {
            listViewHolder.mIndicatorImage.setVisibility(View.GONE);
        }
        // The tag is the inverse of the read flag: shown for unread messages, gone once read.
        if (data.isRead()) {
            listViewHolder.mUnreadTag.setVisibility(View.GONE);
        } else {
            listViewHolder.mUnreadTag.setVisibility(View.VISIBLE);
        }
        listViewHolder.mRootLayout.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onMessageClick(data);
            }
        });
        // Only the data item is passed on; this adapter does not remove the row itself.
        listViewHolder.mDeleteMessage.setOnClickListener(view -> {
            if (deleteListener != null) {
                deleteListener.onMessageDelete(data);
            }
        });
    }

    public void setOnMessageDeleteListener(OnMessageDeleteListener clickListener) {
        deleteListener = clickListener;
    }

    public void setOnMessageClickListener(OnMessageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so the row's XML layout params are kept while
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.view_custom_message_list_item, parent, false);
        return new ListViewHolder(view);
    }

    public static class ListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root_layout)
        CardView mRootLayout;

        @BindView(R.id.message_indicator_image)
        ImageView mIndicatorImage;

        @BindView(R.id.message_subtitle)
        TextView mSubtitle;

        @BindView(R.id.message_title)
        TextView mTitle;

        @BindView(R.id.message_description)
        TextView mSummary;

        @BindView(R.id.message_unread_tag)
        ImageView mUnreadTag;

        @BindView(R.id.message_delete)
        ImageView mDeleteMessage;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnMessageDeleteListener {
        void onMessageDelete(CustomMessageListData data);
    }

    public interface OnMessageClickListener {
        void onMessageClick(CustomMessageListData data);
    }
}
