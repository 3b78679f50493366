/*
 * Runs an auto-scrolling banner carousel with a dot indicator. While the list is empty, onResume
 * posts message 0, which starts TopGameGalleryLoadTask on a thread. A successful response is
 * stored, and message 1 starts TopGameGalleryParseTask. Message 2 builds the dots and the adapter
 * and selects a position far from both ends. Message 3 advances the selection every 3 seconds
 * until the activity is finishing or destroyed. onItemSelected tracks the position and dot
 * highlight, and onItemClick opens a special list or an app detail.
 */
package com.mivaro.market.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.LinearLayout;

import com.mivaro.market.R;
import com.mivaro.market.activitygroup.SpecialSoftWareListActivity;
import com.mivaro.market.config.ApiConfig;
import com.mivaro.market.http.HttpCallback;
import com.mivaro.market.http.HttpClient;
import com.mivaro.market.json.bean.TopGalleryData;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.ImageLoader;
import com.mivaro.market.view.TopGalleryView;

import java.util.List;
import java.util.Map;

/**
 * 游戏大轮播界面
 * 
 */
public class TopGameGalleryActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, HttpCallback {

	private Gallery gallery;
	private com.mivaro.market.adapter.TopGalleryAdapter galleryAdapter;;
	/**
	 * Parsed entries. Gallery positions are virtual and are reduced modulo this list's size.
	 */
	List<TopGalleryData> galleryData;
	private ImageLoader imageLoader;
	String responseData;
	HttpClient httpClient;
	private Animation animation;
	float ratio;
	private float bigRatio;
	private float bottomRatio;
	private LinearLayout markLayout;
	private View[] markViews;
	/**
	 * Virtual position of index 0, used as the starting point and the wrap-around target.
	 */
	private int centerPosition = 0;
	/**
	 * Last position reported by onItemSelected; message 3 steps forward from it.
	 */
	private int currentPosition = 0;
	private int galleryOffset = 10;
	private int itemWidth = 720;
	private int itemHeight = 280;

	@Override
	protected final void initData() {
		super.initData();
		setContentView(R.layout.top_game_gallery_activity_layout);
		this.gallery = (TopGalleryView) findViewById(R.id.gallery);
		markLayout = (LinearLayout) findViewById(R.id.home_advs_gallery_mark);
	}

	@Override
	public final void onRequestFinished(int requestState, String paramString, Map<String, List<String>> paramMap, String paramObject, Exception paramException) {
		this.responseData = paramObject;
		// Only state 1 continues to parsing; the body is stored in every case.
		if (requestState == 1) {
			this.handler.sendEmptyMessage(1);
			return;
		}
	}

	@Override
	protected final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			new Thread(new TopGameGalleryLoadTask(this)).start();
			break;
		case 1:
			new Thread(new TopGameGalleryParseTask(this)).start();
			break;
		case 2:
			// A null or empty list leaves the screen unchanged and keeps the modulo operations
			// below away from zero.
			if ((this.galleryData == null) || (this.galleryData.size() == 0))
				return;
			this.markLayout.removeAllViews();
			this.markViews = new View[this.galleryData.size()];
			// Decoded only for its width and height, which size every dot; each dot has 5 pixel
			// margins on both sides.
			Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_bar_onfocus);
			for (int i = 0; i < this.galleryData.size(); i++) {
				this.markViews[i] = new View(this);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
				lp.setMargins(5, 0, 5, 0);
				markLayout.addView(this.markViews[i], lp);
			}
			galleryAdapter = new com.mivaro.market.adapter.TopGalleryAdapter(this, galleryData, imageLoader);
			gallery.setAdapter(galleryAdapter);
			itemWidth = galleryAdapter.getItemWidth();
			itemHeight = galleryAdapter.getItemHeight();
			galleryOffset = (int) ((AppUtils.getScreenSize(this)[1] - itemWidth) / 2.0F);
			// 从一个很大且能被数据个数整除的位置开始，实现循环滚动
			centerPosition = 1073741823 - 1073741823 % galleryData.size();
			gallery.setSelection(this.centerPosition);
			// The first auto-scroll tick comes after 3000 ms.
			handler.sendEmptyMessageDelayed(3, 3000L);
			break;
		case 3:
			if (this.isFinishing()) {
				return;
			}
			// Steps one item forward until the last index, then returns to centerPosition. For
			// example, with 3 entries, index 2 wraps back to index 0.
			if (this.currentPosition % this.galleryData.size() < this.galleryData.size() - 1) {
				gallery.setSelection(this.currentPosition + 1);
			} else {
				gallery.setSelection(this.centerPosition);
			}
			// Reschedules itself, so the cycle runs until isFinishing or the removal in onDestroy.
			this.handler.sendEmptyMessageDelayed(3, 3000L);
			break;
		}
	}

	@Override
	protected final void onSetup() {
		super.onSetup();
		initData();
		this.bigRatio = (200.0F / AppUtils.getScreenSize(this)[1]);
		this.bottomRatio = (48.0F / AppUtils.getScreenSize(this)[1]);
		this.httpClient = new HttpClient();
		this.imageLoader = new ImageLoader(this, 4);
		this.gallery.setOnItemClickListener(this);
		this.gallery.setOnItemSelectedListener(this);
		// 监听触摸事件。
		this.gallery.setOnTouchListener(touchListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.onSetup();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the self-rescheduling tick.
		this.handler.removeMessages(3);
	}

	View.OnTouchListener touchListener = new TopGameGalleryTouchListener(this);

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
		if ((this.galleryData == null) || (this.galleryData.size() == 0))
			return;
		// Converts the virtual position to a list index, for example 1073741825 with 4 entries
		// gives 1.
		paramInt = paramInt % this.galleryData.size();
		TopGalleryData localTopGalleryData = this.galleryData.get(paramInt);
		// Special id first. The list screen gets SPECIAL_URL, the id and "&sys=android&" under
		// webPathprefix, plus the name and the image. Otherwise an apk id opens the app detail;
		// with neither set, nothing happens.
		if (localTopGalleryData.getSpecialId() != null) {
			String webPathprefix = new StringBuilder().append(ApiConfig.SPECIAL_URL).append(localTopGalleryData.getSpecialId()).append("&").toString();
			String specialname = localTopGalleryData.getSpecialName();
			String special_logo = new StringBuilder().append(ApiConfig.SPECIAL_URL).append(localTopGalleryData.getSpecialId()).append("&").append("sys=android&").toString();
			Bundle localBundle = new Bundle();
			localBundle.putString("webPathprefix", special_logo);
			localBundle.putString("specialname", specialname);
			localBundle.putString("special_logo", localTopGalleryData.getSpecailImg());
			Intent localIntent = new Intent(this, SpecialSoftWareListActivity.class);
			localIntent.putExtras(localBundle);
			startActivity(localIntent);
		} else if (localTopGalleryData.getApkId() != null) {
			Bundle localBundle = new Bundle();
			localBundle.putString("Name", localTopGalleryData.getSpecialName());
			localBundle.putString("apkId", localTopGalleryData.getApkId());
			AppUtils.openAppDetail(this, localBundle);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
		// Expects markViews built by message 2, with one view per entry.
		this.currentPosition = paramInt;
		this.animation = AnimationUtils.loadAnimation(this, R.anim.popup_enter);
		String str = this.galleryData.get(this.currentPosition % this.galleryData.size()).getSpecialName();
		for (int i = 0;; i++) {
			if (i >= this.galleryData.size())
				return;
			if (i == this.currentPosition % this.galleryData.size()) {
				this.markViews[i].setBackgroundResource(R.drawable.icon_bar_onfocus);
			} else {
				this.markViews[i].setBackgroundResource(R.drawable.icon_bar_unfocus);
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> paramAdapterView) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Retries the fetch each time the screen resumes without data.
		if ((this.galleryData == null) || (this.galleryData.size() == 0)) {
			this.handler.sendEmptyMessage(0);
		}
	}
}
