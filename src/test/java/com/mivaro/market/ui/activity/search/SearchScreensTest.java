package com.mivaro.market.ui.activity.search;

import static com.mivaro.market.ui.activity.Screens.open;
import static com.mivaro.market.ui.activity.Screens.started;
import static com.mivaro.market.ui.activity.Screens.text;
import static com.mivaro.market.ui.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.mivaro.market.R;
import com.mivaro.market.ui.activity.downloadmanager.DownLoadmanagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The search box of a screen's top bar opens the search page. */
    private SearchActivity openSearch() {
        DownLoadmanagerActivity host = open(DownLoadmanagerActivity.class, new Intent(context, DownLoadmanagerActivity.class));
        host.findViewById(R.id.tv_search).performClick();
        return open(SearchActivity.class, started());
    }

    @Test
    public void hotWordsSuggestionsSubmitAndHistory() {
        SearchActivity search = openSearch();
        waitFor(() -> text(search.findViewById(R.id.gridview_keyword)).contains("赛车"));
        EditText box = (EditText) search.findViewById(R.id.et_search2_search);
        box.setText("记");
        waitFor(() -> text(search.associateListView).contains("随手记事"));
        search.findViewById(R.id.btn_search_search).performClick();
        Intent results = started();
        assertEquals("记", results.getStringExtra("SEARCH_KEYWORD"));
        assertTrue(search.isFinishing());

        SearchActivity again = openSearch();
        ((EditText) again.findViewById(R.id.et_search2_search)).setText("");
        waitFor(() -> text(again.findViewById(R.id.listview_history)).contains("记"));
        again.findViewById(R.id.tv_search_clear).performClick();
        waitFor(() -> !text(again.findViewById(R.id.listview_history)).contains("记"));
    }

    @Test
    public void anEmptyKeywordIsNotSearchedAndAtMostNineHotWordsShow() {
        context.getSharedPreferences("configuration", 0).edit()
                .putString("keywordcontent", "a1，a2，a3，a4，a5，a6，a7，a8，a9，a10，a11，a12").commit();
        SearchActivity search = openSearch();
        android.widget.GridView grid = (android.widget.GridView) search.findViewById(R.id.gridview_keyword);
        assertEquals(9, new java.util.HashSet<>(search.hotKeywords).size());
        assertEquals(9, grid.getAdapter().getCount());
        ((EditText) search.findViewById(R.id.et_search2_search)).setText("");
        search.findViewById(R.id.btn_search_search).performClick();
        assertEquals("搜索内容不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, started());
    }

    @Test
    public void resultsListAppsAndEbooks() {
        Intent intent = new Intent(context, SearchResultActivity.class).putExtra("SEARCH_KEYWORD", "记");
        SearchResultActivity results = open(SearchResultActivity.class, intent);
        waitFor(() -> text(results).contains("随手记事"));
        results.findViewById(R.id.home_btn_tab1).performClick();
        waitFor(() -> text(results).contains("山海旅记"));
        assertTrue(text(results), text(results).contains("￥2.00"));
    }
}
