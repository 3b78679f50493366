package com.mivaro.market.ui.activity.giftpackages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.util.CommonUtils;

/**
 * Description:奖品兑换界面
 */
public class ExchangeRecordersActivity extends FinalFragmentActivity
		implements OnClickListener,TopBarCallBack {
	
	@ViewInject(R.id.exchage_game_packages)
	private RelativeLayout gamePackagesLayout;
	
	@ViewInject(R.id.tv_exchange_game_packages)
	private TextView gamePackagesText;
	
	@ViewInject(R.id.exchage_coupons)
	private RelativeLayout couponsLayout;
	
	@ViewInject(R.id.tv_exchange_coupons)
	private TextView couponsText;
	
	private View scanRecordView;
	private TextView scanRecordText;

	@Override
	public final void onTopBarRegistered(TopBarFragment topBar) {
		topBar.setTitle(getString(R.string.gift_recorders));
		topBar.setPrimaryActionVisibility(View.GONE);
		topBar.setSecondaryActionVisibility(View.GONE);

		// The top bar rules button is inflated with a null root, so the XML root's layout_*
		// attributes are dropped.
		scanRecordView = this.getLayoutInflater().inflate(
				R.layout.view_free_share_record, null);
		scanRecordText = (TextView) scanRecordView
				.findViewById(R.id.tv_scan_record);
		CommonUtils.setMargins(0, 20, 0, 0, scanRecordText);
		// Empty text leaves only the selector_info drawable, and clicks reach onClick as
		// tv_scan_record.
		scanRecordText.setText("");
		scanRecordText.setBackgroundResource(R.drawable.selector_info);
		scanRecordText.setOnClickListener(this);
		topBar.setCustomView(scanRecordView);
	}

	@Override
	public final void onTitleClick() {

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// One listener serves the two entry rows and the top bar rules button, told apart by view
		// id. Any other id is ignored.
		switch (v.getId()) {
		// 点击奖品记录控件
		case R.id.exchage_game_packages:
			intent = new Intent(this, ExchangeGamePackagesHisActivity.class);
			this.startActivity(intent);
			break;
		// 点击优惠券兑换历史控件
		case R.id.exchage_coupons:
			intent = new Intent(this, ExchangeCouponHisActivity.class);
			this.startActivity(intent);
			break;
		// 点击规则按钮
		case R.id.tv_scan_record:
			intent = new Intent(this, ExchangeRulesActivity.class);
			this.startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_recorders);
		
		// Both rows get the same scaled height and text size, and only the third margin value
		// differs between them.
		LayoutParams params = gamePackagesLayout.getLayoutParams();
		params.height = CommonUtils.scaleSize(120, 1);
		CommonUtils.setMargins(12, 12, 16, 0, gamePackagesLayout);
		gamePackagesText.setTextSize(CommonUtils.scaleDimension(30));
		
		params = couponsLayout.getLayoutParams();
		params.height = CommonUtils.scaleSize(120, 1);
		CommonUtils.setMargins(12, 12, 2, 0, couponsLayout);
		couponsText.setTextSize(CommonUtils.scaleDimension(30));
		
		// Listeners are set last, after sizing, and both route to onClick.
		gamePackagesLayout.setOnClickListener(this);
		couponsLayout.setOnClickListener(this);
	}
	
}
