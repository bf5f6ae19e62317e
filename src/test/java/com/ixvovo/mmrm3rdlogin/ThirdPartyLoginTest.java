/*
 * Signs a member into the platform through ThirdPartyLogin with a payload built as the app builds
 * it. The payload is a JSON object holding the API key and the member number, encrypted with
 * EncryptHelper and sent to BackendStandIn on the local port. A seeded member gets a 32-character
 * token that becomes the platform access token. An unknown member ends with the member-not-exist
 * code and no login. events records listener calls in order, and login polls the main looper until
 * finish arrives.
 */
package com.ixvovo.mmrm3rdlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.hty.app.R;
import com.ixvovo.mmrm3rdlogin.model.LoginWithThirdPartyListener;
import com.ixvovo.mmrm3rdlogin.model.local.ProjectMemberVerifyData;
import com.ixvovo.mmrmnetwork.helper.EncryptHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.relay.SignedApiTest;
import backend.BackendStandIn;

/** Signing a member into the platform with the member number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThirdPartyLoginTest {

    /**
     * JUnit creates a new instance for each test, so every test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
        ThirdPartyLogin.init(RuntimeEnvironment.getApplication(), "http://127.0.0.1:18080/", SignedApiTest.Keys.class.getName(), false, null);
    }

    @Test
    public void seededMemberGetsAToken() throws Exception {
        login("M0000001");
        assertEquals("start", events.get(0));
        // The pattern requires exactly 32 word characters after "success ".
        assertTrue(events.toString(), events.get(1).matches("success \\w{32}"));
        // substring(8) drops the eight characters of "success ", leaving the token itself.
        assertEquals(events.get(1).substring(8), ThirdPartyLogin.getMMRMMemberAccessToken());
        assertTrue(ThirdPartyLogin.isMMRMLogin());
    }

    @Test
    public void unknownMemberIsNotExist() throws Exception {
        login("M9999999");
        // Compares the whole sequence, so a failure must fall between start and finish with no
        // success reported.
        assertEquals("[start, failure " + ThirdPartyLogin.THIRD_PARTY_LOGIN_ERROR_MEMBER_IS_NOT_EXIST + ", finish]", events.toString());
        assertFalse(ThirdPartyLogin.isMMRMLogin());
    }

    /** Builds the payload as the application does and waits for the listener to finish. */
    private void login(String memberNo) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JsonObject data = new JsonObject();
        // K carries the API key from resources and Q1 the member number.
        data.addProperty("K", app.getString(R.string.emis_api_key));
        data.addProperty("Q1", memberNo);
        ProjectMemberVerifyData verifyData = new ProjectMemberVerifyData();
        verifyData.setPayload(EncryptHelper.encryptParamsAES(app, data.toString()));
        ThirdPartyLogin.loginWithProjectMemberData(verifyData, new LoginWithThirdPartyListener() {
            public void onStart() { events.add("start"); }
            public void onSuccess(String accessToken) { events.add("success " + accessToken); }
            public void onFailure(boolean isNetworkError, String errorCode, String errorMsg) { events.add("failure " + errorCode); }
            public void onFinish() { events.add("finish"); }
        });
        // Waits at most 200 rounds of 25 ms, about five seconds, and returns without failing; the
        // caller's assertions report a timeout.
        for (int i = 0; i < 200 && !events.contains("finish"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
