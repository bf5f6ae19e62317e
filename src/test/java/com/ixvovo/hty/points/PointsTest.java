/*
 * Checks the point and transaction screens of seed member M0000001. open sets the member number
 * and navigates to a route given as a string resource. The search drawers are opened by tapping
 * and then drawing frames until their slide-in has run. Rows, totals and info pages are then
 * checked against the seeded purchases of 1500 and 820.
 */
package com.ixvovo.hty.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hty.app.R;
import com.ixvovo.hty.AppDriver;
import com.ixvovo.hty.TestApp;
import com.ixvovo.hty.member.MemberPrefs;
import com.ixvovo.hty.view.InfoWebActivity;
import com.ixvovo.hty.view.point.CustomMyPointDetailActivity;
import com.ixvovo.hty.view.point.CustomPointSearchResultActivity;
import com.ixvovo.hty.view.txn.CustomTransactionHistoryActivity;
import com.ixvovo.hty.view.txn.CustomTransactionRecordActivity;
import com.ixvovo.hty.view.txn.CustomTransactionSearchResultActivity;
import com.ixvovo.mmrmbase.BaseActivity;

import org.junit.Test;

import java.time.Duration;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Point and transaction history of a logged-in member (seed member M0000001). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class PointsTest {

    /**
     * The route is a string resource id, resolved to an ARouter path with getString on the
     * launched home activity.
     */
    private static AppDriver open(int route) throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        Activity home = app.current();
        MemberPrefs.setMemberNo(home, "M0000001");
        ARouter.getInstance().build(home.getString(route)).navigation(home);
        app.settle();
        return app;
    }

    /** Taps the search button and renders frames until the drawer has slid in (Robolectric draws nothing itself). */
    private static void openDrawer(AppDriver app, String button) {
        app.tap(button);
        View decor = app.current().getWindow().getDecorView();
        // The bitmap matches the decor view's size, so the decor must already be laid out: a zero
        // width or height makes createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // 30 frames of 50 ms each move the main looper's clock forward by 1.5 seconds in all,
        // drawing after every step.
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            decor.draw(canvas);
        }
        app.settle();
    }

    /** Balance, expiring points, history by month; the search and the rules page. */
    @Test
    public void myPointsShowHistorySearchAndRules() throws Exception {
        AppDriver app = open(R.string.router_point_mypointdetail);
        assertTrue(app.current() instanceof CustomMyPointDetailActivity);
        assertEquals("1200", app.text("point_point"));
        assertEquals("200 points expiring", app.text("expiring_point"));
        String screen = app.screen();
        // +8 and 820 are a purchase row and its amount, so the history lists the 820 sale.
        assertTrue(screen, screen.contains("\"Purchase\"") && screen.contains("\"+8\"") && screen.contains("\"820\""));

        openDrawer(app, "btn_nav_search_point_n");
        // The drawer's preset range is used as it is, and its result must include the +8 entry.
        app.tap("OK");   // the search drawer's OK, with its preset range
        assertTrue(app.current() instanceof CustomPointSearchResultActivity);
        assertTrue(app.screen().contains("\"+8\""));
        app.back();

        // bottom_button opens the points rules page, whose URL is passed to the web activity as
        // the url extra.
        app.tap("bottom_button");
        assertTrue(app.current() instanceof InfoWebActivity);
        assertEquals("http://127.0.0.1:18080/web/points", app.current().getIntent().getStringExtra("url"));
    }

    /** A range whose start is after its end is sent as it is and finds nothing. */
    @Test
    public void pointSearchWithStartAfterEndIsEmpty() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        Activity home = app.current();
        MemberPrefs.setMemberNo(home, "M0000001");
        // The request body is handed to the search route as it is, without the drawer. RS here
        // lies after RE.
        ARouter.getInstance().build(home.getString(R.string.point_router_point_point_search_result))
                .withString("point_search_result_request_body", "{\"RS\":\"20991231\",\"RE\":\"20000101\"}")
                .navigation(home);
        app.settle();
        assertTrue(app.current() instanceof CustomPointSearchResultActivity);
        assertTrue(((BaseActivity) app.current()).isEmptyStatus());
    }

    /** The transaction list and its total, a search, one sale's items, the info page. */
    @Test
    public void transactionsListSearchDetailAndInfo() throws Exception {
        AppDriver app = open(R.string.router_tx_txhistory);
        assertTrue(app.current() instanceof CustomTransactionHistoryActivity);
        // The total is the sum of the seeded sales: 1500 + 820 = 2320.
        assertEquals("Total $2,320", app.text("txn_amount"));
        assertTrue(app.screen().contains("Taipei Main"));

        // Uses the same drawer steps as the point search, but with the transaction search button.
        openDrawer(app, "btn_nav_search_std_n");
        app.tap("OK");
        assertTrue(app.current() instanceof CustomTransactionSearchResultActivity);
        assertTrue(app.screen().contains("Taipei Main"));
        app.back();

        // a touch on a row's text reaches the nearest clickable view above it, the row's details
        View row = app.find("Taipei Main");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        // Clicking the ancestor directly stands in for a touch, then settling lets the record
        // screen open.
        row.performClick();
        app.settle();
        assertTrue(app.current() instanceof CustomTransactionRecordActivity);
        String screen = app.screen();
        assertTrue(screen, screen.contains("Rice box") && screen.contains("x 2") && screen.contains("$820"));
        app.back();

        // txn_info opens the sales info page through the same web activity.
        app.tap("txn_info");
        assertTrue(app.current() instanceof InfoWebActivity);
        assertEquals("http://127.0.0.1:18080/web/sales", app.current().getIntent().getStringExtra("url"));
    }
}
