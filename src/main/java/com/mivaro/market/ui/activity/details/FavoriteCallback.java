/*
 * Runs once a gate check passes and posts a favorite toggle for the shown apk. The current
 * isFavority flag picks the "removed" or "add" action and the message resource, device info is
 * sent as headers, and FavoriteResultCallback flips the flag when the server agrees.
 */
package com.mivaro.market.ui.activity.details;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.http.RequestParams;
import com.mivaro.market.util.CommonUtils;
import com.mivaro.market.util.GateCallback;

import java.util.Map;

final class FavoriteCallback implements GateCallback {

    final DetailActivity activity;

    FavoriteCallback(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPass() {
        int resId;
        Map<String, String> map;
        String action;

        // The action comes from the current state, so the request always asks for the opposite of
        // what is shown.
        if (activity.apkDetails.isFavority()) {
            resId = R.string.remove_favorite;
            action = "removed";
        } else {
            resId = R.string.add_favorite;
            action = "add";
        }

        map = CommonUtils.getDeviceInfo(App.getInstance());
        // Each device-info entry becomes a header on the activity's httpClient.
        for (String key : map.keySet()) {
            activity.httpClient.addHeader(key, map.get(key));
        }
        RequestParams params = new RequestParams();
        params.put("apkId", activity.apkDetails.getApkId());
        params.put("action", action);
        activity.httpClient.post(App.appJsonUrl + "editfavority.php",
                params, new FavoriteResultCallback(this, resId));
        // true reports that the gated action was taken; onReject returns false and does nothing.
        return true;
    }

    @Override
    public final boolean onReject() {
        return false;
    }
}
