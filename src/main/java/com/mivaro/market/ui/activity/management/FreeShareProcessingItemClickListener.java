package com.mivaro.market.ui.activity.management;

import android.view.View;
import android.widget.AdapterView;

import com.mivaro.market.core.model.FileModel;
import com.mivaro.market.util.ApkUtils;
import com.mivaro.market.util.FileTypeHelper;

import java.io.File;

final class FreeShareProcessingItemClickListener implements AdapterView.OnItemClickListener {
	final FreeShareProcessingActivity activity;

	FreeShareProcessingItemClickListener(FreeShareProcessingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FileModel fileModel = activity.fileList.get(position);
		// Only files whose processed size equals their full length are opened. The file is looked
		// up by name in the share directory, and nothing happens if it is absent.
		if(fileModel.getFileLength() == fileModel.getProcessSize()){
			File file = new File(ApkUtils.getShareDirectory() + fileModel.getFile().getName());
			if(file.exists()){
				FileTypeHelper.openFileWithIntent(activity, file);
			}
		}

	}
}
