/*
 * Attaches the seven views of a message inbox row (card root, indicator, subtitle, title, summary,
 * unread tag and delete icon) to a CustomMessageInboxRecyclerAdapter.ListViewHolder, and detaches
 * them on unbind. ButterKnife.bind in the holder's constructor finds this class by name and calls
 * its constructor with the inflated row view.
 */
package com.ixvovo.hty.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hty.app.R;

public class CustomMessageInboxRecyclerAdapter$ListViewHolder_ViewBinding implements Unbinder {
    private CustomMessageInboxRecyclerAdapter.ListViewHolder target;

    public CustomMessageInboxRecyclerAdapter$ListViewHolder_ViewBinding(CustomMessageInboxRecyclerAdapter.ListViewHolder target, View source) {
        this.target = target;

        // Every lookup throws, naming the field, if the row layout lacks the ID or holds a
        // different view type, so a mismatched layout fails when the holder is created rather than
        // at bind time.
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", CardView.class);
        target.mIndicatorImage = Utils.findRequiredViewAsType(source, R.id.message_indicator_image, "field 'mIndicatorImage'", ImageView.class);
        target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.message_subtitle, "field 'mSubtitle'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'mTitle'", TextView.class);
        target.mSummary = Utils.findRequiredViewAsType(source, R.id.message_description, "field 'mSummary'", TextView.class);
        target.mUnreadTag = Utils.findRequiredViewAsType(source, R.id.message_unread_tag, "field 'mUnreadTag'", ImageView.class);
        target.mDeleteMessage = Utils.findRequiredViewAsType(source, R.id.message_delete, "field 'mDeleteMessage'", ImageView.class);
    }

    @Override
    public void unbind() {
        CustomMessageInboxRecyclerAdapter.ListViewHolder target = this.target;
        // Unbinding twice throws, since the first call cleared target; the nulling below lets the
        // holder drop its references to the row's views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLayout = null;
        target.mIndicatorImage = null;
        target.mSubtitle = null;
        target.mTitle = null;
        target.mSummary = null;
        target.mUnreadTag = null;
        target.mDeleteMessage = null;
    }
}
