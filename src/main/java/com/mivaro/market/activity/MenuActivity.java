/*
 * Shows a slide-in side menu whose width is set to 80% of the screen, with a login entry, an
 * update-count badge and nine navigation rows. Every row and the login entry share one click
 * listener. onCreate runs onSetup, which calls initData first so the views exist before anything
 * touches them; onResume refreshes the login text and the badge again. Pressing the menu key,
 * releasing the back key or flinging left fast enough plays the to_draw animation, and the
 * activity finishes only when that animation ends.
 */
package com.mivaro.market.activity;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.db.dao.UpdateChecker;
import com.mivaro.market.dialog.LoadingDialog;
import com.mivaro.market.http.HttpCallback;
import com.mivaro.market.json.bean.SoftUpdateData;
import com.mivaro.market.util.AppUtils;

import java.util.List;

/**
 * 菜单类
 */
public class MenuActivity extends BaseActivity implements
		GestureDetector.OnGestureListener, Animation.AnimationListener {

	// 屏幕的宽和高
	private int screenWidth, screenHeight;

	// 菜单页面
	private View menuView;

	// 获取所有的布局元素，并设值
	private LinearLayout softwareManagementLayout,// 软件管理布局
			softwareMoveLayout,// 软件搬家布局
			settingLayout,// 设置布局
			dimensionalCodeLayout,// 二维码布局
			suningLayout,// 商城布局
			updatesLayout, // 更新提醒布局
			newHandLayout, // 新手必点布局
			feedbackLayout,// 意见反馈布局
			aboutLayout; // 关于我们布局

	// 软件更新数量文本
	private TextView softwareNumText;

	// 登录用户名，登录提示
	private TextView loginNameText, loginPromptText;

	/**
	 * Replaced with a new UpdateChecker on every refreshSoftwareCount call, so a fresh query runs
	 * on each resume.
	 */
	private UpdateChecker softwareDao;

	private LinearLayout loginLayout;

	// 手势管理
	private GestureDetector gestureDetector;

	/**
	 * Compared against the GestureDetector fling velocity in pixels per second; only a leftward
	 * fling faster than 1400 closes the menu.
	 */
	private final int flingThreshold = 1400;

	// 更新软件列表
	List<SoftUpdateData> updateDataList;

	static LoadingDialog menuHelper;

	boolean menuEnabled = true;

	Handler handler8 = new MenuHandler(this);

	HttpCallback responseListener = new MenuResponseListener(this);

	/**
	 * One listener instance is attached in onSetup to all nine menu rows and to the login layout.
	 */
	View.OnClickListener clickListener = new MenuClickListener(this);

	Activity activity;

	/* 启动画面动画 */
	private void startDrawAnimation(View v) {
		// The animation only drives the closing effect; onAnimationEnd is what actually calls
		// finish, so the activity stays open until the animation completes.
		Animation drawAnimation = AnimationUtils.loadAnimation(this,
				R.anim.to_draw);
		v.startAnimation(drawAnimation);
		drawAnimation.setAnimationListener(this);
	}

	// 在后台线程中执行菜单任务
	void startBackgroundTask(Context context) {
		// Each call starts a new plain thread, so repeated calls run MenuBackgroundTask several
		// times in parallel.
		new Thread(new MenuBackgroundTask(this, context)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// onSetup must run here because every view field and the gesture detector are assigned
		// inside it, through initData.
		onSetup();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Opening the options menu closes this menu with the slide animation, and no options menu
		// is ever shown.
		startDrawAnimation(menuView);
		return true;
	}

	/* 手势事件重载 */

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Touches that no child view consumed go to the gesture detector, which calls onFling
		// below.
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {

		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		String velocityXHint = "------------------->velocityX" + velocityX;
		String velocityYHint = "------------------->velocityY" + velocityY;

		// Only negative velocityX counts, which means a leftward fling: -2000 closes the menu,
		// while -1000 or any rightward fling does nothing.
		if (velocityX < -flingThreshold) {
			startDrawAnimation(menuView);
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	// 动画状态监听监听事件
	@Override
	public void onAnimationEnd(Animation animation) {
		// This is the single place the menu finishes, whether the close was started by the back
		// key, the menu key or a fling.
		finish();

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key does not finish at once; it plays the closing animation and the finish
		// comes from onAnimationEnd.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			startDrawAnimation(menuView);
			break;
		default:
			break;
		}
		// Returning true for every key-up keeps every key-up, not just back, from reaching the
		// default handling.
		return true;
	}

	@Override
	protected final void onSetup() {
		// initData inflates the layout and looks up the views, so it has to come before the width
		// change and the listener setup below.
		initData();

		// 获取屏幕高宽
		Display dm = getWindowManager().getDefaultDisplay();
		screenHeight = dm.getHeight();
		screenWidth = dm.getWidth();

		// 设置页面宽度
		menuView = findViewById(R.id.menu_view);
		FrameLayout.LayoutParams layoutPara = (FrameLayout.LayoutParams) menuView
				.getLayoutParams();
		// The menu is 80% of the screen width, so a 1080-pixel-wide screen gives 864.
		layoutPara.width = (int) (screenWidth * 0.8); // 使菜单界面宽度为屏幕宽度的80%

		// 更改登录状态
		updateLoginState();

		// 刷新软件数量
		refreshSoftwareCount();

		// 为控件添加监听事件
		softwareManagementLayout.setOnClickListener(clickListener);
		softwareMoveLayout.setOnClickListener(clickListener);
		settingLayout.setOnClickListener(clickListener);
		dimensionalCodeLayout.setOnClickListener(clickListener);
		suningLayout.setOnClickListener(clickListener);
		updatesLayout.setOnClickListener(clickListener);
		newHandLayout.setOnClickListener(clickListener);
		feedbackLayout.setOnClickListener(clickListener);
		aboutLayout.setOnClickListener(clickListener);
		loginLayout.setOnClickListener(clickListener);
	}

	@Override
	public void onResume() {

		super.onResume();

		// Repeated on every resume so that a login made in another screen, or updates installed
		// there, show up when the user returns.
		updateLoginState();
		refreshSoftwareCount();
	}

	private void updateLoginState() {
		// 更改登录状态
		if (AppUtils.isLoggedIn(this)) {
			loginNameText.setText("个人中心");
			loginPromptText.setVisibility(View.GONE);
		} else {
			loginNameText.setText("登录一下");
			loginPromptText.setVisibility(View.VISIBLE);
		}
	}

	private void refreshSoftwareCount() {
		// 从数据库中获取软件更新数
		softwareDao = new UpdateChecker(this);
		// The cursor from queryUpdates is turned into a list; its length is the number shown on
		// the badge.
		Cursor cursor = softwareDao.queryUpdates();
		updateDataList = softwareDao.toUpdateList(cursor);

		// 显示可更新软件数量
		if (updateDataList != null) {
			// A null list leaves the badge as it was; otherwise 3 updates show "3" and 0 updates
			// hide the badge.
			int updateCount = updateDataList.size();
			if (updateCount > 0) {
				softwareNumText.setText(updateCount + "");
				softwareNumText.setVisibility(View.VISIBLE);
			} else {
				softwareNumText.setVisibility(View.GONE);
			}
		}

	}

	@Override
	protected final void handleMessage(Message msg) {

	}

	@Override
	protected final void initData() {
		// This must be set before any findViewById below, or every lookup would return null.
		setContentView(R.layout.activity_menu);

		// 获取所有的布局元素，并设值
		softwareManagementLayout = (LinearLayout) this
				.findViewById(R.id.menu_sofeware_mangent); // 软件管理布局

		softwareMoveLayout = (LinearLayout) this
				.findViewById(R.id.menu_sofeware_move); // 软件搬家布局

		settingLayout = (LinearLayout) this.findViewById(R.id.menu_setting); // 设置布局
		dimensionalCodeLayout = (LinearLayout) this
				.findViewById(R.id.menu_dimensional_code); // 二维码布局

		suningLayout = (LinearLayout) this.findViewById(R.id.menu_suning); // 商城布局

		updatesLayout = (LinearLayout) this.findViewById(R.id.menu_updates); // 更新提醒布局
		newHandLayout = (LinearLayout) this.findViewById(R.id.menu_new_hand); // 新手必点布局

		feedbackLayout = (LinearLayout) this.findViewById(R.id.menu_feedback); // 意见反馈布局

		aboutLayout = (LinearLayout) this.findViewById(R.id.menu_about); // 关于我们布局

		// 软件更新数量文本
		softwareNumText = (TextView) this
				.findViewById(R.id.tv_softe_management_num);

		// 登录提示
		loginNameText = (TextView) this.findViewById(R.id.tv_login_name);
		loginPromptText = (TextView) this.findViewById(R.id.tv_login_prompt);

		loginLayout = (LinearLayout) this.findViewById(R.id.layout_login);

		// Built with this activity as the listener, so the fling, down and scroll callbacks above
		// receive the events.
		gestureDetector = new GestureDetector(this);
	}

}
