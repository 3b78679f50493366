package com.mivaro.market.ui.activity.mobilelife;

import static com.mivaro.market.ui.activity.Screens.apps;
import static com.mivaro.market.ui.activity.Screens.open;
import static com.mivaro.market.ui.activity.Screens.tapShown;
import static com.mivaro.market.ui.activity.Screens.text;
import static com.mivaro.market.ui.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.mivaro.market.R;
import com.mivaro.market.core.model.ConnotationJokeModel;
import com.mivaro.market.core.model.RecommendModel;
import com.mivaro.market.ui.activity.CommentActivity;
import com.mivaro.market.ui.activity.EbookActivity;
import com.mivaro.market.ui.activity.home.SpecialDetailActivity;
import com.mivaro.market.ui.dialoag.ShareDialog;
import com.mivaro.market.util.QrCodeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class MobileLifeTest {

    @Test
    public void mobileLifeTabOpensNewsAndAppExpress() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MobileLifeFragment tab = new MobileLifeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        tab.getView().findViewById(R.id.iv_mobilelife_app_express).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("app_news", open.getStringExtra("express_type"));
        tab.getView().findViewById(R.id.iv_mobilelife_connotation_joke).performClick();
        assertEquals(ConnotationJokeActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newsListOpensTheDetailWithItsAppAndAPostedComment() throws Exception {
        Intent intent = new Intent().putExtra("title", "资讯").putExtra("express_type", "info");
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        waitFor(() -> news.newsList.size() > 0);
        assertEquals(2, news.newsList.size());
        news.newsListView.performItemClick(null, 1, 1);
        Intent open = shadowOf(news).getNextStartedActivity();

        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
        waitFor(() -> detail.newDetailModel != null && detail.footerView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, detail.appLayout.getVisibility());
        assertEquals("十款好用的效率工具", detail.newDetailModel.getTitle());
        assertTrue(shadowOf(detail.webView).getLastLoadDataWithBaseURL().data.contains("效率工具"));

        detail.topBarFragment.getView().findViewById(R.id.iv_share_title).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        detail.topBarFragment.getView().findViewById(R.id.iv_comment_title).performClick();
        Intent write = shadowOf(detail).getNextStartedActivity();
        ActivityController<CommentActivity> form = Robolectric.buildActivity(CommentActivity.class, write).setup();
        ((RatingBar) form.get().findViewById(R.id.score_comment)).setRating(4);
        ((EditText) form.get().findViewById(R.id.content_comment)).setText("很实用的工具推荐");
        form.get().findViewById(R.id.confirm_comment).performClick();
        waitFor(() -> form.get().isFinishing());
        shadowOf(detail).receiveResult(write, Activity.RESULT_OK, new Intent());
        waitFor(() -> detail.comments.size() > 0);
        assertEquals("很实用的工具推荐", detail.comments.get(0).getContent());
    }

    @Test
    public void jokesTakeALikeAndScrollToTheirRecommendationThenAskForMore() throws Exception {
        ConnotationJokeActivity jokes = Robolectric.buildActivity(ConnotationJokeActivity.class).setup().get();
        waitFor(() -> !jokes.isLoading && jokes.jokeList.size() > 3);
        assertTrue(jokes.jokeList.getLast() instanceof RecommendModel);
        ConnotationJokeModel first = (ConnotationJokeModel) jokes.jokeList.get(0);
        int likes = first.getPraiseNum();
        // List position 0 is the pull-to-refresh header.
        View row = jokes.jokeListView.getChildAt(1);
        tapShown(row.findViewById(R.id.rl_praise_joke_item));
        waitFor(first::isPraise);
        assertEquals(String.valueOf(likes + 1), text(row, R.id.tv_praise_num_joke_item));
        tapShown(row.findViewById(R.id.rl_praise_joke_item));
        waitFor(() -> !first.isPraise());
        assertEquals(likes, first.getPraiseNum());

        // Dragged to its end, the list shows the recommendation, whose app (type 1) opens its detail page, and asks for more.
        ListView list = jokes.jokeListView;
        int at = jokes.jokeList.size();
        for (int i = 0; i < 5 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            dragUp(list);
        }
        View recommendation = list.getChildAt(at - list.getFirstVisiblePosition());
        assertTrue(recommendation.findViewById(R.id.icon_joke_item).isShown());
        list.performItemClick(recommendation, at, at);
        assertEquals("1006", shadowOf(jokes).getNextStartedActivity().getStringExtra("apkId"));
        waitFor("no more jokes", () -> jokes.footNotRecordLayout.isShown());
    }

    @Test
    public void laterRecommendationRowsOpenTheirTopicAndTheirWebPage() throws Exception {
        ConnotationJokeActivity jokes = Robolectric.buildActivity(ConnotationJokeActivity.class).setup().get();
        waitFor(() -> !jokes.isLoading && jokes.jokeList.size() == 4);
        // Each later page of jokes brings the next recommendation: a topic (type 3), then a web page (type 7).
        jokes.requestNextRecommend(false);
        waitFor(() -> jokes.jokeList.size() == 5);
        jokes.requestNextRecommend(false);
        waitFor(() -> jokes.jokeList.size() == 6);
        jokes.jokeListView.performItemClick(null, 5, 5);
        SpecialDetailActivity topic = open(SpecialDetailActivity.class, shadowOf(jokes).getNextStartedActivity());
        waitFor("the topic's apps", () -> apps(topic.getWindow().getDecorView()).equals("消消乐园,极速赛车,塔防守卫,"));
        jokes.jokeListView.performItemClick(null, 6, 6);
        Intent page = shadowOf(jokes).getNextStartedActivity();
        EbookActivity ebook = open(EbookActivity.class, page);
        String url = shadowOf((WebView) ebook.findViewById(R.id.bookstore_webview)).getLastLoadedUrl();
        assertEquals(page.getStringExtra("url"), url);
        try (InputStream served = new URL(url).openStream()) {
            assertTrue(new String(served.readAllBytes(), StandardCharsets.UTF_8).contains("双十二手机节"));
        }
    }

    /** A finger drawn up the whole list, held still, then lifted (no fling). */
    private static void dragUp(View list) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, list.getHeight() - 1, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, list.getHeight() / 2f, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, x, 1, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, 1, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aJokeCommentShowsInItsDetailWhichTakesALike() throws Exception {
        ConnotationJokeActivity jokes = Robolectric.buildActivity(ConnotationJokeActivity.class).setup().get();
        waitFor(() -> jokes.jokeList.size() > 3);
        View row = jokes.jokeAdapter.getView(1, null, jokes.jokeListView);
        row.findViewById(R.id.rl_comment_joke_item).performClick();
        Intent write = shadowOf(jokes).getNextStartedActivity();
        ActivityController<CommentActivity> form = Robolectric.buildActivity(CommentActivity.class, write).setup();
        ((EditText) form.get().findViewById(R.id.content_comment)).setText("笑死我了");
        form.get().findViewById(R.id.confirm_comment).performClick();
        waitFor(() -> form.get().isFinishing());
        shadowOf(jokes).receiveResult(write, Activity.RESULT_OK, new Intent());
        jokes.jokeListView.performItemClick(null, 2, 2);
        Intent open = shadowOf(jokes).getNextStartedActivity();
        ConnotationJokeDetailActivity detail = Robolectric.buildActivity(ConnotationJokeDetailActivity.class, open).setup().get();
        ConnotationJokeModel joke = detail.jokeModel;
        assertEquals(((ConnotationJokeModel) jokes.jokeList.get(1)).getContent(), joke.getContent());
        waitFor(() -> detail.commentItems.size() > 0);
        assertEquals("笑死我了", detail.commentItems.get(0).getContent());
        int likes = joke.getPraiseNum();
        detail.findViewById(R.id.bt_praise_icon_num).performClick();
        waitFor(joke::isPraise);
        assertEquals(String.valueOf(likes + 1), detail.praiseNumView.getText().toString());
    }

    @Test
    public void offlineTheTabShowsTheNetworkErrorAndItsRefreshLoadsOnceOnline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        NetworkInfo off = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setActiveNetworkInfo(off);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, off);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MobileLifeFragment tab = new MobileLifeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        View netError = tab.getView().findViewById(R.id.layout_net_error);
        assertTrue(netError.isShown());
        assertEquals("抱歉，找不到网络信号~~", text(tab.getView(), R.id.errorMsg));

        shadowOf(cm).setActiveNetworkInfo(online);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, online);
        tab.getView().findViewById(R.id.refreshTv).performClick();
        assertFalse(netError.isShown());
    }

    @Test
    public void aQrArticleTakesItsTitleFromTheServerAndShowsNoCommentsYet() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QrCodeUtil.handleQrCommand(host, "http://app.shop.example/qcode/?command&article=3");
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> detail.noDataText.isShown());
        assertEquals("暂无评论", detail.noDataText.getText().toString());
        assertEquals(detail.newDetailModel.getTitle(), detail.newModel.getTitle());
        assertEquals(View.VISIBLE, detail.appLayout.getVisibility());
    }

    @Test
    public void newsAndJokesEndWithTheNoMoreFooter() throws Exception {
        Intent intent = new Intent().putExtra("title", "应用快报").putExtra("express_type", "app_news");
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        waitFor(() -> news.newsList.size() > 0);
        news.requestNews(false);
        waitFor(() -> news.footNotRecordLayout.getVisibility() == View.VISIBLE);
        assertEquals(1, news.newsList.size());
        assertEquals(View.GONE, news.footLoadLayout.getVisibility());

        ConnotationJokeActivity jokes = Robolectric.buildActivity(ConnotationJokeActivity.class).setup().get();
        waitFor(() -> !jokes.isLoading && jokes.jokeList.size() > 0);
        int shown = jokes.jokeList.size();
        jokes.requestJokes(false);
        waitFor(() -> jokes.footNotRecordLayout.getVisibility() == View.VISIBLE);
        assertEquals(shown, jokes.jokeList.size());
        assertFalse(jokes.isLoading);
    }
}
