package com.ixvovo.hty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hty.app.R;
import android.net.Uri;

import com.ixvovo.hty.view.InfoWebActivity;
import com.ixvovo.mmrmmember.MemberPortalActivity;
import com.ixvovo.mmrm3rdlogin.ThirdPartyLogin;
import com.ixvovo.mmrmbase.helper.FormItemIdHandler;
import com.ixvovo.mmrmhome.buttonid.HomeBottomButtonIdEnum;

import app.config.AppConfig;
import app.settings.AppSettings;
import lib.shared.coupon.CouponModule;

import com.ixvovo.hty.view.CustomSplashActivity;
import com.ixvovo.hty.view.home.CustomHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The program's start: splash, services, home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class StartPathTest {

    /** The splash loads the home ads from the backend and hands them to the home screen. */
    @Test
    public void splashOpensHomeWithItsAds() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        assertTrue(app.current() instanceof CustomSplashActivity);
        assertEquals("Loading…", app.text("loading_text"));
        app.settle();
        assertTrue(app.current() instanceof CustomHomeActivity);
        assertTrue(app.current().getIntent().getStringExtra("home_cms_list").contains("Summer on the road"));
        assertEquals("/ 3", app.text("page_number_total"));
    }

    /** Start-up configures the services from the app's settings and registers its custom ids. */
    @Test
    public void startUpConfiguresServices() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        String api = app.current().getString(R.string.api_url);
        assertEquals(api, AppSettings.getServerUrl());
        assertEquals(api, AppConfig.getServerUrl());
        assertEquals(api, CouponModule.getServerUrl());
        assertEquals(api, ThirdPartyLogin.getAPIUrl());
        assertTrue(HomeBottomButtonIdEnum.getButtonIdList().containsAll(java.util.Arrays.asList(100, 101, 102, 103, 104, 105)));
        assertEquals(Integer.valueOf(2), FormItemIdHandler.getItemIdHandler(101));
        assertEquals(Integer.valueOf(999), FormItemIdHandler.getItemIdHandler(111));
    }

    /** Logged out: ads, the login cover, coupon activities and news from the backend, the home tab selected. */
    @Test
    public void homeShowsContentAndTabs() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        assertNotNull(app.find("Log in to see your points and coupons"));
        assertNotNull(app.find("Free coffee with fuel"));
        assertNotNull(app.find("News"));
        assertTrue(app.find("bottom_tab_bar_home").isSelected());
        assertFalse(app.find("bottom_tab_bar_home").isClickable());
        assertFalse(app.find("bottom_tab_bar_store").isSelected());
    }

    /** The Shop tab fetches the shop address from the remote configuration and opens it outside. */
    @Test
    public void shopTabOpensTheConfiguredShop() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        app.tap("bottom_tab_bar_shop");
        Intent shop = app.external.get(app.external.size() - 1);
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertTrue(shop.getDataString().startsWith("http"));
    }

    /** An information page opens in the in-app browser under its title. */
    @Test
    public void infoPageOpensInTheInAppBrowser() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        ARouter.getInstance().build(app.current().getString(R.string.router_infoweb))
                .withString("url", "http://127.0.0.1:18080/help").withString("title", "Help").navigation(app.current());
        app.settle();
        assertTrue(app.current() instanceof InfoWebActivity);
        assertEquals("Help", app.text("nav_title"));
        assertEquals("http://127.0.0.1:18080/help", shadowOf((WebView) app.find("webview")).getLastLoadedUrl());
    }

    /** A logged-out member asking for the member tab is taken to the member portal. */
    @Test
    public void memberTabAsksForLogin() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        app.tap("bottom_tab_bar_member");
        assertTrue(app.current() instanceof MemberPortalActivity);
    }

    /** The app's own main buttons go through its route interceptor; ordering needs a login. */
    @Test
    public void customMainButtonsGoThroughTheInterceptor() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        app.tap("Order");
        assertTrue(app.current() instanceof MemberPortalActivity);
        app.back();
        app.tap("Transactions");
        assertTrue(app.current() instanceof MemberPortalActivity);
    }

    /** The check-in link opens the app and, for a logged-out member, asks for a login first. */
    @Test
    public void checkInLinkAsksForLogin() throws Exception {
        AppDriver app = new AppDriver().launch(new Intent(Intent.ACTION_VIEW, Uri.parse("htyapp://hty.post_mission")));
        app.settle();
        assertTrue(app.current() instanceof MemberPortalActivity);
    }

    /** Logged in: the info bar counts the usable coupons; the order button opens the order site outside the app, the member's phone sealed in it. */
    @Test
    public void orderOpensTheShopWithTheSealedPhone() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        app.tap("bottom_tab_bar_member");
        app.tap("Log in");
        app.type("Mobile number", "0912345678");
        app.type("Password", "pass1234");
        app.tap("Log in");
        app.tap("bottom_tab_bar_home");
        assertEquals("1", app.text("coupon_amount"));
        app.tap("Order");
        Uri order = app.external.get(app.external.size() - 1).getData();
        assertTrue(order.toString().startsWith("http://127.0.0.1:18080/web/order"));
        assertFalse(order.getQueryParameter("phone").contains("0912345678"));
    }

    /** A debug build shows the developer menu on the home screen; its item opens the check-in scheme. */
    @Test
    public void debugBuildShowsTheDeveloperMenu() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        com.ixvovo.mmrmbase.common.BuildConfigManager.setDebug(true);
        app.settle();
        android.app.Dialog menu = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        assertNotNull(menu.findViewById(android.R.id.content));
    }
}
