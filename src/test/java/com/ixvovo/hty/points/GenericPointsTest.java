/*
 * Covers the generic point and transaction activities by starting them with explicit intents from
 * a logged-in session. loggedIn fills the login form through the driver. start launches one
 * activity on top of the current one and settles it. The checks then read the driver's screen
 * dump. Several of them wrap the expected text in quotes, so only a complete quoted value matches,
 * not part of a longer number.
 */
package com.ixvovo.hty.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ixvovo.hty.AppDriver;
import com.ixvovo.hty.TestApp;
import com.ixvovo.hty.view.point.CustomMyPointDetailActivity;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmpoint.MyPointActivity;
import com.ixvovo.mmrmpoint.MyPointDetailActivity;
import com.ixvovo.mmrmtransaction.TransactionRecordActivity;
import com.ixvovo.mmrmtransaction.TransactionSearchResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The generic point and transaction screens (mmrmpoint, mmrmtransaction). No HTY route or
 * button opens them, so they are started as screens of the app, by a logged-in member
 * (0912345678: 1200 member points, 200 expiring; sales of 1500 and 820 at Taipei Main).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class GenericPointsTest {

    /**
     * Logs in as seeded member 0912345678 through the member tab and login form, and leaves the
     * app on whatever screen the login returns to.
     */
    private static AppDriver loggedIn() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        app.tap("bottom_tab_bar_member");
        app.tap("Log in");
        app.type("Mobile number", "0912345678");
        app.type("Password", "pass1234");
        app.tap("Log in");
        return app;
    }

    private static void start(AppDriver app, Intent intent) {
        // Started from the current activity, the new screen stacks above it, so back returns to
        // the previous one.
        app.current().startActivity(intent);
        app.settle();
    }

    /** The point kinds list, then one kind's detail: amount, usable period, expiring points, history by month. */
    @Test
    public void pointKindsAndOneKindsDetail() throws Exception {
        AppDriver app = loggedIn();
        // The screen after login is kept as the launch point, so later intents start from the same
        // context even after back has been pressed.
        Activity from = app.current();
        start(app, new Intent(from, MyPointActivity.class));
        String screen = app.screen();
        assertTrue(screen, screen.contains("\"Member points\"") && screen.contains("\"1200\"")
                && screen.contains("\"Usable 2026/01/01 - 2027/12/31\""));
        // the list opens the point detail route, which HTY gives to its own screen
        app.tap("Member points");
        assertTrue(app.current() instanceof CustomMyPointDetailActivity);
        app.back();

        // Point id 1 selects the member-points kind. Its detail then shows the 1200 balance, the
        // 200 expiring points and the history rows.
        start(app, new Intent(from, MyPointDetailActivity.class).putExtra("my_point_detail_point_id", 1));
        assertEquals("Member points", app.text("point_title"));
        assertEquals("1200", app.text("point_point"));
        assertEquals("200 points expiring", app.text("expiring_point"));
        screen = app.screen();
        assertTrue(screen, screen.contains("\"Coupon redeem\"") && screen.contains("\"-30\"") && screen.contains("\"+8\""));
        app.tap("Coupon redeem");
        // Tapping a history row shows a dialog whose message starts with that row's amount, here
        // -30.
        String dialog = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(dialog, dialog.startsWith("-30") && dialog.contains("Taichung Station"));
        app.back();
        app.tap("Member card");
        // The Member card row still shows a dialog, but one without the standard message view.
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) == null);
    }

    /** The detail is of the chosen kind only: a kind the member does not hold shows none of the member's points. */
    @Test
    public void kindNotHeldShowsNoneOfTheMembersPoints() throws Exception {
        AppDriver app = loggedIn();
        // Id 7 is a kind the member does not hold, so neither the balance, the expiring line nor
        // the member's history may appear.
        start(app, new Intent(app.current(), MyPointDetailActivity.class).putExtra("my_point_detail_point_id", 7));
        String screen = app.screen();
        assertTrue(screen, !screen.contains("1200") && !screen.contains("expiring") && !screen.contains("Coupon redeem"));
    }

    /** The generic transaction screens, which HTY's routes also pass by: a period's transactions, then one in full. */
    @Test
    public void transactionsOfAPeriodAndOneInFull() throws Exception {
        AppDriver app = loggedIn();
        Activity from = app.current();
        Calendar start = Calendar.getInstance();
        // The start of the window is three months before the run date, so it moves with the day
        // the test runs. The end is fixed far in the future.
        start.add(Calendar.MONTH, -3);
        // Locale.US keeps the formatted date in ASCII digits whatever the device's default locale
        // is.
        String body = "{\"query_start_datetime\":\"" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(start.getTime())
                + " 00:00:00\",\"query_end_datetime\":\"2099-12-31 23:59:59\"}";
        start(app, new Intent(from, TransactionSearchResultActivity.class).putExtra("transaction_search_result_request_body", body));
        String screen = app.screen();
        assertTrue(screen, screen.contains("\"Highway Rest Stop\"") && screen.contains("\"820\"") && screen.contains("\"1500\""));

        // a period whose start is after its end is sent as it is and finds nothing
        start(app, new Intent(from, TransactionSearchResultActivity.class).putExtra("transaction_search_result_request_body",
                "{\"query_start_datetime\":\"2099-12-31 00:00:00\",\"query_end_datetime\":\"2000-01-01 23:59:59\"}"));
        // An empty result shows as the activity's empty status rather than as an error.
        assertTrue(((BaseActivity) app.current()).isEmptyStatus());

        // Transaction id 2 is the 820 sale: two rice boxes at 410 each give 410 x 2 = 820.
        start(app, new Intent(from, TransactionRecordActivity.class).putExtra("transaction_detail_transaction_id", 2));
        screen = app.screen();
        assertTrue(screen, screen.contains("\"Rice box\"") && screen.contains("\"$410 x 2\"") && screen.contains("\"$820\""));
    }
}
