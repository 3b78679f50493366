/*
 * Builds a page with three sliding tabs: downloading, recommended and same-model. The first two
 * tabs both use DownloadRecommwndActivity, told apart by path prefix and list type. The third uses
 * SameModelAvtivity. initData fills three index-aligned lists (intents, child ids and titles) and
 * gives them to HomeTabAdapter on the slide view. This means initView must run first so slideView
 * exists.
 */
package com.mivaro.market.activitygroup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;

import com.mivaro.market.R;
import com.mivaro.market.activity.DownloadRecommwndActivity;
import com.mivaro.market.activity.SameModelAvtivity;
import com.mivaro.market.adapter.HomeTabAdapter;
import com.mivaro.market.adapter.ListType;
import com.mivaro.market.config.ApiConfig;
import com.mivaro.market.util.SlideViewProvider;
import com.mivaro.market.view.SlideViewAddTitle;

import java.util.ArrayList;

public class SquareActivity extends BaseActivityGroup implements SlideViewProvider {

	private SlideViewAddTitle slideView;
	private HomeTabAdapter squareAdapter;
	private ArrayList<Intent> intents;
	
	/*
	 * (non-Javadoc)
	 * @see com.mivaro.market.activitygroup.BaseActivityGroup#initData()
	 */
	@Override
	protected final void initData() {
		// The order added here fixes each tab's position; it must match the ids and titles arrays
		// below.
		intents = new ArrayList<Intent>();
		Intent intent = new Intent(SquareActivity.this, DownloadRecommwndActivity.class);
		intent.putExtra("webPathprefix", ApiConfig.DOWNLOADING_PATH);
		intent.putExtra("list_type", ListType.DOWNLOADING);
		intents.add(intent);
		
		intent = new Intent(SquareActivity.this, DownloadRecommwndActivity.class);
		intent.putExtra("webPathprefix", ApiConfig.RECOMMEND_PATH);
		intent.putExtra("list_type", ListType.RECOMMEND);
		intents.add(intent);
		
		intent = new Intent(SquareActivity.this, SameModelAvtivity.class);
		intents.add(intent);
		
		// Both arrays are sized from intents.size() (3) but filled at fixed indices 0 to 2, so
		// adding a tab means adding an id and a title too.
		String[] ids = new String[intents.size()];
		// A numeric suffix makes the ids distinct ("DownloadRecommwndActivity1",
		// "DownloadRecommwndActivity2", "SameModelAvtivity3"), so the two tabs sharing one class
		// get separate ids.
		ids[0] = DownloadRecommwndActivity.class.getSimpleName() + 1;
		ids[1] = DownloadRecommwndActivity.class.getSimpleName() + 2;
		ids[2] = SameModelAvtivity.class.getSimpleName() + 3;
		
        String[] titles = new String[intents.size()];
        // Titles read "downloading", "recommended by everyone" and "same model", in tab order.
        titles[0] = "正在下载";
        titles[1] = "大家推荐";
        titles[2] = "同机型";
        
        // The selection bitmap is decoded before setTitles, which receives it together with the
        // titles, and initTitles is called after.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.btn_navigation_select);
        slideView.setTitles(titles, bm);
        slideView.initTitles();
        squareAdapter = new HomeTabAdapter(this, intents, ids, this);
        slideView.setAdapter(squareAdapter , 1);
	}

	/*
	 * (non-Javadoc)
	 * @see com.mivaro.market.activitygroup.BaseActivityGroup#initView()
	 */
	@Override
	protected final void initView() {
		setContentView(R.layout.square_activity_layout);
		slideView = (SlideViewAddTitle) findViewById(R.id.slideview);
		
	}

	/*
	 * (non-Javadoc)
	 * @see com.mivaro.market.activitygroup.BaseActivityGroup#handleMessage(android.os.Message)
	 */
	@Override
	protected final void handleMessage(Message msg) {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run first because initData calls methods on slideView.
		initView();
		initData();
	}

}
