package com.mivaro.market.ui.activity.management;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.ModelDatabase;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.model.FileTransferUserInfo;
import com.mivaro.market.core.service.FileTransferService;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;

import java.util.Stack;

/**
 * 零流量分享入口: the user's nickname and head portrait (the FileTransferUserInfo with id 1 that
 * the transfer service hands to peers), then send, receive, history or invite.
 */
public class FreeShareConfigureActivity extends FinalFragmentActivity implements View.OnClickListener, TopBarCallBack {
	// 分享流程中打开的界面，传输界面返回时全部关闭
	public static Stack<Activity> activityStack = new Stack<Activity>();
	// 头像，按FileTransferUserInfo.getHeadPortrait()取
	public static int[] headPortraits = new int[] { R.drawable.head_portrait_0, R.drawable.head_portrait_1,
			R.drawable.head_portrait_2, R.drawable.head_portrait_3, R.drawable.head_portrait_4,
			R.drawable.head_portrait_5 };

	@ViewInject(id = R.id.iv_head_portrait)
	private ImageView headImage;
	@ViewInject(id = R.id.et_nickname)
	private EditText nameEdit;
	@ViewInject(id = R.id.btn_send)
	private Button sendButton;
	@ViewInject(id = R.id.btn_receive)
	private Button receiveButton;
	@ViewInject(id = R.id.rl_share_history)
	private View historyLayout;
	@ViewInject(id = R.id.rl_invite_friends)
	private View inviteLayout;

	private ModelDatabase db;
	private FileTransferUserInfo userInfo;
	private PopupWindow headPopup;
	// 从其他界面直接分享的文件
	private String sharePath;

	/**
	 * Opens the share entry for one file; sending then skips the picker and shares only it.
	 */
	public static void start(Context context, String path) {
		Intent intent = new Intent(context, FreeShareConfigureActivity.class);
		intent.putExtra("share_file_path", path);
		context.startActivity(intent);
	}

	// 保存昵称和头像
	private void saveUserInfo() {
		String name = nameEdit.getText().toString().trim();
		if (!TextUtils.isEmpty(name)) {
			userInfo.setName(name);
		}
		db.update(userInfo);
	}

	// 头像选择窗口，打开时背景变暗，关闭时由FreeShareDismissListener恢复
	private void showHeadPopup() {
		LinearLayout portraitLayout = new LinearLayout(this);
		portraitLayout.setBackgroundColor(getResources().getColor(android.R.color.white));
		for (int i = 0; i < headPortraits.length; i++) {
			ImageView portrait = new ImageView(this);
			portrait.setImageResource(headPortraits[i]);
			portrait.setTag(Integer.valueOf(i));
			portrait.setOnClickListener(this);
			portraitLayout.addView(portrait);
		}
		headPopup = new PopupWindow(portraitLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		headPopup.setBackgroundDrawable(new ColorDrawable(0));
		headPopup.setOnDismissListener(new FreeShareDismissListener(this));
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.5f;
		getWindow().setAttributes(params);
		headPopup.showAtLocation(headImage, Gravity.CENTER, 0, 0);
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof Integer) {
			// 选中头像
			userInfo.setHeadPortrait((Integer) v.getTag());
			headImage.setImageResource(headPortraits[userInfo.getHeadPortrait()]);
			db.update(userInfo);
			headPopup.dismiss();
			return;
		}
		switch (v.getId()) {
		case R.id.iv_head_portrait:
			showHeadPopup();
			break;
		case R.id.btn_send:
			saveUserInfo();
			// 发送方开热点并等待接收方连接
			Intent serverIntent = new Intent(this, FileTransferService.class);
			serverIntent.putExtra("service_type", "server_action");
			startService(serverIntent);
			if (sharePath != null) {
				FreeShareHomeActivity.getSelectedFiles().put(sharePath, sharePath.endsWith(".apk") ? 0 : 4);
				FreeShareFindFriendsActivity.sendMode = true;
				startActivity(new Intent(this, FreeShareFindFriendsActivity.class));
			} else {
				startActivity(new Intent(this, FreeShareHomeActivity.class));
			}
			break;
		case R.id.btn_receive:
			saveUserInfo();
			FreeShareFindFriendsActivity.sendMode = false;
			startActivity(new Intent(this, FreeShareFindFriendsActivity.class));
			break;
		case R.id.rl_share_history:
			startActivity(new Intent(this, FreeShareHistoryActivity.class));
			break;
		case R.id.rl_invite_friends:
			startActivity(new Intent(this, InviteFriendsActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public final void onTopBarRegistered(TopBarFragment topBar) {
		topBar.setSearchButtonVisibility(View.GONE);
		topBar.setDownloadVisibility(View.GONE);
		topBar.setTitle(getResources().getString(R.string.manage_title_free_share));
	}

	@Override
	public final void onTitleClick() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityStack.push(this);
		setContentView(R.layout.layout_free_share_configure);
		sharePath = getIntent().getStringExtra("share_file_path");
		db = App.getInstance().getDownloadManager();
		userInfo = db.findById(FileTransferUserInfo.FIND_ID, FileTransferUserInfo.class);
		if (userInfo == null) {
			userInfo = new FileTransferUserInfo();
			userInfo.setId(FileTransferUserInfo.FIND_ID);
			userInfo.setName(Build.MODEL);
			userInfo.setHeadPortrait(0);
			db.save(userInfo);
		}
		nameEdit.setText(userInfo.getName());
		headImage.setImageResource(headPortraits[userInfo.getHeadPortrait()]);
		headImage.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		receiveButton.setOnClickListener(this);
		historyLayout.setOnClickListener(this);
		inviteLayout.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		activityStack.remove(this);
		super.onDestroy();
	}
}
