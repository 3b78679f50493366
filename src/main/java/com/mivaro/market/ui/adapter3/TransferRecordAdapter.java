/*
 * Lists file transfer records for one direction: direction 1 means outgoing and any other value
 * incoming, shown as "sent to" or "from" the peer. Each row shows a thumbnail, name, date, status
 * and peer, and only the row at expandedPosition shows its action panel. The panel's listeners
 * share this adapter's records list, database handle and expandedPosition, change them and call
 * notifyDataSetChanged, and entries that need the file on disk are hidden once it is gone.
 */
package com.mivaro.market.ui.adapter3;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.ModelDatabase;
import com.mivaro.market.core.model.FileTransferRecorderModel;
import com.mivaro.market.util.FileTypeHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public final class TransferRecordAdapter extends BaseAdapter {
	/**
	 * Index of the row whose panel is open, or -1 for none; set by RecordExpandListener and reset
	 * by RemoveRecordListener.
	 */
	int expandedPosition = -1;
	Activity activity;
	List<FileTransferRecorderModel> records;
	/**
	 * Database handle taken from App's download manager; RemoveRecordListener deletes records
	 * through it.
	 */
	ModelDatabase dbHelper;
	private int direction;

	public TransferRecordAdapter(List<FileTransferRecorderModel> records, Activity activity, int direction) {
		this.records = records;
		this.activity = activity;
		this.direction = direction;
		this.dbHelper = App.getInstance().getDownloadManager();
	}

	public final int getCount() {
		return this.records.size();
	}

	public final Object getItem(int position) {
		return this.records.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	/**
	 * The layout is inflated and its views cached in a RecordViewHolder only for a null
	 * convertView, and every field, visibility and listener below is set on each bind because rows
	 * are recycled.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		RecordViewHolder holder = null;
		if (convertView == null) {
			holder = new RecordViewHolder(this);
			convertView = LayoutInflater.from(this.activity).inflate(R.layout.item_free_share_record_list, null);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_record_share);
			holder.subLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item_sub);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_item_record_icon);
			holder.nameView = ((TextView) convertView.findViewById(R.id.tv_record_name));
			holder.dateView = ((TextView) convertView.findViewById(R.id.tv_record_date));
			holder.statusView = ((TextView) convertView.findViewById(R.id.tv_record_status));
			holder.fromToView = ((TextView) convertView.findViewById(R.id.tv_record_fromto));
			holder.openView = ((TextView) convertView.findViewById(R.id.tv_record_open));
			holder.clearView = ((TextView) convertView.findViewById(R.id.tv_record_clear));
			holder.resendView = ((TextView) convertView.findViewById(R.id.tv_record_resend));
			holder.firstDivider = convertView.findViewById(R.id.first_divider);
			holder.secondDivider = convertView.findViewById(R.id.second_divider);
			holder.bottomDivider = convertView.findViewById(R.id.bottom_divider);
			convertView.setTag(holder);
		} else {
			holder = (RecordViewHolder) convertView.getTag();
		}
		FileTransferRecorderModel model = this.records.get(position);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-M-dd", Locale.CHINA);
		Bitmap thumbnail = FileTypeHelper.getFileThumbnail(this.activity, new File(model.getPath()));
		if (thumbnail != null) {
			holder.iconView.setImageBitmap(thumbnail);
		} else {
			holder.iconView.setImageResource(R.drawable.icon_unknow);
		}
		holder.nameView.setText(model.getName());
		// SimpleDateFormat treats the Long as milliseconds since the epoch and prints a four-digit
		// year, unpadded month and two-digit day.
		holder.dateView.setText(format.format(Long.valueOf(model.getDate())));
		// The status reads "completed" or "not completed", and it is overwritten with "file
		// deleted" below when the file is missing.
		holder.statusView.setText(model.isSendComplete() ? "已完成" : "未完成");
		String fromTo = this.direction == 1 ? "发至 " : "来自 ";
		holder.fromToView.setText(fromTo + model.getFromTo());
		// With expandedPosition 4, only row 4 shows the panel and bottom divider.
		if (this.expandedPosition == position) {
			holder.subLayout.setVisibility(View.VISIBLE);
			holder.bottomDivider.setVisibility(View.VISIBLE);
		} else {
			holder.subLayout.setVisibility(View.GONE);
			holder.bottomDivider.setVisibility(View.GONE);
		}
		holder.itemLayout.setOnClickListener(new RecordExpandListener(this, position));

		// The open and resend/delete entries and their dividers need the file on disk, while the
		// clear entry stays available either way.
		boolean exists = new File(model.getPath()).exists();
		if (exists) {
			holder.openView.setVisibility(View.VISIBLE);
			holder.resendView.setVisibility(View.VISIBLE);
			holder.firstDivider.setVisibility(View.VISIBLE);
			holder.secondDivider.setVisibility(View.VISIBLE);
			holder.openView.setOnClickListener(new OpenFileListener(this, model));
			// For outgoing records the second entry resends the file; for incoming ones it deletes
			// the file, with a matching label.
			if (this.direction == 1) {
				holder.resendView.setText("重新发送");
				holder.resendView.setOnClickListener(new ResendFileListener(this, model));
			} else {
				holder.resendView.setText("删除文件");
				holder.resendView.setOnClickListener(new DeleteFileListener(this, model));
			}
		} else {
			holder.openView.setVisibility(View.GONE);
			holder.resendView.setVisibility(View.GONE);
			holder.firstDivider.setVisibility(View.GONE);
			holder.secondDivider.setVisibility(View.GONE);
			holder.statusView.setText("文件已删除");
		}
		holder.clearView.setOnClickListener(new RemoveRecordListener(this, model, position));
		return convertView;
	}
}
