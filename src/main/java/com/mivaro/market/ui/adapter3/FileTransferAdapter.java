/*
 * Lists files being transferred, with an icon, name, progress bar and "done / total" size text for
 * each. Rows are recycled: getView inflates the layout and caches its views in a
 * TransferViewHolder set as the view's tag only when no convertView is given, then rebinds every
 * field from the FileModel at that position.
 */
package com.mivaro.market.ui.adapter3;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.core.model.FileModel;

import java.util.List;

public final class FileTransferAdapter extends BaseAdapter {
	List<FileModel> files;
	private Context context;

	public FileTransferAdapter(final Activity context, final List<FileModel> files) {
		this.context = context;
		this.files = files;
	}

	public final int getCount() {
		return files.size();
	}

	public final Object getItem(final int position) {
		return files.get(position);
	}

	public final long getItemId(final int position) {
		return position;
	}

	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		TransferViewHolder holder;
		View view;
		if (convertView == null) {
			// The byte argument only selects the package-visible constructor; its value is
			// ignored.
			holder = new TransferViewHolder(this, (byte) 0);
			view = LayoutInflater.from(this.context).inflate(R.layout.file_transfer_process_item, null);
			holder.iconView = (ImageView) view.findViewById(R.id.iv_icon);
			holder.nameView = (TextView) view.findViewById(R.id.tv_file_name);
			holder.progressBar = (ProgressBar) view.findViewById(R.id.pb_progress);
			holder.sizeView = (TextView) view.findViewById(R.id.tv_transfer_size);
			view.setTag(holder);

		} else {
			view = convertView;
			holder = (TransferViewHolder) view.getTag();
		}

		final FileModel model = files.get(position);
		// A recycled row keeps its old image, so the icon is cleared when the model has none.
		if (model.getIcon() != null) {
			holder.iconView.setImageBitmap(BitmapFactory.decodeByteArray(model.getIcon(), 0, model.getIcon().length));
		} else {
			holder.iconView.setImageDrawable(null);
		}
		holder.nameView.setText(model.getFile().getName());
		final long fileLength = model.getFileLength();
		// Zero-length files show as complete, which also keeps the division below from dividing by
		// zero.
		if (0L == fileLength) {
			holder.progressBar.setProgress(100);
		} else {
			// Multiplying by 100 before dividing keeps integer precision: 512 of 2048 bytes gives
			// 51200 / 2048 = 25 percent.
			holder.progressBar.setProgress((int) ((model.getProcessSize() * 100L) / fileLength));
		}
		holder.sizeView.setText(Formatter.formatFileSize(this.context, model.getProcessSize()) + " / " + Formatter.formatFileSize(this.context, fileLength));
		return view;
	}

	public final boolean hasStableIds() {
		return false;
	}
}
