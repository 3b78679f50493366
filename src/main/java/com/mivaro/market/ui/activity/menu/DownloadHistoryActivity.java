/*
 * Shows the user's download history as a pageable list loaded from the mydownload action, with a
 * clear button and per-row delete handled by listener objects that get this activity. onCreate
 * registers a receiver for "DEL_BUTTON_STATUS" broadcasts, builds the list and adapter, attaches
 * an EmptyStateObserver to the adapter, registers a BaseApkListReceiver, starts paging and hides
 * the clear button. onDestroy unregisters both receivers. getRowView maps an adapter position to
 * its row on screen for those helper classes.
 */
package com.mivaro.market.ui.activity.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.broadcast.BaseApkListReceiver;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.HttpClient2;
import com.mivaro.market.core.model.DownloadHistoryModel;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.ui.adapter.DownloadHistoryAdapter;
import com.mivaro.market.ui.dialoag.TipDialog;
import com.mivaro.market.ui.widget.PageableListView;
import com.mivaro.market.ui.widget.SlideToDeleteView;

import java.lang.reflect.Type;

public class DownloadHistoryActivity extends FinalFragmentActivity implements
		TopBarCallBack {

	Context context;
	static String deleteUrl = App.apiBaseUrl + "ucenter.php?action=deluserdownload";

	PageableListView<DownloadHistoryModel> historyPageList;
	Button clearButton;

	DownloadHistoryAdapter historyAdapter;
	HttpClient2 httpClient;
	TipDialog progressDialog;
	private LinearLayout baseLayout;
	private String historyUrl = App.apiBaseUrl + "ucenter.php?action=mydownload";

	private BaseApkListReceiver broadcastHelper;

	ListView listView;
	Integer lastPosition = -1;
	DataSetObserver dataObserver = new EmptyStateObserver(this);
	View.OnClickListener clearListener = new ClearHistoryClickListener(this);

	View.OnClickListener deleteListener = new DeleteHistoryClickListener(this);

	private BroadcastReceiver statusReceiver = new DeleteButtonReceiver(this);

	// Returns the visible row view for the given adapter position.
	static SlideToDeleteView getRowView(DownloadHistoryActivity activity, int position) {
		// A ListView's children are only the rows on screen, so the position is shifted by the
		// first visible one. With the first visible position at 5, position 7 is child 2; a row
		// that has scrolled off screen gives an index outside the children, and getChildAt then
		// returns null.
		int firstVisiblePosition = activity.listView.getFirstVisiblePosition();
		return (SlideToDeleteView) activity.listView.getChildAt(position - firstVisiblePosition);
	}

	@Override
	public final void onTopBarRegistered(TopBarFragment topBarFragment) {
		topBarFragment.setTitle(this
				.getString(R.string.menu_downloadhistory_str));
	}

	@Override
	public final void onTitleClick() {
		historyPageList.scrollToTop();
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_download_history);
		context = this;
		IntentFilter filter = new IntentFilter();
		filter.addAction("DEL_BUTTON_STATUS");
		// Registered on this activity, so it has to be unregistered in onDestroy, as it is there.
		this.registerReceiver(statusReceiver, filter);
		baseLayout = (LinearLayout) findViewById(R.id.baseLayout);
		clearButton = (Button) findViewById(R.id.clear_history);
		historyPageList = new PageableListView<DownloadHistoryModel>(context);
		baseLayout.addView(historyPageList);

		Type type = new DownloadHistoryListType(this).getType();
		historyAdapter = new DownloadHistoryAdapter(context,
				historyPageList.getItems());
		// The observer is attached before paging starts, so it sees the changes from the first
		// load.
		historyAdapter.registerDataSetObserver(dataObserver);
		listView = historyPageList.getListView();
		broadcastHelper = new BaseApkListReceiver(context, historyAdapter,
				historyPageList.getListView());
		broadcastHelper.registerReceiver();

		historyPageList.start(historyUrl, type, historyAdapter);
		historyPageList.setEmptyMessage("暂无下载记录");
		clearButton.setOnClickListener(clearListener);
		// The clear button always starts hidden when the activity is created.
		clearButton.setVisibility(View.GONE);

		// httpClient is set last in onCreate and stays null until then.
		httpClient = App.getInstance().getDataManager();
	}

	@Override
	protected void onDestroy() {
		// Both receivers are released before super.onDestroy, matching the two registrations in
		// onCreate.
		broadcastHelper.unregisterReceiver();
		unregisterReceiver(statusReceiver);
		super.onDestroy();
	}

}
