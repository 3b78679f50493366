/*
 * Shows internal and SD-card storage usage and lists installed apps in two expandable groups, one
 * for apps that can go to the SD card and one for apps that can go to the phone. The user checks
 * apps and hands their package names to ApkInstaller. onCreate measures storage with StatFs,
 * builds the groups and adapter, registers a checkbox-click receiver, and then calls initData to
 * bind the views and fill the usage bars. The list's lastClickedGroup picks the group that the
 * select-all and move buttons act on, and 100 means no group.
 */
package com.mivaro.market.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.text.format.Formatter;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.adapter.AppListAdapter;
import com.mivaro.market.download.AppInfo;
import com.mivaro.market.util.ApkInstaller;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.TitleBar;
import com.mivaro.market.view.EpListView;

import org.xmlpull.v1.XmlPullParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 软件搬家类
 * 
 */
public class AppMovingActivity extends BaseActivity  implements OnClickListener{
	List<AppInfo> sdCardApps; // 可移动至SD卡的软件
	List<AppInfo> phoneApps; // 可移动至手机的软件
	List<AppInfo> allApps;
	AppInfo currentApp;
	private Context context;
	private TitleBar titleBar;
	/**
	 * Index 0 is sdCardApps and index 1 is phoneApps, the same indices used by selectStates and
	 * lastClickedGroup.
	 */
	List<List<AppInfo>> appGroups;
	private static long sdTotalBytes = 0;//sd卡总大小
	private static long sdFreeBytes = 0;//sd卡可用大小
	private double freeInternalBytes;
	private double totalInternalBytes;
	private int usedPercent = 0;
	private String freeSpaceText;
	int sdkVersion;
	String[] groupNames = new String[2]; // 分组名称
	String installLocationFilter = "";
	private Boolean sdRemovable = false; // sd卡是否可移除

	LinearLayout loadingLayout;
	private TextView usedInternalText; // 已用占比
	private TextView freeInternalText; // 闲置空间
	private TextView sdUsedText;
	private TextView sdFreeText;
	ProgressBar loadingBar;
	private ProgressBar internalBar;
	private ProgressBar sdBar;
	private LinearLayout operationLayout; // 操作区布局
	private Button selectAllButton; // 全选按钮
	private Button moveButton; // 移动按钮
	private View topView;
	private List<String> selectedPaths; // 选中的包名列表
	private EpListView listView;
	/**
	 * Select-all state for each group: 200 means the button offers select all, 201 means every app
	 * in that group is checked and the button offers cancel.
	 */
	private int[] selectStates = new int[] { 200, 200 };// 全选状态

	/**
	 * Runs a command, joins its stdout lines with newlines minus the trailing one, and returns ""
	 * on IOException; a started process is destroyed in finally.
	 */
	public static String runCommand(String cmdStr) {
		String result = "";
		String cmd = cmdStr;
		Process p = null;
		try {
			p = Runtime.getRuntime().exec(cmd);
			BufferedReader in = new BufferedReader(new InputStreamReader(p
					.getInputStream()));
			String str = "";
			while ((str = in.readLine()) != null) {
				result = result + str + "\n";
			}
			in.close();

			if (!result.equals(""))
				result = result.substring(0, result.lastIndexOf("\n"));

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (p != null)
				p.destroy();
		}
		return result;
	}

	String formatSize(long size) {
		return Formatter.formatFileSize(this, size);
	}

	/**
	 * 读取各应用清单中的installLocation，筛选出可移动至SD卡的软件
	 */
	void loadMovableApps() {
		// Rebuilds the SD group from allApps: each app's own manifest is opened through its
		// package context, and its installLocation attribute decides whether the app is movable.
		sdCardApps.clear();
		for (int i = 0; i < allApps.size(); i++) {
			AppInfo app = allApps.get(i);
			XmlResourceParser parser = null;
			try {
				parser = createPackageContext(app.getPackageName(), 0).getAssets()
						.openXmlResourceParser("AndroidManifest.xml");
				// The first START_TAG is the manifest element; after it the switch break returns
				// to the loop, and the next START_TAG ends the loop via break parse, so only the
				// root element is read.
				parse: for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
						.nextToken()) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						if (parser.getName().matches("manifest")) {
							for (int j = 0; j < parser.getAttributeCount(); j++) {
								if (parser.getAttributeName(j).matches("installLocation")) {
									// The values follow the manifest installLocation constants: 0
									// (auto) and 2 (preferExternal) mark the app movable and 1
									// (internalOnly) does not. Other values or a missing attribute
									// leave the flag unchanged, and a non-numeric value throws
									// into the catch below.
									switch (Integer.parseInt(parser.getAttributeValue(j))) {
									case 0:
										app.setMovable(true);
										break;
									case 1:
										app.setMovable(false);
										break;
									case 2:
										app.setMovable(true);
										break;
									default:
										break;
									}
									break;
								}
								// Runs only for attributes that come before installLocation,
								// clearing the flag when installLocationFilter names auto or
								// internal.
								if (installLocationFilter.contains("auto")
										|| installLocationFilter.contains("internal")) {
									app.setMovable(false);
								}
							}
							break;
						}
						break parse;
					default:
						break;
					}
				}
				if (app.isMovable()) {
					sdCardApps.add(app);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (parser != null)
					parser.close();
			}
		}
	}

	/**
	 * 刷新全选按钮状态
	 */
	final boolean refreshSelectState() {
		// With a group active, checked apps in it are counted on a copy of the list, and the
		// operation bar shows only if at least one is checked. For 3 apps with 3 checked it
		// returns true, stores 201 and shows cancel; with 2 checked it stores 200 and shows select
		// all. An empty group also counts as all selected.
		boolean isAllSelected = false;
		if (isListBusy()) {
			operationLayout.setVisibility(View.GONE);
		} else {
			selectStates[listView.lastClickedGroup] = 200;
			int selectCount = 0;
			List<AppInfo> tempList = new ArrayList<AppInfo>();
			tempList.addAll(appGroups.get(listView.lastClickedGroup));
			for (AppInfo app : tempList) {
				if (app.isChecked()) {
					selectCount++;
				}
			}
			if (selectCount > 0) {
				operationLayout.setVisibility(View.VISIBLE);
			} else {
				operationLayout.setVisibility(View.GONE);
			}
			if (appGroups.get(listView.lastClickedGroup).size() == selectCount) {
				isAllSelected = true;
				selectStates[listView.lastClickedGroup] = 201;
			}
			if (selectStates[listView.lastClickedGroup] == 200) {
				selectAllButton.setText(getString(R.string.lfma_select_all));
			} else {
				selectAllButton.setText(getString(R.string.special_cancle_select_all));
			}
		}
		return isAllSelected;
	}

	private static synchronized boolean canWriteSdCard() {
		boolean result = false;
		try {
			long l = new Date().getTime();
			// Creates a timestamped file on either mount path and deletes it at once; true if
			// either creation succeeds, while an exception on the first path skips the second and
			// gives false.
			File testFile = new File("/mnt/sdcard/" + l + ".test");
			File testFile2 = new File("/mnt/sdcard2/" + l + ".test");

			if (testFile.createNewFile()) {
				testFile.delete();
				result = true;
			} else if (testFile2.createNewFile()) {
				testFile2.delete();
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/*
	 * 监听checkBox被点击消息
	 */
	private BroadcastReceiver receiver = new CheckboxReceiver(this);

	private boolean isListBusy() {

		// In this state onClick returns early and refreshSelectState only hides the operation bar.
		int position = listView.lastClickedGroup;
		if (position == 100){
			return true;
		}
		return false;
	}

	// 初始化ui
	@Override
	protected final void initData() {
		// Must run after onCreate has measured storage, because the percentages and free-space
		// text below come from those fields.
		topView=findViewById(R.id.top_bar);
    	android.widget.LinearLayout.LayoutParams topParams=(LinearLayout.LayoutParams) topView.getLayoutParams();
		topParams.height=AppUtils.scale(90, 1);
		topView.setLayoutParams(topParams);
		usedInternalText = (TextView) this.findViewById(R.id.text_haveuse);
		freeInternalText = (TextView) this.findViewById(R.id.text_unuse);
		sdUsedText = (TextView) this.findViewById(R.id.text_sd_poin);
		sdFreeText = (TextView) this.findViewById(R.id.text_sd_unuse);
		loadingLayout = (LinearLayout) this.findViewById(R.id.ll_loading);
		loadingBar = (ProgressBar) this.findViewById(R.id.iv_load);
		LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams) loadingBar.getLayoutParams();
		Bitmap bitmap=BitmapFactory.decodeResource(getResources(), R.drawable.bg_loading1);
	   	layoutParams.width=bitmap.getWidth();
	   	layoutParams.height=bitmap.getHeight();
		loadingBar.setLayoutParams(layoutParams);

		// Used share of internal storage as a whole percent: a total of 8 GB with 2 GB free gives
		// 6/8*100 = 75, which rounds to 75 and stays 75 after /100.0*100.
		int intInternalPercent = (int) (Math.round((totalInternalBytes
				- freeInternalBytes)
				/ totalInternalBytes * 100) / 100.0 * 100);
		usedInternalText.setText(intInternalPercent + "%");
		freeInternalText.setText(freeSpaceText);

		// Free SD space in whole megabytes by shifting right 20 bits; 1610612736 bytes shows as
		// 1536MB.
		sdFreeText.setText((sdFreeBytes >> 20) + "MB");
		sdUsedText.setText(usedPercent + "%");

		internalBar = (ProgressBar) this.findViewById(R.id.progressBar1);
		internalBar.setMax(100);
		sdBar = (ProgressBar) this.findViewById(R.id.progressBar2);
		sdBar.setMax(100);
		internalBar.setProgress(intInternalPercent);
		sdBar.setProgress(usedPercent);
		titleBar = new TitleBar(this);
		titleBar.initViews();
		titleBar.setBackIcon(R.drawable.fanhui);
		titleBar.setTitle("软件搬家");
		// The title bar posts to handler2; this class's handleMessage is empty.
		titleBar.setHandler(handler2);
		titleBar.refresh();

		operationLayout = (LinearLayout) findViewById(R.id.ll_operation);
		selectAllButton = (Button) findViewById(R.id.btn_select);
		moveButton = (Button) findViewById(R.id.btn_move);
		selectAllButton.setOnClickListener(this);
		moveButton.setOnClickListener(this);
	}

	@Override
	protected final void handleMessage(final Message msg) {

	}

	Handler handler2 = new ActivityHandler(this);

	/**
	 * 判断是否在sd卡内
	 */
	public final boolean isOnSdCard(final String packageName) {
		// 判断应用是否在SD上
		if (Build.VERSION.SDK_INT > 7) {
			// On SDK levels above 7 the FLAG_EXTERNAL_STORAGE application flag answers directly;
			// if it is clear or the lookup fails, the source-directory check below decides.
			PackageManager manager = getPackageManager();
			try {
				ApplicationInfo app = manager.getApplicationInfo(packageName,0);
				if ((app.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) { // 判断是否在sd卡中
					return true;
				}
			} catch (Exception e) {
			}

		}
		try {
			boolean result = false;
			String sourceDir = getPackageManager().getApplicationInfo(
					packageName, 0).sourceDir;
			// A source dir under /data/ is internal and one containing /mnt/ or /sdcard/ is on the
			// card; any other path, or any Throwable such as an unknown package, gives false.
			if (sourceDir.startsWith("/data/")) {
				result = false;
			} else if (sourceDir.contains("/mnt/")) {
				result = true;
			} else if (sourceDir.contains("/sdcard/")) {
				result = true;
			}
			return result;
		} catch (Throwable e) {
			return false;
		}
		
	}

	/***
	 * 重写事件处理
	 */
	@Override
	public void onClick(final View v) {
		if (isListBusy()) {
			return;
		}
		switch (v.getId()) {
		case R.id.btn_select:
			// Checks or unchecks every app in the active group by its stored state, then redraws
			// the list and lets refreshSelectState recompute the state and label.
			int groupSize = appGroups.get(listView.lastClickedGroup).size();
			int i;
			//全选
			if (selectStates[listView.lastClickedGroup] == 200) {
				for (i = 0; i < groupSize; i++) {
					appGroups.get(listView.lastClickedGroup).get(i)
					.setChecked(true);
				}
			} else { // 取消全选
				for (i = 0; i < groupSize; i++) {
					appGroups.get(listView.lastClickedGroup).get(i).setChecked(false);
				}
			}
			adapter.notifyDataSetChanged();
			refreshSelectState();
			break;
		case R.id.btn_move:
			// Collects package names of checked apps in the active group only, passes them to
			// ApkInstaller.install and hides the operation bar.
			selectedPaths = new ArrayList<String>();

			for (AppInfo ai : appGroups.get(listView.lastClickedGroup)) {
				if (ai.isChecked()) {
					selectedPaths.add(ai.getPackageName());
				}
			}
			ApkInstaller.install(context, selectedPaths);
			operationLayout.setVisibility(View.GONE);
			break;
		}
		return;
	}

	AppListAdapter adapter;
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.appmoving_activity_layout);
		// Removability comes from the platform call on SDK levels above 8; older levels treat a
		// mounted card as removable.
		if (Build.VERSION.SDK_INT > 8) // 目前只有2.3和以上的系统才有方法可获取sd卡是否可移除
		{
			sdRemovable = Environment.isExternalStorageRemovable();
		} else if (Environment.getExternalStorageState().equals("mounted")) {
			sdRemovable = true;
		} else {
			sdRemovable = false;
		}
		sdRemovable = sdRemovable.booleanValue();
		StatFs stat;
		String path;
		long blockSize;
		long availableBlocks;
		// 获取手机闲置内存
		path = Environment.getDataDirectory().getPath();
		stat = new StatFs(path);
		blockSize = stat.getBlockSize();
		availableBlocks = stat.getAvailableBlocks();
		// Block count times block size gives bytes; 500000 free blocks of 4096 bytes makes
		// 2048000000 bytes.
		freeInternalBytes = availableBlocks * blockSize;
		freeSpaceText = Formatter.formatFileSize(getBaseContext(),
				(long) freeInternalBytes);

		// 获取手机总大小
		String path2 = Environment.getDataDirectory().getPath();
		StatFs stat2 = new StatFs(path2);
		long blockSize2 = stat2.getBlockSize();
		long availableBlocks2 = stat2.getBlockCount();
		totalInternalBytes = availableBlocks2 * (double) blockSize2;
		Formatter.formatFileSize(getBaseContext(), (long) totalInternalBytes);

		String sdCardState = Environment.getExternalStorageState();
		boolean ava = sdCardState.equals(Environment.MEDIA_MOUNTED);
		if (ava) {
			// 获取sd卡剩余空间大小
			String sdCardPath = null;

			// SD figures are measured only when the card is mounted and its directory is writable;
			// otherwise the static byte counts keep earlier values and usedPercent stays 0.
			if ("mounted".equals(Environment.getExternalStorageState())
					&& Environment.getExternalStorageDirectory().canWrite())
				sdCardPath = Environment.getExternalStorageDirectory()
						.getPath();
			if (sdCardPath != null) {
				StatFs fs = new StatFs(sdCardPath);
				long bz = fs.getBlockSize();
				long bc = fs.getBlockCount();
				long ac = fs.getAvailableBlocks();
				sdTotalBytes = bc * bz;
				sdFreeBytes = ac * bz;
				// Used SD share is computed from megabyte counts: 4096 MB total with 1024 MB free
				// gives 3072/4096*100 = 75, kept as 75 by the round and /100.0*100 steps.
				usedPercent = (int) (Math
						.round(((sdTotalBytes >> 20) - (sdFreeBytes >> 20))
								/ (double) (sdTotalBytes >> 20) * 100) / 100.0
								* 100);
			}
		}
		sdCardApps = new ArrayList<AppInfo>();
		allApps = new ArrayList<AppInfo>();
		phoneApps = new ArrayList<AppInfo>();
		sdkVersion = android.os.Build.VERSION.SDK_INT;
		String[] groupNames0 = new String[] { "可移动至SD卡的软件",
				"可移动至手机的软件" };
		appGroups = new ArrayList<List<AppInfo>>();
		appGroups.add(sdCardApps);
		appGroups.add(phoneApps);
		listView = (EpListView) this
				.findViewById(R.id.home_expandableListView);
		View headerView = getLayoutInflater().inflate(R.layout.group, listView,
				false);
		listView.setStickyHeader(headerView);
		// The adapter gets the same list objects as appGroups, so clearing or refilling sdCardApps
		// changes what it shows after notifyDataSetChanged.
		adapter = new AppListAdapter(this, listView, groupNames0,
				appGroups);
		listView.setAdapter(adapter);
		// Checkbox clicks arrive as this broadcast; the receiver is unregistered in onDestroy.
		registerReceiver(receiver,new IntentFilter("action_click_checkbox"));
		listView.expandGroup(0);
		initData();
	}
	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		// titleBar is created in initData, so this relies on onCreate having called initData.
		unregisterReceiver(titleBar.receiver);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only a removable card that passes the write test shows the loading views and posts
		// message 1 to handler2; otherwise the SD group is emptied and the list redrawn.
		if (sdRemovable && canWriteSdCard()) {// 在用此软件时判断sd卡是否可写
			handler2.sendEmptyMessage(1);
			loadingLayout.setVisibility(View.VISIBLE);
			loadingBar.setVisibility(View.VISIBLE);
		} else {
			System.out.println("Yes");
			sdCardApps.clear();
			adapter.notifyDataSetChanged();
		}
	}
}
