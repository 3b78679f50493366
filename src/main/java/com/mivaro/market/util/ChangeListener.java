package com.mivaro.market.util;

/**
 * Called by ChangeNotifyingList after each add, remove, clear or trim.
 */
public interface ChangeListener {
	/**
	 * Invoked when the list changes.
	 */
	void onChanged();
}
