package com.mivaro.market.ui.activity.home;

import android.view.View;

import com.google.gson.Gson;
import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.ui.widget.JsonListLoadListener;
import com.mivaro.market.util.ApkUtils;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Keeps only apps not yet installed, across all groups in order. It stops once dataSet holds 15,
 * counting items already present. For example, two groups of 10 with none installed stop after the
 * 5th app of the second group.
 */
final class NessaryAppLoadCallback implements JsonListLoadListener<ApkModel> {

	final PhoneNessaryActivity activity;

	NessaryAppLoadCallback(PhoneNessaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onParsed(List<ApkModel> dataSet, String json) {
		Gson gson = new Gson();
		Type collectionType = new NessaryAppListTypeToken(this).getType();
		activity.nessaryApps = gson.fromJson(json, collectionType);
		// 获取所有应用
		for (int k = 0; k < activity.nessaryApps.size(); k++) {
			List<ApkModel> softlistDatas = activity.nessaryApps.get(k)
					.getSoftlistDatas();
			for (int kk = 0; kk < softlistDatas.size(); kk++) {
				if (!ApkUtils.isPackageInstalled(softlistDatas.get(kk).getPackageName(),
						activity.context)) {
					dataSet.add(softlistDatas.get(kk));
				} else {
					continue;
				}
				if (dataSet.size() >= 15) {
					return;
				}
			}
		}
		// Also reached when every app is installed. This shows the empty message and hides the
		// count and buttons.
		if (dataSet.size() <= 0) {
			activity.appList.showEmptyMessage("已安装所有必备应用");
			activity.noInstallCountView.setVisibility(View.GONE);
			activity.selectAllButton.setVisibility(View.INVISIBLE);
			activity.installButton.setVisibility(View.INVISIBLE);
		}
	}
}
