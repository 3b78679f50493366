package com.mivaro.market.ui.activity.downloadmanager;

import static com.mivaro.market.ui.activity.Screens.onWifi;
import static com.mivaro.market.ui.activity.Screens.open;
import static com.mivaro.market.ui.activity.Screens.started;
import static com.mivaro.market.ui.activity.Screens.text;
import static com.mivaro.market.ui.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.service.DownloadService;
import com.mivaro.market.ui.activity.details.DetailActivity;
import com.mivaro.market.ui.dialoag.TipDialog;
import com.mivaro.market.util.DetailIntentBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void downloadedAppsAreListedSelectedAndCleared() {
        onWifi();
        DetailActivity detail = open(DetailActivity.class,
                new DetailIntentBuilder(context).setApkId("1009").setApkName("单词速记").build().createIntent());
        waitFor(() -> detail.findViewById(R.id.bottom_layout).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.btn_download).performClick();
        Robolectric.buildService(DownloadService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        waitFor(() -> App.getHttpClient().queryCompleted().size() == 1);
        File apk = new File(App.getHttpClient().queryCompleted().get(0).getDestUrl());

        detail.findViewById(R.id.layout_download).performClick();
        DownLoadmanagerActivity manager = open(DownLoadmanagerActivity.class, started());
        assertTrue(text(manager), text(manager).contains("已下载 ( 1 )"));
        manager.viewPager.setCurrentItem(1);
        ListView list = (ListView) manager.downloadedFragment.getView().findViewById(R.id.listview);
        waitFor(() -> list.getChildCount() == 1);
        assertTrue(text(list).contains("单词速记"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(View.VISIBLE, manager.downloadedFragment.clearAllButton.getVisibility());
        manager.downloadedFragment.clearAllButton.performClick();
        TipDialog dialog = (TipDialog) ShadowDialog.getLatestDialog();
        dialog.getCheckBox().setChecked(true);
        dialog.findViewById(R.id.tip_confirm).performClick();
        waitFor(() -> text(manager).contains("已下载 ( 0 )"));
        assertFalse(apk.exists());
    }

    @Test
    public void anEmptyDownloadingListLeadsToTheAppsOfThisModel() {
        DownLoadmanagerActivity manager = open(DownLoadmanagerActivity.class, new Intent(context, DownLoadmanagerActivity.class));
        View sameModel = manager.downloadingFragment.getView().findViewById(R.id.bt_toSameModel);
        assertTrue(sameModel.isShown());
        sameModel.performClick();
        SameModelActivity models = open(SameModelActivity.class, started());
        ListView list = (ListView) models.findViewById(R.id.pageable_list);
        waitFor(() -> list.getChildCount() > 0 && text(list).contains("次下载"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = started();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("apkId").matches("10\\d\\d"));
    }
}
