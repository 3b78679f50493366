/*
 * Handles the reply to ReportActivity's report post. A body containing ":1" shows a success toast
 * and finishes the activity; a body containing ":-1", or a transport failure, shows a failure
 * toast. Any other reply, including an empty or BOM-only one, shows nothing.
 */
package com.mivaro.market.ui.activity.details;

import android.widget.Toast;

import com.mivaro.market.core.framework.http.RequestCallback;
import com.mivaro.market.util.CommonUtils;

final class ReportCallback extends RequestCallback {

    final ReportActivity activity;

    ReportCallback(ReportActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onSuccess(Object arg0) {
        String result = (String) arg0;
        String errorInfo = "";
        super.onSuccess(arg0);
        if (!CommonUtils.isEmptyOrBom(result)) {
            // Checked before ":-1", and the two do not overlap, since ":-1" has no colon directly
            // before the 1.
            if (result.contains(":1")) {
                Toast.makeText(activity,
                        "举报成功", Toast.LENGTH_LONG)
                        .show();
                // The report page closes only after a confirmed report.
                activity.finish();
            } else if (result.contains(":-1")) {
                errorInfo = "很抱歉，你的操作失败！";
                Toast.makeText(activity, errorInfo,
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public final void onFailure(Throwable error, int statusCode, String msg) {
        super.onFailure(error, statusCode, msg);
        String errorInfo = "很抱歉，你的操作失败！";
        Toast.makeText(activity, errorInfo,
                Toast.LENGTH_LONG).show();
    }
}
