/*
 * Gives typed access to the views of the message home layout, either by inflating it or by
 * wrapping an already inflated root. Both inflate overloads pass through bind, which requires five
 * views to exist and throws with the first missing one's name. The root, list, segment container
 * and refresh layout are exposed to callers.
 */
package com.ixvovo.mmrmmessage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvovo.mmrmbase.binding.NavBarBinding;
import com.hty.app.R;

/**
 * View binding for the message home layout.
 *
 * @see #inflate(LayoutInflater)
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 * @see #bind(View)
 */
public final class MessageHomeBinding {
    private final RelativeLayout rootView;

    public final RecyclerView messageList;

    public final LinearLayout messageSegment;

    public final SwipeRefreshLayout swipeRefreshLayout;

    private MessageHomeBinding(RelativeLayout rootView, RelativeLayout backgroundRootView,
            RecyclerView messageList, LinearLayout messageSegment, NavBarBinding navBar,
            SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.messageList = messageList;
        this.messageSegment = messageSegment;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public RelativeLayout getRootView() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's XML layout parameters are not resolved against any
     * container and the view stays detached.
     */
    public static MessageHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach. When attachToParent is true, the root is added by
     * hand afterwards, so parent must be non-null in that case or addView throws.
     */
    public static MessageHomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.message_activity_message_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be this layout's RelativeLayout root. Any other view type fails the cast at
     * construction, even when every lookup succeeds.
     */
    public static MessageHomeBinding bind(View rootView) {
        // Looks up each required view; the name of the first missing one goes into the exception.
        String missingId;
        // A failed lookup breaks out of the labeled block straight to the throw. missingId is set
        // before each lookup, so a layout without message_list breaks out with missingId equal to
        // messageList.
        missingViews: {
            missingId = "backgroundRootView";
            RelativeLayout backgroundRootView = rootView.findViewById(R.id.background_root_view);
            if (backgroundRootView == null) {
                break missingViews;
            }

            missingId = "messageList";
            RecyclerView messageList = rootView.findViewById(R.id.message_list);
            if (messageList == null) {
                break missingViews;
            }

            missingId = "messageSegment";
            LinearLayout messageSegment = rootView.findViewById(R.id.message_segment);
            if (messageSegment == null) {
                break missingViews;
            }

            missingId = "navBar";
            View navBar = rootView.findViewById(R.id.nav_bar);
            if (navBar == null) {
                break missingViews;
            }
            // The nav bar is wrapped in its own binding only after its view is confirmed non-null.
            NavBarBinding binding_navBar = NavBarBinding.bind(navBar);

            missingId = "swipeRefreshLayout";
            SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
            if (swipeRefreshLayout == null) {
                break missingViews;
            }

            return new MessageHomeBinding((RelativeLayout) rootView, backgroundRootView, messageList, messageSegment,
                    binding_navBar, swipeRefreshLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
