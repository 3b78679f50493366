/*
 * Shows up to two promoted entries side by side, each with an image and a title, and opens a
 * special list or an app detail when one is tapped. onCreate calls onSetup, which builds the
 * views, creates the image loader and posts message 0. Message 0 starts TopAreaLoadTask on a new
 * thread. When onRequestFinished reports state 1 it posts message 1, which starts
 * TopAreaParseTask. Message 2 lays out the halves from topGalleryList.
 */
package com.mivaro.market.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.activitygroup.SpecialSoftWareListActivity;
import com.mivaro.market.config.ApiConfig;
import com.mivaro.market.http.HttpCallback;
import com.mivaro.market.http.HttpClient;
import com.mivaro.market.image.BitmapRequest;
import com.mivaro.market.json.bean.TopGalleryData;
import com.mivaro.market.json.helper.DataPathHelper;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * 顶部专题广告区域，最多显示两项
 * 
 */

public class TopAreaActivity extends BaseActivity implements HttpCallback {
	private LinearLayout mainLayout;
	private LinearLayout leftLayout;
	private LinearLayout rightLayout;
	private TextView leftTitle;
	private TextView rightTitle;
	private ImageView leftImage;
	private ImageView rightImage;
	/**
	 * Entries read by message 2. Only the first two are ever displayed.
	 */
	List<TopGalleryData> topGalleryList;
	private ImageLoader imageLoader;
	/**
	 * Raw body of the last response, stored even when the request failed.
	 */
	String responseData;
	HttpClient httpRequest;

	// 打开专题列表或应用详情
	static void openGalleryData(TopAreaActivity activity, TopGalleryData galleryData) {
		// A special id wins over an apk id; if neither is set, the tap does nothing. A special
		// opens the list screen with SPECIAL_URL, the id and "&sys=android&". An app opens through
		// AppUtils.openAppDetail with its name and apk id.
		if (galleryData.getSpecialId() != null) {
			String webPathprefix = ApiConfig.SPECIAL_URL + galleryData.getSpecialId() + "&sys=android&";
			Bundle bundle = new Bundle();
			bundle.putString("webPathprefix", webPathprefix);
			Intent intent = new Intent(activity, SpecialSoftWareListActivity.class);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		} else if (galleryData.getApkId() != null) {
			Bundle bundle = new Bundle();
			bundle.putString("Name", galleryData.getSpecialName());
			bundle.putString("apkId", galleryData.getApkId());
			AppUtils.openAppDetail(activity, bundle);
		}
	}

	/**
	 * Sizes the view with AppUtils.getScaledSize from a base of 70 on each axis and tags it with
	 * the URL's cache key before the request. A bitmap the loader returns at once is shown
	 * immediately. Otherwise a placeholder icon is set, and the view is handed to
	 * TopAreaImageCallback.
	 */
	private void loadImage(String paramString, ImageView imageView) {
		ViewGroup.LayoutParams localLayoutParams = imageView.getLayoutParams();
		localLayoutParams.width = AppUtils.getScaledSize(70, 0);
		localLayoutParams.height = AppUtils.getScaledSize(70, 1);
		BitmapRequest request = new BitmapRequest();
		request.setUrl(paramString);
		request.setType(1);
		imageView.setTag(DataPathHelper.toCacheKey(request.getUrl()));
		Bitmap bitmap = this.imageLoader.loadBitmap(request, new TopAreaImageCallback(this,imageView));
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageResource(R.drawable.icon_special_tolerant);
		}
	}

	@Override
	protected final void initData() {
		super.initData();
		setContentView(R.layout.listview_game_header);
		mainLayout = (LinearLayout) findViewById(R.id.layout_main);
		leftLayout = (LinearLayout) findViewById(R.id.layout_left);
		rightLayout = (LinearLayout) findViewById(R.id.layout_right);
		leftImage = (ImageView) findViewById(R.id.game_image_left);
		leftTitle = (TextView) findViewById(R.id.game_textview_left);
		rightImage = (ImageView) findViewById(R.id.game_image_right);
		rightTitle = (TextView) findViewById(R.id.game_textview_right);
		leftLayout.setOnClickListener(clickListener);
		rightLayout.setOnClickListener(clickListener);
	}

	@Override
	public final void onRequestFinished(int requestState, String paramString,
			Map<String, List<String>> paramMap, String paramObject,
			Exception paramException) {
		responseData = paramObject;
		// Only requestState 1 moves on to parsing; any other state leaves the area as it is.
		if (requestState == 1) {
			this.handler.sendEmptyMessage(1);
		}
	}

	@Override
	protected final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			new Thread(new TopAreaLoadTask(this)).start();
			break;
		case 1:
			new Thread(new TopAreaParseTask(this)).start();
			break;
		case 2:
			mainLayout.setVisibility(0);
			// With one entry the right half is INVISIBLE, so the left half keeps its width.
			if ((topGalleryList != null) && (topGalleryList.size() == 1)) {
				leftLayout.setVisibility(0);
				rightLayout.setVisibility(4);
				TopGalleryData galleryData = topGalleryList.get(0);
				loadImage(galleryData.getPicPath(), leftImage);
				leftTitle.setText(galleryData.getSpecialName());
			} else if ((topGalleryList != null) && (topGalleryList.size() > 1)) {
				leftLayout.setVisibility(0);
				rightLayout.setVisibility(0);
				TopGalleryData dataL = topGalleryList.get(0);
				loadImage(dataL.getPicPath(), leftImage);
				leftTitle.setText(dataL.getSpecialName());
				TopGalleryData dataR = topGalleryList.get(1);
				loadImage(dataR.getPicPath(), rightImage);
				rightTitle.setText(dataR.getSpecialName());
			} else {
				// A null or empty list hides the whole area with GONE.
				mainLayout.setVisibility(8);
			}
			break;
		}
	}

	@Override
	protected final void onSetup() {
		super.onSetup();
		// Order matters: the views come first, then the loader that loadImage needs, and only then
		// message 0, which starts fetching.
		initData();
		this.imageLoader = new ImageLoader(this, 1);
		this.handler.sendEmptyMessage(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onSetup();
	}
	
	 /**
	  * Initialized during construction, before onCreate, so it is non-null when initData attaches
	  * it to both halves.
	  */
	 View.OnClickListener clickListener = new TopAreaClickListener(this); 
	
}
