/*
 * Shows message summaries as cards in a RecyclerView and forwards a tapped card's data to an
 * optional listener. Theming (card colour, text colours, indicator and unread-tag images) is
 * applied once when setViewHolder creates a holder. onBindData fills in per-message text and
 * visibility each time a holder is reused. Both rely on MessageViewHolder having looked up its
 * child views from the item layout.
 */
package com.ixvovo.mmrmmessage.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.hty.app.R;
import com.ixvovo.mmrmmessage.model.local.MessageListData;

public class MessageListAdapter extends RecyclerViewBaseAdapter<MessageListData> {

    /**
     * Read at click time rather than bind time, so a listener set or replaced after items are
     * bound still receives clicks. When it is null, taps are ignored.
     */
    private OnMessageClickListener clickListener;

    public MessageListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, final MessageListData data, int viewType) {
        // Assumes the holder came from setViewHolder, since it is cast to MessageViewHolder
        // without a check.
        MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
        // 主旨
        messageViewHolder.subtitleText.setText(data.getMessageSubtitle());
        // 標題
        messageViewHolder.titleText.setText(data.getMessageTitle());
        // 敘述
        messageViewHolder.descriptionText.setText(data.getMessageSummary());
        // 箭頭
        if (data.isIndicatorVisible()) {
            // Visibility is set in both branches here, and again for the unread tag below, because
            // holders are recycled and would otherwise keep the state of a previously bound
            // message.
            messageViewHolder.indicatorImage.setVisibility(View.VISIBLE);
        } else {
            messageViewHolder.indicatorImage.setVisibility(View.GONE);
        }
        // 未讀標記
        if (data.isRead()) {
            messageViewHolder.unreadTag.setVisibility(View.GONE);
        } else {
            messageViewHolder.unreadTag.setVisibility(View.VISIBLE);
        }
        // The click listener is replaced on every bind, so a recycled card always reports the
        // message it currently shows.
        messageViewHolder.rootCard.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onMessageClick(data);
            }
        });
    }

    public void setClickListener(OnMessageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        // Style lookups through AppConfigProvider happen here, once per created holder, rather
        // than on every bind.
        View view = LayoutInflater.from(mContext).inflate(R.layout.message_view_message_list_item, parent, false);
        MessageViewHolder messageViewHolder = new MessageViewHolder(view);
        // 卡片背景
        messageViewHolder.rootCard.setCardBackgroundColor(AppConfigProvider.getInstance().getColor("common_list_background"));
        // 點擊的右方箭頭圖示 btn_listcore_indicatorright_std_n
        messageViewHolder.indicatorImage.setImageResource(AppConfigProvider.getInstance().getImageResId("btn_listcore_indicatorright_std_n"));
        // 主旨的字色
        messageViewHolder.subtitleText.setTextColor(AppConfigProvider.getInstance().getColor("common_list_second_text"));
        // 標題的字色
        messageViewHolder.titleText.setTextColor(AppConfigProvider.getInstance().getColor("common_list_main_text"));
        // description的字色
        messageViewHolder.descriptionText.setTextColor(AppConfigProvider.getInstance().getColor("common_list_main_text"));
        // 未讀標記 img_member_messageinbox_tag_n
        messageViewHolder.unreadTag.setImageResource(AppConfigProvider.getInstance().getImageResId("img_member_messageinbox_tag_n"));
        return messageViewHolder;
    }

    public interface OnMessageClickListener {

        void onMessageClick(MessageListData data);
    }

    /**
     * Caches the card's child views by id once per inflated item, so binding never searches the
     * view tree again.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {

        protected CardView rootCard;
        protected ImageView indicatorImage;
        protected TextView subtitleText;
        protected TextView titleText;
        protected TextView descriptionText;
        protected ImageView unreadTag;

        public MessageViewHolder(View itemView) {
            super(itemView);
            rootCard = itemView.findViewById(R.id.root_layout);
            indicatorImage = itemView.findViewById(R.id.message_indicator_image);
            subtitleText = itemView.findViewById(R.id.message_subtitle);
            titleText = itemView.findViewById(R.id.message_title);
            descriptionText = itemView.findViewById(R.id.message_description);
            unreadTag = itemView.findViewById(R.id.message_unread_tag);
        }
    }
}
