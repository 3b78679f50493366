/*
 * Parser for SpecialDetailActivity's app list. Gson reads each response as one SubjectModel, which
 * is stored on the activity. The subject fills in the banner picture and title only when the
 * activity had none, and its software entries are appended to the adapter list.
 */
package com.mivaro.market.ui.activity.home;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.core.model.SubjectModel;
import com.mivaro.market.ui.widget.JsonListLoadListener;

import java.lang.reflect.Type;
import java.util.List;

final class SpecialDetailLoader implements JsonListLoadListener<ApkModel> {
    final SpecialDetailActivity activity;

    SpecialDetailLoader(SpecialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onParsed(List<ApkModel> adapterData, String response) {
        Gson gson = new Gson();
        Type type = new SubjectLoadTypeToken(this).getType();
        // Each response replaces activity.subject, so it always holds the latest page's subject.
        activity.subject = gson.fromJson(response, type);

        // Only a response arriving while bigPicPath is empty sets and shows the picture; later
        // pages keep the first one.
        if (TextUtils.isEmpty(activity.bigPicPath)) {
            activity.bigPicPath = activity.subject.getBigPicPath();
            SpecialDetailActivity.showBigPic(activity, activity.bigPicPath);
        }

        // A title passed as the "title_name_extra" intent extra takes priority over the subject's
        // name.
        if (TextUtils.isEmpty(activity.getIntent().getStringExtra("title_name_extra"))) {
            activity.topBar.setTitle(activity.subject.getSpecialName());
        }

        List<ApkModel> subSoftware = activity.subject.getSoftinfo();
        // Entries are appended in response order after any already loaded, so pages accumulate.
        for (int i = 0; i < subSoftware.size(); i++) {
            adapterData.add(subSoftware.get(i));
        }
    }
}
