package com.mivaro.market.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.mivaro.market.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsonResultCacheTest {

    @Test
    public void cachesOnlyUnderAnEnabledKeyAndReadsBackAcrossInstances() {
        Context context = RuntimeEnvironment.getApplication();
        JsonResultCache cache = new JsonResultCache(context);
        cache.cacheJson("{\"ignored\":true}");
        assertEquals("", cache.getCachedJson());

        cache.enable("home_list");
        cache.cacheJson("{\"list\":[1]}");
        JsonResultCache again = new JsonResultCache(context);
        again.enable("home_list");
        assertEquals("{\"list\":[1]}", again.getCachedJson());
    }

    @Test
    public void resourcesFromSrcMainResReachTheCode() {
        assertEquals("Market", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
