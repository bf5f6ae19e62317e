/*
 * Registers invoices for seed member M0000002. It sets the member number directly instead of
 * logging in, grants the camera permission so the scanner screen can open, and reaches screens by
 * ARouter path. Scanned codes go straight into the activity's ZXing result handler. A left QR code
 * is scanned twice and gets two different result messages. The manual form is then tried empty and
 * with a 30-day-old date. Last, the point detail must show the scanned invoice and a balance of 5.
 */
package com.ixvovo.hty.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.hty.app.R;
import com.ixvovo.hty.AppDriver;
import com.ixvovo.hty.TestApp;
import com.ixvovo.hty.member.MemberPrefs;
import com.ixvovo.hty.view.invoice.InvoiceRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Locale;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/** Invoices registered by scanning and by the form (seed member M0000002, CC_NO C0000002, 0 points). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class InvoiceRegisterTest {

    /** The start of an e-invoice's left QR code: number, ROC date yyyMMdd, random code, amounts... */
    private static String leftQr(String number, int daysAgo, String random) {
        // The invoice date is counted back from today, so its age is the same whenever the test
        // runs.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        // The year is written as the Gregorian year minus 1911, padded to three digits. The month
        // is Calendar's zero-based month plus one, padded to two digits, then the two-digit day.
        // After the date come the random code and a fixed tail.
        return String.format(Locale.US, "%s%03d%02d%02d%s000002440000024400000000", number,
                day.get(Calendar.YEAR) - 1911, day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), random);
    }

    /**
     * Hands the text to the current activity as a QR result, as the scanner view would. The
     * current activity must implement ZXingScannerView.ResultHandler, or the cast fails.
     */
    private static void scan(AppDriver app, String text) {
        ((ZXingScannerView.ResultHandler) app.current()).handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
        app.settle();
    }

    private static String message() {
        // Reads the standard message view of the latest dialog. This fails if no dialog has been
        // shown.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The field of the form with this hint. */
    private static EditText field(View view, String hint) {
        if (view instanceof EditText && hint.contentEquals(((EditText) view).getHint())) {
            return (EditText) view;
        }
        // The loop condition checks for a ViewGroup before the cast, so a leaf view that does not
        // match gives null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i), hint);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The value passed in is one of DialogInterface's BUTTON_ constants. The latest dialog must be
     * an AlertDialog from androidx.appcompat.
     */
    private static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
    }

    @Test
    public void scanAndTypeInInvoices() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        Activity home = app.current();
        // The camera permission is granted before navigation, since the register screen scans with
        // the camera.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Storing the member number alone marks the member as logged in, so the login form is
        // skipped.
        MemberPrefs.setMemberNo(home, "M0000002");
        ARouter.getInstance().build(home.getString(R.string.router_invoiceregister)).navigation(home);
        app.settle();
        assertTrue(app.current() instanceof InvoiceRegisterActivity);

        // The dialog shown before the scan is kept, so assertSame can prove that ignoring the
        // right-hand code opened no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        scan(app, "**:Rice box:2:60");   // the right QR code: not parsed, nothing shown
        assertSame(before, ShadowDialog.getLatestDialog());

        scan(app, leftQr("AB12345678", 3, "1234"));
        assertEquals(home.getString(R.string.invoiceregister_a_rescode1), message());
        press(DialogInterface.BUTTON_NEGATIVE);   // Continue: scanning goes on
        // The same invoice scanned again is refused with the second result message instead of
        // being registered twice.
        scan(app, leftQr("AB12345678", 3, "1234"));
        assertEquals(home.getString(R.string.invoiceregister_a_rescode2), message());
        press(DialogInterface.BUTTON_NEGATIVE);

        // the manual form: empty fields, then an invoice older than 14 days
        app.tap(home.getString(R.string.invoiceregisterreader_b_form));
        app.tap(home.getString(R.string.invoiceregisterform_b_register));
        // Submitting the empty form raises a message that names the invoice-number field.
        assertTrue(message(), message().contains(home.getString(R.string.invoiceregisterform_invoicenumber)));
        press(DialogInterface.BUTTON_POSITIVE);
        // The label found by text may not handle clicks itself. The loop climbs to the first
        // ancestor with a click listener, which opens the date picker.
        View picker = app.find(home.getString(R.string.invoiceregisterform_txndate));
        while (!picker.hasOnClickListeners()) {
            picker = (View) picker.getParent();
        }
        picker.performClick();
        Calendar old = Calendar.getInstance();
        old.add(Calendar.DAY_OF_MONTH, -30);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Thirty days back is past the 14-day window, which leads to the overdue message below.
        date.updateDate(old.get(Calendar.YEAR), old.get(Calendar.MONTH), old.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        // Fields are looked up by hint inside form_view only, so fields with the same hint
        // elsewhere on screen cannot match.
        field(app.current().findViewById(R.id.form_view), home.getString(R.string.invoiceregisterform_p_invoicenumber)).setText("CD87654321");
        field(app.current().findViewById(R.id.form_view), home.getString(R.string.invoiceregisterform_p_invoicerandomcode)).setText("5678");
        app.tap(home.getString(R.string.invoiceregisterform_b_register));
        assertEquals(home.getString(R.string.invoiceregisterform_a_overdue), message());
        press(DialogInterface.BUTTON_POSITIVE);   // Complete
        app.settle();

        // the registered invoice's points are in the point history
        ARouter.getInstance().build(home.getString(R.string.router_point_mypointdetail)).navigation(home);
        app.settle();
        // The member started at 0 points, so the balance of 5 is what these registrations earned.
        // The history must name the scanned invoice.
        assertEquals("5", app.text("point_point"));
        assertTrue(app.screen().contains("Invoice AB12345678"));
    }
}
