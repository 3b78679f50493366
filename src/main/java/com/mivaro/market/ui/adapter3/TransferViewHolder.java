/*
 * Caches the icon, name, progress bar and size views of one FileTransferAdapter row, with that
 * adapter, so that getView finds them through the view's tag.
 */
package com.mivaro.market.ui.adapter3;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class TransferViewHolder {
	private TransferViewHolder(FileTransferAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * The byte value is ignored; it only selects this package-visible constructor.
	 */
	TransferViewHolder(FileTransferAdapter adapter, byte marker) {
		this(adapter);
	}

	final FileTransferAdapter adapter;
    ImageView iconView;
    TextView nameView;
    ProgressBar progressBar;
    TextView sizeView;
}
