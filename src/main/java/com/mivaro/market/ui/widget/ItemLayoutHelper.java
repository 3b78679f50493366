package com.mivaro.market.ui.widget;

import android.view.View;

/**
 * Adapter side of EpListView's sticky group header: the header state at a position, filling the
 * header for a group, and the remembered click state of each group.
 */
public interface ItemLayoutHelper {
	int getHeaderState(int groupPosition, int childPosition);

	void configureHeader(View header, int groupPosition);

	int getGroupState(int groupPosition);

	void setGroupState(int groupPosition, int state);
}
