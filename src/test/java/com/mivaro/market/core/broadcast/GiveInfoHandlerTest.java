package com.mivaro.market.core.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.mivaro.market.core.model.SaleResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GiveInfoHandlerTest {

    @Test
    public void showsEachGiveMessageOfTheSalesReplyThreeSecondsApartThenStops() {
        SaleResult result = new Gson().fromJson(
                "{\"msg\":\"ok\",\"data\":{\"give_infos\":[{\"msg\":\"first gift\"},{\"msg\":\"second gift\"}]}}",
                SaleResult.class);
        assertEquals("ok", result.getMsg());
        new GiveInfoHandler(RuntimeEnvironment.getApplication(), result.getData().getGive_infos()).start();

        ShadowLooper looper = ShadowLooper.shadowMainLooper();
        looper.idleFor(Duration.ofMillis(2999));
        assertNull(ShadowToast.getLatestToast());
        looper.idleFor(Duration.ofMillis(1));
        assertEquals("first gift", ShadowToast.getTextOfLatestToast());
        looper.idleFor(Duration.ofSeconds(3));
        assertEquals("second gift", ShadowToast.getTextOfLatestToast());
        looper.idleFor(Duration.ofSeconds(30));
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
