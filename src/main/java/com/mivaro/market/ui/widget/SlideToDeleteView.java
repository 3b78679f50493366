/*
 * A download-history row that shows an app's icon, badge, name, rating, version text and size next
 * to an operation button. It also holds a delete button kept past the right edge of the screen
 * until the row is marked. bind fills the views from a DownloadHistoryModel and reads the row's
 * marked state from a shared map keyed by package name. animateLayout slides the buttons and
 * dividers between the normal and marked positions. Touch handling treats a short press as a tap
 * that opens the app's detail screen, and once a horizontal drag passes 10 px it broadcasts this
 * row's position once per gesture. deleteUrl is built from the bound item's download id.
 */
package com.mivaro.market.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.HttpClient2;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.core.framework.image.display.DisplayOptions;
import com.mivaro.market.core.framework.image.display.DisplayOptionsBuilder;
import com.mivaro.market.core.model.BaseApkModel;
import com.mivaro.market.core.model.DownloadHistoryModel;
import com.mivaro.market.util.CommonUtils;
import com.mivaro.market.util.DetailIntentBuilder;

import java.util.HashMap;

/**
 * 滑动删除View，用于下载管理界面
 * 
 * */

public class SlideToDeleteView extends RelativeLayout {

	private static String logTag;
	/**
	 * Shared by every row; each bind appends the bound item's download id to it.
	 */
	private static String deleteUrlBase = App.appJsonUrl
			+ "ucenter.php?action=deldownload&downloadid=";
	String deleteUrl;
	private int position;
	
	ImageView appIcon;
	TextView appName;
	RatingBar ratingBar;
	TextView downloadCountView;
	TextView appSizeView;
	ItemType typeView;
	OperationButton operationButton;
	TextView appDescView;

	View inforPanel;
	ImageView appMark;
	View verticalDivider;
	
	// 删除历史按钮
	OperationButton deleteHistoryButton;
	
	View deleteBtnDivider;
	private DisplayOptions displayOptions;
	private ImageLoader imageLoader;
	private int screenWidth;

	/**
	 * Supplied by the caller through bind and read by onTouchEvent, so bind must run before the
	 * row receives touches.
	 */
	private HashMap<String, Boolean> selectionMap;
	DownloadHistoryModel downloadModel;
	DeleteCompleteListener listener;
	protected HttpClient2 dataManager = App.getInstance().getDataManager();
	OnClickListener clickListener = new SlideToDeleteActionListener(this);

	float downX = 0;
	//是否选中删除
	boolean selected = false;
	int broadcastCount = 0;

	public SlideToDeleteView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	Context context;

	public SlideToDeleteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public SlideToDeleteView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	private void init() {
		logTag = this.getClass().getSimpleName();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.item_slide_to_delete, this);
		inforPanel = findViewById(R.id.infor_panel);
		appIcon = (ImageView) findViewById(R.id.appIcon);
		appMark = (ImageView) findViewById(R.id.appMark);
		appName = (TextView) findViewById(R.id.appName);
		ratingBar = (RatingBar) findViewById(R.id.appRating);
		downloadCountView = (TextView) findViewById(R.id.appNum);
		appSizeView = (TextView) findViewById(R.id.appSize);
		appDescView = (TextView) findViewById(R.id.appDescription);
		operationButton = (OperationButton) findViewById(R.id.btn_item_operation);
		typeView = (ItemType) findViewById(R.id.app_type);
		verticalDivider = findViewById(R.id.vertical_divider);

		deleteHistoryButton = (OperationButton) findViewById(R.id.delete_history);
		deleteBtnDivider = findViewById(R.id.delete_btn_divider);

		displayOptions = new DisplayOptionsBuilder().showImageOnLoading(R.drawable.loading_app_large)
				.showImageForEmptyUri(R.drawable.loading_app_large).showImageOnFail(R.drawable.loading_app_large)
				.cacheInMemory().cacheOnDisk().build();
		imageLoader = ImageLoader.getInstance(context);
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		appName.setMaxWidth((CommonUtils.dip2px(context, 100)));
	}

	public final void setPosition(int p) {
		position = p;
	}

	public final void bindOperation(BaseApkModel apk) {
		operationButton.bind(apk, context);
	}

	public final void bind(DownloadHistoryModel apk,
			HashMap<String, Boolean> map) {
		deleteUrl = deleteUrlBase + apk.getDownloadid();
		downloadModel = apk;
		selectionMap = map;
		// Not animated, so a recycled row snaps straight to the state stored for this package; a
		// package missing from the map counts as unmarked.
		animateLayout(
				map.get(apk.getPackageName()) == null ? false : map.get(apk
						.getPackageName()), false);

		// 不需要显示的
		typeView.setVisibility(View.GONE);
		appDescView.setVisibility(View.GONE);

		// 加载apk图标
		imageLoader.displayImage(appIcon, apk.getApkLogoPath(), displayOptions);

		// apk 图标类型显示为空的时候不显示
		if (TextUtils.isEmpty(apk.getIconName())) {
			appMark.setVisibility(View.GONE);
		} else {
			appMark.setVisibility(View.VISIBLE);
			// 标题
			if (apk.getIconName().equals("官方")) {
				appMark.setImageResource(R.drawable.flag_official);
			}
			if (apk.getIconName().equals("首发")) {
				appMark.setImageResource(R.drawable.flag_first_release);
			}
			if (apk.getIconName().equals("推荐")) {
				appMark.setImageResource(R.drawable.flag_recommend);
			}
			if (apk.getIconName().equals("热门")) {
				appMark.setImageResource(R.drawable.flag_hot);
			}
		}

		appName.setText(apk.getApkName());

		ratingBar.setVisibility(View.VISIBLE);
		// 星星
		float parse = 0;
		// A score that does not parse leaves parse at 0.
		try {
			parse = Float.parseFloat(apk.getScore());
		} catch (NumberFormatException e) {
			Log.d(logTag, "NumberFormatException score :" + apk.getScore());
		}
		// Ratings are floored at 3 stars: a score of "2.5" or an unparseable score shows 3, while
		// "4.5" shows 4.5.
		if (parse <= 3) {
			ratingBar.setRating(3);
		} else {
			ratingBar.setRating(parse);
		}
		// The star image is decoded only to read its height, which becomes the rating bar's layout
		// height.
		Bitmap starBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.star_small_selected);
		ratingBar.getLayoutParams().height = starBitmap.getHeight();

		downloadCountView.setText(apk.getVersionName());
		appSizeView.setText(apk.getSize());

		operationButton.disable();
		operationButton.bind(apk, context);

		
		// 删除
		deleteHistoryButton.setState(4108);
		deleteHistoryButton.setOnClickListener(new DeleteHistoryClickListener(this));
		
		
	}

	public final void setListener(DeleteCompleteListener c) {
		listener = c;
	}

	/**
	 * 删除动画
	 * */
	public final void animateLayout(boolean delete, boolean animated) {
		View btnDelete = deleteHistoryButton;
		View deleteBtnDivider = this.deleteBtnDivider;

		View btnOperation = operationButton;
		View verticalDividerView = verticalDivider;

		// Before the first layout the delete button's width is 0 and nothing moves. The width
		// serves only as a sign that layout has happened; the positions below do not use it.
		if (btnDelete.getWidth() != 0 && btnDelete.getWidth() != 0) {

			int operationWidth = CommonUtils.dip2px(context, 50);
			int top = CommonUtils.dip2px(context, 10);
			int Margin = CommonUtils.dip2px(context, 10);

			// 500 ms when animated; 0 makes the views jump at once, as bind requests.
			int animationDuration = animated ? 500 : 0;
			// diff is how far every view shifts left when the row is marked: 50 dp plus two 10 dp
			// margins.
			int diff = delete ? CommonUtils.dip2px(context, 50) + Margin * 2 : 0;
			// Example at density 2 on a 720 px screen (Margin 20, diff 140). Unmarked, the delete
			// button sits at x = 740 (just off screen), its divider at 720, the operation button
			// at 600 and the vertical divider at 580. Marked, each moves 140 px left, to 600, 580,
			// 460 and 440.
			ViewPropertyAnimator.animate(btnDelete)
					.setDuration(animationDuration);
			ViewPropertyAnimator.animate(btnDelete)
					.x(screenWidth + Margin - diff).y(top);

			ViewPropertyAnimator.animate(deleteBtnDivider)
					.setDuration(animationDuration);
			ViewPropertyAnimator.animate(deleteBtnDivider)
					.x((screenWidth - diff)).y(top);

			ViewPropertyAnimator.animate(btnOperation)
					.setDuration(animationDuration);
			ViewPropertyAnimator.animate(btnOperation)
					.x((screenWidth - operationWidth - Margin - diff)).y(top);

			ViewPropertyAnimator.animate(verticalDividerView)
					.setDuration(animationDuration);
			ViewPropertyAnimator
					.animate(verticalDividerView)
					.x((screenWidth - operationWidth - Margin * 2 - diff))
					.y(top);

		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			downX = event.getX();
			if (selectionMap.get(downloadModel.getPackageName()) == null) {
				selected = false;
			} else {
				// selected takes the marked state from the shared map at the start of each
				// gesture.
				selected = selectionMap.get(downloadModel.getPackageName());
			}
			Log.d("debug", "----------------->onTouchEvent2:ACTION_DOWN");
			break;
		}

		case MotionEvent.ACTION_UP: {
			// A finger that moved 10 px or less horizontally between down and up counts as a tap.
			if (Math.abs(event.getX() - downX) <= 10) {
				new DetailIntentBuilder(context).setApkModel(downloadModel)
						.setFromSearch().build().start();
			}
			downX = event.getX();
		}
		// 抬起后同样重置广播计数
		case MotionEvent.ACTION_CANCEL:
			broadcastCount = 0;
			Log.d("debug", "----------------->onTouchEvent ACTION_CANCEL");
			break;

		case MotionEvent.ACTION_MOVE:
			if (Math.abs(event.getX() - downX) > 10) {
				Log.d("debug", "----------------->onTouchEvent2:sendTime"
						+ (broadcastCount));
				// broadcastCount limits the broadcast to one per gesture; it returns to 0 on up or
				// cancel.
				if (broadcastCount == 0) {
					// 广播滑动的条目位置
					Intent intent = new Intent("DEL_BUTTON_STATUS");
					// The extra carries the index given to setPosition, so the list must call
					// setPosition for each recycled row.
					intent.putExtra("DEL_BUTTON_POS", position);
					context.sendBroadcast(intent);
					broadcastCount++;
				}
			}
			break;

		case MotionEvent.ACTION_OUTSIDE:
			Log.d("debug", "----------------->onTouchEvent ACTION_OUTSIDE");
			break;
		default:
			break;
		}
		// Returning true for every action, ACTION_DOWN included, makes this view receive the rest
		// of each gesture.
		return true;

	}
}
