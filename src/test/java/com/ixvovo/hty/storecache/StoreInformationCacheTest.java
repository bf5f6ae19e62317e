/*
 * Loads store information from StoreInformationCache by store code against BackendStandIn. A list
 * load without forcing gives S101 a title but no content, and gives the unknown S999 an empty bean
 * rather than no entry. A forced single load of S101 then brings its content. Results arrive
 * through callbacks, and await polls the main looper until the reference is set.
 */
package com.ixvovo.hty.storecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixvovo.hty.AppDriver;
import com.ixvovo.hty.TestApp;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Store information by store code through the store cache, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class StoreInformationCacheTest {

    /**
     * Tries up to 500 times, idling the main looper and sleeping 10 ms each time, so about five
     * seconds at most. On timeout it returns null and the caller's dereference fails.
     */
    private static <T> T await(AtomicReference<T> answer) throws InterruptedException {
        for (int i = 0; i < 500 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answer.get();
    }

    @Test
    public void codesGetTheirStoresUnknownGetsEmptyAndForcedLoadBringsFullInformation() throws Exception {
        new AppDriver();
        StoreInformationCache cache = StoreInformationCache.getInstance();
        AtomicReference<Map<String, StoreInformationBean>> summary = new AtomicReference<>();
        // false asks for an unforced load; the last argument leaves out a failure callback.
        cache.loadInformationList(RuntimeEnvironment.getApplication(), Arrays.asList("S101", "S999"), false, summary::set, null);
        assertEquals("Taipei Main", await(summary).get("S101").getTitle());
        assertNull(summary.get().get("S101").getContent());
        // get("S999") is not null here, since getTitle is called on it; only its title is empty.
        assertNull(summary.get().get("S999").getTitle());

        AtomicReference<StoreInformationBean> full = new AtomicReference<>();
        // true forces a fresh load, which brings the content the summary lacked.
        cache.loadSingleWithCallbacks(RuntimeEnvironment.getApplication(), "S101", true, full::set, null);
        assertEquals("<p>Open 24 hours.</p>", await(full).getContent());
    }
}
