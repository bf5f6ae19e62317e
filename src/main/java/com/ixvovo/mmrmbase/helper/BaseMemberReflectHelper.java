package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.member.MemberSummaryResponse;

/**
 * The member operations the modules ask for; the app's handler (named by R.string.member_reflect)
 * answers them, see MemberReflectHelper.
 */
public abstract class BaseMemberReflectHelper {

    public abstract void getMemberSummary(Context context, GetMemberSummaryListener listener);

    public abstract void showMemberCard(Context context);

    /** Ends the member's session in the app. */
    public abstract void logout(Context context);

    public interface GetMemberSummaryListener {
        void onStart();

        void onSuccess(MemberSummaryResponse memberSummaryInfo);

        void onFailure(boolean cancel, String errCode, String errMsg);

        void onRequestDone();
    }
}
