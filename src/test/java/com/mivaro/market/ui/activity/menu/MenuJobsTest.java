package com.mivaro.market.ui.activity.menu;

import static com.mivaro.market.ui.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.download.DownloadTask;
import com.mivaro.market.core.service.DownloadService;
import com.mivaro.market.core.framework.http.RequestParams;
import com.mivaro.market.ui.activity.CommentActivity;
import com.mivaro.market.ui.widget.ApkCkeckBox;
import com.mivaro.market.util.SignInManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

    /** A new account, registered and signed in; returns its phone number. */
    private static String signedInUser() {
        String phone = newPhone();
        register(phone, "abc12345");
        assertTrue(login(phone, "abc12345").isFinishing());
        return phone;
    }

    private static String post(String url, RequestParams params) {
        return (String) App.getInstance().getDataManager().post(url, params);
    }

    @Test
    public void registerWithSmsCodeThenLogin() {
        String phone = newPhone();
        register(phone, "abc12345");
        assertEquals("注册成功！", toast());
        LoginActivity screen = login(phone, "abc12345");
        assertTrue(text(screen), screen.isFinishing());
        assertEquals(Activity.RESULT_OK, screen.resultCode);
        assertTrue(App.getInstance().isLoggedInFlag());
        assertEquals(phone, App.getUsername());
    }

    @Test
    public void favouritesListTheUsersApps() {
        signedInUser();
        post(App.appJsonUrl + "editfavority.php?action=add", new RequestParams("apkId", "1003"));
        CollectActivity screen = open(CollectActivity.class);
        waitFor("favourites", () -> text(screen).contains("天气早知道"));
        assertEquals(1, screen.apkPageList.getItems().size());
        find(screen.apkPageList, ApkCkeckBox.class).performClick();
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.ll_operation).getVisibility());
        screen.findViewById(R.id.btn_download).performClick();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals("com.example.weather", ((DownloadTask) download.getSerializableExtra("DOWNLOAD_REQUEST")).getApkInfo().getApkPackageName());
    }

    @Test
    public void downloadHistoryShowsAndClears() {
        signedInUser();
        post(App.downloadStatUrl, new RequestParams("apkId", "1004"));
        post(App.downloadStatUrl, new RequestParams("apkId", "1005"));
        DownloadHistoryActivity screen = open(DownloadHistoryActivity.class);
        waitFor("history", () -> text(screen).contains("手电筒") && text(screen).contains("看图王"));
        // One row's own delete button removes just that record.
        screen.listView.getChildAt(0).findViewById(R.id.delete_history).performClick();
        waitFor("one deleted", () -> screen.historyPageList.getItems().size() == 1);
        screen.clearButton.performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.tip_confirm).performClick();
        waitFor("cleared", () -> screen.historyPageList.getItems().isEmpty() && !tip.isShowing());
        DownloadHistoryActivity again = open(DownloadHistoryActivity.class);
        waitFor("empty", () -> text(again).contains("暂无下载记录"));
    }

    @Test
    public void bookshelfOpensTheShelfWithTheLogin() {
        signedInUser();
        MyBookshelfActivity screen = open(MyBookshelfActivity.class);
        WebView web = (WebView) screen.findViewById(R.id.bookstore_webview);
        assertEquals(App.bookShelfUrl, shadowOf(web).getLastLoadedUrl());
        assertTrue(String.valueOf(CookieManager.getInstance().getCookie(App.bookShelfUrl)).contains("MARKETSID="));
    }

    /** Native graphics: the packages screen sizes its number by measuring text. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dailySignInThenPackagesShowTheUnits() {
        signedInUser();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new SignInManager(host).signIn();
        waitFor("signed in", () -> toast().startsWith("签到成功"));
        assertTrue(new SignInManager(host).isSignedInToday());
        MyPackagesActivity screen = open(MyPackagesActivity.class);
        waitFor("units", () -> screen.myCloudDrillText.getText().toString().equals("2"));
        assertEquals("云钻:", screen.cloudDrillText.getText().toString());
        screen.findViewById(R.id.exchage_game_packages).performClick();
        assertEquals("ExchangeGamePackagesActivity", nextStarted(screen).getComponent().getShortClassName().replaceAll(".*\\.", ""));
        new SignInManager(host).signIn();
        waitFor("once a day", () -> toast().equals("今天已经签过到了"));
    }

    /** Native graphics, as above: every visit reloads the units and sizes the number again. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void packagesShowTheUnitsOnEveryVisit() {
        login("13800000001", "demo123");
        ActivityController<MyPackagesActivity> visits = Robolectric.buildActivity(MyPackagesActivity.class).setup();
        TextView units = visits.get().myCloudDrillText;
        for (int i = 0; i < 3; i++) {
            units.setText("");
            visits.pause().resume();
            waitFor("units", () -> units.getText().toString().equals("40"));
            assertTrue("units drawn at " + units.getTextSize() + " px", units.getTextSize() >= visits.get().cloudDrillText.getTextSize());
        }
    }

    @Test
    public void settingsSwitchAndClearTheChosenData() throws Exception {
        SettingActivity screen = open(SettingActivity.class);
        screen.findViewById(R.id.setting_wlan_download).performClick();
        boolean wifiOnly = screen.getSharedPreferences("setting", 0).getBoolean("download_in_wifi", false);
        screen.findViewById(R.id.setting_wlan_download).performClick();
        assertEquals(!wifiOnly, screen.getSharedPreferences("setting", 0).getBoolean("download_in_wifi", !wifiOnly));

        File apk = new File(App.apkDirectory, "old/a.apk");
        File cache = new File(App.cachePath, "c.tmp");
        assertTrue(apk.getParentFile().mkdirs() | apk.createNewFile() | cache.getParentFile().mkdirs() | cache.createNewFile());
        screen.findViewById(R.id.setting_clear).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.relativelayout2).performClick();
        dialog.findViewById(R.id.clear_sub).performClick();
        waitFor("apk data cleared", () -> !apk.exists() && "数据已清除!".equals(toast()));
        assertTrue("other choices stay", cache.exists());
    }

    @Test
    public void aboutShowsVersionAndWritesMail() {
        AboutActivity screen = open(AboutActivity.class);
        assertTrue(text(screen), text(screen).contains("版本："));
        screen.findViewById(R.id.tv_about_mail).performClick();
        Intent mail = nextStarted(screen);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
    }

    @Test
    public void feedbackIsSentAndTheFormCleared() {
        FeedBackActivity screen = open(FeedBackActivity.class);
        type(screen, R.id.edt_feedback_advise, "列表加载慢");
        type(screen, R.id.edt_feedback_contant, "13800000001");
        screen.findViewById(R.id.btn_feedback_sub).performClick();
        waitFor("sent", () -> screen.getString(R.string.feedback_success).equals(toast()));
        assertEquals("", screen.adviseEdit.getText().toString());
        assertEquals(android.view.View.VISIBLE, screen.contentLayout.getVisibility());
    }

    @Test
    public void snCodeInFeedbackBindsTheDevice() {
        android.telephony.TelephonyManager phone = (android.telephony.TelephonyManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.TELEPHONY_SERVICE);
        shadowOf(phone).setDeviceId("860000000000001");
        FeedBackActivity screen = open(FeedBackActivity.class);
        type(screen, R.id.edt_feedback_advise, "SN" + newPhone().substring(3));
        screen.findViewById(R.id.btn_feedback_sub).performClick();
        waitFor("bound", () -> "绑定成功".equals(toast()));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void promotionsAreListed() {
        SuningActivity screen = open(SuningActivity.class);
        waitFor("promotions", () -> text(screen).contains("双十二手机节") && text(screen).contains("以旧换新"));
    }

    @Test
    public void appCommentIsPosted() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class);
        intent.putExtra("commentType", 3);
        intent.putExtra("apkId", "1005");
        intent.putExtra("score", 4.0f);
        intent.putExtra("apkName", "看图王");
        intent.putExtra("isinside", false);
        intent.putExtra("pack", "com.example.gallery");
        CommentActivity screen = open(CommentActivity.class, intent);
        assertTrue(text(screen).contains("看图王"));
        String text = "清晰好用" + System.nanoTime();
        type(screen, R.id.content_comment, text);
        screen.findViewById(R.id.confirm_comment).performClick();
        waitFor("posted", screen::isFinishing);
        assertEquals("评论成功", toast());
        assertTrue(post(App.commentsUrl, new RequestParams("apkId", "1005")).contains(text));
    }
}
