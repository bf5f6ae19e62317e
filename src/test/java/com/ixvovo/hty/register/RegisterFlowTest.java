/*
 * Covers joining. The first test enters the verify step directly and changes the mobile number
 * there. The second goes through the portal, both form steps and the SMS code, then logs out and
 * in again. Messages are read from the latest dialog, fields are found by hint, and SMS codes are
 * read back through Registration.codeOf. The second test checks that the password from step 1
 * works for login and that step 2's telephone number shows in the profile.
 */
package com.ixvovo.hty.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvovo.hty.AppDriver;
import com.ixvovo.hty.TestApp;
import com.ixvovo.hty.member.MemberPrefs;
import com.ixvovo.hty.view.member.CustomRegisterOptionalActivity;
import com.ixvovo.hty.view.member.CustomRegisterRequiredActivity;
import com.ixvovo.hty.view.member.CustomRegisterVerifyActivity;
import com.ixvovo.mmrmbase.helper.MemberHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.Registration;

/** Join from the portal through both form steps and the SMS code, then log in again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class RegisterFlowTest {

    /**
     * Searches the view tree depth-first and returns the first view of the given class. When hint
     * is not null, the view's hint must also equal it. That check casts to TextView, so a hint can
     * only be given for TextView kinds.
     */
    private static <T extends View> T first(View view, Class<T> kind, String hint) {
        if (kind.isInstance(view) && (hint == null || hint.contentEquals(((TextView) view).getHint()))) {
            return kind.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), kind, hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void type(AppDriver app, String hint, String text) {
        // This fails with a NullPointerException when no field on the current screen has the hint.
        first(app.current().getWindow().getDecorView(), EditText.class, hint).setText(text);
        app.settle();
    }

    private static String dialogMessage() {
        // The message is trimmed, so leading or trailing whitespace in the resource text does not
        // affect the comparisons.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().trim();
    }

    /** A new mobile on the verify step is checked, then the code goes to it. */
    @Test
    public void changeTheMobileWhileVerifying() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        // Opens the verify step by its ARouter path with the mobile number and a profile JSON as
        // extras, which skips both form steps.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/member/register_verify")
                .withString("member_register_verify_mobile", "0955222333")
                .withString("member_profile", "{\"memberProfileMap\":{\"Mobile\":\"0955222333\",\"Passwd\":\"abc123\",\"Name\":\"N\"}}")
                .navigation(app.current());
        app.settle();
        app.tap("Change mobile number");
        app.tap("Update");
        assertEquals("Please enter Mobile.", dialogMessage());
        type(app, "New mobile number", "0912345678");
        app.tap("Update");
        // 0912345678 belongs to the seeded member, so the new number is refused as already
        // registered.
        assertEquals("This mobile number is already registered.", dialogMessage());
        type(app, "New mobile number", "0955777888");
        app.tap("Update");
        assertTrue(app.current() instanceof CustomRegisterVerifyActivity);
        // Moves the main looper's clock 121 seconds ahead before Resend code is tapped, so delayed
        // tasks the verify screen posted within that time have run.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(121));
        app.tap("Resend code");
        // Only the changed number has an SMS code; the original number never received one.
        assertTrue(Registration.codeOf("0955777888") != null && Registration.codeOf("0955222333") == null);
    }

    @Test
    public void joinFromThePortalThenLogIn() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        app.tap("bottom_tab_bar_member");
        app.tap("Join now");
        assertTrue(app.current() instanceof CustomRegisterRequiredActivity);

        type(app, "Mobile number", "0955333444");
        type(app, "6 to 12 letters or digits", "joiner12");
        app.tap("Next");
        // Only the first line is compared, since the message may list more than one missing field.
        assertEquals("Please enter Name.", dialogMessage().split("\n")[0]);
        type(app, "Your name", "Joiner");
        type(app, "E-mail address", "wang@example.com");
        app.tap("Next");
        // Leaving the terms unticked is refused with a message naming the Terms of Service.
        assertTrue(dialogMessage().contains("Terms of Service"));
        // The term opens from its title; agreeing ticks its box.
        app.tap("Terms of Service");
        assertEquals("Members earn points on purchases and may redeem them for rewards.", app.text("term_content"));
        app.tap("I agree");
        // The checkbox is taken as the first child of the title's parent, so this check depends on
        // that row layout.
        assertTrue(((CheckBox) ((ViewGroup) app.find("Terms of Service").getParent()).getChildAt(0)).isChecked());
        // Another member's e-mail is refused.
        app.tap("Next");
        // The first e-mail is already held by another member. The later one is new, and with it
        // the first step passes.
        assertEquals("This e-mail is already registered.", dialogMessage());
        type(app, "E-mail address", "joiner@example.com");
        app.tap("Next");
        assertTrue(app.current() instanceof CustomRegisterOptionalActivity);

        // Step 2: the telephone may hold digits only; then the code goes out by SMS.
        type(app, "Telephone number", "12-34");
        app.tap("Next");
        assertEquals("The telephone number may hold digits only.", dialogMessage());
        type(app, "Telephone number", "1234567");
        app.tap("Next");
        assertTrue(app.current() instanceof CustomRegisterVerifyActivity);

        // The code is read back from Registration for this mobile, so the test needs no real SMS.
        type(app, "Code from the SMS", Registration.codeOf("0955333444"));
        app.tap("Verify");
        // The member number is stored once verification succeeds. It is kept here to compare after
        // the second login.
        String memberNo = MemberPrefs.getMemberNo(app.current());
        assertEquals("Welcome! Your registration is complete.", dialogMessage());

        // Log out, then log in with the password chosen in step 1.
        MemberPrefs.setMemberNo(app.current(), null);
        MemberHelper.setMemberAccessToken(app.current(), "");
        app.launch(null);
        app.settle();
        app.tap("bottom_tab_bar_member");
        app.tap("Log in");
        type(app, "Mobile number", "0955333444");
        type(app, "Password", "joiner12");
        app.tap("Log in");
        assertEquals(memberNo, MemberPrefs.getMemberNo(app.current()));
        // The card period runs a year from the day of joining; the profile shows what step 2 took.
        app.tap("bottom_tab_bar_member");
        // The card ends one year from today minus one day: joining on the 10th of a month gives
        // the 9th of that month a year later.
        assertEquals(java.time.LocalDate.now().plusYears(1).minusDays(1).format(java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd")),
                app.text("member_txn_expiring_end_date"));
        app.tap("My profile");
        // The telephone typed in step 2, 1234567, must come back in the profile form.
        assertEquals("1234567", first(app.current().getWindow().getDecorView(), EditText.class, "Telephone number").getText().toString());
    }
}
