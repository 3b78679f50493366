package com.mivaro.market.util;

import com.mivaro.market.core.model.ApkUpdateModel;

/**
 * Told what the user chose in the self-update dialog.
 */
public interface UpdateListener {
	void onUpdateConfirmed(ApkUpdateModel model);

	void onDismissed();
}
