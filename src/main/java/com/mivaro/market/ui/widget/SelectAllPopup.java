/*
 * Drop-down popup with a single text button that toggles between select-all and unselect-all for a
 * pair of change-notifying lists. It listens to both the full list and the selection, so any
 * change recomputes whether every item is selected and updates the label. Clicks go to
 * SelectAllClickListener, and dismissal is forwarded to the optional PopupStateListener.
 */
package com.mivaro.market.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.util.CommonUtils;
import com.mivaro.market.util.ChangeListener;
import com.mivaro.market.util.ChangeNotifyingList;

public final class SelectAllPopup<E> {

	private static final int selectedTextColor = Color.argb(255, 241, 152, 3);

	PopupStateListener listener;
	/**
	 * True when the label reads unselect-all, which means the selection currently contains every
	 * item.
	 */
	boolean allSelected = false;
	/**
	 * These empty lists are replaced by the constructor's arguments, and the change listener is
	 * registered only on the lists passed in.
	 */
	ChangeNotifyingList<E> allItems = new ChangeNotifyingList<>();
	ChangeNotifyingList<E> selectedItems = new ChangeNotifyingList<>();
	private TextView textView;
	private Context context;
	private PopupWindow popupWindow;
	private int popupWidth = CommonUtils.scaleSize(260, 0);
	private int popupHeight = CommonUtils.scaleSize(75, 1);
	private PopupWindow.OnDismissListener dismissListener = new SelectAllDismissListener(
			this);
	private View.OnClickListener clickListener = new SelectAllClickListener(
			this);
	private ChangeListener selectionListener = new SelectionChangeListener(
			this);

	public SelectAllPopup(Context context,
			ChangeNotifyingList<E> allItemsList,
			ChangeNotifyingList<E> selectedItemsList) {
		this.context = context;
		this.allItems = allItemsList;
		this.selectedItems = selectedItemsList;

		this.textView = new TextView(this.context);
		// Gravity 17 is CENTER, which centres the label both horizontally and vertically.
		this.textView.setGravity(17);
		this.textView.setTextColor(selectedTextColor);
		this.textView.setOnClickListener(this.clickListener);
		this.textView.setIncludeFontPadding(false);
		this.textView.setBackgroundResource(R.drawable.btn_wallpaper_mgr_select_all);
		this.popupWindow = new PopupWindow(this.textView, this.popupWidth,
				this.popupHeight);
		this.popupWindow.setBackgroundDrawable(this.context.getResources()
				.getDrawable(R.drawable.transparent_pic));

		this.popupWindow.setFocusable(true);
		this.popupWindow.setOutsideTouchable(false);
		this.popupWindow.update();

		this.popupWindow.setOnDismissListener(this.dismissListener);
		allItemsList.addListener(this.selectionListener);
		selectedItemsList.addListener(this.selectionListener);
		// Sets the initial label from the current contents of the lists.
		updateSelectAllState();

		this.textView.setWidth(this.popupWidth);
		this.textView.setHeight(this.popupHeight);
		// setTextSize takes sp, so the scaled pixel size is divided by the scaled density to keep
		// the intended pixel size.
		textView.setTextSize(CommonUtils.scaleSize(36, 0) / App.getScaledDensity());
	}

	public final void resetToSelectAll() {
		this.allSelected = false;
		this.textView.setText(R.string.delete_wallpaper_select_all);
	}

	/**
	 * Acts as a toggle. A showing popup is dismissed, which fires onDismiss through the dismiss
	 * listener; otherwise the popup drops below the anchor, shifted by widthAdjust, and reports
	 * onShow.
	 */
	public final void show(View paramView, int widthAdjust) {
		if (this.popupWindow.isShowing())
			this.popupWindow.dismiss();
		else {
			this.popupWindow.showAsDropDown(paramView, widthAdjust, 0);
			if (this.listener != null)
				this.listener.onShow();
		}
	}

	public final void setListener(PopupStateListener paramPopupStateListener) {
		this.listener = paramPopupStateListener;
	}

	public final void setUnselectAll() {
		this.allSelected = true;
		this.textView.setText(R.string.delete_wallpaper_unselect_all);
	}

	public final void updateSelectAllState() {
		// containsAll is true for an empty item list, so with no items the label reads
		// unselect-all.
		if (this.selectedItems.containsAll(this.allItems))
			setUnselectAll();
		else
			resetToSelectAll();
	}

	public final int getPopupWidth() {
		return this.popupWindow.getWidth();
	}
}
