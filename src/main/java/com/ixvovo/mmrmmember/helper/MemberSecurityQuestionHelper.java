/*
 * Maps a picked security question's text to the value sent with a password reset.
 */
package com.ixvovo.mmrmmember.helper;

import android.content.Context;

/** Security questions: the value sent for the question the member picked by its text. */
public class MemberSecurityQuestionHelper {

    /**
     * The picked question's value. A question's text is its value here, as
     * MemberReflectHelper.getSecurityQuestionDisplayText shows a value as it is.
     */
    public static String getSecurityQuestionEnum(Context context, String displayText) {
        // Returns the argument unchanged, so a null stays null.
        return displayText;
    }
}
