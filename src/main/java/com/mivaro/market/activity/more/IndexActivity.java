/*
 * Shows a guide screen of four full-size images in a ViewPager. Page changes and touches go to
 * PageChangeListener and TouchListener, and each is given this activity. The launching intent's
 * action is kept for one purpose: when it equals "ACTION_FROM_MENU_ACTIVITY", releasing Back sets
 * result code 2457 before the default key handling runs.
 */
package com.mivaro.market.activity.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.market.R;

import java.util.ArrayList;
import java.util.List;

public class IndexActivity extends Activity {

    ViewPager viewPager;
    LinearLayout dotContainer;
    ImagePagerAdapter pagerAdapter;

    /**
     * Action of the launching intent, or null when there is no intent or no action. Only onKeyUp
     * reads it.
     */
    String action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_index);
        Intent intent = getIntent();
        if (intent != null) {
            action = intent.getAction();
        }
        viewPager = (ViewPager) findViewById(R.id.index_viewpager);
        dotContainer = (LinearLayout) findViewById(R.id.container_dot);

        List<ImageView> views = new ArrayList<ImageView>();

        // Builds four ImageViews, where page i gets drawable index_(i+1); for example, i = 2 gets
        // index_3. The order of the list is the order of the pages.
        for (int i = 0; i < 4; i++) {
            ImageView view = new ImageView(this);
            FrameLayout.LayoutParams parmas = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
            view.setLayoutParams(parmas);
            if (i == 0) {
                view.setBackgroundResource(R.drawable.index_1);
            }
            if (i == 1) {
                view.setBackgroundResource(R.drawable.index_2);
            }
            if (i == 2) {
                view.setBackgroundResource(R.drawable.index_3);
            }
            if (i == 3) {
                view.setBackgroundResource(R.drawable.index_4);
            }
            views.add(view);
        }

        // The adapter receives this list of views, so the pager shows exactly these four pages.
        pagerAdapter = new ImagePagerAdapter(this, views);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener(IndexActivity.this));
        viewPager.setOnTouchListener(new TouchListener(IndexActivity.this));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Calling equals on the literal works even when action is null. The result code is
                // set only for the menu launch.
                if ("ACTION_FROM_MENU_ACTIVITY".equals(action)) {
                    setResult(2457);
                    break;
                }
                break;
        }
        // super.onKeyUp runs for every key, so the default Back handling still follows after the
        // result code is set.
        return super.onKeyUp(keyCode, event);
    }

}
