package com.mivaro.market.ui.activity.menu;

import com.mivaro.market.core.framework.http.RequestCallback;
import com.mivaro.market.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the user's brilliant balance for MyPackagesActivity and drives its loading, error and
 * retry views.
 */
final class PackagesLoadCallback extends RequestCallback {
    final MyPackagesActivity activity;

    PackagesLoadCallback(MyPackagesActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onStart() {
		activity.layoutFitter.showLoading();
	}

    @Override
	public final void onSuccess(Object objResult) {
        String strResult = (String)objResult;
        // Loading and error views are hidden before parsing, so a parse failure shows only its own
        // error text.
        activity.layoutFitter.hideLoading();
        activity.layoutFitter.hideError();
        try {
            // Every getString below throws if its key is absent, which lands in the parse-error
            // branch.
            JSONObject jsonObject = new JSONObject(strResult).getJSONObject("data");
            // 处理通用的error_code
            CommonUtils.handleErrorCode(activity, jsonObject.getString("error_code"),
                    jsonObject.getString("error_msg"));
            if ("1003".equals(jsonObject.getString("error_code"))) {
                // Finishing does not stop this method; the remaining fields are still read and
                // set.
                activity.finish();
            }
            String brilliant = jsonObject.getString("brilliant");
            String brilliantName = jsonObject.getString("brilliant_name");
            activity.cloudDrillText.setText(brilliantName + ":");
            activity.myCloudDrillText.setText(brilliant);
            MyPackagesActivity.updateBrilliantViews(activity);
            MyPackagesActivity.showBrilliantName(activity, brilliantName);
        } catch (JSONException exp) {
        	activity.layoutFitter.showError("抱歉,数据解析失败");
            exp.printStackTrace();
            return;
        }
    }

    @Override
	public final void onFailure(Throwable cause, int errorNo, String strMsg) {
    	activity.layoutFitter.hideLoading();
		activity.layoutFitter.hideError();
		activity.layoutFitter.showError("抱歉，找不到网络信号~~");
		// Retry calls loadUserBrilliant on the same activity.
		activity.layoutFitter.setRetryListener(new PackagesRetryAction(this));
    }
}
