package com.ixvovo.mmrmcms.provider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.hty.app.R;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemResponse;
import com.ixvovo.mmrmconfigapi.helper.ConfigCacheData;
import com.ixvovo.mmrmconfigapi.helper.ConfigCacheHelper;
import com.ixvovo.mmrmconfigapi.model.local.ConfigCacheCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.config.AppConfig;
import app.settings.AppSettings;
import backend.BackendStandIn;
import lib.core.network.callback.RequestCallback;

/** The splash's CMS search, the home's news filter and the shop URL. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeDataTest {

    /**
     * Callback results in the order they arrive; the "done" entry marks the end of a request.
     */
    private final List<String> events = new ArrayList<>();
    private final CMSSearchProvider provider = new CMSSearchProvider();

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // The set(null, ...) call on the next line writes the field on the class itself, which
        // works only because the field is static.
        Field context = BaseMyApplication.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(null, app);
        AppSettings.init(app, "http://127.0.0.1:18080/", app.getString(R.string.network_reflect), false, null);
        AppConfig.init(app, "http://127.0.0.1:18080/", app.getString(R.string.network_reflect), false, null);
        provider.init(app);
    }

    @Test
    public void searchGivesTheItemsOfTheTypeBrandsAndCategories() throws Exception {
        CMSSearchListItemBody.Params ads = new CMSSearchListItemBody.Params();
        ads.setType("home_ad");
        // The titles come in response order, followed by "done", which shows that onRequestDone
        // ran after onRequestSuccess.
        assertEquals("[Customer service, Summer on the road, Fresh this week, done]", search(ads).toString());

        CMSSearchListItemBody.Params news = new CMSSearchListItemBody.Params();
        news.setType("news");
        // Filtering by brands 1 and 2 and by category 1 narrows the news down to two titles.
        news.setBrand_ids(Arrays.asList(1, 2));
        news.setCms_list_category_ids(Collections.singletonList(1));
        assertEquals("[Rest stop opens a new food court, Harvest festival weekend, done]", search(news).toString());
    }

    @Test
    public void shoppingUrlComesFromRemoteConfig() throws Exception {
        ConfigCacheHelper.getInstance().loadConfig(RuntimeEnvironment.getApplication(), Collections.singletonList("shopping_url"), new ConfigCacheCallback() {
            // Both config callbacks add "done" themselves, because awaitDone waits for that
            // marker; a failure shows up in the list as "failure" plus its code.
            public void onDataLoad(ConfigCacheData data) { events.add(data.getValue("shopping_url")); events.add("done"); }
            public void onLoadFail(boolean networkError, String code, String message) { events.add("failure " + code); events.add("done"); }
        });
        assertEquals("[http://127.0.0.1:18080/web/shopping, done]", awaitDone().toString());
    }

    private List<String> search(CMSSearchListItemBody.Params params) throws InterruptedException {
        // Clearing the list matters: otherwise the second search would still hold the first
        // search's titles and its "done", which would end the wait at once.
        events.clear();
        provider.getCMSSearchListItemInformation(params, new RequestCallback<CMSSearchListItemResponse>() {
            public void onRequestSuccess(CMSSearchListItemResponse response) {
                for (CMSSearchListItemBean item : response.getData()) events.add(item.getTitle());
            }
            public void onRequestDone(String requestId) { events.add("done"); }
            // The failure's code and message go into the list, so a failed assertion shows why the
            // request failed.
            public void onRequestFailure(boolean networkError, String code, String message) { events.add("failure " + code + " " + message); }
        });
        return awaitDone();
    }

    private List<String> awaitDone() throws InterruptedException {
        // After ten seconds the list is returned as it stands, and the caller's assertion fails,
        // showing whatever arrived.
        long end = System.currentTimeMillis() + 10000;
        while (!events.contains("done") && System.currentTimeMillis() < end) {
            // Running the queued main-looper tasks lets callbacks posted to the main thread run;
            // the sleep gives the request time to finish between passes.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return events;
    }
}
