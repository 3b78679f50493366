/*
 * Shows the personal-center menu and handles logout. onCreate reads the display name from
 * preferences, then onSetup builds the layout, the title bar and a static list of three menu
 * items, whose clicks go through the static handleMenuClick and are matched by title. Pressing the
 * Menu key toggles a logout panel. Its button sends message 1, which starts the logout request.
 * The result arrives in dealWithRequestResult and is posted as message 2, and a matching response
 * leads to message 3, which clears login state and cookies and closes the activity. Touch events
 * go to a gesture detector whose callbacks do nothing.
 */
package com.mivaro.market.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.mivaro.accountmanager.SNOperateAccount;
import com.mivaro.accountmanager.requestobserver.SNRequestObserver;
import com.mivaro.market.R;
import com.mivaro.market.config.ApiConfig;
import com.mivaro.market.dialog.ConfirmDialog2;
import com.mivaro.market.dialog.CustomDialogListener;
import com.mivaro.market.http.HttpParam;
import com.mivaro.market.http.LoginCallback;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.TitleBar;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONObject;

/**
 * 个人中心的下拉列表activity
 */
public class CreatePersonalCenterMenuActivity extends BaseActivity implements
		GestureDetector.OnGestureListener, View.OnClickListener, SNRequestObserver {
	/**
	 * Static so that the static handleMenuClick can reach it. It stays null until the first
	 * onSetup, and each onSetup replaces it with a fresh list, so the most recently set-up
	 * instance's items are the ones clicks see.
	 */
	private static List<Object> menuItems;// 个人中心列表的子项
	private TitleBar titleBar;// 标题栏
	private static MenuAdapter menuAdapter;// 菜单适配器
	private GestureDetector gestureDetector;// 手势识别器
	private ListView menuList;// 个人中心列表
	/**
	 * Recreated on every logout attempt in case 1 of handleMessage.
	 */
	private LoginCallback requestHelper;// 登录
	// 标识登录状态,默认是-1
	static int loginState = -1;
	// 登录用户的昵称
	static String nickname;

	private Button logoutButton;// 注销按钮

	ConfirmDialog2 progressDialog;// 自定义dialog
	LinearLayout logoutLayout;// 注销界面
	/**
	 * Holds the latest logout response as text for case 2 of handleMessage to inspect; it starts
	 * empty, which case 2 treats as failure.
	 */
	protected String responseText = "";

	/**
	 * 点击在list中的动作
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {

			// Delegates to the static handler, passing the list view's context for opening the
			// target screens.
			CreatePersonalCenterMenuActivity
					.handleMenuClick(position, adapterView.getContext());

		}
	};

	private Handler personalHandler = new PersonalCenterHandler(this);

	/**
	 * 处理列表项点击的方法
	 * 
	 * @param position
	 * @param context
	 */
	public static void handleMenuClick(int position, Context context) {
		try {
			// Any failure here, such as menuItems still being null before onSetup or a position
			// past the end of the list, is caught below and only printed.
			Object selectedItem = menuItems.get(position);
			if (selectedItem instanceof MenuItem) {
				// Items are dispatched by their exact title text, so changing a title in onSetup
				// silently drops its action. The avatar row and any entry that is not a MenuItem
				// do nothing.
				if (((MenuItem) selectedItem).title.equals("我下载过的应用")) {
					AppUtils.openDownloadedApps(context);
				} else if (((MenuItem) selectedItem).title.equals("我的收藏")) {
					AppUtils.openMyCollection(context);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected final void initData() {
		// 设置列表的界面
		setContentView(R.layout.personal_center);
		// 获得列表的ListView
		menuList = (ListView) findViewById(R.id.creat_personal_menu);
		// 设置背景色
		menuList.setBackgroundColor(Color.parseColor("#fff1f5f7"));
		// 根据提示颜色去掉背景选中效果
		menuList.setCacheColorHint(Color.TRANSPARENT);
		// 设置分隔线
		Drawable sep = getResources().getDrawable(R.drawable.separator_line);
		menuList.setDivider(sep);
		menuList.setDividerHeight(2);
		// 获得注销界面
		logoutLayout = (LinearLayout) findViewById(R.id.logout_operation);
		// 获得注销按钮
		logoutButton = (Button) findViewById(R.id.btn_logout);
		// 给注销按钮加监听
		logoutButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// 发用户注销消息
				handler.sendEmptyMessage(1);
			}
		});
		// 获得手势识别
		gestureDetector = new GestureDetector(this);
	}

	/**
	 * 处理Handler传过来的消息
	 */
	@Override
	protected final void handleMessage(Message msg) {
		// The cases match the what values this class sends: 1 from the logout button, 2 from
		// dealWithRequestResult and 3 from case 2 on success.
		switch (msg.what) {
		// 用户注销
		case 1:
			// 生成url请求地址
			URI url = null;
			List nvpList = new ArrayList();
			nvpList.add(new HttpParam("storeId", "10052"));
			// Builds the logout URL followed by an encoded query string; with the single parameter
			// here that is LOGOUT_URL followed by "?storeId=10052".
			StringBuffer urlString = new StringBuffer().append(
					ApiConfig.LOGOUT_URL + "?").append(
					URLEncodedUtils.format(nvpList, "UTF-8"));
			try {
				// If the string is not a valid URI, the exception is only printed and url stays
				// null.
				url = new URI(urlString.toString());
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
			// 实例化登录回调
			requestHelper = new LoginCallback(this);
			// 实例化注销账户工具
			SNOperateAccount operator = new SNOperateAccount(
					CreatePersonalCenterMenuActivity.this,
					1, true, true);
			// 自定义dialog
			operator.setCustomDialogListener(new CustomDialogListener(this));
			// 执行注销动作
			operator.operateLogin(this, url, requestHelper);
			break;
		// 注销后设置返回
		case 2:
			// Because of trim, a whitespace-only response counts as failure just like an empty
			// one.
			if (TextUtils.isEmpty(responseText.trim())) {
				Toast.makeText(this, "注销失败,稍后重试", Toast.LENGTH_SHORT).show();
				return;
			}
			// 若没有错误码则注销成功
			try {
				// Success requires the response to equal this JSON text character for character.
				// Any extra field or a non-empty errorCode leads to the failure toast.
				if ("{\"errorCode\":\"\"}".equals(responseText)) {
					// 发注销成功的消息
					handler.sendEmptyMessage(3);
				} else {
					Toast.makeText(CreatePersonalCenterMenuActivity.this, "抱歉，注销失败，请稍后重试。",
							Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(CreatePersonalCenterMenuActivity.this, "抱歉，注销失败，请稍后重试。",
						Toast.LENGTH_LONG).show();
			}
			break;
		// 注销成功
		case 3:
			// 设置登录状态为注销
			AppUtils.clearLoginState(this);
			// 关闭对话框
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// 设置退出登录标志
			if (CollectionActivity.isResumed) {
				LoginActivity.exiting = true;
			}
			// Clears every WebView cookie held by CookieManager, not only this account's, before
			// the activity finishes.
			CookieManager.getInstance().removeAllCookie();
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * 初始化方法
	 */
	@Override
	protected final void onSetup() {
		// 初始化数据
		initData();
		// 标题栏
		titleBar = new TitleBar(this, R.drawable.icon_personalcenter, " 个人中心");
		titleBar.showBackButton();
		titleBar.setHandler(handler);
		titleBar.showRefreshButton();

		// 实例化个人中心菜单项
		menuItems = new ArrayList<Object>();
		// 头像
		menuItems.add(new MenuItem("头像", R.drawable.touxiang));
		// 我的收藏
		menuItems.add(new MenuItem("我的收藏", R.drawable.icon_my_collect));
		// 我下载过的应用
		menuItems.add(new MenuItem("我下载过的应用", R.drawable.icon_app_down));

		// 实例化适配器
		menuAdapter = new MenuAdapter(menuItems,
				CreatePersonalCenterMenuActivity.this);
		// 装入ListView
		menuList.setAdapter(menuAdapter);
		// 给ListView加点击事件监听
		menuList.setOnItemClickListener(itemClickListener);

	}

	/**
	 * 注销请求返回的消息的回调处理
	 */
	@Override
	public void dealWithRequestResult(JSONObject jsonObject, int operation) {
		// The text is stored before message 2 is posted, so case 2 reads this response rather than
		// an older one.
		responseText = jsonObject.toString();
		handler.sendEmptyMessage(2);

	}

	/**
	 * Required by View.OnClickListener; the logout button uses its own listener set in initData
	 * instead.
	 */
	@Override
	public void onClick(View v) {

	}

	/**
	 * 初始化activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获得用户登录名
		nickname = AppUtils.getPreference(this, "nickname");
		// A stored empty nickname falls back to the logon id. The literal comes first in the
		// comparison, so a null nickname does not throw and is kept as it is.
		if("".equals(nickname)){
			nickname = AppUtils.getPreference(this, "logonId");
		}
		// 执行初始化方法
		onSetup();
	}

	/**
	 * 销毁activity
	 */
	@Override
	protected void onDestroy() {
		// 注销订阅
		unregisterReceiver(titleBar.receiver);
		// The static adapter was built with this activity as its context, so it is cleared here
		// and does not outlive the destroyed instance.
		menuAdapter = null;
		super.onDestroy();
	}

	/**
	 * 按键按下的动作
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 如果按了菜单键
		if (keyCode == KeyEvent.KEYCODE_MENU) {

			// Toggles the logout panel. Any state other than GONE, including INVISIBLE, is treated
			// as shown and becomes GONE.
			if (logoutLayout.getVisibility() == View.GONE) {
				// 显示注销界面
				logoutLayout.setVisibility(View.VISIBLE);
			} else {
				// 将注销界面隐藏
				logoutLayout.setVisibility(View.GONE);

			}
		} else {
			super.onKeyDown(keyCode, event);
		}

		// Every key is reported as handled, including keys passed to the base class, whose own
		// return value is ignored.
		return true;
	}

	/**
	 * The gesture callbacks below do nothing and return false, so the detector fed by onTouchEvent
	 * never acts on a gesture.
	 */
	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	/**
	 * Touches reaching the activity go to the detector created in initData, so this relies on
	 * onSetup having already run.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return gestureDetector.onTouchEvent(ev);
	}

}
