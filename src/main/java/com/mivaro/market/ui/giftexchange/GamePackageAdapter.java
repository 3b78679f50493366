/*
 * Shows GamePackageInfoModel entries as item_coupon_list rows with price, validity dates,
 * remaining count, cost in the stored unit, a collapsible description, and an exchange button.
 * selectedPosition, shared with GamePackageClickListener, picks the one row whose description is
 * shown. The button is active only for status 1 when the package is not yet exchanged. It then
 * gets an ExchangeClickListener, which reads the remaining count back from this row's numLeftText.
 */
package com.mivaro.market.ui.giftexchange;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.core.model.GamePackageInfoModel;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public final class GamePackageAdapter extends BaseAdapter {

	private List<GamePackageInfoModel> packages;
	private SimpleDateFormat dateFormat;
	/**
	 * Package-private: ExchangeClickListener uses it for toasts and casts it to
	 * ExchangeCouponActivity.
	 */
	Activity activity;
	/**
	 * -1 means no row is expanded. GamePackageClickListener toggles it.
	 */
	int selectedPosition = -1;// 默认展开到第几个
	private String unit;// 钻石单位

	public GamePackageAdapter(List<GamePackageInfoModel> packages,
			Activity activity) {
		this.packages = packages;
		this.activity = activity;
		dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
		SharedPreferences prefs = activity.getSharedPreferences(
				"CONFIG", 0);
		// Read once from the CONFIG preferences and empty if unset, so a later change shows only
		// in a new adapter.
		unit = prefs.getString("unit", "");
	}

	@Override
	public int getCount() {
		return packages.size();
	}

	@Override
	public Object getItem(int position) {
		return packages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GamePackageViewHolder holder;
		if (convertView == null) {
			holder = new GamePackageViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_coupon_list, null);
			holder.rootLayout = (RelativeLayout) convertView
					.findViewById(R.id.software_item_root);
			holder.stretchFlag = (ImageView) convertView
					.findViewById(R.id.stretch_flag);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.app_name);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.exchange_date);
			holder.numLeftText = (TextView) convertView
					.findViewById(R.id.num_left);
			holder.needText = (TextView) convertView
					.findViewById(R.id.cloud_drill_need);
			holder.propText = (TextView) convertView
					.findViewById(R.id.prop_info);
			holder.exchangeButton = (TextView) convertView
					.findViewById(R.id.exchange);
			convertView.setTag(holder);
		} else {
			holder = (GamePackageViewHolder) convertView.getTag();
		}
		GamePackageInfoModel gamePackage = packages.get(position);
		holder.nameText.setText("￥: " + gamePackage.getMoney());
		StringBuilder builder = new StringBuilder();

		// Start and end times are formatted as milliseconds since the epoch with the yyyy/MM/dd
		// pattern and joined as start-end.
		builder.append(
				dateFormat.format(Long.valueOf(gamePackage.getStarttime1()))).append("-")
				.append(dateFormat.format(Long.valueOf(gamePackage.getEndtime1())));
		holder.dateText.setText(builder.toString());
		builder.delete(0, builder.length());
		// ExchangeClickListener parses this text back, so the prefix must stay exactly as written
		// here.
		holder.numLeftText.setText("剩余:" + gamePackage.getEffective_number()); // 剩余
		// Cost reads as 需, then the amount, then the unit; for example, amount 100 with unit U
		// gives 需100U.
		builder.append("需").append(gamePackage.getBrilliant()).append(unit);
		holder.needText.setText(builder.toString());
		builder.delete(0, builder.length());
		builder.append("说明:").append(gamePackage.getIntro());
		holder.propText.setText(builder.toString());
		// Only the selected row shows its description, with the up arrow. Setting both states
		// explicitly also resets recycled views.
		if (selectedPosition != position) {
			holder.propText.setVisibility(View.GONE);
			holder.stretchFlag.setImageResource(R.drawable.update_detail_down);
		} else {
			holder.propText.setVisibility(View.VISIBLE);
			holder.stretchFlag.setImageResource(R.drawable.update_detail_up);
		}
		holder.rootLayout.setOnClickListener(new GamePackageClickListener(this,
				position));
		// Status 1 makes the button active. Any other value shows it as ended with a null
		// listener, which also clears a listener left on a recycled view.
		if (gamePackage.getStatus() == 1) {
			holder.exchangeButton.setText("兑换");
			holder.exchangeButton.setTextColor(activity.getResources()
					.getColorStateList(R.color.white));
			holder.exchangeButton
					.setBackgroundResource(R.drawable.selector_phonenessary_install);
			holder.exchangeButton.setOnClickListener(new ExchangeClickListener(this,
					gamePackage, holder));
		} else {
			holder.exchangeButton.setText("已结束");
			holder.exchangeButton.setTextColor(activity.getResources()
					.getColorStateList(R.color.expired_text));
			holder.exchangeButton.setBackgroundResource(R.drawable.bg_expired);
			holder.exchangeButton.setOnClickListener(null);
		}
		// Checked after status, so an already exchanged package ends up inactive even when its
		// status is 1.
		if (gamePackage.getExchange_flag() == 1) {
			holder.exchangeButton.setText("已兑换");
			holder.exchangeButton.setTextColor(activity.getResources()
					.getColorStateList(R.color.expired_text));
			holder.exchangeButton.setBackgroundResource(R.drawable.bg_expired);
			holder.exchangeButton.setOnClickListener(null);
		}

		return convertView;
	}
}
