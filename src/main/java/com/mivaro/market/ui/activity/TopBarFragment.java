package com.mivaro.market.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.extra.zxing.activity.CaptureActivity;
import com.mivaro.market.ui.activity.downloadmanager.DownLoadmanagerActivity;
import com.mivaro.market.ui.activity.home.MainActivity;
import com.mivaro.market.ui.activity.search.SearchActivity;
import com.mivaro.market.ui.activity.search.SearchResultActivity;
import com.mivaro.market.ui.dialoag.TipDialog;
import com.mivaro.market.util.ApkUtils;
import com.mivaro.market.util.SearchUtil;

/**
 * TopBar布局的Fragment
 * 各Activity含有TopBar布局的页面只需加上此fragment即可
 * 各Activity接收相应点击事件时要实现TopBarCallBack这个接口
 *
 */
public class TopBarFragment extends BaseFragment implements View.OnClickListener {
	// 标题栏右边添加按钮的容器
	@ViewInject(id=R.id.layout_right)
	private LinearLayout rightLayout;
	@ViewInject(id= R.id.layout_download)
	private RelativeLayout downloadLayout;
	// title栏
	@ViewInject(id=R.id.title_bar_layout)
	private RelativeLayout titleBarLayout;
	// 左边按钮
	@ViewInject(id=R.id.btn_left)
	private ImageButton leftButton;
	@ViewInject(id=R.id.btn_back)
	private ImageButton backButton;
	// title
	@ViewInject(id=R.id.title)
	private TextView titleView;
	// 下载任务数
	@ViewInject(id=R.id.tv_down_num)
	private TextView downloadNumView;
	// 首页搜索框
	@ViewInject(id=R.id.first_layout)
	private RelativeLayout firstLayout;
	//二维码扫描
	@ViewInject(id=R.id.btn_qrcode)
	private ImageButton qrCodeButton;
	@ViewInject(id=R.id.et_search)
	private EditText searchEdit;
	// search搜索框部分
	@ViewInject(id=R.id.title_bar_layout_search)
	private RelativeLayout searchBarLayout;
	@ViewInject(id=R.id.btn_search)
	private ImageButton searchButton;
	@ViewInject(id=R.id.et_search2_search)
	private EditText searchEdit2;
	@ViewInject(id=R.id.tv_search)
	private Button searchTextView;
	@ViewInject(id=R.id.btn_search_del2)
	private ImageButton clearSearchButton;
	// 实例化继承的Activity,注册回调
	private TopBarCallBack callback;
	// 判断是否从MainActivity添加的此fragment
	private boolean fromMainActivity;
	// 更新的广播接收器
	private DownloadCountReceiver downloadReceiver;
	/** Handler的圆点标识*/
	private boolean dotShown = false;
	/**
	 * 设置正在下载应用的数目
	 * @param num
	 */
	final void setDownloadNum(int num){
		// Zero or a negative count hides the badge and clears its text; any positive count is
		// shown as a plain number, e.g. 3 shows "3".
		if(num > 0){
			downloadNumView.setVisibility(View.VISIBLE);
			downloadNumView.setText(num + "");
		}else{
			downloadNumView.setVisibility(View.GONE);
			downloadNumView.setText("");
		}
	}
	/**
	 * 得到搜索关键字
	 * @return
	 */
	private String getSearchKeyword(){
		// Only the part before the first full-width comma "，" is used, e.g. "地图，导航" gives "地图";
		// text with no such comma is returned whole after trimming.
		String keywords = SearchUtil.getKeywordContent(getActivity()).trim();
		String arr[] = keywords.split("，");
		String keyword = "";
		if (arr.length > 0) {
			keyword = arr[0];
		}
		return keyword;
	}
	// 初始化view
	@Override
	protected final void initViews() {
		// Runs from BaseFragment.onActivityCreated, after onAttach has set fromMainActivity and
		// callback and after the views were injected in onCreateView.
		if (fromMainActivity) {
			leftButton.setImageResource(R.drawable.btn_handle);
			firstLayout.setVisibility(View.VISIBLE);
			qrCodeButton.setVisibility(View.VISIBLE);
			searchEdit.setVisibility(View.VISIBLE);
			searchButton.setVisibility(View.VISIBLE);
		} else {
			leftButton.setImageResource(R.drawable.btn_goback);
			firstLayout.setVisibility(View.GONE);
			// 二维码
			qrCodeButton.setVisibility(View.GONE);
			// 搜索属性编辑框
			searchEdit.setVisibility(View.GONE);
			searchButton.setVisibility(View.GONE);
		}
		// 注册回调
		callback.onTopBarRegistered(this);
		// With no input type the home search box takes no typed text; a tap reaches onClick, which
		// opens SearchActivity instead.
		searchEdit.setInputType(InputType.TYPE_NULL);
		leftButton.setOnClickListener(this);
		titleView.setOnClickListener(this);
		firstLayout.setOnClickListener(this);
		qrCodeButton.setOnClickListener(this);
		searchEdit.setOnClickListener(this);
		clearSearchButton.setOnClickListener(this);
		downloadLayout.setOnClickListener(this);
		searchTextView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
	}
	/** 
	 * 设置TopBar的可见性
	 * */
	public final void setTitleBarVisibility(int visibility) {
		titleBarLayout.setVisibility(visibility);
	}
	/**
	 * 在标题栏右边添加按钮
	 * @param btn
	 */
	public final void addRightView(View btn){
		rightLayout.addView(btn);
	}
	/**
	 * 设置Title
	 * @param title
	 */
	public final void setTitle(String title){
		titleView.setText(title);
	}
	/**
	 * 设置Title
	 * @param resId
	 */
	public final void setTitleResId(int resId){
		titleView.setText(resId);
	}
	/**
	 * 设置搜索提示语
	 * @param hint
	 */
	public final void setSearchHint(String hint){
		searchEdit.setHint(hint);
	}
	/**
	 * 隐藏右边的搜索等按钮
	 */
	public final void hideRightLayout() {
		rightLayout.setVisibility(View.GONE);
	}
	/**
	 * 设置搜索按钮可见性
	 * @param visibility
	 */
	public final void setSearchButtonVisibility(int visibility){
		searchTextView.setVisibility(visibility);
	}
	/**
	 * 设置是否显示下载按钮
	 * @param visibility
	 */
	public final void setDownloadVisibility(int visibility){
		downloadLayout.setVisibility(visibility);
	}
	/**
	 * 是否显示了搜索栏
	 * @return
	 */
	public final boolean isSearchBarShown(){
		// isShown is true only when the search bar and every ancestor are visible and attached to
		// a window.
		return searchBarLayout.isShown();
	}
	/** 
	 * 指定在按下返回按钮时执行的操作 
	 * */
	public final void goBack() {
		// 虚拟的搜索页面直接调用onBackPressed方法
		if(getActivity() instanceof SearchActivity){
			// SearchActivity goes through onBackPressed so its own back handling runs; every other
			// host is finished directly.
			getActivity().onBackPressed();
		}else{
			getActivity().finish();
		}
	}
	// 显示搜索框
	public final void showSearchBar(){
		// The normal title bar and the search bar are shown one at a time.
		titleBarLayout.setVisibility(View.GONE);
		searchBarLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 显示下输入法
	 */
	public final void showSoftInput(){
		this.searchEdit2.requestFocus();
		final InputMethodManager inputMgr = (InputMethodManager) this.searchEdit2.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
		inputMgr.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
	}
	/**
	 * 显示首页的圆点标记
	 */
	public final void showDotHandle() {
		// Outside MainActivity the left button is a back arrow, so the dot is neither drawn nor
		// recorded and isDotShown stays false.
		if (fromMainActivity) {
			this.dotShown = true;
			leftButton.setImageResource(R.drawable.btn_handle_with_dot);
		}
	}
	/**
	 * 隐藏首页的圆点标记
	 */
	public final void hideDotHandle() {
		if (fromMainActivity) {
			this.dotShown = false;
			leftButton.setImageResource(R.drawable.btn_handle);
		}
	}
	/**
	 * 圆点标记是否显示
	 * @return
	 */
	public final boolean isDotShown() {
		return this.dotShown;
	}
	/**
	 *  附加到Activity时的回调函数
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// fromMainActivity is only ever set here and only to true; it decides the handle-or-back
		// layout in initViews and the cast in onClick.
		if(activity instanceof MainActivity){
			fromMainActivity = true;
		}
		// The host must implement TopBarCallBack; otherwise attaching fails at once with a message
		// naming the host.
		try {
			// 实例化接口
			callback = (TopBarCallBack) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement TopTitleBarCallBack");
		}
	}
	/**
	 *  点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 左侧按钮，首页时为handle,其他Activity时为返回
		case R.id.btn_left:
			// The cast to MainActivity holds because fromMainActivity is only true when the host
			// is a MainActivity.
			if(fromMainActivity){
				((MainActivity) this.getActivity()).refreshSideMenu();
			}else{
				getActivity().onBackPressed();
			}
			break;
		// 返回按钮
		case R.id.btn_back:
			this.goBack();
			break;
		// 搜索按钮
		case R.id.btn_search:
			Intent intent3 = new Intent(getActivity(), SearchResultActivity.class);
			intent3.putExtra("SEARCH_KEYWORD", getSearchKeyword());
			startActivity(intent3);
			break;
		// 标题
		case R.id.title:
			callback.onTitleClick();
			break;
		case R.id.tv_search:
		// 首页搜索框
		case R.id.first_layout:
		// 首页搜索框
		case R.id.et_search: {
			// 进入搜索Activity
			Intent intent = new Intent(getActivity(), SearchActivity.class);
			// The search page opens without a transition animation.
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("SEARCH_KEYWORD", getSearchKeyword());
			startActivity(intent);
		}
			break;
		// The camera tip appears only for channel 10008; setCameraTipShown is called before
		// show(), so it is recorded even if the user cancels.
		case R.id.btn_qrcode: {
			// 需要时先弹出使用相机的确认框
			if (ApkUtils.getChannelId(getActivity()) == 10008 && !ApkUtils.isCameraTipsShown()) {
				cameraDialog = new TipDialog(getActivity());
				cameraDialog.setMessageText("此功能将使用您的相机，是否继续？");
				cameraDialog.setConfirmText("确定");
				cameraDialog.setCancelText("取消");
				cameraDialog.setConfirmListener(new ConfirmCameraClickListener(this));
				cameraDialog.setCancelListener(new CameraCancelClickListener(this));
				//禁止点击对话框外部关闭该对话框
				cameraDialog.setCanceledOnTouchOutside(false);
				ApkUtils.setCameraTipsShown();
				cameraDialog.show();
			} else {
				startActivity(new Intent(getActivity(), CaptureActivity.class));
			}
			
		}
			break;
		case R.id.layout_download:
			startActivity(new Intent(getActivity(), DownLoadmanagerActivity.class));
			break;
		}
	}
	/**
	 * Package-private so ConfirmCameraClickListener and CameraCancelClickListener can dismiss it;
	 * it holds the last dialog created.
	 */
	TipDialog cameraDialog;
	/**
	 *  创建时的回调函数
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// layoutId must be set before onCreateView, where BaseFragment inflates it.
		layoutId = R.layout.top_title;
		downloadReceiver = new DownloadCountReceiver(this, (byte) 0);
	}
	/**
	 * 更新正在下载应用的数目 ，以便显示在TopBar的右上角
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Broadcasts are not received while stopped, so the count is re-read from the task list
		// each time the fragment resumes.
		setDownloadNum(App.getHttpClient().getTasks().size());
	}
	/**
	 * 注册下载状态的广播接收器
	 */
	@Override
	public void onStart() {
		// Registered here and unregistered in onStop, so each start is paired with exactly one
		// unregister.
		super.onStart();
		// 注册广播接收器
		IntentFilter filter = new IntentFilter();
		// Any of these four download events triggers a recount in DownloadCountReceiver.
		filter.addAction("onFailed");
		filter.addAction("onenque");
		filter.addAction("onSuccess");
		filter.addAction("onDelete");
		getActivity().registerReceiver(downloadReceiver, filter);
	}
	/**
	 *  停止
	 */
	@Override
	public void onStop() {
		super.onStop();
		// 注销掉广播接收器
		getActivity().unregisterReceiver(downloadReceiver);
	}

}
