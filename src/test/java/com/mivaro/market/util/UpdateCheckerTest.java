package com.mivaro.market.util;

import static com.mivaro.market.ui.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.mivaro.market.core.model.ApkUpdateModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    @Test
    public void theServerOffersNoNewerMarketSoTheStartGoesOn() throws Exception {
        final List<String> told = new ArrayList<String>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateChecker checker = new UpdateChecker();
        checker.disableConnectingTip();
        checker.setCallback(new UpdateCallback() {
            public void onUpToDate() {
                told.add("up to date");
            }

            public void onCheckFailed() {
                told.add("failed");
            }
        });
        checker.checkUpdate(activity);
        waitFor(() -> !told.isEmpty());
        assertEquals("[up to date]", told.toString());
    }

    @Test
    public void onlyANewerVersionOfThisAppIsAnUpdate() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        String other = "{\"packageName\":\"com.example.notes\",\"versionCode\":99}";
        String same = "{\"packageName\":\"com.mivaro.market\",\"versionCode\":1}";
        String newer = "{\"packageName\":\"com.mivaro.market\",\"versionCode\":2,\"versionName\":\"2.0\"}";
        assertNull(UpdateChecker.findUpdate(activity, "[" + other + "," + same + "]"));
        ApkUpdateModel update = UpdateChecker.findUpdate(activity, "[" + other + "," + newer + "]");
        assertEquals("2.0", update.getVersionName());
        assertNull(UpdateChecker.findUpdate(activity, "[]"));
    }
}
