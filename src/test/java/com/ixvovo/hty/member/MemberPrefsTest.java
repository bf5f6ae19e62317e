/*
 * Checks MemberPrefs' login rule on a plain Application context, so none of the test app's startup
 * runs. Storing any member number, even an empty one, counts as logged in. clearMember removes
 * both the number and the N status.
 */
package com.ixvovo.hty.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The login gate's rule: a member counts as logged in while a member number is stored. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MemberPrefsTest {

    @Test
    public void memberNumberMarksLoginAndClearingLogsOut() {
        Context context = RuntimeEnvironment.getApplication();
        // A fresh context starts with no stored member number.
        assertFalse(MemberPrefs.hasMemberNo(context));

        MemberPrefs.setMemberNo(context, "");
        assertTrue("an empty member number still counts", MemberPrefs.hasMemberNo(context));
        MemberPrefs.setMemberNo(context, "M0001");
        MemberPrefs.setStatus(context, "N");
        assertTrue(MemberPrefs.isStatusN(context));

        MemberPrefs.clearMember(context);
        assertFalse(MemberPrefs.hasMemberNo(context));
        // After clearing, getMemberNo gives the empty string, not null.
        assertEquals("", MemberPrefs.getMemberNo(context));
        assertFalse(MemberPrefs.isStatusN(context));
    }
}
