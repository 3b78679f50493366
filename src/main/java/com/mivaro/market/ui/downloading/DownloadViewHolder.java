/*
 * Caches the views of one item_downloading row. DownloadingAdapter stores it as the row's tag, so
 * recycled rows skip the findViewById lookups.
 */
package com.mivaro.market.ui.downloading;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

final class DownloadViewHolder {
	ImageView appIcon;
	TextView nameText;
	TextView percentText;
	TextView sizeText;
	ProgressBar progressBar;
	ImageButton actionButton;
	LinearLayout handleLayout;
	LinearLayout deleteLayout;
	LinearLayout detailLayout;
}
