/*
 * Drives signed requests against BackendStandIn and records every callback as a string in events,
 * so each check compares one list. setUp points the shared application context and AppSettings at
 * the local backend, with Keys as the signing class and a listener that logs special result codes,
 * then resets the API singletons. relayResultCodes swaps in a relay handler for WsRecordEntry to
 * cover the success, special-code and failure paths of invoice registration.
 */
package app.relay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.ixvovo.hty.model.backend.invreg.ConInfoBean;
import com.ixvovo.hty.model.backend.invreg.EInvInfoBean;
import com.ixvovo.hty.model.backend.invreg.InvRegBody;
import com.ixvovo.hty.model.backend.invreg.InvRegResponse;
import com.ixvovo.hty.network.InvRegAPI;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmnetwork.helper.BaseNetworkReflectHelper;
import com.ixvovo.mmrmnetwork.model.brand.SearchBrandBody;
import com.ixvovo.mmrmnetwork.model.brand.SearchBrandResponse;
import com.ixvovo.mmrmsignatures.GetSignatures;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.brand.BrandApi;
import app.settings.AppSettings;
import backend.BackendStandIn;
import backend.Relay;
import backend.Signing;
import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;

/** Signed requests reach the backend, and the relay's result codes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignedApiTest {

    /** Signs like the app's NetworkReflectHelper, whose device id helper is not built yet. */
    public static class Keys extends BaseNetworkReflectHelper {
        /**
         * Fixed app id, version and device id keep every signed request the same across runs. The
         * body and params keys come from GetSignatures for the "release" variant.
         */
        public String getAppId() { return "test"; }
        public String getApplicationID() { return "com.hty.app"; }
        public String getApplicationVersion() { return "2.4.0"; }
        public String getBodyKey() { return GetSignatures.getBodySignatures(RuntimeEnvironment.getApplication(), "release"); }
        public String getDeviceUUID() { return "device-1"; }
        public String getParamsKey() { return GetSignatures.getParamsSignatures(RuntimeEnvironment.getApplication(), "release"); }
    }

    /**
     * Shared by the callbacks and the special-code listener; register clears it before each
     * request.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        Field context = BaseMyApplication.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(null, app);
        // Logging special codes into events lets a check tell them apart from ordinary failures.
        AppSettings.init(app, "http://127.0.0.1:18080/", Keys.class.getName(), false, (rc, rm) -> events.add("special " + rc));
        // Both singletons are dropped so they are rebuilt with this test's settings.
        BrandApi.getInstance().resetInstance();
        InvRegAPI.getInstance().resetInstance();
    }

    @Test
    public void searchBrandGivesTheBrandsOnShow() throws Exception {
        BrandApi.getInstance().searchBrand(new SearchBrandBody(), wrap((SearchBrandResponse r) -> "brands " + r.getData()));
        assertEquals("[brands [1, 2], done]", awaitDone().toString());
    }

    @Test
    public void relayResultCodes() throws Exception {
        // handle returns the handler it replaces. The finally block puts that handler back so
        // later tests see the usual relay.
        Relay.Handler previous = Relay.handle("WsRecordEntry", (backend, payload) -> {
            // The invoice number is inside the eInvInfo XML, so the handler picks its case by
            // substring. EXPIRED gives a TOKEN_IS_EXPIRED refusal, BUSY gives E500, and anything
            // else answers ResCode 0.
            String xml = payload.getAsJsonObject("body").get("eInvInfo").getAsString();
            if (xml.contains("EXPIRED")) throw new Signing.Refusal("TOKEN_IS_EXPIRED", "token expired");
            if (xml.contains("BUSY")) throw new Signing.Refusal("E500", "busy");
            JsonObject answer = new JsonObject();
            answer.addProperty("ResCode", "0");
            return answer.toString();
        });
        try {
            assertEquals("[registered 0, done]", register("AB12345678").toString());
            // TOKEN_IS_EXPIRED goes to the special listener, not to onRequestFailure. E500 comes
            // back as a failure with networkError false and the message "relay failed", not the
            // handler's "busy".
            assertEquals("[special TOKEN_IS_EXPIRED, done]", register("EXPIRED").toString());
            assertEquals("[failure false E500 relay failed, done]", register("BUSY").toString());
        } finally {
            Relay.handle("WsRecordEntry", previous);
        }
    }

    private List<String> register(String invNo) throws Exception {
        events.clear();
        // Only the invoice number varies; the rest of the nested invoice is fixed.
        InvRegBody body = new InvRegBody(new InvRegBody.Data(new EInvInfoBean(new ConInfoBean("20240101", invNo, "1234", "M1"))));
        InvRegAPI.getInstance().invoiceRegister(body, wrap((InvRegResponse r) -> "registered " + r.getResCode()));
        return awaitDone();
    }

    /**
     * Wraps a success formatter into a callback. Failures and done are logged the same way for
     * every request.
     */
    private <T> ApiCallbackWrapper<T> wrap(java.util.function.Function<T, String> success) {
        return new ApiCallbackWrapper<>(RuntimeEnvironment.getApplication(), new RequestCallback<T>() {
            public void onRequestSuccess(T response) { events.add(success.apply(response)); }
            public void onRequestDone(String requestId) { events.add("done"); }
            public void onRequestFailure(boolean networkError, String code, String message) {
                events.add("failure " + networkError + " " + code + " " + message);
            }
        });
    }

    private List<String> awaitDone() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Returns once done is logged or 10 seconds pass. On timeout the list lacks done, so the
        // assertion shows what did arrive.
        while (!events.contains("done") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Returns the live list, not a copy, so later events still change it.
        return events;
    }
}
