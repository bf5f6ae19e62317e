/*
 * Binds the message segment layout, which pairs the redDot image with a text view, and offers
 * inflation with an optional manual attach to a parent.
 */
package com.ixvovo.mmrmmessage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hty.app.R;

/**
 * View binding for the message segment layout.
 *
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 * @see #bind(View)
 */
public final class MessageSegmentBinding {
    private final RelativeLayout rootView;

    public final ImageView redDot;

    public final TextView messageText;

    private MessageSegmentBinding(RelativeLayout rootView, ImageView redDot,
            TextView messageText) {
        this.rootView = rootView;
        this.redDot = redDot;
        this.messageText = messageText;
    }

    public RelativeLayout getRootView() {
        return rootView;
    }

    public static MessageSegmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching. When attachToParent is true, the view is added afterwards,
        // so parent must then be non-null.
        View root = inflater.inflate(R.layout.message_view_segment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a RelativeLayout for the cast at the end to succeed.
     */
    public static MessageSegmentBinding bind(View rootView) {
        // Looks up each required view; the name of the first missing one goes into the exception.
        String missingId;
        missingViews: {
            missingId = "redDot";
            ImageView redDot = rootView.findViewById(R.id.red_dot);
            if (redDot == null) {
                break missingViews;
            }

            // The reported name is the XML id text, not the field name messageText, so a missing
            // text view is reported as text.
            missingId = "text";
            TextView messageText = rootView.findViewById(R.id.text);
            if (messageText == null) {
                break missingViews;
            }

            return new MessageSegmentBinding((RelativeLayout) rootView, redDot, messageText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
