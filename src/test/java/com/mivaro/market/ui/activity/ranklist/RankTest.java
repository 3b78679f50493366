package com.mivaro.market.ui.activity.ranklist;

import static com.mivaro.market.ui.activity.Screens.text;
import static com.mivaro.market.ui.activity.Screens.touch;
import static com.mivaro.market.ui.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.core.model.WallpaperWrapperModel.WallpaperModel;
import com.mivaro.market.ui.activity.EbookActivity;
import com.mivaro.market.ui.activity.wallpaper.WallpaperDetailActivity;
import com.mivaro.market.ui.activity.wallpaper.WallpaperListActivity;
import com.mivaro.market.util.QrCodeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RankTest {

    private final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    private RankTabFragment rankTab() {
        RankTabFragment tab = new RankTabFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        return tab;
    }

    @Test
    public void appAndGameRanksFillTheirSectionsAndOpenTheFullRank() throws Exception {
        RankTabFragment tab = rankTab();
        RankListFragment apps = (RankListFragment) tab.fragments.get(0);
        RankListFragment games = (RankListFragment) tab.fragments.get(1);
        waitFor(() -> apps.newReleaseApps != null && apps.weekHotApps != null && games.downHotApps != null);
        assertTrue(apps.weekHotWrap.getChildCount() > 0);
        assertEquals(apps.newReleaseApps.size(), apps.newReleaseWrap.getChildCount());
        assertTrue(text(apps.newReleaseWrap), text(apps.newReleaseWrap).contains("2026年12月05"));
        assertTrue(games.downHotApps.size() > 0);

        apps.getView().findViewById(R.id.week_hot_label).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(5, open.getIntExtra("orderType", 0));
        RankAppActivity rank = Robolectric.buildActivity(RankAppActivity.class, open).setup().get();
        waitFor(() -> rank.pageableList.getItems().size() > 0);
        assertEquals(apps.weekHotApps.get(0).getApkName(), rank.pageableList.getItems().get(0).getApkName());
        ListView list = rank.pageableList.getListView();
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertTrue(shadowOf(rank).getNextStartedActivity() != null);
    }

    @Test
    public void wallpaperRankShowsHottestAndNewestAndOpensTheFullList() throws Exception {
        RankTabFragment tab = rankTab();
        ((ViewPager) tab.getView().findViewById(R.id.viewpager)).setCurrentItem(2);
        WallpaperRankFragment walls = (WallpaperRankFragment) tab.fragments.get(2);
        waitFor(() -> walls.getView() != null);
        ListView hottest = walls.getView().findViewById(R.id.hotest_list);
        waitFor(() -> hottest.getAdapter() != null && hottest.getAdapter().getCount() > 0);
        View first = hottest.getAdapter().getView(0, null, hottest).findViewById(R.id.wallpaper_img_left);
        touch(first, MotionEvent.ACTION_DOWN);
        touch(first, MotionEvent.ACTION_UP);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(WallpaperDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5, detail.getIntExtra("wallpaper_list_count", 0));
        ArrayList<WallpaperModel> hot = detail.getParcelableArrayListExtra("wallpaper_list_data");
        assertEquals(2, hot.get(0).getID());
        walls.getView().findViewById(R.id.hotest_label).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(WallpaperListActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("url_list").contains("showType=2"));
    }

    @Test
    public void ebookRankListsTheRanksAndOpensOneInTheReader() throws Exception {
        RankTabFragment tab = rankTab();
        ((ViewPager) tab.getView().findViewById(R.id.viewpager)).setCurrentItem(3);
        EbookRankFragment books = (EbookRankFragment) tab.fragments.get(3);
        waitFor(() -> books.rankList != null && books.rankList.size() > 0);
        assertEquals("畅销榜", books.rankList.get(0).getRankTitle());
        ListView list = books.getView().findViewById(R.id.lv_rank_book);
        list.performItemClick(null, 1, 0);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(EbookActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(App.snbookBaseUrl + books.rankList.get(0).getTargetUrl() + "&source=1", open.getStringExtra("url"));
    }

    @Test
    public void aQrGameRankListsOnlyGamesMostDownloadedFirst() throws Exception {
        QrCodeUtil.handleQrCommand(host, "http://app.shop.example/qcode/?command&gamehot");
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(4, open.getIntExtra("cid", 0));
        RankAppActivity rank = Robolectric.buildActivity(RankAppActivity.class, open).setup().get();
        waitFor(() -> rank.pageableList.getItems().size() > 0);
        List<ApkModel> games = rank.pageableList.getItems();
        assertEquals(4, games.size());
        for (int i = 0; i < games.size(); i++) {
            assertEquals("4", games.get(i).getGid());
            assertTrue(i == 0 || Long.parseLong(games.get(i - 1).getDownloadNum()) >= Long.parseLong(games.get(i).getDownloadNum()));
        }
    }
}
