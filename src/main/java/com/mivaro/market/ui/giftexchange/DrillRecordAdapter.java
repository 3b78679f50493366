/*
 * Lists CloudDrillRecoderInfoModel records, one item_cloud_drill_recorder row each. A row shows
 * the record id as a transaction number, its time, its remark, and the signed amount with its unit
 * name. The adapter reads the list passed to the constructor directly and reuses rows through
 * DrillRecordViewHolder tags.
 */
package com.mivaro.market.ui.giftexchange;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.core.model.CloudDrillRecoderInfoModel;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public final class DrillRecordAdapter extends BaseAdapter {

	private SimpleDateFormat dateFormat;
	private List<CloudDrillRecoderInfoModel> records;
	private Activity activity;

	public DrillRecordAdapter(List<CloudDrillRecoderInfoModel> records,
			Activity activity) {
		this.records = records;
		this.activity = activity;
		dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DrillRecordViewHolder holder;
		if (convertView == null) {
			holder = new DrillRecordViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_cloud_drill_recorder, null);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.app_name);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.exchange_date);
			holder.numLeftText = (TextView) convertView
					.findViewById(R.id.num_left);
			holder.needText = (TextView) convertView
					.findViewById(R.id.cloud_drill_need);
			convertView.setTag(holder);
		} else {
			holder = (DrillRecordViewHolder) convertView.getTag();
		}
		CloudDrillRecoderInfoModel recoderInfo = records.get(position);
		StringBuilder builder = new StringBuilder();
		builder.append("交易编号: ").append(recoderInfo.getId());
		holder.titleText.setText(builder.toString());
		// The creation time is formatted as milliseconds since the epoch, using the yyyy/MM/dd
		// HH:mm:ss pattern.
		holder.dateText.setText(dateFormat.format(Long.valueOf(recoderInfo.getCtime())));
		holder.numLeftText.setText(recoderInfo.getRemark());

		int temp = recoderInfo.getBrilliant();
		// Clears the builder so it can be reused for the amount text.
		builder.delete(0, builder.length());
		// Only positive amounts get an explicit plus; negative amounts keep their own minus and
		// zero gets no sign. For example, with unit name X, 50 reads +50X and -20 reads -20X.
		if (temp > 0) {
			builder.append("+");
		}
		builder.append(recoderInfo.getBrilliant()).append(
				recoderInfo.getBrilliant_name());
		holder.needText.setText(builder.toString());
		return convertView;
	}
}
