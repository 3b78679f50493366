package com.mivaro.market.ui.activity.giftpackages;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.model.CloudDrillRecoderInfoModel;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.ui.giftexchange.DrillRecordAdapter;
import com.mivaro.market.ui.widget.JsonListLoadListener;
import com.mivaro.market.ui.widget.PageableCompleteListener;
import com.mivaro.market.ui.widget.PageableListView;
import com.mivaro.market.util.CommonUtils;

import java.lang.reflect.Type;

/**
 * Shows cloud-drill earn and exchange records in a pageable list. A local broadcast receiver
 * reacts to login success.
 */
public class CloudDrillRecorderActivity extends FinalFragmentActivity implements View.OnClickListener,TopBarCallBack {
	PageableListView<CloudDrillRecoderInfoModel> listView;
	DrillRecordAdapter adapter;
	@ViewInject(id = R.id.container)
	private LinearLayout container;
	@ViewInject(id = R.id.iv_top)
	TextView topText;
	private View recordView;
	private TextView recordButton;//云钻规则按钮
	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver receiver= new CloudDrillRecorderReceiver(this);//登录状态接受
	JsonListLoadListener<CloudDrillRecoderInfoModel> pageListener=new CloudDrillRecordLoadCallback(this);
	PageableCompleteListener scrollListener=new CloudDrillRecorderHideListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_cloud_drill_recorder);
		broadcastManager = LocalBroadcastManager.getInstance(this);//注册各个状态的受
		// Only broadcasts sent through LocalBroadcastManager inside this app reach the receiver.
		// onDestroy unregisters it from the same manager instance.
		broadcastManager.registerReceiver(receiver, new IntentFilter("action_login_success"));

		topText.setText("只显示在星河应用商店的赚取与兑换记录。");
		listView = new PageableListView<CloudDrillRecoderInfoModel>(this);
		adapter = new DrillRecordAdapter(listView.getItems(), this);
		container.removeAllViews();
		container.addView(listView);
		Type type=new CloudDrillGamePackageListTypeToken(this).getType();
		String url=App.baseUrl+"index.php?route=sales/record/brilliant&code=com.mivaro.market";
		listView.setDivider(getResources().getDrawable(R.drawable.horizatal_divide_line));
		listView.setParser(pageListener);
		listView.setRequestListener(scrollListener);
		// A transparent selector, so record rows show no press highlight.
		listView.getListView().setSelector(R.drawable.transparent_pic);
		// Listeners are set before start(), so the first page is parsed by pageListener.
		listView.start(url, type, adapter);

	}

	@Override
	public final void onTitleClick() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// recordButton is the only view this activity wires to itself as click listener, so
			// this case is the only one expected.
			case R.id.tv_scan_record:
				Intent i = new Intent(CloudDrillRecorderActivity.this, ExchangeRulesActivity.class);
				startActivity(i);
				break;
			default:
				break;
		}

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		broadcastManager.unregisterReceiver(receiver);
	}
	@Override
	public final void onTopBarRegistered(TopBarFragment fragment) {
		fragment.setTitle("记录");
		fragment.setSearchButtonVisibility(View.GONE);
		fragment.setDownloadVisibility(View.GONE);
		// Inflated with a null parent, so the XML root's layout params take effect only once
		// addRightView attaches the view.
		recordView = getLayoutInflater().inflate(R.layout.view_free_share_record, null);
		recordButton= (TextView) recordView.findViewById(R.id.tv_scan_record);
		CommonUtils.setMargins(0, 20, 0,0, recordButton);
		// The text is cleared so only the selector_info background shows on the button.
		recordButton.setText("");
		recordButton.setBackgroundResource(R.drawable.selector_info);
		recordButton.setOnClickListener(this);
		fragment.addRightView(recordView);
	}

}
