package com.mivaro.market.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.device.MarketHost;
import com.mivaro.market.ui.activity.IndexActivity;
import com.mivaro.market.ui.activity.Screens;
import com.mivaro.market.ui.activity.menu.AboutActivity;
import com.mivaro.market.ui.activity.menu.CollectActivity;
import com.mivaro.market.ui.activity.menu.DownloadHistoryActivity;
import com.mivaro.market.ui.activity.menu.FeedBackActivity;
import com.mivaro.market.ui.activity.menu.LoginActivity;
import com.mivaro.market.ui.activity.menu.MyBookshelfActivity;
import com.mivaro.market.ui.activity.menu.MyPackagesActivity;
import com.mivaro.market.ui.activity.menu.RegisterActivity;
import com.mivaro.market.ui.activity.menu.SettingActivity;
import com.mivaro.market.ui.activity.menu.SuningActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The main screen: each of the five tabs shows its content; the side menu opens its screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class MainActivityTest {

    @Test
    public void eachTabShowsItsListFromTheServer() {
        Activity main = MarketHost.launch();
        TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
        View content = main.findViewById(R.id.main_container);
        // One row each tab shows: recommended apps (commend.php), categories (class.php), mobile-life
        // entries (quickentry.php), the soaring rank (ranking.php); management lists its local tools.
        String[] rows = {"随手记事", "学习办公", "活动中心", "天气早知道", "软件升级"};
        for (int i = 0; i < 5; i++) {
            tabs.getChildTabViewAt(i).performClick();
            String row = rows[i];
            MarketHost.waitFor(() -> MarketHost.text(content).contains(row), 8000);
            assertTrue("tab " + i + ": " + MarketHost.text(content), MarketHost.text(content).contains(row));
        }
    }

    @Test
    public void sideMenuOpensItsScreens() {
        MainActivity main = (MainActivity) MarketHost.launch();
        // Signed out, the menu offers the daily sign-in as the status the start path fetched says.
        Screens.waitFor("sign-in status", () -> main.getSharedPreferences("CONFIG", 0).contains("signin_status"));
        main.findViewById(R.id.btn_left).performClick();
        assertTrue(main.slidingMenu.isMenuShowing());
        assertEquals(View.VISIBLE, main.slidingMenu.findViewById(R.id.unlogin_signin).getVisibility());

        Object[][] direct = {{R.id.menu_setting, SettingActivity.class}, {R.id.menu_about, AboutActivity.class},
                {R.id.menu_feedback, FeedBackActivity.class}, {R.id.menu_suning, SuningActivity.class},
                {R.id.menu_new_hand, IndexActivity.class}, {R.id.tv_regist, RegisterActivity.class},
                {R.id.tv_login, LoginActivity.class}};
        for (Object[] entry : direct) {
            assertEquals(entry[1], open(main, (Integer) entry[0]).getClass());
        }
        // Signed out, these go through the login screen and open once it reports success.
        Object[][] gated = {{R.id.menu_my_collect, CollectActivity.class},
                {R.id.menu_downloadhistory, DownloadHistoryActivity.class},
                {R.id.menu_my_bookshelf, MyBookshelfActivity.class}, {R.id.menu_my_packages, MyPackagesActivity.class}};
        for (Object[] entry : gated) {
            main.slidingMenu.findViewById((Integer) entry[0]).performClick();
            Intent login = shadowOf(main).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            shadowOf(main).receiveResult(login, Activity.RESULT_OK, new Intent());
            assertEquals(entry[1], MarketHost.follow().getClass());
        }
    }

    @Test
    public void storedAccountOpensGatedScreensAfterItsSilentLogin() {
        MainActivity main = (MainActivity) MarketHost.launch();
        App.setUsername("13800000001");
        App.setPassword("demo123");
        Object[][] gated = {{R.id.menu_my_collect, CollectActivity.class},
                {R.id.menu_downloadhistory, DownloadHistoryActivity.class},
                {R.id.menu_my_bookshelf, MyBookshelfActivity.class}};
        for (Object[] entry : gated) {
            assertEquals(entry[1], open(main, (Integer) entry[0]).getClass());
        }
        // A stored password the passport refuses falls back to the login screen.
        App.setPassword("wrong");
        assertEquals(LoginActivity.class, open(main, R.id.menu_my_collect).getClass());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachFreshVisitToPackagesSizesTheUnitsToTheirLaidOutRow() {
        MainActivity main = (MainActivity) MarketHost.launch();
        Screens.login("13800000001", "demo123");
        for (int i = 0; i < 10; i++) {
            Activity packages = open(main, R.id.menu_my_packages);
            TextView units = (TextView) packages.findViewById(R.id.my_cloud_drill);
            Screens.waitFor("units", () -> units.getText().toString().equals("40"));
            assertTrue("units drawn at " + units.getTextSize() + " px",
                    units.getTextSize() >= ((TextView) packages.findViewById(R.id.tv_cloud_drill)).getTextSize());
            packages.finish();
        }
    }

    @Test
    public void logoutAsksThenShowsLoginAgain() {
        MainActivity main = (MainActivity) MarketHost.launch();
        App.setUsername("13800000001");
        App.setPassword("demo123");
        main.findViewById(R.id.btn_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MarketHost.text(main.slidingMenu).contains("注销登录"));
        main.slidingMenu.findViewById(R.id.tv_logout).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String menu = MarketHost.text(main.slidingMenu);
        assertTrue(menu, menu.contains("登录\n注册") && !menu.contains("注销登录"));
    }

    private static Activity open(MainActivity main, int id) {
        main.slidingMenu.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return MarketHost.follow();
    }
}
