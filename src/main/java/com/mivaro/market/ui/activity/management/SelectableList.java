/*
 * Lets a host screen toggle and query a list's select-all state.
 */
package com.mivaro.market.ui.activity.management;

public interface SelectableList {
	
	public void toggleSelectAll();
	
	public boolean isAllSelected();
}
