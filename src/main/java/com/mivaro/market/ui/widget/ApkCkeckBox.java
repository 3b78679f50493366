package com.mivaro.market.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

import com.mivaro.market.R;
import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.core.model.CheckStatus;

/**
 * Selection box of an app row. It shows the model's CheckStatus and changes only when told, so a
 * tap leaves the decision to its click listener.
 */
public class ApkCkeckBox extends ImageView implements Checkable {

	private boolean checked;
	private RefreshListener refreshListener;

	public ApkCkeckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		refreshDrawableState();
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	/**
	 * Shows the model's status: checked, unchecked, or not selectable at all. A screen that is a
	 * RefreshListener (favourites, special detail) hears of each tap.
	 */
	public void bind(ApkModel model, Context context) {
		refreshListener = context instanceof RefreshListener ? (RefreshListener) context : null;
		updateCheckState(model);
	}

	public void updateCheckState(ApkModel model) {
		CheckStatus status = model.getCheckStatus();
		setChecked(status == CheckStatus.CHECK_TRUE);
		setBackgroundResource(checked ? R.drawable.btn_bg_selected_pressed
				: R.drawable.btn_bg_selected_normal);
		setEnabled(status != CheckStatus.CHECK_ENABLE_FALSE);
	}

	public RefreshListener getRefreshListener() {
		return refreshListener;
	}
}
