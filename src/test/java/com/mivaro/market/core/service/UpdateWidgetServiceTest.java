package com.mivaro.market.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.ui.activity.details.DetailActivity;
import com.mivaro.market.ui.widget.SuWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UpdateWidgetServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private View widget(UpdateWidgetService service) {
        return service.remoteViews.apply(app, new FrameLayout(app));
    }

    private static String name(View widget) {
        return ((TextView) widget.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void theWidgetShowsTheRecommendedAppsInTurnAndOpensTheirDetails() throws Exception {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int id = shadowOf(manager).createWidget(SuWidget.class, R.layout.su_widget);
        assertTrue(SuWidget.enabled);
        Intent start = shadowOf(app).getNextStartedService();
        ServiceController<UpdateWidgetService> controller = Robolectric.buildService(UpdateWidgetService.class, start).create();
        UpdateWidgetService service = controller.get();
        String first = "";
        for (int i = 0; i < 250 && (first.isEmpty() || first.equals("示例商城")); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            first = service.remoteViews == null ? "" : name(widget(service));
        }
        View shown = widget(service);
        shown.findViewById(R.id.rl_apk_infos).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(first, open.getStringExtra("apkName"));

        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        String second = name(widget(service));
        // Every five seconds the next recommended app.
        assertFalse(second.isEmpty() || first.equals(second));

        shadowOf(manager).getAppWidgetProviderFor(id).onDisabled(app);
        assertEquals(UpdateWidgetService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        controller.destroy();
    }

    @Test
    public void aNetworkThatComesBackDoesNotHoldTheMainThread() {
        ServiceController<UpdateWidgetService> controller =
                Robolectric.buildService(UpdateWidgetService.class, new Intent(app, UpdateWidgetService.class)).create();
        long start = System.nanoTime();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertTrue(System.nanoTime() - start < TimeUnit.SECONDS.toNanos(5));
        controller.destroy();
    }

    @Test
    public void withoutANetworkTheWidgetShowsTheMarketAndATapSaysSo() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        ServiceController<UpdateWidgetService> controller =
                Robolectric.buildService(UpdateWidgetService.class, new Intent(app, UpdateWidgetService.class)).create();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View shown = widget(controller.get());
        assertEquals("示例商城", name(shown));
        shown.findViewById(R.id.rl_apk_infos).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
        controller.destroy();
    }
}
