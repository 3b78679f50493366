/*
 * Shows the user's reward balance and entry points to the gift-package, coupon, exchange-history,
 * activity-centre and record screens. onCreate sets the layout and scales each block's size,
 * padding and text with CommonUtils. It also routes four views to this activity's onClick; the top
 * bar's extra "记录" view is wired in onTopBarRegistered. On each onResume with a logged-in user,
 * the balance is requested and the response goes to PackagesLoadCallback. The static helpers
 * saveUnit and fitCloudDrillTextSize take the activity as an explicit parameter rather than using
 * this.
 */
package com.mivaro.market.ui.activity.menu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.ui.activity.giftpackages.ActivityCenterActivity;
import com.mivaro.market.ui.activity.giftpackages.CloudDrillRecorderActivity;
import com.mivaro.market.ui.activity.giftpackages.ExchangeCouponActivity;
import com.mivaro.market.ui.activity.giftpackages.ExchangeGamePackagesActivity;
import com.mivaro.market.ui.activity.giftpackages.ExchangeRecordersActivity;
import com.mivaro.market.util.CommonUtils;
import com.mivaro.market.util.LoadStateView;

public class MyPackagesActivity extends FinalFragmentActivity implements
		View.OnClickListener, TopBarCallBack {
	@ViewInject(id = R.id.layout_top)
	ViewGroup topLayout;
	@ViewInject(id = R.id.tv_cloud_drill)
	TextView cloudDrillText;
	@ViewInject(id = R.id.my_cloud_drill)
	TextView myCloudDrillText;
	@ViewInject(id = R.id.exchange_zone)
	private RelativeLayout exchangeZoneLayout;
	@ViewInject(id = R.id.tv_exchange_zone)
	private TextView exchangeZoneText;
	@ViewInject(id = R.id.exchage_game_packages)
	private RelativeLayout gamePackagesLayout;
	@ViewInject(id = R.id.tv_exchange_game_packages)
	private TextView gamePackagesText;
	@ViewInject(id = R.id.tv_game_info)
	private TextView gameInfoText;
	@ViewInject(id = R.id.exchage_coupons)
	private RelativeLayout couponsLayout;
	@ViewInject(id = R.id.tv_exchange_coupons)
	private TextView couponsText;
	@ViewInject(id = R.id.tv_coupons_info)
	private TextView couponsInfoText;
	@ViewInject(id = R.id.tv_exchange_his)
	private TextView exchangeHisText;
	@ViewInject(id = R.id.tv_get_more_reward)
	private TextView moreRewardText;
	@ViewInject(id = R.id.frame_layout)
	private RelativeLayout frameLayout;

	private View freeShareRecordView;
	private TextView scanRecordText;

	/**
	 * Wraps frameLayout to display load states. It is created in onCreate, so it stays null until
	 * then.
	 */
	LoadStateView layoutFitter;

	/**
	 * 加载用户金刚钻信息
	 */
	final void loadUserBrilliant() {
		// Built from App.appJsonUrl plus a fixed route and query. The response is handed to a new
		// PackagesLoadCallback bound to this activity.
		String url = App.appJsonUrl
				+ "index.php?route=sales/goods/getUserBrillient&code=com.mivaro.market";

		App.getInstance().getDataManager()
				.get(url, new PackagesLoadCallback(this));
	}

	static void saveUnit(MyPackagesActivity activity, String unit) {
		// Null or empty units are ignored, so a previously stored "unit" is kept. Mode 0 is
		// Context.MODE_PRIVATE, and commit writes synchronously.
		if (!TextUtils.isEmpty(unit)) {
			SharedPreferences.Editor editor = activity.getSharedPreferences(
					"CONFIG", 0).edit();
			editor.putString("unit", unit);
			editor.commit();
		}
	}

	/**
	 * 逐步放大字号直到文字超出可用宽度，取不超过控件高度的字号并缩小到90%
	 */
	static void fitCloudDrillTextSize(MyPackagesActivity activity) {
		// Works on whatever text is currently shown, so it only gives a meaningful size once the
		// balance has been set.
		String text = activity.myCloudDrillText.getText().toString();
		// Height in pixels divided by density gives a density-independent limit, matching the
		// scale setTextSize(float) uses by default. If the view has not been laid out yet, its
		// height is 0, so maxSize and the final size are both 0.
		int maxSize = (int) (activity.myCloudDrillText.getHeight() / App
				.getDensity());
		int horizontalPadding = activity.topLayout.getPaddingLeft()
				+ activity.topLayout.getPaddingRight();
		// Width left for the text is the full screen width minus topLayout's left and right
		// padding, which onCreate sets.
		int availableWidth = App.getScreenWidth() - horizontalPadding;
		int size = 0;
		// Grows the size one unit at a time. The loop exits at the first size whose measured text
		// width exceeds availableWidth.
		do {
			size++;
			activity.myCloudDrillText.setTextSize(size);
		} while (activity.myCloudDrillText.getPaint().measureText(text) <= availableWidth);
		// Steps back to the last size that fit, caps it at maxSize and takes 90%, truncated.
		// Example: the text fits at 40 and overflows at 41; a height of 60 px at density 2 gives
		// maxSize 30, so the result is 30 * 0.9 = 27.
		int finalSize = (int) ((--size >= maxSize ? maxSize : size) * 0.9);
		activity.myCloudDrillText.setTextSize(finalSize);
	}

	@Override
	public final void onTopBarRegistered(TopBarFragment topBarFragment) {
		topBarFragment.setTitle(getString(R.string.menu_my_packages_str));

		topBarFragment.setSearchButtonVisibility(View.GONE);
		topBarFragment.setDownloadVisibility(View.GONE);

		// The record view is inflated without a parent and handed to the top bar. Its text view
		// sends clicks to onClick under tv_scan_record.
		freeShareRecordView = getLayoutInflater().inflate(
				R.layout.view_free_share_record, null);
		scanRecordText = (TextView) freeShareRecordView
				.findViewById(R.id.tv_scan_record);
		scanRecordText.setPadding(0, 0, CommonUtils.scaleSize(20, 0), 0);
		scanRecordText.setText("记录");
		scanRecordText.setOnClickListener(this);

		topBarFragment.addRightView(freeShareRecordView);
	}

	@Override
	public final void onTitleClick() {
	}

	@Override
	public void onClick(View view) {

		// Each id opens one screen, and any other id does nothing. The first four ids are wired in
		// onCreate; tv_scan_record is wired in onTopBarRegistered.
		switch (view.getId()) {
		case R.id.exchage_game_packages: {
			startActivity(new Intent(this, ExchangeGamePackagesActivity.class));
			break;
		}
		case R.id.exchage_coupons: {
			startActivity(new Intent(this, ExchangeCouponActivity.class));
			break;
		}
		case R.id.tv_exchange_his: {
			startActivity(new Intent(this, ExchangeRecordersActivity.class));
			break;
		}
		case R.id.tv_get_more_reward: {
			startActivity(new Intent(this, ActivityCenterActivity.class));
			break;
		}
		case R.id.tv_scan_record: {
			startActivity(new Intent(this, CloudDrillRecorderActivity.class));
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		setContentView(R.layout.activity_my_packages);
		// LoadStateView is given frameLayout, so it is created only after setContentView, and all
		// injected fields are used only after that call.
		layoutFitter = new LoadStateView(this, frameLayout);

		// 金刚钻布局调整
		topLayout.getLayoutParams().height = CommonUtils.scaleSize(340, 1);
		topLayout.setPadding(CommonUtils.scaleSize(60, 1),
				CommonUtils.scaleSize(60, 0), CommonUtils.scaleSize(60, 1),
				CommonUtils.scaleSize(60, 0));
		cloudDrillText.setTextSize(CommonUtils.scaleDimension(36));

		// 兑换专区布局调整
		exchangeZoneLayout.getLayoutParams().height = CommonUtils.scaleSize(78,
				1);
		CommonUtils.setMargins(16, 16, 20, 0, exchangeZoneLayout);
		exchangeZoneText.setTextSize(CommonUtils.scaleDimension(30));

		// 游戏礼包布局调整
		gamePackagesLayout.getLayoutParams().height = CommonUtils.scaleSize(
				120, 1);
		CommonUtils.setMargins(16, 16, 2, 0, gamePackagesLayout);
		gamePackagesText.setPadding(CommonUtils.scaleSize(12, 0),
				CommonUtils.scaleSize(20, 1), 0, 0);
		gamePackagesText.setTextSize(CommonUtils.scaleDimension(30));
		gameInfoText.setPadding(CommonUtils.scaleSize(12, 0),
				CommonUtils.scaleSize(10, 1), 0, 0);
		gameInfoText.setTextSize(CommonUtils.scaleDimension(22));

		// 优惠券布局调整
		couponsLayout.getLayoutParams().height = CommonUtils.scaleSize(120, 1);
		CommonUtils.setMargins(16, 16, 2, 0, couponsLayout);
		couponsText.setPadding(CommonUtils.scaleSize(12, 0),
				CommonUtils.scaleSize(20, 1), 0, 0);
		couponsText.setTextSize(CommonUtils.scaleDimension(30));
		couponsInfoText.setPadding(CommonUtils.scaleSize(12, 0),
				CommonUtils.scaleSize(10, 1), 0, 0);
		couponsInfoText.setTextSize(CommonUtils.scaleDimension(22));

		// 我的兑换记录布局调整
		ViewGroup.LayoutParams parms = exchangeHisText.getLayoutParams();
		parms.width = CommonUtils.scaleSize(336, 0);
		parms.height = CommonUtils.scaleSize(98, 1);
		CommonUtils.setMargins(16, 0, 100, 0, exchangeHisText);
		exchangeHisText.setTextSize(CommonUtils.scaleDimension(36));

		// 获取更多有奖活动布局调整
		ViewGroup.LayoutParams rewardParms = moreRewardText.getLayoutParams();
		rewardParms.width = CommonUtils.scaleSize(336, 0);
		rewardParms.height = CommonUtils.scaleSize(98, 1);
		CommonUtils.setMargins(16, 0, 100, 0, moreRewardText);
		moreRewardText.setTextSize(CommonUtils.scaleDimension(36));

		gamePackagesLayout.setOnClickListener(this);
		couponsLayout.setOnClickListener(this);
		exchangeHisText.setOnClickListener(this);
		moreRewardText.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs every time the screen comes back, so the balance is re-requested each time. It is
		// skipped entirely when no user is logged in.
		if (App.getInstance().isLoggedInFlag()) {
			loadUserBrilliant();
		}
	}

}
