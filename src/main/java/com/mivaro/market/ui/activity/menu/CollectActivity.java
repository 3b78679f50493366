/*
 * Lists the user's favourite apps in a pageable list loaded from favority.php, with an adapter
 * whose rows can be selected for bulk actions. onCreate puts the list into baseLayout, creates the
 * adapter and an ApkListReceiver bound to it, and then starts paging; onDestroy unregisters that
 * receiver. Selection changes arrive through RefreshListener.onRefresh, and refreshCheckState then
 * syncs the operation bar and the select button with the adapter's state.
 */
package com.mivaro.market.ui.activity.menu;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.broadcast.ApkListReceiver;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.ui.adapter2.SelectMode;
import com.mivaro.market.ui.adapter2.SoftwareListAdapter;
import com.mivaro.market.ui.widget.PageableListView;
import com.mivaro.market.ui.widget.RefreshListener;

import java.lang.reflect.Type;
import java.util.List;

public class CollectActivity extends FinalFragmentActivity implements
		TopBarCallBack, RefreshListener {

	List<ApkModel> apkModels;
	PageableListView<ApkModel> apkPageList;
	@ViewInject(id = R.id.ll_operation)
	private LinearLayout operationLayout;
	@ViewInject(id = R.id.btn_select)
	private Button selectButton;
	@ViewInject(id = R.id.btn_download)
	private Button downloadButton;
	@ViewInject(id = R.id.baseLayout)
	private LinearLayout baseLayout;

	SoftwareListAdapter checkAdapter;
	private ListView listView;
	private ApkListReceiver broadcastHelper;

	private View.OnClickListener clickListener = new CollectClickListener(this);

	/**
	 * The operation bar is visible only while at least one row is selected, and the select button
	 * reads "cancel" only when every row is selected. The adapter is reset to DEFAULT mode
	 * whenever the state is not all-selected, so only the all-selected state keeps the current
	 * mode.
	 */
	final void refreshCheckState() {
		if (checkAdapter.hasSelected()) {
			Log.d("debug", "-------------->checkBoxChange:VISIBLE");
			operationLayout.setVisibility(View.VISIBLE);
		} else {
			Log.d("debug", "-------------->checkBoxChange:GONE");
			operationLayout.setVisibility(View.GONE);
			checkAdapter.setSelectMode(SelectMode.DEFAULT);
		}
		if (checkAdapter.isAllSelected()) {
			selectButton.setText(getString(R.string.collect_select_cancel));
		} else {
			selectButton.setText(getString(R.string.collect_select_all));
			checkAdapter.setSelectMode(SelectMode.DEFAULT);
		}

	}

	@Override
	public final void onRefresh() {
		Log.d("debug", "-------------->checkBoxChange:");

		refreshCheckState();
	}

	@Override
	public final void onTopBarRegistered(TopBarFragment topBarFragment) {
		topBarFragment.setTitle("收藏");
		topBarFragment.setDownloadVisibility(View.VISIBLE);
		topBarFragment.setSearchButtonVisibility(View.VISIBLE);
	}

	@Override
	public final void onTitleClick() {
		apkPageList.scrollToTop();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_collect);

		apkPageList = new PageableListView<ApkModel>(this);
		listView = apkPageList.getListView();
		// Clears whatever the layout put into baseLayout, so the pageable list is its only child.
		baseLayout.removeAllViews();
		baseLayout.addView(apkPageList);

		// The adapter shares the list's own items collection, so pages loaded by apkPageList show
		// up in it; 65539 is passed through as is.
		checkAdapter = new SoftwareListAdapter(this, apkPageList.getItems(),
				65539);

		String url = App.apiBaseUrl + "favority.php?";
		// The Type tells the paging code what each response is parsed into.
		Type type = new ApkModelListType(this).getType();
		broadcastHelper = new ApkListReceiver(this, checkAdapter,
				apkPageList.getListView());
		// Registered before paging starts; it stays registered until the unregisterReceiver call
		// in onDestroy, and the two calls must stay paired.
		broadcastHelper.registerReceiver();
		apkPageList.start(url, type, checkAdapter);

		selectButton.setOnClickListener(clickListener);
		downloadButton.setOnClickListener(clickListener);
	}

	@Override
	protected void onDestroy() {
		broadcastHelper.unregisterReceiver();
		super.onDestroy();
	}
}
