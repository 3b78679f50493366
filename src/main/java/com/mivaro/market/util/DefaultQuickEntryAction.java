/*
 * Default handler for quick-entry jumps: QuickEntryAction.execute() picks one of these methods by
 * entry type, and each one starts the matching screen, mostly by delegating to ActivityLauncher.
 * Methods that call intent.setClass work on the inherited intent field, which execute() replaces
 * with a new Intent before dispatching, so extras from an earlier jump are not carried over.
 * ActivityLauncher.dispatchQuickEntry uses this class whenever no action is passed to it.
 */
package com.mivaro.market.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mivaro.market.R;
import com.mivaro.market.ui.activity.category.CategorySofewareListActivity;
import com.mivaro.market.ui.activity.giftpackages.ActivityCenterActivity;
import com.mivaro.market.ui.activity.home.HomeJumpActivity;
import com.mivaro.market.ui.activity.home.HomeNessaryActivity;

public final class DefaultQuickEntryAction extends QuickEntryAction {
    @Override
    public final void openTopicManage(Context context) {
        // Reuses the inherited intent field instead of creating one, relying on execute() having
        // reset it just before this call.
        intent.setClass(context, HomeJumpActivity.class);
        intent.putExtra("TitleName", "专题管理");
        context.startActivity(intent);
    }
    
    @Override
    public final void openEbookPage(Context context, String url) {
        // The URL is first offered to QrCodeUtil; only when that returns false is the e-book page
        // opened through ActivityLauncher, which picks between the two e-book activities by URL.
        if (false == QrCodeUtil.handleQrCommand(context, url))
        {
            ActivityLauncher.openEbookPage(context, url);
        }
    }
    
    @Override
    public final void openSpecialDetail(Context context, String specialId, String title) {
        ActivityLauncher.openSpecialDetail(context, specialId, title);
    }
    
    @Override
    public final void openRankingPage(Context context) {
        ActivityLauncher.openRankingPage(context);
    }
    
    @Override
    public final void openWebUrl(Context context, String url) {
        Uri uri;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            uri = Uri.parse(url);
        } else {
            uri = Uri.parse("http://" + url);
        }
        intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app can open this address; the tap is ignored.
        }
    }
    
    @Override
    public final void openAppDetailOrInstall(Context context, String packageName, String apkName) {
        // An installed package is launched directly; otherwise the detail page is opened from the
        // package and apk names alone, with no apk id, search, inside or auto-download flag set.
        if (ApkUtils.isPackageInstalled(packageName, context)) {
            AppUtils.launchApp(context, packageName);
        } else {
            new DetailIntentBuilder(context)
            .setApkName(apkName)
            .setPackageName(packageName)
            .build().start();
        }
    }
    
    @Override
    public final void openSoftGuess(Context context) {
        ActivityLauncher.openSoftGuess(context);
    }
    
    @Override
    public final void openHomeNecessary(Context context) {
        Intent intent = new Intent(context, HomeNessaryActivity.class);
        context.startActivity(intent);
    }
    
    @Override
    public final void openHotGames(Context context) {
        // Same list activity as openNewGames; the two differ only in title and the ord value of
        // the target URL.
        intent.setClass(context, CategorySofewareListActivity.class);
        intent.putExtra("TitleName", "热门游戏");
        intent.putExtra("targetUrl", "softlist.php?cid=4&ord=3");
        context.startActivity(intent);
    }
    
    @Override
    public final void openNewGames(Context context) {
        intent.setClass(context, CategorySofewareListActivity.class);
        intent.putExtra("TitleName", "最新游戏");
        intent.putExtra("targetUrl", "softlist.php?cid=4&ord=1");
        context.startActivity(intent);
    }
    
    /**
     * Open activity center.
     *
     * @param context the context
     */
    @Override
    final void openActivityCenter(Context context) {
        Intent intent = new Intent(context, ActivityCenterActivity.class);
        intent.putExtra("title_name",
                context.getResources().getString(R.string.activity_center_quickentry_title));
        context.startActivity(intent);
    }
}
