package com.mivaro.market.ui.activity.giftpackages;

import static com.mivaro.market.ui.activity.Screens.login;
import static com.mivaro.market.ui.activity.Screens.onWifi;
import static com.mivaro.market.ui.activity.Screens.tapPastGuard;
import static com.mivaro.market.ui.activity.Screens.tapShown;
import static com.mivaro.market.ui.activity.Screens.text;
import static com.mivaro.market.ui.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ListView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.download.DownloadTask;
import com.mivaro.market.core.model.GamePackageHisInfoModel;
import com.mivaro.market.ui.activity.menu.LoginActivity;
import com.mivaro.market.util.QrCodeUtil;
import com.mivaro.market.ui.dialoag.TipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class GiftPackagesTest {

    @Test
    public void activityCentreListsTheActivitiesOfAppsNotInstalledUnderTheRulesBanner() throws Exception {
        ActivityCenterActivity a = Robolectric.buildActivity(ActivityCenterActivity.class,
                new Intent().putExtra("title_name", "活动")).setup().get();
        waitFor(() -> a.listView.getItems().size() > 0 && a.emptyView.getChildCount() > 0);
        assertEquals(2, a.listView.getItems().size());
        View row = a.listView.getListView().getAdapter().getView(1, null, a.listView.getListView());
        assertTrue(text(row, R.id.appName).length() > 0);
        a.topImage.performClick();
        assertEquals(ExchangeRulesActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // An activity whose app is already installed is left out.
        PackageInfo installed = new PackageInfo();
        installed.packageName = a.listView.getItems().get(0).getApkPackageName();
        shadowOf(a.getPackageManager()).installPackage(installed);
        ActivityCenterActivity again = Robolectric.buildActivity(ActivityCenterActivity.class).setup().get();
        waitFor(() -> again.listView.getItems().size() > 0);
        assertEquals(1, again.listView.getItems().size());
        assertEquals(a.listView.getItems().get(1).getApkPackageName(), again.listView.getItems().get(0).getApkPackageName());
    }

    @Test
    public void activityCouponAndGamePackRowsOpenToTheirDetailsAndTheGameDownloads() throws Exception {
        login("13800000001", "demo123");
        onWifi();
        ActivityCenterActivity centre = Robolectric.buildActivity(ActivityCenterActivity.class).setup().get();
        View activity = firstRow(centre.listView.getListView());
        tapShown(activity.findViewById(R.id.software_item_root));
        waitFor("activity details", () -> activity.findViewById(R.id.ll_bottom).isShown());

        ExchangeCouponActivity coupons = Robolectric.buildActivity(ExchangeCouponActivity.class).setup().get();
        View coupon = firstRow(coupons.listView.getListView());
        tapShown(coupon.findViewById(R.id.software_item_root));
        waitFor("coupon details", () -> coupon.findViewById(R.id.prop_info).isShown());

        ExchangeGamePackagesActivity packs = Robolectric.buildActivity(ExchangeGamePackagesActivity.class).setup().get();
        View pack = firstRow(packs.listView.getListView());
        tapShown(pack.findViewById(R.id.software_item_root));
        tapShown(pack.findViewById(R.id.operation));
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(packs.listView.getItems().get(0).getApkPackageName(),
                ((DownloadTask) download.getSerializableExtra("DOWNLOAD_REQUEST")).getApkInfo().getApkPackageName());
    }

    /** The first row of the list (after its headers) once the list shows one. */
    private static View firstRow(ListView list) {
        View[] row = new View[1];
        waitFor("a row", () -> (row[0] = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition())) != null
                && row[0].findViewById(R.id.software_item_root) != null);
        return row[0];
    }

    @Test
    public void rulesPageShowsTheIntro() throws Exception {
        ExchangeRulesActivity a = Robolectric.buildActivity(ExchangeRulesActivity.class).setup().get();
        waitFor(() -> shadowOf(a.webView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(a.webView).getLastLoadDataWithBaseURL().data.contains("云钻"));
    }

    @Test
    public void gamePackExchangeCopiesTheCodeAndShowsInHistoryAndRecords() throws Exception {
        login("13800000001", "demo123");
        ExchangeGamePackagesActivity a = Robolectric.buildActivity(ExchangeGamePackagesActivity.class).setup().get();
        waitFor(() -> a.listView.getItems().size() > 0);
        View row = a.adapter.getView(0, null, a.listView.getListView());
        String left = text(row, R.id.num_left);
        tapPastGuard(row.findViewById(R.id.exchange));
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        waitFor(clip::hasPrimaryClip);
        String number = clip.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(number, number.startsWith("GP"));
        assertEquals("已兑换", text(row, R.id.exchange));
        assertEquals("剩余:" + (Integer.parseInt(left.substring(3)) - 1), text(row, R.id.num_left));

        ExchangeGamePackagesHisActivity his = Robolectric.buildActivity(ExchangeGamePackagesHisActivity.class).setup().get();
        waitFor(() -> his.listView.getItems().size() > 0);
        GamePackageHisInfoModel gift = his.listView.getItems().get(0);
        assertEquals(number, gift.getNumber());
        // With the game installed, the row's action copies the activation code and starts the game.
        PackageInfo game = new PackageInfo();
        game.packageName = gift.getApkPackageName();
        game.versionCode = gift.getApkVersionCode();
        shadowOf(a.getPackageManager()).installPackage(game);
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = game.packageName;
        main.activityInfo.name = game.packageName + ".Main";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(game.packageName), main);
        clip.clearPrimaryClip();
        his.adapter.getView(0, null, his.listView.getListView()).findViewById(R.id.operation).performClick();
        assertEquals(number, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(game.packageName, shadowOf(his).getNextStartedActivity().getComponent().getPackageName());

        CloudDrillRecorderActivity drill = Robolectric.buildActivity(CloudDrillRecorderActivity.class).setup().get();
        waitFor(() -> drill.listView.getItems().size() > 0);
        View drillRow = drill.adapter.getView(0, null, drill.listView.getListView());
        assertTrue(drillRow.toString(), text(drillRow, R.id.num_left).startsWith("兑换") && text(drillRow, R.id.cloud_drill_need).equals("-10云钻"));
    }

    @Test
    public void couponExchangeCountsDownAndShowsInHistory() throws Exception {
        login("13800000001", "demo123");
        ExchangeCouponActivity a = Robolectric.buildActivity(ExchangeCouponActivity.class).setup().get();
        waitFor(() -> a.listView.getItems().size() > 0);
        View row = a.adapter.getView(0, null, a.listView.getListView());
        String left = text(row, R.id.num_left);
        tapPastGuard(row.findViewById(R.id.exchange));
        waitFor(() -> !left.equals(text(row, R.id.num_left)));
        assertEquals("兑换成功，您可以到易购进行使用。", ShadowToast.getTextOfLatestToast());

        ExchangeCouponHisActivity his = Robolectric.buildActivity(ExchangeCouponHisActivity.class).setup().get();
        waitFor(() -> his.listView.getItems().size() > 0);
        View hisRow = his.adapter.getView(0, null, his.listView.getListView());
        assertTrue(text(hisRow, R.id.app_name).startsWith("券号: HB"));
        // The validity is read in milliseconds: December 2025 to the end of 2026 (not 1970).
        assertTrue(text(hisRow, R.id.exchange_date).matches("202[56]/\\d\\d/\\d\\d-202[67]/\\d\\d/\\d\\d"));
    }

    @Test
    public void recordsHubOpensBothHistoriesAndTheRules() {
        ExchangeRecordersActivity a = Robolectric.buildActivity(ExchangeRecordersActivity.class).setup().get();
        a.findViewById(R.id.exchage_game_packages).performClick();
        assertEquals(ExchangeGamePackagesHisActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.exchage_coupons).performClick();
        assertEquals(ExchangeCouponHisActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private static final String QR = "http://app.shop.example/qcode/?command&";

    @Test
    public void signedOutTheExchangeGateAndTheHistoriesAskForLogin() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QrCodeUtil.handleQrCommand(host, QR + "couponsexchange");
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        ExchangeCouponHisActivity his = Robolectric.buildActivity(ExchangeCouponHisActivity.class).setup().get();
        waitFor(() -> shadowOf(his).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(his).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, his.listView.getItems().size());
    }

    @Test
    public void tooFewUnitsOfferTheActivityCentreAndTheEmptyHistoriesSaySoAndLeadThere() throws Exception {
        login("13800000002", "demo456");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QrCodeUtil.handleQrCommand(host, QR + "gameexchange");
        ExchangeGamePackagesActivity a = Robolectric.buildActivity(ExchangeGamePackagesActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> a.listView.getItems().size() > 0);
        View row = a.adapter.getView(0, null, a.listView.getListView());
        String left = text(row, R.id.num_left);
        tapPastGuard(row.findViewById(R.id.exchange));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TipDialog);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(text(tip.getWindow().getDecorView(), R.id.tip_msg).contains("数量不足"));
        assertEquals(left, text(row, R.id.num_left));
        tip.findViewById(R.id.tip_confirm).performClick();
        assertEquals(ActivityCenterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        ExchangeGamePackagesHisActivity his = Robolectric.buildActivity(ExchangeGamePackagesHisActivity.class).setup().get();
        waitFor(() -> his.noRecordLayout.getVisibility() == View.VISIBLE);
        assertEquals("暂无兑换记录", his.newestText.getText().toString());
        his.gotoMainText.performClick();
        assertEquals(ActivityCenterActivity.class.getName(), shadowOf(his).getNextStartedActivity().getComponent().getClassName());
        ExchangeCouponHisActivity coupons = Robolectric.buildActivity(ExchangeCouponHisActivity.class).setup().get();
        waitFor(() -> coupons.noRecordLayout.getVisibility() == View.VISIBLE);
        assertEquals("暂无兑换记录", coupons.newestText.getText().toString());
    }
}
