/*
 * Handles the bottom buttons that ButtonActionRouter does not run itself: the member card button
 * shows the member card over the detail screen, and any other id is ignored.
 */
package com.ixvovo.mmrmpoint;

import android.content.Context;

import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmpoint.button.ButtonActionRouter;
import com.ixvovo.mmrmpoint.button.PointButtonIds;

/** The point detail screen's answer to the bottom buttons the router leaves to it. */
public class PointDetailButtonCallback implements ButtonActionRouter.ButtonCallback {

    private final MyPointDetailActivity activity;

    public PointDetailButtonCallback(MyPointDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(Context context, ButtonBean button) {
        if (button.getButton_id() == PointButtonIds.MEMBER_CARD) {
            // Uses the stored activity as the host, not the context argument.
            MemberReflectHelper.getInstance().showMemberCard(activity);
        }
    }
}
