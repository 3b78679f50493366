/*
 * Shows the list of files in the current transfer, bound to FileTransferService. Two local
 * broadcast receivers, for transfer progress and list changes, are registered for the whole time
 * between onCreate and onDestroy. refreshFileList copies the service's file list into the list the
 * adapter holds, and switches the title to a finished message when the service is idle and the
 * transfer is marked complete. The static isRunning flag is true only between onCreate and
 * onDestroy, and pressing Back finishes every share screen left on
 * FreeShareConfigureActivity.activityStack.
 */
package com.mivaro.market.ui.activity.management;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.model.FileModel;
import com.mivaro.market.core.service.FileTransferService;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.ui.adapter3.FileTransferAdapter;

import java.util.ArrayList;
import java.util.List;

public class FreeShareProcessingActivity extends FinalFragmentActivity
implements TopBarCallBack{
	private static final String TAG = FreeShareProcessingActivity.class
			.getSimpleName();
	// 传输进度广播接收器
		private BroadcastReceiver transferUpdateReceiver = new FreeShareProcessingReceiver(this);
		/**
		 * Both receivers are removed in onDestroy rather than onPause, so updates still reach this
		 * screen while it is in the background.
		 */
		private BroadcastReceiver listChangedReceiver = new FreeShareDisconnectReceiver(this);
		// 服务绑定状态
		boolean serviceBound;
		// 传输服务
		FileTransferService fileTransferService;
		// 文件链表
		List<FileModel> fileList;
		// 列表适配器
		FileTransferAdapter fileAdapter;
		// 传输是否完毕
		boolean transferCompleted;
		// local广播管理者
		private LocalBroadcastManager localBroadcastManager;
		// 服务连接
		private ServiceConnection serviceConnection = new FreeShareProcessingServiceConnection(this);
		// topbar
		TopBarFragment topBar;
		// 是否正在运行
		public static boolean isRunning;
		// 文件列表
		@ViewInject(id = R.id.common_list)
		private ListView listView;

		// 从服务重新读取文件列表，传输结束后更新标题
		static void refreshFileList(FreeShareProcessingActivity activity) {
			// Requires both a bound service and a built adapter; otherwise the call does nothing.
			if (activity.serviceBound && activity.fileAdapter != null) {
				// Clearing and refilling keeps the same list instance the adapter was created
				// with, so notifyDataSetChanged shows the new contents.
				activity.fileList.clear();
				activity.fileList.addAll(activity.fileTransferService.getFileList());
				activity.fileAdapter.notifyDataSetChanged();
				// The finished title appears only when the service is idle and not in send mode
				// and transferCompleted is true; sendMode picks the sender or receiver wording.
				if (!FileTransferService.isTransferActive && !FileTransferService.isSendMode
						&& activity.transferCompleted) {
					if (FreeShareFindFriendsActivity.sendMode)
						activity.topBar.setTitle(activity.getResources().getString(R.string.manage_info_share12));
					else
						activity.topBar.setTitle(activity.getResources().getString(R.string.manage_info_share28));
				}
			}
		}

		@Override
		public final void onTopBarRegistered(TopBarFragment topBarFragment) {
			topBarFragment.setSearchButtonVisibility(View.GONE);
			topBarFragment.setDownloadVisibility(View.GONE);
			// The starting title depends on whether this device is sending or receiving.
			if(FreeShareFindFriendsActivity.sendMode)
				topBarFragment.setTitle(getResources().getString(R.string.manage_info_share11));
			else
				topBarFragment.setTitle(getResources().getString(R.string.manage_info_share27));
			this.topBar = topBarFragment;
		}
		// 标题点击事件
		@Override
		public final void onTitleClick() {
			listView.setSelection(0);
		}
		//返回键事件
		@Override
		public void onBackPressed() {
			// After this screen closes, every activity on the shared stack is popped and finished,
			// and null entries are skipped, so Back leaves the whole share flow.
			super.onBackPressed();
			while(!FreeShareConfigureActivity.activityStack.isEmpty()){
				Activity activity=FreeShareConfigureActivity.activityStack.pop();
				if(activity!=null){
					activity.finish();
				}
			}
		}
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Stays true until onDestroy resets it.
			isRunning = true;
			setContentView(R.layout.layout_app_uninstall);
			localBroadcastManager = LocalBroadcastManager.getInstance(this);
			//注册listChangedReceiver
			localBroadcastManager.registerReceiver(listChangedReceiver,
					new IntentFilter("action_free_share_list_changed"));

			// 注册传输进度更新接收器
			localBroadcastManager.registerReceiver(transferUpdateReceiver, new IntentFilter(
							"file_transfer_update"));

			// 初始化服务连接
			initServiceConnection();
			// 列表初始化
			if (serviceBound) {
				// bindService reports its connection later, on the main thread, so on a first
				// creation serviceBound is normally false here. In that case the empty list below
				// is used and refreshFileList fills it later.
				fileList = fileTransferService.getFileList();
			}
			if (fileList == null) {
				fileList = new ArrayList<FileModel>(0);
			}
			// The adapter keeps this list instance, which refreshFileList refills in place.
			fileAdapter = new FileTransferAdapter(this, fileList);
			listView.setAdapter(fileAdapter);
			// 列表事件
			listView.setOnItemClickListener(new FreeShareProcessingItemClickListener(this));
		}
		@Override
		public void onDestroy() {
			super.onDestroy();
			// 解绑服务
			unbindService(serviceConnection);
			//解除广播注册
			localBroadcastManager.unregisterReceiver(listChangedReceiver);
			localBroadcastManager.unregisterReceiver(transferUpdateReceiver);
			// Cleared only after the service is unbound and both receivers are removed.
			isRunning = false;
		}

		private void initServiceConnection(){
			Intent fileTransferIntent = new Intent(this,	FileTransferService.class);
			// BIND_AUTO_CREATE creates the service if it is not running, but the binding alone
			// does not start it.
			bindService(fileTransferIntent, serviceConnection, Context.BIND_AUTO_CREATE);
		}
}
