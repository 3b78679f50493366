/*
 * Main screen for choosing files to share, with five tabbed pager fragments for apps, images,
 * audio, video and other files. The current selection lives in a static map from file path to a
 * type code, which the fragments can reach through getSelectedFiles. buildFileModels later turns
 * that map into FileModel entries with PNG icons. The share button sets
 * FreeShareFindFriendsActivity.sendMode and opens that screen only when something is selected. The
 * activity also pushes itself onto FreeShareConfigureActivity.activityStack so the transfer screen
 * can finish it.
 */
package com.mivaro.market.ui.activity.management;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.model.FileModel;
import com.mivaro.market.core.service.FileTransferService;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.ui.adapter.FragmentListAdapter;
import com.mivaro.market.util.CommonUtils;
import com.mivaro.market.util.FileTypeHelper;
import com.mivaro.suite.mainfunction.media.MediaLibrary;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 传一传主界面
 */
public class FreeShareHomeActivity extends FinalFragmentActivity  implements
View.OnClickListener, TopBarCallBack {
	// tab栏
	@ViewInject(id = R.id.home_btn_tab0)
	private TextView firstTab;

	@ViewInject(id = R.id.home_btn_tab1)
	private TextView secondTab;

	@ViewInject(id = R.id.home_btn_tab2)
	private TextView thirdTab;

	@ViewInject(id = R.id.home_btn_tab3)
	private TextView fourthTab;

	@ViewInject(id = R.id.home_btn_tab4)
	private TextView fifthTab;

	// 底部按钮
	@ViewInject(id = R.id.btn_select)
	private Button selectButton;

	@ViewInject(id = R.id.btn_share)
	private Button shareButton;
	// 顶部栏
	private TopBarFragment topBar;
	// 表格数组
	TextView[] tabViews;
	// viewpager
	@ViewInject(id = R.id.common_viewpager)
	private ViewPager viewPager;
	// fragments
	ArrayList<Fragment> fragments;
	// 选中应用信息
	private static Map<String,Integer> selectedFiles=new HashMap<>();
	//当前表格位置
	int currentTab = 0;

	// Getter方法
	public static Map<String, Integer> getSelectedFiles() {
			// Returns the static map itself, so changes made by callers are seen by
			// buildFileModels and by the title count.
			return selectedFiles;
	}

	/**
	 * Ids start at 0 and follow the HashMap key iteration order, which is not the order in which
	 * files were selected.
	 */
	public static List<FileModel> buildFileModels(Context context) {
		List<FileModel> fileModels=new ArrayList<>();
		Set<String> keys=selectedFiles.keySet();
		new MediaLibrary(context);
		int index=0;
		for (String fileNameString :keys) {
			byte[] file_icon = null;
			FileModel fileModel = new FileModel();
			Bitmap bitmap;
			fileModel.setId(index++);
			//设置文件
			File file=new File(fileNameString);
			fileModel.setFile(file);
			//设置文件长度
			fileModel.setFileLength(file.length());
			//判断文件类型
			int fileType=selectedFiles.get(fileNameString);
			// The type code picks the icon source: 0 is an APK icon, 1 an image thumbnail, 2 the
			// default album drawable, 3 a video thumbnail, and any other value a file-type
			// thumbnail.
			if(fileType==0){
				bitmap=CommonUtils.getApkIcon(fileNameString,context);
			}else if(1==fileType){//photo
				bitmap= MediaLibrary.thumbnail(fileNameString);
			}else if(2==fileType){
				Drawable d;
				d = context.getResources().getDrawable(
						R.drawable.defaultalbum);
				bitmap = ((BitmapDrawable)d).getBitmap();
			}else if(3==fileType){
				bitmap= MediaLibrary.videoThumbnail(fileNameString);
			}else{
				bitmap= FileTypeHelper.getFileThumbnail(context,file);
			}
			// When no bitmap is produced, the model's icon stays null.
			if(bitmap!=null){
				file_icon = MediaLibrary.toPngBytes(bitmap);
			}
			fileModel.setIcon(file_icon);
			fileModels.add(fileModel);
		}
		return fileModels;
	}


	// 更新选择按钮状态
	public final void updateSelectButton(boolean isAllSelected) {
		if (isAllSelected) {
			selectButton.setText(getResources().getString(
					R.string.special_cancle_select_all));
		} else {
			selectButton.setText(getResources().getString(
					R.string.lfma_select_all));
		}
	}

	// 更新topbartitle信息
	public final void updateTitleCount() {
		// The title is the share10 text, the selection count and " )"; with 3 files selected the
		// count part reads "3 )".
		topBar.setTitle(getResources().getString(R.string.manage_info_share10)
				+ selectedFiles.size() + " )");
		// The fragment at currentTab is cast to SelectableList, so each of the five pages must
		// implement it.
		updateSelectButton(((SelectableList) fragments.get(currentTab))
				.isAllSelected());
	}


	// 底部按钮事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 导航事件
		case R.id.home_btn_tab0:
			viewPager.setCurrentItem(0);
			currentTab = 0;
			break;

		case R.id.home_btn_tab1:
			viewPager.setCurrentItem(1);
			currentTab = 1;
			break;

		case R.id.home_btn_tab2:
			viewPager.setCurrentItem(2);
			currentTab = 2;
			break;

		case R.id.home_btn_tab3:
			viewPager.setCurrentItem(3);
			currentTab = 3;
			break;

		case R.id.home_btn_tab4:
			viewPager.setCurrentItem(4);
			currentTab = 4;
			break;

			// 存放页面中左下按钮点击事件
		case R.id.btn_select:
			SelectableList list = (SelectableList) fragments.get(currentTab);
			// updateTitleCount already refreshes the select button from the same fragment, so the
			// line after it sets the same text again.
			list.toggleSelectAll();
			updateTitleCount();
			updateSelectButton(list.isAllSelected());
			break;
		case R.id.btn_share:
			if(selectedFiles.size()>0){
				Intent intent=new Intent(FreeShareHomeActivity.this,FreeShareFindFriendsActivity.class);
				// sendMode must be set before startActivity, because FreeShareFindFriendsActivity
				// reads it in onCreate.
				FreeShareFindFriendsActivity.sendMode=true;
				startActivity(intent);
			}else{
				Toast.makeText(this, getResources().getString(R.string.manage_info_share9),Toast.LENGTH_SHORT).show();
			}
			break;
			default:
				break;
		}
	}

	@Override
	public final void onTopBarRegistered(TopBarFragment topBarFragment) {
		topBar = topBarFragment;
		topBarFragment.setSearchButtonVisibility(View.GONE);
		topBarFragment.setDownloadVisibility(View.GONE);
		topBarFragment.setTitle(getResources().getString(R.string.manage_title_share_file));
	}

	// 标题点击事件
	@Override
	public final void onTitleClick() {
		((Scrollable) fragments.get(currentTab)).scrollToTop();
	}

	// 返回键事件
	@Override
	public void onBackPressed() {
		// Backing out stops the transfer service unless it is transferring or in send mode.
		if(!FileTransferService.isTransferActive&&!FileTransferService.isSendMode){
			stopService(new Intent(this,FileTransferService.class));
		}
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//存入当前FragmentActivity
		FreeShareConfigureActivity.activityStack.push(this);
		//设置当前视图
		setContentView(R.layout.layout_free_share_fragment);
		// 存放选项卡数组
		tabViews = new TextView[] { firstTab, secondTab, thirdTab, fourthTab,
				fifthTab };
		// fragments放置
		fragments = new ArrayList<Fragment>();
		// 应用
		FreeShareAppListFragment list1 = new FreeShareAppListFragment();
		fragments.add(list1);
		// 图片
		ImagesShareFragment list2 = new ImagesShareFragment();
		fragments.add(list2);
		// 音乐
		AudioShareActivity list3 = new AudioShareActivity();
		fragments.add(list3);
		// 视频
		VideoShareActivity list4 = new VideoShareActivity();
		fragments.add(list4);
		// 其他文件
		FileShareActivity list5 = new FileShareActivity();
		fragments.add(list5);

		FragmentListAdapter adapter = new FragmentListAdapter(
				getSupportFragmentManager(), fragments);

		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(currentTab);

		// Only the initially selected tab is highlighted here.
		tabViews[currentTab].setBackgroundResource(R.drawable.tab_btn_selected_bg);
		tabViews[currentTab]
				.setTextColor(getResources().getColor(android.R.color.white));
		// 设置监听器
		firstTab.setOnClickListener(this);
		secondTab.setOnClickListener(this);
		thirdTab.setOnClickListener(this);
		fourthTab.setOnClickListener(this);
		fifthTab.setOnClickListener(this);

		selectButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);

		// viewpager监听事件
		viewPager.setOnPageChangeListener(new FreeShareHomePageListener(this));
	}

	@Override
	protected void onDestroy() {
		// Removes the entry pushed in onCreate, so the stack does not keep a destroyed activity.
		FreeShareConfigureActivity.activityStack.remove(this);
		super.onDestroy();
	}

}
