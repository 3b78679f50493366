/*
 * Shows a swipeable intro of four full-screen images decoded from raw drawable resources, with a
 * dot container beside the pager. Before building the pages, onCreate asks ApkTaskManager to
 * launch its redirected activity and records the action of the launching intent. Page changes and
 * touches are handled by listener objects that receive this activity.
 */
package com.mivaro.market.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.mivaro.market.R;
import com.mivaro.market.util.ApkTaskManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class IndexActivity extends Activity {


    ViewPager viewPager;
    IndexPagerAdapter adapter;
    LinearLayout dotContainer;
    String action;

    /**
     * Decodes a raw resource with the purgeable and input-shareable options. The stream is always
     * closed in finally, and any error while closing is ignored. BitmapFactory returns null when
     * the data cannot be decoded.
     */
    private static Bitmap loadBitmap(Context context, int resId){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inInputShareable = true;

        InputStream is = context.getResources().openRawResource(resId);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(is, null, options);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }

        return bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_index);

        // This runs before the intent is read and the pages are built.
        ApkTaskManager.getInstance().launchRedirectedActivity(IndexActivity.this);

        Intent intent = getIntent();
        if(null != intent) {
            action = intent.getAction();
        }

        viewPager = (ViewPager) findViewById(R.id.index_viewpager);
        dotContainer = (LinearLayout) findViewById(R.id.container_dot);

        viewPager.setPageMargin(0);

        List<View> views = new ArrayList<View>();

        // Builds exactly four ImageViews stretched with FIT_XY. Index 0 to 3 maps to index_1 to
        // index_4 in order.
        for(int index = 0; index < 4; index += 1){
            ImageView iv = new ImageView(this);
            iv.setScaleType(ScaleType.FIT_XY);
            iv.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

            if(index == 0) {
                iv.setImageBitmap(loadBitmap(this, R.drawable.index_1));
            }
            if(index == 1) {
                iv.setImageBitmap(loadBitmap(this, R.drawable.index_2));
            }
            if(index == 2) {
                iv.setImageBitmap(loadBitmap(this, R.drawable.index_3));
            }
            if(index == 3) {
                iv.setImageBitmap(loadBitmap(this, R.drawable.index_4));
            }

            views.add(iv);
        }

        adapter = new IndexPagerAdapter(this, views);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new IndexPageChangeListener(this));
        viewPager.setOnTouchListener(new IndexSwipeListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
