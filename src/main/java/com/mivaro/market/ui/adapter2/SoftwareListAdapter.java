/*
 * Binds a list of ApkModel apps to rows showing icon, badge, name, rating, sales sign, download
 * count, size, editor text and an operation button. It also tracks which apps are selected through
 * each model's check status. The selection helpers read and write that status directly on the
 * shared models, and selectMode lets getView force rows to checked as they are drawn. displayFlag
 * decides whether rows hide the type view or show a check box wired to ApkCheckClickListener. Row
 * taps go to ApkItemClickListener, which reads the current installMode.
 */
package com.mivaro.market.ui.adapter2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.BaseListAdapter2;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.core.framework.image.display.DisplayOptions;
import com.mivaro.market.core.framework.image.display.DisplayOptionsBuilder;
import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.core.model.CheckStatus;
import com.mivaro.market.ui.widget.ApkCkeckBox;
import com.mivaro.market.ui.widget.InstallPosition;
import com.mivaro.market.ui.widget.ItemType;
import com.mivaro.market.ui.widget.OperationButton;
import com.mivaro.market.ui.widget.RefreshListener;
import com.mivaro.market.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 软件游戏列表adapter
 * 
 */
public final class SoftwareListAdapter extends BaseListAdapter2 {
	private List<ApkModel> apks;

	private DisplayOptions displayOptions;

	private ImageLoader imageLoader;

	/**
	 * Static, so it is shared by all instances, and each constructor reassigns it to the class's
	 * simple name; here it only tags the score parse log.
	 */
	private static String TAG;

	/**
	 * 列表显示类型：65537、65538隐藏应用类型，65539显示选择框
	 */
	private int displayFlag = 65537;

	/**
	 * DEFAULT and SELECT_CANCEL change nothing while drawing; SELECT_ALL checks each row as
	 * getView reaches it.
	 */
	private SelectMode selectMode = SelectMode.DEFAULT;

	

	private ItemCheckListener checkListener;

	ItemSelectionListener listener;
	/**
	 * 管理应用安装位置
	 */
	InstallPosition installMode = InstallPosition.IS_EXTERNAL;
	/**
	 * Package-private so the click listeners can build intents and bind widgets with it.
	 */
	Context context;
	/**
	 * @param context
	 * @param softModel
	 *            软件游戏列表信息
	 */
	public SoftwareListAdapter(Context context, List<ApkModel> softModel) {
		this.context = context;
		this.apks = softModel;
		displayOptions = new DisplayOptionsBuilder().showImageOnLoading(R.drawable.loading_app_large)
				.showImageForEmptyUri(R.drawable.loading_app_large).showImageOnFail(R.drawable.loading_app_large).cacheInMemory().cacheOnDisk()
				.build();
		imageLoader = ImageLoader.getInstance(context);
		TAG = this.getClass().getSimpleName();
	}

	/**
	 * @param context
	 * @param softModel
	 *            软件游戏列表信息
	 * @param displayFlag
	 *            列表显示类型标志
	 */
	public SoftwareListAdapter(Context context, List<ApkModel> softModel, int displayFlag) {
		this.context = context;
		this.apks = softModel;
		this.displayFlag = displayFlag;
		displayOptions = new DisplayOptionsBuilder().showImageOnLoading(R.drawable.loading_app_large)
				.showImageForEmptyUri(R.drawable.loading_app_large).showImageOnFail(R.drawable.loading_app_large).cacheInMemory().cacheOnDisk()
				.build();
		imageLoader = ImageLoader.getInstance(context);
		TAG = this.getClass().getSimpleName();
	}

	public ApkModel getApk(int position) {
		return apks.get(position);
	}

	/**
	 * 全选/反选列表应用
	 */
	public void toggleSelectAll() {
		// Items that are neither CHECK_TRUE nor CHECK_FALSE keep their status on both branches. An
		// empty list counts as all selected, so toggling it sets SELECT_CANCEL.
		if (isAllSelected()) {// 原来全选应用全部反选
			for (int i = 0; i < apks.size(); i++) {
				if (apks.get(i).getCheckStatus().equals(CheckStatus.CHECK_TRUE)) {
					apks.get(i).setCheckStatus(CheckStatus.CHECK_FALSE);
				}
			}
			// Rows only change on screen when the list is redrawn, which this method does not
			// trigger. SELECT_CANCEL simply stops getView from forcing rows to checked.
			selectMode = SelectMode.SELECT_CANCEL;
		} else {// 原来非全选则全选
			for (int i = 0; i < apks.size(); i++) {
				if (apks.get(i).getCheckStatus().equals(CheckStatus.CHECK_FALSE)) {
					apks.get(i).setCheckStatus(CheckStatus.CHECK_TRUE);
				}
			}
			selectMode = SelectMode.SELECT_ALL;
		}
	}

	/**
	 * 绑定视图与ApkModel
	 * 
	 * @param view
	 * @param model
	 *            应用详细信息
	 */
	public void bindModel(View view, ApkModel model) {
		// The view must be a row built by getView, because its tag is cast to SoftwareViewHolder.
		// The button and check box are rebound to the model, and the box's refresh listener fires
		// if it is set.
		SoftwareViewHolder holder = (SoftwareViewHolder) view.getTag();
		holder.operationButton.bind(model, context);// 绑定ItemButton
		holder.checkBox.bind(model, context);// 绑定checkbox
		RefreshListener list = holder.checkBox.getRefreshListener();
		if (list != null) {
			ApkCkeckBox checkBox = holder.checkBox;
			list.onRefresh();
		}
	}

	@Override
	public void bindView(View convertView, Object obj) {
		bindModel(convertView, (ApkModel) obj);
	}

	public void setSelectMode(SelectMode mode) {
		selectMode = mode;
	}

	/**
	 * 设置列表项选择监听事件
	 * 
	 * @param checkListener
	 *            列表项选择监听事件
	 */
	public void setCheckListener(ItemCheckListener checkListener) {
		this.checkListener = checkListener;
	}

	/**
	 * 判断是否全选
	 * 
	 * @return true是全选状态；反之非全选状态
	 */
	public boolean isAllSelected() {
		// Only a CHECK_FALSE item breaks the "all" result. Other statuses, such as
		// CHECK_ENABLE_FALSE, are passed over, and an empty list returns true.
		boolean isAll = true;
		for (int i = 0; i < apks.size(); i++) {
			if (apks.get(i).getCheckStatus().equals(CheckStatus.CHECK_FALSE)) {
				isAll = false;
				break;
			}
		}
		return isAll;
	}

	/**
	 * 判断是否有选择一个或多个项
	 * 
	 * @return true有选择项；反之无选择项
	 */
	public boolean hasSelected() {
		boolean hasSelected = false;
		for (int i = 0; i < apks.size(); i++) {
			if (apks.get(i).getCheckStatus().equals(CheckStatus.CHECK_TRUE)) {
				hasSelected = true;
				break;
			}
		}
		return hasSelected;
	}

	/**
	 * 获取选中应用集合
	 * 
	 * @return 选中应用集合
	 */
	public List<ApkModel> getSelectedApks() {
		// Builds a new list in adapter order holding the same model references, so later status
		// changes on those models show through.
		List<ApkModel> selected = new ArrayList<ApkModel>();
		for (int i = 0; i < apks.size(); i++) {
			if (apks.get(i).getCheckStatus().equals(CheckStatus.CHECK_TRUE)) {
				selected.add(apks.get(i));
			}
		}
		return selected;
	}

	@Override
	public int getCount() {
		return apks.size();
	}

	@Override
	public Object getItem(int position) {
		return getApk(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SoftwareViewHolder holder;
		// Views are looked up once per inflated row and cached in the tag. Recycled rows reuse the
		// holder, so each property set below has to be set again on every bind.
		if (null == convertView) {
			holder = new SoftwareViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_categoty_software_list, null);
			holder.root = (ViewGroup) convertView.findViewById(R.id.software_item_root);
			holder.checkBox = (ApkCkeckBox) convertView.findViewById(R.id.apkCheckBox);
			holder.icon = (ImageView) convertView.findViewById(R.id.appIcon);
			holder.mark = (ImageView) convertView.findViewById(R.id.appMark);
			holder.name = (TextView) convertView.findViewById(R.id.appName);
			holder.rating = (RatingBar) convertView.findViewById(R.id.appRating);
			holder.salesSign = (ImageView) convertView.findViewById(R.id.appSalesSign);
			holder.downloadNum = (TextView) convertView.findViewById(R.id.appNum);
			holder.size = (TextView) convertView.findViewById(R.id.appSize);
			holder.description = (TextView) convertView.findViewById(R.id.appDescription);
			holder.operationButton = (OperationButton) convertView
					.findViewById(R.id.btn_item_operation);
			holder.stateText = (TextView) convertView.findViewById(R.id.tv_item_state);
			holder.typeView = (ItemType) convertView.findViewById(R.id.app_type);
			holder.verticalDivider = convertView.findViewById(R.id.vertical_divider);
			holder.bottomDivider = convertView.findViewById(R.id.item_bottom_divider);
			convertView.setTag(holder);
		} else {
			holder = (SoftwareViewHolder) convertView.getTag();
		}
		// With 5 items, positions 0 to 3 show the divider and position 4 hides it. Both branches
		// set visibility because a recycled row keeps its old value.
		if (position >= apks.size() - 1) {// 底部最后一项没有底部分隔线
			holder.bottomDivider.setVisibility(View.GONE);
		} else {
			holder.bottomDivider.setVisibility(View.VISIBLE);
		}
		final ApkModel model = apks.get(position);
		// This runs before the check box is bound below, so a row forced to CHECK_TRUE is drawn
		// checked. Models in CHECK_ENABLE_FALSE stay unchecked.
		switch (selectMode) {
		case SELECT_ALL:// 全选
			if (!model.getCheckStatus().equals(CheckStatus.CHECK_ENABLE_FALSE)) {
				model.setCheckStatus(CheckStatus.CHECK_TRUE);
			}
			break;
		case SELECT_CANCEL:// 取消全选
			break;
		case DEFAULT:
			break;
		}
		// Any other flag value touches neither the type view nor the check box, so they keep
		// whatever the layout or a recycled row left.
		switch (displayFlag) {
		case 65537:
			holder.typeView.setVisibility(View.GONE);
			break;
		case 65538:
			holder.typeView.setVisibility(View.GONE);
			break;
		case 65539:
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setEnabled(true);
			holder.checkBox.bind(model, context);
			// A new listener on each bind ties the box to this row's current model.
			holder.checkBox.setOnClickListener(new ApkCheckClickListener(this, model));
			break;
		}
		imageLoader.displayImage(holder.icon, model.getApkLogoPath(),
				displayOptions);
		// A null or empty icon name hides the badge. Otherwise one of five fixed labels picks the
		// drawable; if none matches, no image is set and the view keeps its current drawable.
		if (TextUtils.isEmpty(model.getIconName())) {// 隐藏apk标志
			holder.mark.setVisibility(View.GONE);
		} else {// 显示apk的标志
			holder.mark.setVisibility(View.VISIBLE);
			if (model.getIconName().equals("\u5b98\u65b9")) {
				holder.mark.setImageResource(R.drawable.flag_official);
			}
			if (model.getIconName().equals("\u9996\u53d1")) {
				holder.mark.setImageResource(R.drawable.flag_first_release);
			}
			if (model.getIconName().equals("\u63a8\u8350")) {
				holder.mark.setImageResource(R.drawable.flag_recommend);
			}
			if (model.getIconName().equals("\u70ed\u95e8")) {
				holder.mark.setImageResource(R.drawable.flag_hot);
			}
			if (model.getIconName().equals("\u5458\u5de5\u7248")) {
				holder.mark.setImageResource(R.drawable.flag_inside);
			}
		}

		holder.name.setText(model.getApkName());
		holder.rating.setVisibility(View.VISIBLE);
		float ratingScore;
		try {
			// Scores go through Float.parseFloat; text that is not a number is logged and treated
			// as 0.
			ratingScore = Float.parseFloat(model.getScore());
		} catch (NumberFormatException e) {// 数字转化异常
			ratingScore = 0;
			Log.e(TAG, "NumberFormatException score :" + model.getScore());
		}
		// Any score up to 3, including the 0 from a parse failure, is shown as 3 stars: "2.5"
		// shows 3, and "4.5" shows 4.5.
		if (ratingScore <= 3) {// 3星及以下评分统一显示为3星
			holder.rating.setRating(3);
		} else {
			holder.rating.setRating(ratingScore);
		}
		if (model.getSalesID() > 0) {// 当SalesID>0时显示销售标志
			holder.salesSign.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the sign's space, so the row layout does not shift.
			holder.salesSign.setVisibility(View.INVISIBLE);
		}
		// On every bind, the rating bar's height is set to the decoded height of the small
		// selected-star drawable.
		Bitmap bam = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.star_small_selected);
		holder.rating.getLayoutParams().height = bam.getHeight();
		holder.downloadNum.setText(CommonUtils.formatDownloadCount(model
				.getDownloadNum()));
		if (CommonUtils.isBlank(model.getSize())) {
			holder.size.setText(R.string.size_unknow);
		} else {
			holder.size.setText(model.getSize());
		}
		if (!CommonUtils.isBlank(model.getEditor_recommend())) {// 判断是不是有应用的编辑推荐
			holder.description.setText(model.getEditor_recommend());
			holder.description.setVisibility(View.VISIBLE);
		} else {
			holder.description.setVisibility(View.GONE);
		}
		// 绑定ItemButton
		holder.operationButton.bindWithMode(model, context, installMode);
		holder.operationButton.setSkipCheck();
		// Tapping the row opens the detail screen for this model; a new listener on each bind
		// keeps a recycled row pointing at its current app.
		convertView.setOnClickListener(new ApkItemClickListener(this, model));

		return convertView;
	}
}
