/*
 * Covers the member invoice carrier screen, reached from the member tab after login. openCarrier
 * logs in and navigates there. bind types a barcode, taps Bind, fills and confirms the password
 * dialog, and returns the message of the dialog that follows, so the tests compare server replies
 * as plain strings. The bind-and-unbind test closes that result, enters the screen again to see
 * the saved barcode, and unbinds through a confirmation and the same password dialog. The other
 * tests check the refusals and the pages opened in the in-app browser.
 */
package com.ixvovo.hty.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.hty.app.R;
import com.ixvovo.hty.AppDriver;
import com.ixvovo.hty.TestApp;
import com.ixvovo.hty.view.member.MemberInvoiceCarrierActivity;
import com.ixvovo.mmrmbase.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The e-invoice carrier jobs, from the member home's Invoice carrier button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class InvoiceCarrierTest {

    private static AppDriver openCarrier() throws Exception {
        AppDriver app = AccountTest.login("0912345678", "pass1234");
        app.tap("bottom_tab_bar_member");
        app.tap("Invoice carrier");
        // Asserting the screen on arrival makes a navigation change fail here rather than in a
        // later lookup.
        assertTrue(app.current() instanceof MemberInvoiceCarrierActivity);
        return app;
    }

    private static String bind(AppDriver app, String barcode, String password) {
        app.type("A slash and 7 characters, e.g. /ABC1234", barcode);
        app.tap("Bind");
        // Both dialogs come from ShadowDialog.getLatestDialog(), so the password dialog must be
        // the newest when it is filled, and the result dialog the newest after settle.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_content)).setText(password);
        dialog.findViewById(R.id.dialog_ok).performClick();
        app.settle();
        // The message is taken from android.R.id.message, the framework's message view in an alert
        // dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** A bound barcode is read back with an unbind button; unbinding clears it. */
    @Test
    public void bindThenUnbindCarrier() throws Exception {
        AppDriver app = openCarrier();
        assertEquals("Your profile has been updated.", bind(app, "/ABC1234", "pass1234"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        app.settle();
        app.tap("Invoice carrier");
        // The barcode must be found inside an EditText, meaning the field holds it, not only a
        // label.
        assertTrue(app.find("/ABC1234") instanceof EditText);
        // Unbinding asks for confirmation first and then for the password, in that order.
        app.tap("Unbind");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        app.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_content)).setText("pass1234");
        dialog.findViewById(R.id.dialog_ok).performClick();
        app.settle();
        // AccountTest.field is given the field's hint; after unbinding the field must be empty.
        assertEquals("", AccountTest.field(app.current().getWindow().getDecorView(), "A slash and 7 characters, e.g. /ABC1234").getText().toString());
        // The quoted form is searched, so the check is that the Unbind label itself is gone.
        assertFalse(app.screen().contains("\"Unbind\""));
    }

    /** Rules: a wrong password and a barcode of the wrong form are refused. */
    @Test
    public void wrongPasswordAndBadBarcodeAreRefused() throws Exception {
        AppDriver app = openCarrier();
        // The first call fails only on the password with a valid barcode, and the second only on a
        // barcode without its leading slash. Each refusal therefore has a single cause.
        assertEquals("The account or password is incorrect.", bind(app, "/ABC1234", "wrong1"));
        assertEquals("The mobile barcode must be a slash and 7 characters.", bind(app, "ABC1234", "pass1234"));
    }

    /** Apply and help open the configured pages in the in-app browser. */
    @Test
    public void applyAndHelpOpenTheirPages() throws Exception {
        AppDriver app = openCarrier();
        app.tap("Apply for a carrier");
        assertTrue(app.current() instanceof WebActivity);
        Intent page = app.current().getIntent();
        // The address and title reach WebActivity as the "url" and "web_activity_title" extras.
        assertEquals("http://127.0.0.1:18080/web/einvoice", page.getStringExtra("url"));
        assertEquals("Apply for a carrier", page.getStringExtra("web_activity_title"));
        // back returns to the carrier screen so the second button can be tapped there.
        app.back();
        app.tap("About carriers");
        assertEquals("http://127.0.0.1:18080/web/einvoicehelp", app.current().getIntent().getStringExtra("url"));
    }
}
