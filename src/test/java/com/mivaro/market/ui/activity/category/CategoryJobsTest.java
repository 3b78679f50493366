package com.mivaro.market.ui.activity.category;

import static com.mivaro.market.ui.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.ui.activity.EbookActivity;
import com.mivaro.market.ui.activity.home.HomeNessaryActivity;
import com.mivaro.market.ui.activity.home.SoftwareTopicActivity;
import com.mivaro.market.ui.activity.home.SpecialDetailActivity;
import com.mivaro.market.ui.widget.ApkCkeckBox;
import com.mivaro.market.util.ActivityLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class CategoryJobsTest {

    /** The category tab as MainActivity's tab host shows it, in a fragment activity. */
    private static FragmentActivity categoryTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CategoryTabsFragment()).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        return host;
    }

    private static ViewPager pager(FragmentActivity host) {
        return (ViewPager) host.findViewById(R.id.viewpager);
    }

    /** Taps the text as a user would: the nearest clickable view or list item holding it. */
    private static void tap(View root, String text) {
        View view = withText(root, text);
        if (view == null) {
            throw new AssertionError(text + " not in " + text(root));
        }
        for (; ; view = (View) view.getParent()) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            if (view.hasOnClickListeners()) {
                view.performClick();
                return;
            }
        }
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View page(FragmentActivity host, int index) {
        pager(host).setCurrentItem(index);
        android.support.v4.app.Fragment page = ((CategoryTabsFragment) host.getSupportFragmentManager().getFragments().get(0)).fragments.get(index);
        waitFor("page shown", () -> page.getView() != null);
        return page.getView();
    }

    @Test
    public void appClassesOpenTheirHotAndNewestLists() {
        FragmentActivity host = categoryTab();
        View apps = page(host, 0);
        waitFor("app classes", () -> text(apps).contains("学习办公") && text(apps).contains("生活娱乐"));
        tap(apps, "学习办公");
        Intent intent = nextStarted(host);
        assertEquals("11", intent.getStringExtra("cid"));
        CategoryDetailActivity detail = open(CategoryDetailActivity.class, intent);
        assertTrue(text(detail), text(detail).contains("学习办公"));
        HotAppFragment hot = (HotAppFragment) detail.fragments.get(0);
        waitFor("hot list", () -> apps(hot.getView()).equals("随手记事,单词速记,"));
        View newest = detail.fragments.get(1).getView();
        waitFor("newest list", () -> apps(newest).equals("单词速记,随手记事,"));
        tap(hot.getView(), "随手记事");
        assertEquals("DetailActivity", nextStarted(detail).getComponent().getClassName().replaceAll(".*\\.", ""));
    }

    @Test
    public void gameClassesOpenTheGameTabs() {
        FragmentActivity host = categoryTab();
        View games = page(host, 1);
        waitFor("game classes", () -> text(games).contains("休闲益智"));
        tap(games, "动作竞速");
        CategoryDetailActivity detail = open(CategoryDetailActivity.class, nextStarted(host));
        assertTrue(text(detail), text(detail).contains(detail.getString(R.string.hotGame)));
        HotAppFragment hot = (HotAppFragment) detail.fragments.get(0);
        waitFor("hot games", () -> apps(hot.getView()).equals("极速赛车,塔防守卫,"));
    }

    @Test
    public void wallpaperClassesOpenTheirPictures() {
        FragmentActivity host = categoryTab();
        View walls = page(host, 2);
        waitFor("wallpaper classes", () -> text(walls).contains("风景"));
        // A wallpaper cell answers touches on its picture.
        View picture = find((View) withText(walls, "风景").getParent(), android.widget.ImageView.class);
        picture.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        picture.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        Intent intent = nextStarted(host);
        assertEquals(2, intent.getIntExtra("wallpaper_category_id", -1));
        CategoryDetailActivity detail = open(CategoryDetailActivity.class, intent);
        View pictures = detail.fragments.get(0).getView();
        waitFor("pictures of the class", () -> find(pictures, ListView.class).getAdapter() != null
                && find(pictures, ListView.class).getAdapter().getCount() > 0);
        assertTrue(text(detail), text(detail).contains("落日"));
    }

    @Test
    public void ebookCategoriesOpenTheStore() {
        FragmentActivity host = categoryTab();
        View books = page(host, 3);
        waitFor("e-book categories", () -> text(books).contains("出版图书") && text(books).contains("游记"));
        tap(books, "游记");
        Intent intent = nextStarted(host);
        assertEquals(App.snbookBaseUrl + "/lapp/category/101.htm?id=101&source=1", intent.getStringExtra("url"));
        EbookActivity store = open(EbookActivity.class, intent);
        assertEquals(intent.getStringExtra("url"), shadowOf((WebView) store.findViewById(R.id.bookstore_webview)).getLastLoadedUrl());
    }

    @Test
    public void topicListThenSpecialDetailListsItsApps() {
        Intent topics = new Intent(RuntimeEnvironment.getApplication(), SoftwareTopicActivity.class).putExtra("type_extra", 1);
        SoftwareTopicActivity list = open(SoftwareTopicActivity.class, topics);
        waitFor("topics", () -> text(list).contains("效率工具合集") && text(list).contains("出行必备"));
        assertFalse(text(list).contains("周末游戏推荐"));
        ActivityLauncher.openSpecialDetail(list, "1", "效率工具合集");
        SpecialDetailActivity screen = open(SpecialDetailActivity.class, nextStarted(list));
        waitFor("special", () -> apps(screen.getWindow().getDecorView()).equals("随手记事,文件管家,手电筒,单词速记,"));
        // Multi-install: a tick shows the bar, "select all" ticks the rest, install queues them all.
        find(screen.getWindow().getDecorView(), ApkCkeckBox.class).performClick();
        screen.findViewById(R.id.selectAllBt).performClick();
        screen.findViewById(R.id.installBt).performClick();
        int queued = 0;
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            queued++;
        }
        assertEquals(4, queued);
    }

    @Test
    public void necessaryAppsByChannelFromTheQuickEntry() {
        FragmentActivity host = categoryTab();
        View apps = page(host, 0);
        waitFor("quick entries", () -> text(apps).contains("装机必备"));
        tap(apps, "装机必备");
        HomeNessaryActivity screen = open(HomeNessaryActivity.class, nextStarted(host));
        waitFor("necessary", () -> text(screen).contains("装机必备") && text(screen).contains("随手记事"));
    }

    @Test
    public void hotGamesListFromTheQuickEntry() {
        FragmentActivity host = categoryTab();
        View games = page(host, 1);
        waitFor("quick entries", () -> text(games).contains("热门游戏"));
        tap(games, "热门游戏");
        CategorySofewareListActivity screen = open(CategorySofewareListActivity.class, nextStarted(host));
        waitFor("hot games", () -> apps(screen.getWindow().getDecorView()).equals("消消乐园,极速赛车,塔防守卫,围棋大师,"));
        assertTrue(text(screen).contains("热门游戏"));
    }
}
