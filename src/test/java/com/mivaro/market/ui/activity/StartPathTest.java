package com.mivaro.market.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.mivaro.market.R;
import com.mivaro.market.core.service.MessageGetService;
import com.mivaro.market.device.MarketHost;
import com.mivaro.market.ui.activity.home.MainActivity;
import com.mivaro.market.ui.activity.home.PhoneNessaryActivity;
import com.mivaro.market.util.ApkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The start path as Android runs it: splash, then the guide pages on a first run only, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Test
    public void firstRunShowsGuidePagesAndEssentialsBeforeMain() {
        Activity splash = MarketHost.startLauncher();
        assertTrue(splash instanceof StartActivity);
        Activity index = MarketHost.follow();
        assertTrue(String.valueOf(index), index instanceof IndexActivity);
        assertTrue(splash.isFinishing());
        assertEquals(false, ApkUtils.isFirstStartup());

        MarketHost.swipePastLastPage((IndexActivity) index);
        Activity essentials = MarketHost.follow();
        assertTrue(String.valueOf(essentials), essentials instanceof PhoneNessaryActivity);
        MarketHost.waitFor(() -> MarketHost.listShown(essentials.getWindow().getDecorView()), 5000);
        assertTrue(MarketHost.text(essentials.getWindow().getDecorView()), MarketHost.listShown(essentials.getWindow().getDecorView()));

        essentials.findViewById(R.id.skipBt).performClick();
        assertTrue(MarketHost.follow() instanceof MainActivity);
    }

    @Test
    public void laterRunGoesFromSplashToMainAndStartsTheMessageService() {
        ApkUtils.setFirstStartupDone();
        MarketHost.startLauncher();
        assertTrue(MarketHost.follow() instanceof MainActivity);
        List<ComponentName> started = new ArrayList<>();
        for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            started.add(s.getComponent());
        }
        assertTrue(started.toString(), started.contains(new ComponentName(RuntimeEnvironment.getApplication(), MessageGetService.class)));
    }
}
