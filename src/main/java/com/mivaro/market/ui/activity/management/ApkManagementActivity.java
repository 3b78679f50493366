/*
 * Shows the APK files found on the device in an alphabet-indexed list where the user can check
 * files and clear them. onCreate wires two ChangeNotifyingLists (all loaded APKs and the checked
 * subset) to listener callbacks, builds the adapter over both, starts an asynchronous APK scan and
 * registers a receiver for installed-app changes, which onDestroy unregisters. The static helpers
 * take the activity as a parameter so those callbacks can prune dead database records, sync the
 * select-all box and refresh the clear button's size text.
 */
package com.mivaro.market.ui.activity.management;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.ModelDatabase;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.model.LocalApkModel;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.ui.adapter3.LocalApkAdapter;
import com.mivaro.market.ui.dialoag.TipDialog;
import com.mivaro.market.ui.widget.AlphaListView;
import com.mivaro.market.ui.widget.StringMeasurer;
import com.mivaro.market.util.ChangeListener;
import com.mivaro.market.util.ChangeNotifyingList;
import com.mivaro.market.util.CommonUtils;
import com.mivaro.market.util.LoadStateView;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class ApkManagementActivity extends FinalFragmentActivity implements TopBarCallBack, StringMeasurer{

	Context context;
	@ViewInject(id = R.id.AlphaListView)
	private AlphaListView listView;
	
	@ViewInject(id = R.id.content_frame)
	private FrameLayout contentFrame;
	LoadStateView contentHelper;
	@ViewInject(id = R.id.checker)
	CheckBox selectAllBox;
	@ViewInject(id = R.id.checker_hot_area)
	private ViewGroup hotArea;
	@ViewInject(id = R.id.btn_clear_seleted)
	Button clearButton;
	LocalApkAdapter adapter;
	TipDialog dialog;
	/**
	 * apkList holds every loaded APK record and selectedList the subset the user has checked; each
	 * reports changes to the ChangeListener that onCreate attaches to it.
	 */
	ChangeNotifyingList<LocalApkModel> apkList = new ChangeNotifyingList<LocalApkModel>();
	ChangeNotifyingList<LocalApkModel> selectedList = new ChangeNotifyingList<LocalApkModel>();
	ModelDatabase db = App.getInstance().getDownloadManager();

	final boolean allSelected() {
		// The size check makes an empty list count as not all selected, since containsAll on an
		// empty apkList would otherwise return true and tick the box.
		return apkList.size() > 0 && selectedList.containsAll(apkList);
	}

	boolean checkPending = false;
	private BroadcastReceiver receiver = new ApkChangeReceiver(this);

	private View.OnClickListener clickListener = new ApkClickListener(this);
	private ChangeListener apkListListener = new ApkEmptyStateCallback(this);
	private ChangeListener selectedListListener = new ApkEnableStateCallback(this);

	/**
	 * For each record in apkList, drops it from both the database and the list when its file is
	 * gone or its name is empty, then collapses duplicate database rows sharing its path down to
	 * one. Removal goes through the iterator so the walk over apkList stays valid while items are
	 * taken out.
	 */
	static void removeInvalidApks(ApkManagementActivity activity) {
		ModelDatabase database = App.getInstance().getDownloadManager();
		Iterator<LocalApkModel> iterator = activity.apkList.iterator();
		while (iterator.hasNext()) {
			LocalApkModel model = iterator.next();
			// 文件已不存在或没有名称的记录从数据库和列表中移除
			if (!new File(model.getFilePath()).exists() || TextUtils.isEmpty(model.getApkName())) {
				// Single quotes are doubled so the path stays inside the SQL string literal, e.g.
				// a path containing O'Neil becomes O''Neil in the where clause.
				database.deleteByWhere(LocalApkModel.class, "filePath = '" + model.getFilePath().replace("'", "''") + "'");
				iterator.remove();
			}
			// 同一路径的重复记录只保留一条
			List<LocalApkModel> records = database.findAllByWhere(LocalApkModel.class, "filePath = '" + model.getFilePath().replace("'", "''") + "'");
			int size = records.size();
			if (size > 1) {
				Iterator<LocalApkModel> duplicates = records.iterator();
				while (duplicates.hasNext() && size > 1) {
					database.delete(duplicates.next());
					duplicates.remove();
					size--;
				}
			}
		}
	}

	static void updateSelectAllBox(ApkManagementActivity activity) {
		activity.selectAllBox.setChecked(activity.allSelected());
	}

	/**
	 * Sums the on-disk length of each checked file that still exists as a regular file and shows
	 * the total in megabytes on the clear button; with nothing checked the label gets the string
	 * "0".
	 */
	static void updateClearButtonText(ApkManagementActivity activity) {
		if (activity.selectedList.size() > 0) {
			List<LocalApkModel> selected = activity.selectedList;
			long totalBytes = 0L;
			for (int i = 0; selected != null && i < selected.size(); i++) {
				File file = new File(selected.get(i).getFilePath());
				if (file.exists() && file.isFile()) {
					totalBytes += file.length();
				}
			}
			// 按MB显示，不足1MB按1MB计
			long megabytes = Math.round(totalBytes * 1.0 / 1048576.0);
			if (megabytes < 1L) {
				megabytes = 1L;
			}
			activity.clearButton.setText(activity.getString(R.string.clear_selected_files, Long.valueOf(megabytes)));
		} else {
			activity.clearButton.setText(activity.getString(R.string.clear_selected_files, "0"));
		}
	}

	@Override
    public final int measure(String abc) {
        int position = 0;
		int size = apkList.size();
		for (int i = 0; i < size; i++) {
			LocalApkModel apk = apkList.get(i);
			String value = CommonUtils.getPinyinInitials(apk.getApkName()).substring(0, 1);
			if (value.equalsIgnoreCase(abc)) {
				position = i;
				break;
			}
		}
        return position;
    }

	@Override
	public final void onTopBarRegistered(TopBarFragment topBar) {
		topBar.setSearchButtonVisibility(View.GONE);
		topBar.setDownloadVisibility(View.GONE);
		topBar.setTitle(getResources().getString(R.string.manage_title_apk));
	}

	@Override
	public final void onTitleClick() {
		listView.getListView().setSelection(0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.files_pager_item);

		IntentFilter filter = new IntentFilter();
		filter.addAction("action_installed_app_change");
		this.registerReceiver(receiver, filter);
		
		contentHelper = new LoadStateView(context, contentFrame);
		dialog = new TipDialog(context);
		apkList.addListener(apkListListener);
		selectedList.addListener(selectedListListener);
		adapter = new LocalApkAdapter(apkList, selectedList, this);
		listView.setAdapter(adapter, this);
		
		Environment.getExternalStorageDirectory();
		ApkLoadCallback visitor = new ApkLoadCallback(this);
		CommonUtils.loadLocalApksAsync(this, visitor);
		
		hotArea.setOnClickListener(clickListener);
		clearButton.setOnClickListener(clickListener);
		// Firing both lists once here lets the empty-state and enable-state callbacks set the
		// initial UI before the asynchronous load delivers any data.
		apkList.notifyListeners();
		selectedList.notifyListeners();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(receiver);
	}

}
