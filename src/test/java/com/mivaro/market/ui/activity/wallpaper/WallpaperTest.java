package com.mivaro.market.ui.activity.wallpaper;

import static com.mivaro.market.ui.activity.Screens.touch;
import static com.mivaro.market.ui.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;

import com.mivaro.market.R;
import com.mivaro.market.core.model.WallpaperWrapperModel.WallpaperModel;
import com.mivaro.market.ui.activity.category.CategoryDetailActivity;
import com.mivaro.market.ui.adapter.WallpaperAdapter;
import com.mivaro.market.ui.dialoag.ShareDialog;
import com.mivaro.market.util.ActivityLauncher;
import com.mivaro.market.util.ApkUtils;
import com.mivaro.market.util.QrCodeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    @Test
    public void subjectListOpensTheDetailWhichSetsAndSavesTheWallpaper() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.openWallpaperTopic(host, "", "1");
        WallpaperListActivity list = Robolectric.buildActivity(WallpaperListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> list.contentFragment.listView.getItems().size() > 0);
        assertEquals(3, list.contentFragment.listView.getItems().size());
        assertEquals("静谧夜晚", list.getTitleName());

        WallpaperAdapter adapter = (WallpaperAdapter) ((HeaderViewListAdapter) list.contentFragment.listView.getListView().getAdapter()).getWrappedAdapter();
        View row = adapter.getView(1, null, list.contentFragment.listView.getListView());
        touch(row.findViewById(R.id.wallpaper_img_left), MotionEvent.ACTION_DOWN);
        touch(row.findViewById(R.id.wallpaper_img_left), MotionEvent.ACTION_UP);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(1, open.getIntExtra("current_position", -1));

        WallpaperDetailActivity detail = Robolectric.buildActivity(WallpaperDetailActivity.class, open).setup().get();
        detail.findViewById(R.id.wallpaper_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        detail.findViewById(R.id.wallpaper_set).performClick();
        WallpaperManager manager = WallpaperManager.getInstance(detail);
        waitFor(() -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        Bitmap set = shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertTrue(set.getWidth() > 0);
        assertEquals("设置壁纸成功", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.wallpaper_download).performClick();
        assertEquals("壁纸已下载", ShadowToast.getTextOfLatestToast());

        // A tap on the page opens the full-screen preview, which sets the saved file at once.
        detail.viewPager.getChildAt(0).performClick();
        Intent stageIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(WallpaperStageActivity.class.getName(), stageIntent.getComponent().getClassName());
        WallpaperStageActivity stage = Robolectric.buildActivity(WallpaperStageActivity.class, stageIntent).setup().get();
        ShadowToast.reset();
        stage.findViewById(R.id.wallpaper_setter).performClick();
        assertEquals("设置壁纸成功", ShadowToast.getTextOfLatestToast());
        stage.findViewById(R.id.wallpaper_stage).performClick();
        assertTrue(stage.isFinishing());
    }

    @Test
    public void managerListsSavedWallpapersAndDeletesTheSelected() throws Exception {
        File dir = new File(ApkUtils.getWallpaperDirectory());
        dir.mkdirs();
        File saved = new File(dir, "saved.png");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WallpaperManagerActivity manager = Robolectric.buildActivity(WallpaperManagerActivity.class).setup().get();
        waitFor(() -> manager.downloadedList.size() > 0);
        assertEquals(1, manager.downloadedList.size());

        View row = manager.adapter.getView(0, null, null);
        touch(row.findViewById(R.id.wallpaper_img_left), MotionEvent.ACTION_DOWN);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(WallpaperMode.MODE_DELETE, manager.mode);
        assertEquals(1, manager.selectedList.size());
        manager.findViewById(R.id.delete_delete_mode_hot_area).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tip_confirm).performClick();
        waitFor(() -> !saved.exists());
        assertFalse(saved.exists());
        assertEquals(0, manager.downloadedList.size());
    }

    private static final String QR = "http://app.shop.example/qcode/?command&";

    @Test
    public void aQrClassOpensItsHottestFirstUnderTheClassTitle() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QrCodeUtil.handleQrCommand(host, QR + "pictype=1");
        CategoryDetailActivity category = Robolectric.buildActivity(CategoryDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        WallpaperListFragment hottest = null;
        for (Fragment f : category.getSupportFragmentManager().getFragments()) {
            if (f instanceof WallpaperListFragment && ((WallpaperListFragment) f).urlList.endsWith("showType=2")) {
                hottest = (WallpaperListFragment) f;
            }
        }
        WallpaperListFragment list = hottest;
        waitFor(() -> list.listView != null && list.listView.getItems().size() > 0);
        assertEquals(2, list.listView.getItems().size());
        assertEquals(1, list.listView.getItems().get(0).getID());
        assertEquals("夜景", category.getTitleName());
    }

    @Test
    public void aQrPictureStartsEmptyAndFetchesItById() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QrCodeUtil.handleQrCommand(host, QR + "pic=2");
        WallpaperDetailActivity detail = Robolectric.buildActivity(WallpaperDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> detail.wallpapers.get(0).getID() == 2);
        assertEquals(1, detail.wallpapers.size());
        assertEquals(View.VISIBLE, detail.bottomLayout.getVisibility());
    }

    @Test
    public void detailFetchesTheRestWhenPagedToTheLastLoadedWallpaper() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.openWallpaperTopic(host, "", "1");
        Intent listIntent = shadowOf(host).getNextStartedActivity();
        WallpaperListActivity list = Robolectric.buildActivity(WallpaperListActivity.class, listIntent).setup().get();
        waitFor(() -> list.contentFragment.listView.getItems().size() == 3);
        ArrayList<WallpaperModel> firstTwo = new ArrayList<>(list.contentFragment.listView.getItems().subList(0, 2));
        ActivityLauncher.openWallpaperDetail(list, "", firstTwo, 3, 0, listIntent.getStringExtra("url_list"));
        WallpaperDetailActivity detail = Robolectric.buildActivity(WallpaperDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals(2, detail.wallpapers.size());
        detail.viewPager.setCurrentItem(1);
        waitFor(() -> detail.wallpapers.size() == 3);
        assertEquals(3, detail.adapter.getCount());
        detail.viewPager.setCurrentItem(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, detail.viewPager.getCurrentItem());
    }
}
