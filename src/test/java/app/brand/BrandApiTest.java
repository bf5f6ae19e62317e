/*
 * Checks that a brand-information request for ids 2 and 9 comes back with only the brand that
 * exists, followed by done. Setup starts BackendStandIn and sets BaseMyApplication's static
 * context to the Robolectric application through reflection. It then points AppSettings at the
 * local backend with the test's Keys signing class and resets BrandApi so the API is rebuilt on
 * those settings. Callback events are collected as strings and compared as one list.
 */
package app.brand;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBody;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.relay.SignedApiTest;
import app.settings.AppSettings;
import backend.BackendStandIn;
import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;

/** Brand information for the asked ids, through the signed brand API. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrandApiTest {

    @Test
    public void brandInformationGivesTheAskedBrandsThatExist() throws Exception {
        BackendStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // The test runs under a plain Application, so BaseMyApplication's static context is set by
        // reflection. The null target works because the field is static.
        Field context = BaseMyApplication.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(null, app);
        AppSettings.init(app, "http://127.0.0.1:18080/", SignedApiTest.Keys.class.getName(), false, null);
        // Drops any instance an earlier test built with other settings.
        BrandApi.getInstance().resetInstance();

        List<String> events = new ArrayList<>();
        BrandInformationBody.Params params = new BrandInformationBody.Params();
        params.setBrand_ids(Arrays.asList(2, 9));
        BrandApi.getInstance().fetchBrandInformation(new BrandInformationBody(params), new ApiCallbackWrapper<>(app, new RequestCallback<BrandInformationResponse>() {
            public void onRequestSuccess(BrandInformationResponse response) {
                for (BrandInformationBean brand : response.getData()) {
                    events.add(brand.getTitle() + " " + brand.getTel());
                }
            }
            public void onRequestDone(String requestId) { events.add("done"); }
            public void onRequestFailure(boolean networkError, String code, String message) { events.add("failure " + code); }
        }));
        // Robolectric's paused main looper runs posted work only when idled. This loop idles it
        // every 20 ms until done arrives or 10 seconds pass.
        long end = System.currentTimeMillis() + 10000;
        while (!events.contains("done") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Expected: one title-and-phone line for id 2, nothing for id 9, then done. A failure
        // would add a "failure" entry instead.
        assertEquals("[Farm Market 02-0000-0002, done]", events.toString());
    }
}
