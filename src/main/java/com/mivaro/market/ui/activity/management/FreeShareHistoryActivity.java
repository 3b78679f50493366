/*
 * Shows the file-share history as two pager pages, each a ShareRecordListFragment with a different
 * sent flag, selected through two tab buttons. Above the pages it shows a total/sent/received size
 * summary read from the stored FileTransferHistoryTotalSizeModel with id 1, or hides the summary
 * if that record is missing. The top bar gets a right-side clear-records button, and the shared
 * currentTab field decides which page scrolls to the top on a title click.
 */
package com.mivaro.market.ui.activity.management;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.model.FileTransferHistoryTotalSizeModel;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.ui.adapter.FragmentListAdapter;

import java.util.ArrayList;

/**
 * 免费分享历史记录
 */
public class FreeShareHistoryActivity extends FinalFragmentActivity implements
		View.OnClickListener, TopBarCallBack {

	/**
	 * Index into fragments and tabViews; changed by tab clicks, and page changes go to
	 * FreeShareHistoryPageListener.
	 */
	int currentTab = 0;

	@ViewInject(id = R.id.home_btn_tab0)
	private TextView firstTab;

	@ViewInject(id = R.id.home_btn_tab1)
	private TextView secondTab;
	@ViewInject(id = R.id.tv_total_size_info)
	private TextView totalSizeInfo;

	TextView[] tabViews;

	@ViewInject(id = R.id.common_viewpager)
	private ViewPager viewPager;

	private ArrayList<Fragment> fragments;

	private TextView clearRecordButton;

	private View recordView;

	@Override
	public final void onTopBarRegistered(TopBarFragment topBarFragment) {

		topBarFragment.setSearchButtonVisibility(View.GONE);
		topBarFragment.setDownloadVisibility(View.GONE);
		topBarFragment.setTitle(getResources().getString(
				R.string.manage_title_recorders));

		// The inflated view is added to the right of the top bar; its button's clicks go to
		// FreeShareHistoryClickListener.
		recordView = getLayoutInflater().inflate(R.layout.view_free_share_record,null);
		clearRecordButton = (TextView) recordView.findViewById(R.id.tv_scan_record);
		clearRecordButton.setText(("清空记录"));
		clearRecordButton
				.setOnClickListener(new FreeShareHistoryClickListener(this));
		topBarFragment.addRightView(recordView);
	}

	/**
	 * Each fragment in the list is cast to Scrollable, so every page must implement it.
	 */
	@Override
	public final void onTitleClick() {
		((Scrollable) fragments.get(currentTab)).scrollToTop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_btn_tab0:
			viewPager.setCurrentItem(0);
			currentTab = 0;
			break;
		case R.id.home_btn_tab1:
			viewPager.setCurrentItem(1);
			currentTab = 1;
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_free_share_record);
		setupPager();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	protected final void setupPager() {
		fragments = new ArrayList<Fragment>();
		ShareRecordListFragment receiverRecordListFragment = new ShareRecordListFragment();
		// The page order follows the tab order: the flag 0 fragment is page 0 and the flag 1
		// fragment is page 1.
		receiverRecordListFragment.setSendedFlag(0);
		ShareRecordListFragment sendRecordListFragment = new ShareRecordListFragment();
		sendRecordListFragment.setSendedFlag(1);

		fragments.add(receiverRecordListFragment);
		fragments.add( sendRecordListFragment);

		FragmentListAdapter adapter = new FragmentListAdapter(
				getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(currentTab);

		tabViews = new TextView[2];
		tabViews[0] = firstTab;
		tabViews[1] = secondTab;

		// Only the tab selected at setup gets the highlight here.
		tabViews[currentTab].setBackgroundResource(R.drawable.tab_btn_selected_bg);
		tabViews[currentTab]
				.setTextColor(getResources().getColor(android.R.color.white));

		// The totals are read from the record stored with id 1; if none exists, the summary line
		// is hidden.
		FileTransferHistoryTotalSizeModel size = App
				.getInstance()
				.getDownloadManager()
				.findById(1,
						FileTransferHistoryTotalSizeModel.class);
		if (size != null) {
			long receiveSize = size.getReceivSize();
			long sendSize = size.getSendSize();
			// The text is share6, total, share7, sent size, share8, received size. For example,
			// receiving 3,000,000 bytes and sending 2,000,000 shows a total formatted from
			// 5,000,000 bytes.
			totalSizeInfo
					.setText(getResources().getString(
							R.string.manage_info_share6)
							+ Formatter.formatFileSize(this, receiveSize + sendSize)
							+ getResources().getString(
									R.string.manage_info_share7)
							+ Formatter.formatFileSize(this, sendSize)
							+ getResources().getString(
									R.string.manage_info_share8)
							+ Formatter.formatFileSize(this, receiveSize));
		} else {
			totalSizeInfo.setVisibility(View.GONE);
		}
		firstTab.setOnClickListener(this);
		secondTab.setOnClickListener(this);
		viewPager
				.setOnPageChangeListener(new FreeShareHistoryPageListener(this));
	}
}
