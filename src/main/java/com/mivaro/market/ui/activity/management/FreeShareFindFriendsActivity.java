/*
 * Shows nearby file-share users as icons placed around a central scanning image, and moves the
 * user on to the transfer screen once sending or receiving starts. onCreate binds
 * FileTransferService; in send mode it first starts the service with a server extra, and otherwise
 * it listens for Wi-Fi broadcasts. refreshFriendViews compares the service's connected users with
 * friendList. It drops the views of users who left and adds an animated view for each new user in
 * a free cell of the shuffled positionOrder grid. friendList, friendViews and friendPositions are
 * always changed together, and the static sendMode and stopServiceFlag are read across share
 * screens.
 */
package com.mivaro.market.ui.activity.management;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.model.FileModel;
import com.mivaro.market.core.model.FileTransferUserInfo;
import com.mivaro.market.core.service.FileTransferService;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class FreeShareFindFriendsActivity extends FinalFragmentActivity implements TopBarCallBack {
	private static final String TAG = "POSITION";
	/**
	 * Eight cell numbers from the 3x3 grid 0..8 with the centre 4 left out, in shuffled order;
	 * slot i of this array is the cell given to a friend holding slot i. It is assigned in
	 * initServiceConnection, so it is null until onCreate has run.
	 */
	private int[] positionOrder;
	@ViewInject(id = R.id.fl_find_friend)
	private FrameLayout findFriendLayout;
	// 好友列表
	private List<FileTransferUserInfo> friendList;
	// 好友信息视图
	private Map<FileTransferUserInfo, View> friendViews;
	// 好友所占位置序号
	private Map<FileTransferUserInfo, Integer> friendPositions = new HashMap<FileTransferUserInfo, Integer>(8);
	// 扫描图片
	@ViewInject(id = R.id.iv_find_friend)
	private ImageView findFriendImage;
	/**
	 * Static, so once the centre point is computed it is reused by every later friend view and by
	 * later instances of this screen.
	 */
	private static Point centerPoint;
	private LocalBroadcastManager localBroadcastManager;
	/**
	 * Registered in onResume and unregistered in onPause, so list-change broadcasts are handled
	 * only while this screen is in the foreground.
	 */
	private BroadcastReceiver listChangedReceiver = new FreeShareFindFriendsReceiver(
			this);

	// 是否发送好友请求消息
	boolean requestSent;
	// 是否正在发送文件消息
	public static boolean sendMode = false;
	// 是否停止服务
	public static boolean stopServiceFlag = false;
	// WiFi连接信息
	@ViewInject(id = R.id.tv_wifi_connect_info)
	private TextView wifiConnectInfo;

	// 文件传输服务
	protected FileTransferService fileTransferService;
	// 服务是否绑定
	protected boolean serviceBound;

	private ServiceConnection serviceConnection = new FreeShareServiceConnection(
			this);
	/**
	 * Registered only when sendMode is false; onDestroy unregisters it under the same test.
	 */
	private BroadcastReceiver wifiStateReceiver = new FreeShareRefreshReceiver(
			this);

	// 服务可用时发送一次好友请求，否则继续搜索
	static void requestFriends(FreeShareFindFriendsActivity activity) {
		// The && chain short-circuits, so ensureWifiApEnabled is called only when the service is
		// bound and no request has been sent yet; this also avoids touching fileTransferService
		// before the connection sets it.
		if (activity.serviceBound && !activity.requestSent
				&& activity.fileTransferService.ensureWifiApEnabled()) {
			// requestSent stays false on the resetWifiAp branch, so a later call tries again;
			// connectToServer is reached at most once per instance.
			if (activity.fileTransferService.isShareHotspot()) {
				activity.requestSent = true;
				activity.fileTransferService.connectToServer();
			} else {
				activity.fileTransferService.resetWifiAp();
			}
		}
	}

	// 将选中的文件发送给指定好友并进入传输界面
	static void sendSelectedFiles(FreeShareFindFriendsActivity activity,
			String target) {
		// The list comes from the home screen's static selection; if nothing is selected, this
		// screen stays open and nothing is sent.
		List<FileModel> files = FreeShareHomeActivity.buildFileModels(activity);
		if (files.size() > 0) {
			activity.fileTransferService.sendFilesTo(files, target);
			activity.startActivity(new Intent(activity,
					FreeShareProcessingActivity.class));
			// Finishing here means Back from the processing screen does not return to the friend
			// search.
			activity.finish();
		}
	}

	// 刷新好友视图
	public final void refreshFriendViews(boolean isSend) {
		// Nothing happens until the service connection has marked the service bound.
		if (serviceBound) {
			// The users are copied into a local list, and every contains check below runs against
			// that copy.
			List<FileTransferUserInfo> connectedList = new ArrayList<FileTransferUserInfo>(fileTransferService
					.getConnectedUsers());
			// 判断friendList里面是否有该用户丢失，若有，删除
			Iterator<FileTransferUserInfo> iterator = friendList.iterator();
			FileTransferUserInfo userInfo;
			while (iterator.hasNext()) {
				userInfo = iterator.next();
				if (!connectedList.contains(userInfo)) {
					// The iterator's remove is needed to drop elements while looping. The view,
					// friendViews and friendPositions entries are cleared with the friend so its
					// grid slot can be reused.
					iterator.remove();
					findFriendLayout.removeView(friendViews.get(userInfo));
					friendViews.remove(userInfo);
					friendPositions.remove(userInfo);
				}
			}
			// 判断connectedList里面是否有该用户在list中没有，若有，增加
			if (connectedList.size() > 0) {
				for (FileTransferUserInfo info : connectedList) {
					// The length check caps shown friends at positionOrder's eight cells. Extra
					// connected users are skipped until someone leaves and a later refresh runs.
					if (!friendList.contains(info)
							&& friendList.size() < positionOrder.length) {
						friendList.add(info);
						FreeShareUserClickListener userClickListener;
						ImageView headImage;
						TextView friendNameTV;
						// 增加视图
						// 参照layout_friend_info，获得view
						FrameLayout friendLayout = findFriendLayout;
						View friendInfoView = getLayoutInflater().inflate(
								R.layout.layout_friend_info, null);
						headImage = (ImageView) friendInfoView
								.findViewById(R.id.iv_friend_headportrait);
						friendNameTV = (TextView) friendInfoView
								.findViewById(R.id.tv_friend_name);
						// 头像
						headImage.setImageResource(FreeShareConfigureActivity.headPortraits[info
								.getHeadPortrait()]);
						// 好友姓名
						friendNameTV.setText(info.getName());
						// 根据好友添加顺序确定随机位置
						int friendListIndex = 0;
						// Finds the lowest slot no current friend holds; for example, with friends
						// in slots 0 and 2 the loop stops at 1.
						while (friendPositions.containsValue(friendListIndex)) {
							friendListIndex++;
						}
						friendPositions.put(info, friendListIndex);
						// positionOrder has eight cells, so at most eight friends can be placed at
						// once. The first index not held by a current friend picks the cell.
						final int randomPosition = positionOrder[friendListIndex];
						int padding = CommonUtils.scaleSize(100, 0);
						int paddingReviser = 0;// 偏移量
						int paddingYReviser = 0;
						// 根据位置计算X坐标偏移量
						// 0 1 2
						// 3 4 5
						// 6 7 8
						if (0 == randomPosition || 6 == randomPosition) {
							paddingReviser = padding / 4;
						} else if (2 == randomPosition || 8 == randomPosition) {
							paddingReviser = -padding / 4;
						} else if (3 == randomPosition) {
							paddingReviser = -padding / 2;
						} else if (5 == randomPosition) {
							paddingReviser = padding / 2;
						}

						// Vertical nudge: the top corners 0 and 2 move down by padding, the bottom
						// corners 6 and 8 move up by padding, and the other cells stay put.
						if (randomPosition == 6 || randomPosition == 8) {
							paddingYReviser = -padding;
						} else if (0 == randomPosition || 2 == randomPosition) {
							paddingYReviser = padding;
						}
						int pointX = 0;
						int pointY = 0;

						Point point = new Point();
						DisplayMetrics dm = new DisplayMetrics();
						Display display = this.getWindowManager()
								.getDefaultDisplay();
						display.getMetrics(dm);
						// The screen minus padding on both sides is split into thirds. For width
						// 1080, height 1920 and padding 100, rectWidth is 293 and rectHeight 573.
						// Cell 5 then gives x = 100 + 2*293 + 50 = 736 and y = 100 + 1*573 + 0 =
						// 673.
						int rectWidth = (dm.widthPixels - 2 * padding) / 3;
						int rectHeight = (dm.heightPixels - 2 * padding) / 3;
						pointX = padding + (randomPosition % 3) * rectWidth
								+ paddingReviser;
						pointY = padding + (randomPosition / 3) * rectHeight
								+ paddingYReviser;
						point.x = pointX;
						point.y = pointY;

						Log.e(TAG, "index: " + friendListIndex + " pointX: "
								+ pointX + " ponitY: " + pointY);
						friendViews.put(info, friendInfoView);
						// 添加点击监听
						if (isSend) {
							userClickListener = new FreeShareUserClickListener(
									this, info);
							headImage.setOnClickListener(userClickListener);
						}
						Point centerPoint2 = null;
						// 在屏幕中心位置显示友情标志

						if (centerPoint != null)
							centerPoint2 = centerPoint;
						else {
							DisplayMetrics dm1 = new DisplayMetrics();
							Display display1 = this.getWindowManager()
									.getDefaultDisplay();
							display1.getMetrics(dm1);
							// The height outside the friend layout is treated as the top bar. The
							// view was inflated but not yet measured, so its measured width and
							// height are still 0 here, and the centre is roughly the middle of the
							// friend layout area.
							int topBarHeight = dm1.heightPixels
									- friendLayout.getMeasuredHeight();
							int xCenter = (dm1.widthPixels / 2)
									- (friendInfoView.getMeasuredWidth() / 2);
							int yCenter = ((dm1.heightPixels - topBarHeight) / 2)
									- (friendInfoView.getMeasuredHeight() / 2);
							centerPoint2 = new Point(xCenter, yCenter);
							centerPoint = centerPoint2;
							Log.e("xCenter", xCenter + "");
							Log.e("yCenter", yCenter + "");
						}
						final Point point1 = centerPoint2;
						final Point point2 = point;
						final View friendInfoView2 = friendInfoView;

						int xDest = point1.x;
						int yDest = point1.y;

						FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.WRAP_CONTENT,
								FrameLayout.LayoutParams.WRAP_CONTENT);
						// TOP|LEFT gravity makes the margins act as absolute offsets from the
						// layout's top-left corner.
						params.gravity = Gravity.TOP | Gravity.LEFT;
						params.leftMargin = point2.x;
						params.topMargin = point2.y;
						friendLayout.measure(0, 0);

						friendLayout.addView(friendInfoView2, params);
						// Measuring with 0 specs (UNSPECIFIED) gives the wrap-content size, which
						// is used to offset the animation's start point.
						friendInfoView2.measure(0, 0);
						int viewWidth = friendInfoView2.getMeasuredWidth();
						int viewHeight = friendInfoView2.getMeasuredHeight();
						Log.e("viewWidth", viewWidth + "");
						Log.e("viewHeight", viewHeight + "");
						// The animation starts displaced toward the centre point and ends at
						// offset 0, so each new friend appears to slide out from the middle to its
						// cell over one second.
						TranslateAnimation animation = new TranslateAnimation(
								xDest - point2.x - viewWidth / 2, 0.0f, yDest
										- point2.y - viewHeight / 2, 0);
						Log.e("xDest - pointX", (xDest - point2.x - viewWidth
								/ 2)
								+ "");
						Log.e("yDest - pointY", (yDest - point2.y - viewHeight
								/ 2)
								+ "");
						animation.setDuration(1000);
						animation
								.setAnimationListener(new FreeShareAnimationListener(
										this, friendInfoView));
						friendInfoView2.startAnimation(animation);
					}
				}
			}
		}
	}

	// 生成随机位置
	// 最开始有8个位置，中间现在预留出来，保证中心位置不会有好友位置出现
	private static int[] createShuffledPositions() {
		// Fills 0,1,2,3,5,6,7,8: from index 4 on, each value is shifted by one so cell 4, the
		// centre, is never used.
		int positionCount = 8;
		int[] positions = new int[positionCount];
		for (int i = 0; i < positions.length; i++) {
			if (i >= 4) {
				positions[i] = i + 1;
			} else {
				positions[i] = i;
			}
		}

		Random random = new Random(System.currentTimeMillis());
		// Each position is swapped with a random index from 0..7, seeded with the current time, so
		// the order differs between runs.
		for (int i = 0; i < positions.length; i++) {
			int index = random.nextInt(8);
			int temp = positions[i];
			positions[i] = positions[index];
			positions[index] = temp;
		}
		return positions;
	}

	/**
	 * Opens the transfer screen and closes this one once receiving starts.
	 */
	public final void onReceiveStarted() {
		startActivity(new Intent(FreeShareFindFriendsActivity.this,
				FreeShareProcessingActivity.class));
		finish();
	}

	@Override
	public final void onTitleClick() {
	}

	// 返回键事件
	@Override
	public void onBackPressed() {
		// The service is stopped only outside send mode, or when stopServiceFlag forces it, and
		// only while the service reports no active transfer and no send mode. The flag is cleared
		// so it applies once.
		if ((!sendMode || stopServiceFlag) && !FileTransferService.isTransferActive
				&& !FileTransferService.isSendMode) {
			stopServiceFlag = false;
			stopService(new Intent(this, FileTransferService.class));
		}
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_free_share_find_friends);
		// 初始化
		// 好友列表初始化
		friendList = new ArrayList<FileTransferUserInfo>(8);
		// 好友信息视图
		friendViews = new HashMap<FileTransferUserInfo, View>(8);
		// 广播管理者
		localBroadcastManager = LocalBroadcastManager.getInstance(this);

		// 根据是否发送文件，注册相应接收器
		if (!sendMode) {
			// 接收WIFI状态变更广播
			IntentFilter wifiFilter = new IntentFilter(
					WifiManager.WIFI_STATE_CHANGED_ACTION);
			wifiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
			wifiFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(wifiStateReceiver, wifiFilter);

			wifiConnectInfo.setVisibility(View.VISIBLE);
			wifiConnectInfo
					.setOnClickListener(new FreeShareWifiClickListener(this));
		} else { // 如果是发送文件，隐藏WiFi信息
			wifiConnectInfo.setVisibility(View.GONE);
		}
		// 绑定服务
		initServiceConnection();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Same stop rule as onBackPressed, so leaving by either path follows the same rule.
		if ((!sendMode || stopServiceFlag)
				&& !FileTransferService.isTransferActive
				&& !FileTransferService.isSendMode) {
			stopServiceFlag = false;
			stopService(new Intent(this, FileTransferService.class));
		}
		if (!sendMode) {
			unregisterReceiver(wifiStateReceiver);
		}
		// Pairs with the bindService call made from onCreate.
		unbindService(serviceConnection);
	}

	@Override
	public void onPause() {
		localBroadcastManager.unregisterReceiver(listChangedReceiver);

		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter(
				"action_free_share_list_changed");
		// The same action string FreeShareProcessingActivity registers for.
		localBroadcastManager.registerReceiver(listChangedReceiver, filter);
		Animation animation = AnimationUtils.loadAnimation(
				FreeShareFindFriendsActivity.this,
				R.anim.scale_find_friend);

		findFriendImage.startAnimation(animation);
		// Refreshes on every resume so users who joined or left while paused are shown.
		refreshFriendViews(sendMode);
	}

	@Override
	public final void onTopBarRegistered(TopBarFragment topBarFragment) {

		topBarFragment.setSearchButtonVisibility(View.GONE);
		topBarFragment.setDownloadVisibility(View.GONE);
		topBarFragment.setTitle(getResources().getString(
				R.string.manage_title_find_friends));
	}

	// 生成随机位置并绑定文件传输服务
	private void initServiceConnection() {
		Intent fileTransferIntent = new Intent(this, FileTransferService.class);
		// Built before binding, so positionOrder exists before any service callback can trigger a
		// refresh.
		positionOrder = createShuffledPositions();
		// The sender opens the hotspot and waits for receivers on it.
		if (sendMode) {
			// The sender starts the service explicitly with the server extra; the receiver side
			// only binds, and a service that is only bound stops when its last client unbinds.
			fileTransferIntent.putExtra("service_type", "server_action");
			startService(fileTransferIntent);
		}
		bindService(fileTransferIntent, serviceConnection,
				Context.BIND_AUTO_CREATE);
	}
}
