/*
 * Runs an auto-scrolling banner carousel with a dot indicator, plus a row of quick-entry
 * shortcuts. While the list is empty, onResume posts message 0, which starts TopGalleryLoadTask on
 * a thread. onRequestFinished routes a quick-entry response to message 8 and any other successful
 * one to message 1, which starts TopGalleryParseTask. Message 2 builds the dots and the adapter
 * and selects a position far from both ends. Message 3 then advances the selection every 3 seconds
 * and reschedules itself. onItemSelected records the position and highlights the matching dot.
 */
package com.mivaro.market.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.mivaro.market.R;
import com.mivaro.market.activitygroup.SpecialSoftWareListActivity;
import com.mivaro.market.config.ApiConfig;
import com.mivaro.market.http.HttpCallback;
import com.mivaro.market.http.HttpClient;
import com.mivaro.market.json.bean.QuickEntryBean;
import com.mivaro.market.json.bean.TopGalleryData;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.ImageLoader;
import com.mivaro.market.ui.widget.horizontalScrollListView.CustomerLinearLayout;
import com.mivaro.market.view.TopGalleryView;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class TopGalleryActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, HttpCallback {

	private Gallery gallery;
	private CustomerLinearLayout quickContainer;
	/**
	 * Shortcut entries. When null or empty, onResume fetches them again.
	 */
	List<QuickEntryBean> quickEntries;
	private com.mivaro.market.adapter.QuickEntryAdapter quickAdapter;
	private com.mivaro.market.adapter.TopGalleryAdapter galleryAdapter;
	/**
	 * Banner entries. Gallery positions are virtual, and every position is reduced modulo this
	 * list's size.
	 */
	List<TopGalleryData> galleryData;
	private ImageLoader imageLoader;
	String responseData;
	HttpClient httpClient;
	private Animation animation;
	float bigRatio;
	private float topRatio;
	private float bottomRatio;
	private LinearLayout markLayout;
	/**
	 * One indicator view per entry, rebuilt by message 2 and recoloured by onItemSelected.
	 */
	private View markViews[];
	/**
	 * Virtual position whose index is 0. It is both the starting point and the wrap-around target
	 * for auto-scroll.
	 */
	private int centerPosition = 0;
	/**
	 * Last position reported by onItemSelected; message 3 advances from here.
	 */
	private int currentPosition = 0;
	private int galleryOffset = 10;
	private int itemWidth = 720;
	private int itemHeight = 280;

	@Override
	protected final void initData() {
		super.initData();
		setContentView(R.layout.top_gallery_activity_layout);
		gallery = (TopGalleryView) findViewById(R.id.gallery);
		quickContainer = (CustomerLinearLayout) findViewById(R.id.quick_container);
		markLayout = (LinearLayout) findViewById(R.id.home_advs_gallery_mark);
		// 快捷入口菜单
		quickContainer.getLayoutParams();
		// Pads the shortcut row by 8 at top and bottom and centers its items.
		quickContainer.setPadding(0, 8, 0, 8);
		quickContainer.setGravity(Gravity.CENTER);
		quickContainer.setItemClickListener(new QuickEntrySelectListener(this));
	}

	@Override
	public final void onRequestFinished(int requestState, String paramString, Map<String, List<String>> paramMap, String paramObject, Exception paramException) {
		responseData = paramObject;
		if (requestState == 1) {
			// Only the quick-entry URL goes to message 8, with the body attached. Any other
			// successful URL is treated as banner data.
			if (ApiConfig.QUICK_ENTRY_URL.equals(paramString)) {
				Message localMessage = new Message();
				localMessage.what = 8;
				localMessage.obj = paramObject;
				this.handler.sendMessage(localMessage);
			} else {
				this.handler.sendEmptyMessage(1);
			}
		}
	}

	@Override
	protected final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			new Thread(new TopGalleryLoadTask(this)).start();
			break;
		case 1:
			new Thread(new TopGalleryParseTask(this)).start();
			break;
		case 2:
			// Returns on a null or empty list, which also keeps the modulo operations below away
			// from zero.
			if ((this.galleryData == null) || (this.galleryData.size() == 0))
				return;
			markLayout.removeAllViews();
			this.markViews = new View[this.galleryData.size()];
			// Decoded only so that each dot takes the focused icon's width and height.
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.icon_bar_onfocus);

			for (int i = 0; i < this.galleryData.size(); i++) {
				this.markViews[i] = new View(this);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
				lp.setMargins(5, 0, 5, 0);
				markLayout.addView(this.markViews[i], lp);
			}
			galleryAdapter = new com.mivaro.market.adapter.TopGalleryAdapter(this, galleryData, this.imageLoader);
			gallery.setAdapter(galleryAdapter);

			itemWidth = galleryAdapter.getItemWidth();
			itemHeight = galleryAdapter.getItemHeight();
			// Half of what remains of getScreenSize(this)[1] after one item width.
			galleryOffset = (int) ((AppUtils.getScreenSize(this)[1] - itemWidth) / 2.0F);
			// 从一个很大且能被数据个数整除的位置开始，实现循环滚动
			centerPosition = 1073741823 - 1073741823
					% galleryData.size();
			gallery.setSelection(centerPosition);
			// Clears any pending tick before scheduling a new one, so a second data arrival does
			// not start a second timer.
			handler.removeMessages(3);
			handler.sendEmptyMessageDelayed(3, 3000L);
			break;
		case 3:
			if (this.isFinishing()) {
				return;
			}
			// With 4 entries, indexes 0 to 2 step forward by one, and index 3 jumps back to
			// centerPosition.
			if (this.currentPosition % galleryData.size() < galleryData.size() - 1) {
				gallery.setSelection(this.currentPosition + 1);
			} else {
				gallery.setSelection(this.centerPosition);
			}
			// Reposts itself every 3000 ms. The loop ends only through the isFinishing check or
			// the removal in onDestroy.
			this.handler.sendEmptyMessageDelayed(3, 3000L);
			break;
		case 8:
			// Blank bodies are skipped. A body that fails to parse is logged, and the existing
			// shortcuts stay.
			if (!"".equals(((String) message.obj).trim())) {
				Gson localGson = new Gson();
				try {
					Type localType = new QuickEntryListType(this)
					.getType();
					List<QuickEntryBean> localList = (List<QuickEntryBean>) localGson
							.fromJson((String) message.obj, localType);
					this.quickEntries = localList;
					quickAdapter = new com.mivaro.market.adapter.QuickEntryAdapter(
							quickEntries, this);
					quickContainer.setAdapter(quickAdapter);
				}catch (Exception localException1){
					localException1.printStackTrace();
				}
			}
			break;
		}
	}

	@Override
	protected final void onSetup() {
		super.onSetup();
		initData();
		this.topRatio = (200.0F / AppUtils.getScreenSize(this)[1]);
		this.bottomRatio = (48.0F / AppUtils.getScreenSize(this)[1]);
		this.httpClient = new HttpClient();
		this.imageLoader = new ImageLoader(this, 4);
		this.gallery.setOnItemClickListener(this);
		this.gallery.setOnItemSelectedListener(this);
		this.gallery.setOnTouchListener(touchListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onSetup();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the pending tick so no further auto-scroll runs after destruction.
		this.handler.removeMessages(3);
	}

	View.OnTouchListener touchListener = new TopGalleryTouchListener(
			this);

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
		if ((this.galleryData == null) || (this.galleryData.size() == 0))
			return;
		// Maps the virtual position to a list index; for example, 1073741821 with 4 entries gives
		// 1.
		paramInt = paramInt % this.galleryData.size();
		TopGalleryData localTopGalleryData = this.galleryData.get(paramInt);
		// A special id takes precedence. The list screen receives SPECIAL_URL plus the id and a
		// trailing "&" under webPathprefix, together with the name and the getSpecailImg image.
		// Failing that, an apk id opens the app detail; with neither set, nothing happens.
		if (localTopGalleryData.getSpecialId() != null) {
			String webPathprefix = new StringBuilder()
			.append(ApiConfig.SPECIAL_URL)
			.append(localTopGalleryData.getSpecialId())
			.append("&").toString();
			String specialname = localTopGalleryData.getSpecialName();
			String special_logo = new StringBuilder()
			.append(ApiConfig.SPECIAL_URL)
			.append(localTopGalleryData.getSpecialId())
			.append("&").toString();
			Bundle localBundle = new Bundle();
			localBundle.putString("webPathprefix", special_logo);
			localBundle.putString("specialname", specialname);
			localBundle.putString("special_logo", localTopGalleryData.getSpecailImg());
			Intent localIntent = new Intent(this,
					SpecialSoftWareListActivity.class);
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
		// Relies on message 2 having built markViews for the current galleryData. Exactly one dot
		// gets the focused icon.
		this.currentPosition = paramInt;
		this.animation = AnimationUtils.loadAnimation(
				this, R.anim.popup_enter);
		String str = this.galleryData.get(this.currentPosition
				% this.galleryData.size()).getSpecialName();

		for (int i = 0;; i++) {
			if (i >= this.galleryData.size())
				return;
			if (i == this.currentPosition % this.galleryData.size()) {
				this.markViews[i]
						.setBackgroundResource(R.drawable.icon_bar_onfocus);
				continue;
			}
			this.markViews[i]
					.setBackgroundResource(R.drawable.icon_bar_unfocus);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> paramAdapterView) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Empty data on resume restarts the chain from message 0, so a failed load is retried when
		// the screen returns.
		if ((this.galleryData == null) || (this.galleryData.size() == 0)) {
			this.handler.sendEmptyMessage(0);
		}
		if ((this.quickEntries == null) || (this.quickEntries.size() == 0)) {
			// Shortcuts load on their own thread, independent of the banner messages.
			new Thread(new QuickEntryLoadTask(this)).start();
		}
	}

}
