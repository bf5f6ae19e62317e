/*
 * Gets the level provider by routing ARouter to the path in R.string.provider_level. It exercises
 * the batch lookup and the single-level lookup against the backend's level data, then builds the
 * level progress bar drawable. Both lookups answer asynchronously, so each is followed by settle()
 * before its results are read from the holders the callbacks fill.
 */
package com.ixvovo.mmrmlevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hty.app.R;
import com.ixvovo.hty.AppDriver;
import com.ixvovo.hty.TestApp;
import com.ixvovo.mmrmbase.provider.BaseLevelInfoProvider;
import com.ixvovo.mmrmnetwork.model.level.LevelInformationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Level names through the level provider, from level/level_information; the progress bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class LevelInfoProviderTest {

    @Test
    public void levelNamesComeFromTheServer() throws Exception {
        AppDriver app = new AppDriver().launch(null);
        app.settle();
        BaseLevelInfoProvider provider = (BaseLevelInfoProvider) ARouter.getInstance()
                .build(app.current().getString(R.string.provider_level)).navigation();
        Map<Integer, LevelInformationBean> found = new HashMap<>();
        // The id list holds 2 twice and the unknown 99. The success callback merges its map into
        // found, while the failure callback plants key -1, so a failed request shows up as an
        // extra key.
        provider.getLevelInformation(Arrays.asList(2, 99, 2), true, found::putAll,
                (networkError, rc, rm) -> found.put(-1, null));
        app.settle();
        assertEquals("Gold Card", found.get(2).getTitle());
        assertEquals(null, found.get(99).getTitle());   // not on the server: an empty entry
        // No key -1 means the failure callback never ran.
        assertFalse(found.containsKey(-1));

        LevelInformationBean[] standard = new LevelInformationBean[1];
        // The single-id overload hands back one bean, and the array slot lets the lambda store it.
        provider.getLevelInformation(1, bean -> standard[0] = bean);
        app.settle();
        assertEquals("Standard Card", standard[0].getTitle());
        assertTrue(standard[0].isHide_end_datetime());

        // the level progress bar, in the theme's colours
        LayerDrawable bar = (LayerDrawable) com.ixvovo.mmrmlevel.drawable.ProgressBarDrawableHelper.getInstance().createProgressBarDrawable();
        // The progress layer must be a ClipDrawable, which is what lets a ProgressBar draw a
        // partial fill from its level.
        assertTrue(bar.findDrawableByLayerId(android.R.id.progress) instanceof ClipDrawable);
    }
}
