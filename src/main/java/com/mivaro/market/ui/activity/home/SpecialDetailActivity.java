package com.mivaro.market.ui.activity.home;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.broadcast.ApkListReceiver;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.core.framework.image.display.DisplayOptions;
import com.mivaro.market.core.framework.image.display.DisplayOptionsBuilder;
import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.core.model.SubjectModel;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.ui.adapter2.SelectMode;
import com.mivaro.market.ui.adapter2.SoftwareListAdapter;
import com.mivaro.market.ui.widget.JsonListLoadListener;
import com.mivaro.market.ui.widget.PageableListView;
import com.mivaro.market.ui.widget.RefreshListener;
import android.util.Log;

import java.lang.reflect.Type;

/**
 * 专题详情页面
 */
public class SpecialDetailActivity extends FinalFragmentActivity implements
		View.OnClickListener, TopBarCallBack, RefreshListener {
	TopBarFragment topBar;
	private ApkListReceiver downloadReceiver;
	private String specialId;
	private int type;
	static String tag;

	@Override
	public final void onTopBarRegistered(TopBarFragment fragment) {
		topBar = fragment;
		String title = getIntent().getStringExtra("title_name_extra");
		topBar.setTitle(title);
		topBar.setSearchButtonVisibility(View.VISIBLE);
		topBar.setDownloadVisibility(View.VISIBLE);
	}

	@Override
	public final void onTitleClick() {
		apkList.scrollToTop();
	}

	private LinearLayout listLayout;
	private LinearLayout bottomLayout;
	/**
	 * 全选和全部安装按钮
	 */
	private Button selectAllButton;

	private Button installButton;
	private PageableListView<ApkModel> apkList;
	private ImageView bigPicView;
	private SoftwareListAdapter adapter;
	/**
	 * Header height is width * ratio, truncated to int. For example, a 1080 px wide screen gives
	 * 420 px.
	 */
	private double ratio = 0.3888888888888889;
	private static final String specialDetailUrlTagged = App.appJsonUrl
			+ "specialDetail.php?tag=1&specialId=";

	@Override
	public final void onRefresh() {
		refreshCheckState();
	}

	/**
	 * The bottom bar and both buttons show only while something is selected. Otherwise they are
	 * hidden and the select mode falls back to DEFAULT. Whenever not everything is selected, the
	 * mode is also reset to DEFAULT and the label reads "select all".
	 */
	private void refreshCheckState() {
		if (adapter.hasSelected()) {
			android.util.Log.d("debug", "-------------->checkBoxChange:" + "VISIBLE");
			bottomLayout.setVisibility(View.VISIBLE);
			selectAllButton.setVisibility(View.VISIBLE);
			installButton.setVisibility(View.VISIBLE);
		} else {
			android.util.Log.d("debug", "-------------->checkBoxChange:" + "GONE");
			bottomLayout.setVisibility(View.GONE);
			selectAllButton.setVisibility(View.INVISIBLE);
			installButton.setVisibility(View.INVISIBLE);
			adapter.setSelectMode(SelectMode.DEFAULT);
		}
		if (adapter.isAllSelected()) {
			selectAllButton
					.setText(SpecialDetailActivity.this
							.getString(R.string.collect_select_cancel));
		} else {
			selectAllButton.setText(SpecialDetailActivity.this
					.getString(R.string.collect_select_all));
			adapter.setSelectMode(SelectMode.DEFAULT);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.selectAllBt:
			// Toggle first so refreshCheckState sees the new selection. Then redraw the rows so
			// their check marks match.
			adapter.toggleSelectAll();
			refreshCheckState();
			adapter.notifyDataSetChanged();
			break;
		case R.id.installBt:
			// 应用安装
			if (adapter.getSelectedApks().size() != 0) {
				App.getHttpClient().downloadAll(adapter.getSelectedApks());

			}
			break;
		default:
			break;
		}

	}

	// 专题实体
	SubjectModel subject;
	String bigPicPath = "";
	private ImageLoader imageLoader;
	private DisplayOptions displayOptions;
	// 内容加载监听
	JsonListLoadListener<ApkModel> loader = new SpecialDetailLoader(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_software_special);
		tag = getClass().getSimpleName();
		specialId = getIntent().getStringExtra("special_id_extra");
		// Without the extra, the type is 4098, which means the untagged URL and default parsing.
		type = getIntent().getIntExtra("type_extra", 4098);
		listLayout = (LinearLayout) findViewById(R.id.software_special_layout);

		apkList = new PageableListView<ApkModel>(this);
		listLayout.addView(apkList);

		bottomLayout = (LinearLayout) findViewById(R.id.downlayout);

		// 获取分辨率
		bigPicView = new ImageView(this);
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int width = displayMetrics.widthPixels;
		int height = (int) (width * ratio);
		bigPicView.setScaleType(ImageView.ScaleType.FIT_XY);
		bigPicView.setLayoutParams(new AbsListView.LayoutParams(width, height));
		// 加载大图适配器
		imageLoader = ImageLoader.create(this);
		displayOptions = new DisplayOptionsBuilder()
				.loadingImage(R.drawable.bg_default2).emptyImage(R.drawable.bg_default2)
				.failureImage(R.drawable.bg_default2).cacheInMemory().cacheOnDisk().build();
		bigPicView.setImageResource(R.drawable.bg_default2);
		// The header is added before start() so it sits above the loaded items.
		apkList.addHeader(bigPicView);

		selectAllButton = (Button) findViewById(R.id.selectAllBt);
		installButton = (Button) findViewById(R.id.installBt);

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) selectAllButton
				.getLayoutParams();
		Drawable drawable = getResources().getDrawable(
				R.drawable.tab_btn_selected_bg);
		// Forces the button height to the drawable's intrinsic height.
		params.height = drawable.getIntrinsicHeight();

		// 获取专题详情信息
		String url = specialDetailUrlTagged + specialId;
		// The detail request runs separately from the list load. When it arrives, parseSubject
		// fills in the header image and, if needed, the title.
		httpClient.get(url, new SpecialDetailCallback(this));
		selectAllButton.setOnClickListener(this);
		selectAllButton.setVisibility(View.GONE);
		installButton.setOnClickListener(this);
		installButton.setVisibility(View.GONE);
		adapter = new SoftwareListAdapter(this, apkList.getItems(),
				65539);
		Type collectionType = new SpecialApkListTypeToken(this).getType();
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		downloadReceiver = new ApkListReceiver(this, adapter,
				apkList.getListView());
		downloadReceiver.registerReceiver();

		// For any type other than 4097 or 4098, u stays null.
		String u = null;
		switch (type) {
		case 4097:
			// 4097 uses the tagged URL with sys=android and its own parser. 4098 uses the plain
			// URL with default parsing.
			u = specialDetailUrlTagged + specialId + "&sys=android";
			apkList.setParser(loader);
			break;
		case 4098:
			u = specialDetailUrl + specialId;
			break;
		default:
			break;
		}
		apkList.start(u, collectionType, adapter);
	}

	/**
	 * This is a static final, so it is set at class initialisation and is ready in onCreate even
	 * though it is declared below it.
	 */
	private static final String specialDetailUrl = App.appJsonUrl
			+ "specialDetail.php?specialId=";

	/**
	 * Any exception, such as malformed JSON or a null subject, is logged and swallowed. The header
	 * keeps its default image. The server's special name becomes the title only if the intent gave
	 * no title and the top bar is already registered.
	 */
	static void parseSubject(SpecialDetailActivity activity, String json) {
		try {
			Gson gson = new Gson();
			Type collectionType = new SpecialDetailTypeToken(activity)
					.getType();
			activity.subject = gson.fromJson(json, collectionType);
			// 获取大图
			activity.loadBigPic(activity.subject.getBigPicPath());
			// 获取传递过来的标题
			String title_name_extra = activity.getIntent().getStringExtra(
					"title_name_extra");
			String specialName = activity.subject.getSpecialName();

			if (TextUtils.isEmpty(title_name_extra)
					&& !TextUtils.isEmpty(specialName)
					&& activity.topBar != null) {
				activity.topBar.setTitle(specialName);
			}
		} catch (Exception e) {
			Log.d(tag, "专题详情 json 解析异常");
		}
	}

	private void loadBigPic(String path) {
		imageLoader.display(bigPicView, path, displayOptions);
	}

	static void showBigPic(SpecialDetailActivity activity, String path) {
		activity.loadBigPic(path);
	}

	@Override
	protected void onDestroy() {
		downloadReceiver.unregisterReceiver();
		super.onDestroy();
	}
}
