package com.mivaro.market.ui.activity.details;

import static com.mivaro.market.ui.activity.Screens.install;
import static com.mivaro.market.ui.activity.Screens.login;
import static com.mivaro.market.ui.activity.Screens.onWifi;
import static com.mivaro.market.ui.activity.Screens.open;
import static com.mivaro.market.ui.activity.Screens.started;
import static com.mivaro.market.ui.activity.Screens.tapPastGuard;
import static com.mivaro.market.ui.activity.Screens.text;
import static com.mivaro.market.ui.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.service.DownloadService;
import com.mivaro.market.ui.activity.category.CategorySofewareListActivity;
import com.mivaro.market.ui.activity.menu.LoginActivity;
import com.mivaro.market.ui.dialoag.ShareDialog;
import com.mivaro.market.util.DetailIntentBuilder;
import com.mivaro.market.util.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private DetailActivity openDetail(String apkId, String name) {
        DetailActivity detail = open(DetailActivity.class,
                new DetailIntentBuilder(context).setApkId(apkId).setApkName(name).build().createIntent());
        waitFor(() -> detail.apkDetails != null);
        return detail;
    }

    private static String fragmentText(DetailActivity detail, int id) {
        return text(detail.getSupportFragmentManager().findFragmentById(id).getView());
    }

    /** Another user's comment, as the comment screen posts it. */
    private static void comment(String apkId, int score) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(App.appJsonUrl + "addmsg.php").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("apkId=" + apkId + "&score=" + score + "&content=" + URLEncoder.encode("好用" + score, "UTF-8")).getBytes());
        }
        c.getInputStream().close();
    }

    @Test
    public void detailShowsInfoRatingPagedCommentsGuessesAndShares() throws Exception {
        for (int i = 0; i < 16; i++) {
            comment("1002", i < 12 ? 5 : 1);
        }
        DetailActivity detail = openDetail("1002", "文件管家");
        String info = fragmentText(detail, R.id.detailinfo);
        assertTrue(info, info.contains("文件管家") && info.contains("版本：") && info.contains("作者："));
        waitFor(() -> detail.commentList.getItems().size() == 15);
        waitFor(() -> fragmentText(detail, R.id.comment_info).contains("4.0"));
        assertTrue(fragmentText(detail, R.id.comment_info).contains("75"));
        detail.commentList.getListView().setSelection(16);
        waitFor(() -> detail.commentList.getItems().size() == 16);
        waitFor(() -> fragmentText(detail, R.id.guess_like_layout).contains("文件管家") == false
                && fragmentText(detail, R.id.guess_like_layout).contains("手电筒"));

        android.view.ViewGroup guesses = (android.view.ViewGroup) ((android.view.ViewGroup) detail.findViewById(R.id.guess_list)).getChildAt(0);
        guesses.getChildAt(0).performClick();
        Intent guessed = started();
        assertEquals(DetailActivity.class.getName(), guessed.getComponent().getClassName());
        assertTrue(!"1002".equals(guessed.getStringExtra("apkId")));
        detail.findViewById(R.id.btn_history).performClick();
        Intent history = started();
        assertEquals("history.php?packageName=com.example.files&versionCode=30", history.getStringExtra("targetUrl"));
        CategorySofewareListActivity versions = open(CategorySofewareListActivity.class, history);
        waitFor("the older version's own date", () -> text(versions).contains("2026-06-30"));

        detail.findViewById(R.id.btn_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        View bluetooth = ShadowDialog.getLatestDialog().findViewById(R.id.layout_share_bluetooth);
        assertEquals("蓝牙\n", text(bluetooth));
        bluetooth.performClick();
        Intent sent = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("\"文件管家\""));
    }

    @Test
    public void anOlderInstalledVersionOffersTheUpdateAndCanBeRated() throws Exception {
        install("com.example.files", "文件管家", 1, "1.0", 0);
        DetailActivity detail = open(DetailActivity.class, new DetailIntentBuilder(context).setApkId("1002")
                .setPackageName("com.example.files").setApkName("文件管家").build().createIntent());
        waitFor(() -> detail.apkDetails != null);
        assertEquals(context.getString(R.string.appinfo_update), ((Button) detail.findViewById(R.id.btn_download)).getText().toString());
        android.widget.RatingBar rating = (android.widget.RatingBar) detail.findViewById(R.id.rating_evaluate);
        assertEquals(View.VISIBLE, rating.getVisibility());
        rating.setRating(4);
        Intent rate = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(4f, rate.getFloatExtra("score", 0), 0);
        assertEquals("1002", rate.getStringExtra("apkId"));
    }

    @Test
    public void downloadButtonFollowsTheDownloadUntilInstall() throws Exception {
        onWifi();
        login("13800000001", "demo123");
        // Each served app's file is the package of the version its details name (promoted apps download signed in).
        for (int id = 1001; id <= 1010; id++) {
            DetailActivity detail = openDetail(String.valueOf(id), "");
            Button download = (Button) detail.findViewById(R.id.btn_download);
            assertEquals(context.getString(R.string.app_download), download.getText().toString());
            shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
            tapPastGuard(download);
            Robolectric.buildService(DownloadService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                    .create().startCommand(0, 1);
            waitFor("install offered for " + id, () -> download.getText().toString().equals(context.getString(R.string.app_install)));
        }
    }

    @Test
    public void favouriteAsksForLoginThenIsStoredForTheUser() {
        DetailActivity detail = openDetail("1003", "天气早知道");
        detail.favoriteButton.performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        LoginUtils.saveLogonId("13800000001");
        LoginUtils.saveLoginPassword("demo123");
        detail.favoriteButton.performClick();
        waitFor(() -> detail.apkDetails.isFavority());
        assertEquals(context.getString(R.string.add_favorite, context.getString(R.string.success)), ShadowToast.getTextOfLatestToast());
        DetailActivity again = openDetail("1003", "天气早知道");
        assertTrue(again.apkDetails.isFavority());
        again.favoriteButton.performClick();
        waitFor(() -> !again.apkDetails.isFavority());
        assertEquals(context.getString(R.string.remove_favorite, context.getString(R.string.success)), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screenshotsOpenEnlargedAtTheTappedOne() {
        DetailActivity detail = openDetail("1001", "随手记事");
        View shots = detail.findViewById(R.id.screenShot);
        waitFor(() -> ((android.view.ViewGroup) ((android.view.ViewGroup) shots).getChildAt(0)).getChildCount() == 2);
        ((android.view.ViewGroup) ((android.view.ViewGroup) shots).getChildAt(0)).getChildAt(1).performClick();
        Intent intent = started();
        assertEquals(1, intent.getIntExtra("index", -1));
        DetailScreenShotActivity screen = open(DetailScreenShotActivity.class, intent);
        assertEquals(1, ((android.support.v4.view.ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void anUnknownAppShowsThatItDoesNotExist() {
        DetailActivity detail = open(DetailActivity.class,
                new DetailIntentBuilder(context).setApkId("9999").setApkName("?").build().createIntent());
        waitFor(() -> text(detail).contains("很抱歉，此软件不存在！"));
        assertEquals(View.GONE, detail.findViewById(R.id.bottom_layout).getVisibility());
    }

    @Test
    public void reportIsSentAndTheScreenCloses() {
        DetailActivity detail = openDetail("1001", "随手记事");
        detail.findViewById(R.id.appReport).performClick();
        ReportActivity report = open(ReportActivity.class, started());
        report.findViewById(R.id.submit).performClick();
        assertEquals("请说明举报原因", ShadowToast.getTextOfLatestToast());
        ((CheckBox) report.findViewById(R.id.virus)).setChecked(true);
        ((android.widget.EditText) report.findViewById(R.id.contact)).setText("abc");
        report.findViewById(R.id.submit).performClick();
        assertEquals("请输入正确联系方式", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) report.findViewById(R.id.contact)).setText("13800000001");
        report.findViewById(R.id.submit).performClick();
        waitFor(report::isFinishing);
    }
}
