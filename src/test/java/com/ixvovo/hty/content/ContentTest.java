/*
 * Exercises content screens reached through LinkBlockHelper, ARouter and the home screen, plus the
 * YouTube activity built directly with Robolectric. book builds a one-link block from JSON so each
 * test picks the book id. findWeb searches the view tree for the first WebView, which the tests
 * inspect through ShadowWebView for the loaded URL, settings and evaluated script. The freeway
 * test calls onPageFinished on the shadow's client itself, after which the fill-in script must
 * have been evaluated.
 */
package com.ixvovo.hty.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.hty.app.R;
import com.ixvovo.hty.AppDriver;
import com.ixvovo.hty.TestApp;
import com.ixvovo.hty.view.servicearea.FreewayServiceAreaListActivity;
import com.ixvovo.hty.view.servicearea.FreewayServiceAreaWebActivity;
import com.ixvovo.mmrmbase.helper.LinkBlockHelper;
import com.ixvovo.mmrmcms.CMSDefaultYoutubeWebActivity;
import com.ixvovo.mmrmcms.SimpleStyleCMSPageActivity;
import com.ixvovo.mmrmcms.SimpleStyleCMSPageListActivity;
import com.ixvovo.mmrmnetwork.model.LinkBlockBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/** CMS books, the YouTube page and the freeway speed page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ContentTest {

    private static LinkBlockBean book(int id) {
        // The JSON holds one link titled FAQ whose book_id is the given id. Going by the tests,
        // book(1) is on the server and book(99) is not.
        return new Gson().fromJson("{\"links\":[{\"title\":\"FAQ\",\"book_id\":" + id + "}]}", LinkBlockBean.class);
    }

    /** A book link in the simple style loads the book, lists its chapters and pages, and opens a page. */
    @Test
    public void simpleStyleBookOpensItsPages() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        // The "Simple" style leads to the simple-style list screen, as the assertion after settle
        // expects.
        LinkBlockHelper.linkBlock(app.current(), book(1), "Simple", null);
        app.settle();
        assertTrue(app.current() instanceof SimpleStyleCMSPageListActivity);
        // These finds expect a chapter title and a page title to be on screen.
        app.find("Membership");
        app.find("When do points expire?");
        app.tap("How do I join?");
        assertTrue(app.current() instanceof SimpleStyleCMSPageActivity);
        assertTrue(app.screen().contains("How do I join?"));
        // The page body goes in through loadDataWithBaseURL, so its HTML is read from the shadow's
        // last such call rather than from a URL.
        assertTrue(shadowOf((WebView) app.find("simple_cms_page_content")).getLastLoadDataWithBaseURL().data.contains("mobile number"));
    }

    /** A book that is not on the server opens nothing. */
    @Test
    public void missingBookOpensNothing() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        // The current screen's class is kept so the test can show no new screen opened.
        Class<?> before = app.current().getClass();
        LinkBlockHelper.linkBlock(app.current(), book(99), "Simple", null);
        app.settle();
        assertEquals(before, app.current().getClass());
    }

    /** The YouTube page runs with JavaScript, DOM storage and autoplay. */
    @Test
    public void youtubePageAllowsPlayback() {
        android.content.Intent intent = new android.content.Intent().putExtra("url", "https://www.youtube.com/embed/x").putExtra("web_activity_title", "Video");
        // setup() takes the activity through create, start and resume, so the WebView is
        // configured and loaded before the checks.
        CMSDefaultYoutubeWebActivity activity = Robolectric.buildActivity(CMSDefaultYoutubeWebActivity.class, intent).setup().get();
        WebView web = findWeb(activity.getWindow().getDecorView());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(web.getSettings().getDomStorageEnabled());
        // False lets playback start without a user tap, which autoplay needs.
        assertFalse(web.getSettings().getMediaPlaybackRequiresUserGesture());
        assertEquals("https://www.youtube.com/embed/x", shadowOf(web).getLastLoadedUrl());
    }

    /** The freeway page opens the speed site and, once it has loaded, fills in and submits the section. */
    @Test
    public void freewayPageFillsTheSection() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        // The route path comes from a string resource, and the extras name the freeway and both
        // ends. The end name carries double quotes to test escaping.
        ARouter.getInstance().build(app.current().getString(R.string.router_service_area_web))
                .withString("freeway", "1").withString("from_location", "Taipei").withString("end_location", "Hsinchu \"N\"")
                .navigation(app.current());
        app.settle();
        assertTrue(app.current() instanceof FreewayServiceAreaWebActivity);
        WebView web = findWeb(app.current().getWindow().getDecorView());
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://1968.freeway.gov.tw/n_speed", shadow.getLastLoadedUrl());
        // A shadow WebView does not report load completion by itself, so the client's callback is
        // called directly to trigger the fill-in script.
        shadow.getWebViewClient().onPageFinished(web, "https://1968.freeway.gov.tw/n_speed");
        String script = shadow.getLastEvaluatedJavascript();
        // Values are written as JavaScript string literals: "Taipei" in double quotes, and the
        // quotes inside Hsinchu "N" escaped with backslashes.
        assertTrue(script.contains("'from_location').value = \"Taipei\""));
        assertTrue(script.contains("Hsinchu \\\"N\\\""));
        // The script also calls the page's getToFind() to submit the section.
        assertTrue(script.contains("getToFind()"));
        assertTrue(web.getSettings().getDomStorageEnabled());
    }

    /** The home Service areas button lists the stores that name a freeway section; a row opens its speed page. */
    @Test
    public void serviceAreaListOpensItsSection() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        app.tap("Service areas");
        assertTrue(app.current() instanceof FreewayServiceAreaListActivity);
        // Taipei Main names no freeway section, so it is left out of the list.
        assertFalse(app.screen().contains("Taipei Main"));
        app.tap("Kaohsiung Harbour");
        assertTrue(app.current() instanceof FreewayServiceAreaWebActivity);
        // The row's from_location extra comes from the store's data, here Gangshan.
        assertEquals("Gangshan", app.current().getIntent().getStringExtra("from_location"));
        assertEquals("Kaohsiung Harbour", app.text("nav_title"));
    }

    /**
     * Children are searched in order and the first match wins; null means the tree holds no
     * WebView.
     */
    private static WebView findWeb(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWeb(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
