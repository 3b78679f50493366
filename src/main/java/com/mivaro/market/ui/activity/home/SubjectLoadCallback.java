/*
 * Parser for wallpaper topic pages. It reads the wrapped response, sets the list's maximum count
 * from the reported total, and HTML-unescapes each topic's name and description. The topics are
 * then appended to the data set, or a status is shown when the page is empty.
 */
package com.mivaro.market.ui.activity.home;

import com.google.gson.Gson;
import com.mivaro.market.core.model.SubjectModel;
import com.mivaro.market.core.model.WallpaperSubjectWrapperModel;
import com.mivaro.market.ui.widget.JsonListLoadListener;
import com.mivaro.market.util.CommonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

final class SubjectLoadCallback implements JsonListLoadListener<SubjectModel> {

	final SoftwareTopicActivity activity;

	SubjectLoadCallback(SoftwareTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onParsed(List<SubjectModel> dataSet, String json) {
		Gson gson = new Gson();
		Type collectionType = new WallpaperSubjectTypeToken(this).getType();
		WallpaperSubjectWrapperModel wallpaperSubject = gson.fromJson(json,
				collectionType);
		// The total from each response is reapplied as the list's maximum, so the paging limit
		// follows the server's latest count.
		activity.topicList.setMaxCount(wallpaperSubject.getData().getTotal());
		ArrayList<SubjectModel> subjectList = wallpaperSubject.getData()
				.getSubjectList();

		// 将返回的数据进行html转义
		for (int i = 0; i < subjectList.size(); i++) {
			// Unescaping happens before the entries reach the data set, so the adapter only ever
			// sees decoded text.
			String specialName = CommonUtils.unescapeHtml(subjectList.get(i)
					.getSpecialName());
			subjectList.get(i).setSpecialName(specialName);

			String description = CommonUtils.unescapeHtml(subjectList.get(i)
					.getDescription());
			subjectList.get(i).setDescription(description);
		}

		// 在添加数据后，判断是否还能继续翻页，如果不能，在没有数据的情况下状态为空视图；有数据的情况下显示数据以及底部最终视图
		if (wallpaperSubject.getData().getSubjectList().size() == 0) {
			if (activity.topicList.getItems().size() == 0) {
				// Status 0 is used when nothing has been loaded at all and status 1 once earlier
				// pages exist, in line with the empty-view and final-footer cases described above.
				activity.topicList.showStatus(0);
			} else {
				activity.topicList.showStatus(1);
			}
		} else {
			dataSet.addAll(subjectList);
		}
	}
}
