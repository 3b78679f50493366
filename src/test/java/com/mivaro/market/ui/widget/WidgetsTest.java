package com.mivaro.market.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.ui.slidingmenu.SlidingMenu;
import com.mivaro.market.ui.widget.tabviewpager.ScrollingTabsView;
import com.mivaro.market.ui.widget.tabviewpager.TabAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void slidingMenuWrapsTheContentAndOpensAndClosesByCodeAndTouch() {
        TextView content = new TextView(activity);
        activity.setContentView(content);
        SlidingMenu menu = new SlidingMenu(activity);
        menu.setMode(SlidingMenu.LEFT);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        menu.setDefaultBehindOffset();
        menu.setFadeDegree(0.35f);
        menu.attachToActivity(activity, SlidingMenu.SLIDING_CONTENT);
        menu.setMenu(R.layout.layout_menu);

        assertSame(menu, content.getParent().getParent());
        assertSame(activity.findViewById(android.R.id.content), menu.getParent());
        assertNotNull(menu.findViewById(R.id.tv_login));
        assertFalse(menu.isMenuShowing());

        menu.showMenu(false);
        assertTrue(menu.isMenuShowing());
        // A tap on the content still in sight closes the menu.
        assertTrue(menu.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 700)));
        assertFalse(menu.isMenuShowing());

        // A rightward swipe from the left edge opens it; one from the middle does not.
        menu.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 300));
        menu.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 500));
        assertFalse(menu.isMenuShowing());
        menu.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 2));
        assertTrue(menu.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 200)));
        assertTrue(menu.isMenuShowing());
        menu.showContent();
        assertFalse(menu.isMenuShowing());
    }

    @Test
    public void scrollingTabsFollowThePagerAndTurnIt() {
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(activity);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        ScrollingTabsView tabs = new ScrollingTabsView(activity);
        tabs.setTabAdapter(new TabAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public View getView(int position) {
                TextView tab = new TextView(activity);
                tab.setText("tab " + position);
                return tab;
            }
        });
        tabs.setViewPager(pager);
        LinearLayout strip = (LinearLayout) tabs.getChildAt(0);
        assertEquals(3, strip.getChildCount());
        assertTrue(strip.getChildAt(0).isSelected());

        strip.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(strip.getChildAt(2).isSelected());
        assertFalse(strip.getChildAt(0).isSelected());

        pager.setCurrentItem(1);
        assertTrue(strip.getChildAt(1).isSelected());
        assertFalse(strip.getChildAt(2).isSelected());
    }

    @Test
    public void alphaListJumpsToThePositionMeasuredForTheTouchedLetter() {
        AlphaListView alphaList = new AlphaListView(activity, null);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < 100; i++) {
            rows.add("row " + i);
        }
        final List<String> asked = new ArrayList<String>();
        alphaList.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows),
                new StringMeasurer() {
                    @Override
                    public int measure(String text) {
                        asked.add(text);
                        return "C".equals(text) ? 60 : 0;
                    }
                });
        layout(alphaList);
        View bar = alphaList.contentView;
        // The bar holds "#", then A to Z in equal slices; the fourth slice is C.
        float y = bar.getHeight() * 3.5f / 27;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("[C]", asked.toString());
        assertEquals("C", alphaList.overlayView.getText().toString());
        assertEquals(View.VISIBLE, alphaList.overlayView.getVisibility());
        layout(alphaList);
        assertEquals(60, alphaList.getListView().getFirstVisiblePosition());
    }

    private static MotionEvent touch(int action, float x) {
        return MotionEvent.obtain(0, 0, action, x, 10, 0);
    }

    private static void layout(View view) {
        view.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }
}
