/*
 * Shows installed apps in a grid and counts how many of them are marked in the selection map
 * shared through FreeShareHomeActivity. initViews recounts that number from the map.
 * toggleSelectAll then adds or removes every app's path and keeps the counter in step, so
 * isAllSelected can compare the counter with the list size.
 */
package com.mivaro.market.ui.activity.management;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.model.InstalledAppInfoModel;
import com.mivaro.market.ui.activity.BaseFragment;
import com.mivaro.market.ui.adapter3.InstalledAppAdapter;
import com.mivaro.market.util.CommonUtils;

import java.util.List;
import java.util.Map;

public final class FreeShareAppListFragment extends BaseFragment implements SelectableList {

	@ViewInject(id = R.id.gv_app_free_share)
	private GridView gridView;
	
	private Activity activity;
	private InstalledAppAdapter adapter;
	private List<InstalledAppInfoModel> appList;
	
	/**
	 * Static, so every instance shares one count; initViews resets it from the shared map each
	 * time the views are built.
	 */
	private static int selectedCount = 0;
	
	@Override
	protected final void initViews() {
		appList = CommonUtils.getInstalledApps(activity, 1);
		Map<String, Integer> selectedFiles = FreeShareHomeActivity.getSelectedFiles();
		selectedCount = 0;
		for (InstalledAppInfoModel app : appList) {
			if (selectedFiles.containsKey(app.getFilePath())) {
				selectedCount += 1;
			}
		}
		adapter = new InstalledAppAdapter(appList, activity, this);
		gridView.setAdapter(adapter);
	}

	/**
	 * isSelected is the item's state before the change: true lowers the count, false raises it but
	 * never past the list size.
	 */
	public final void updateSelectCount(boolean isSelected){
		if(isSelected){
			selectedCount -= 1;
		}else{
			if(!isAllSelected()){
				selectedCount += 1;
			}
		}
	}
	
	@Override
	public final void toggleSelectAll() {
		Map<String, Integer> selectedFiles = FreeShareHomeActivity.getSelectedFiles();
		
		// Deselects every app only when all are selected, and otherwise selects all. Map keys are
		// unique, so the counter stays right: with 5 apps and 2 already selected, the loop writes
		// 5 entries but the count stops at 5.
		if (isAllSelected()) {
			for (InstalledAppInfoModel app : appList) {
				selectedFiles.remove(app.getFilePath());
				updateSelectCount(true);
			}
		} else {
			for (InstalledAppInfoModel app : appList) {
				selectedFiles.put(app.getFilePath(), 0);
				updateSelectCount(false);
			}
		}
		adapter.notifyDataSetChanged();		
	}

	@Override
	public final boolean isAllSelected() {
		// On an empty list this is true from the start, since both sides are 0.
		return selectedCount == appList.size();
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layoutId = R.layout.item_free_share_app_list;
	}
}
