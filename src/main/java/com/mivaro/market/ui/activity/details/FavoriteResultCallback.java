/*
 * Handles the reply to the favorite toggle sent by FavoriteCallback: it shows the action's message
 * filled with a success or failure word and, on success, flips apkDetails' favorite flag and swaps
 * the button background to match.
 */
package com.mivaro.market.ui.activity.details;

import android.widget.Toast;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.http.RequestCallback;
import com.mivaro.market.util.CommonUtils;

final class FavoriteResultCallback extends RequestCallback {
    final FavoriteCallback callback;
    /**
     * Format string resource chosen by FavoriteCallback; its argument is the success or failure
     * text, for example remove_favorite filled with R.string.success.
     */
    final int resId;

    FavoriteResultCallback(
            FavoriteCallback callback, int resId
    ) {
        this.callback = callback;
        this.resId = resId;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onSuccess(Object arg0) {
        String result = (String) arg0;
        super.onSuccess(result);
        /*收藏*/
        if (CommonUtils.isEmptyOrBom(result)) {
            Toast.makeText(
                    callback.activity,
                    callback.activity.getString(resId,
                            callback.activity.getString(R.string.failure)),
                    Toast.LENGTH_LONG).show();
        } else {
            // Any reply containing ":1" counts as success; any other non-empty reply is a failure.
            if (result.contains(":1")) {
                Toast.makeText(
                        callback.activity,
                        callback.activity.getString(resId,
                                callback.activity.getString(R.string.success)),
                        Toast.LENGTH_LONG).show();

                // The flag still holds the state from before the request, so true means the app
                // was just removed: set it false and show the plain collect background. Otherwise
                // set it true and show the collected background.
                if (callback.activity.apkDetails.isFavority()) {
                    callback.activity.apkDetails.setFavority(false);
                    callback.activity.favoriteButton
                            .setBackgroundResource(R.drawable.selector_btn_collect);
                } else {
                    callback.activity.apkDetails.setFavority(true);
                    callback.activity.favoriteButton
                            .setBackgroundResource(R.drawable.selector_btn_has_collect);
                }
            } else {
                Toast.makeText(
                        callback.activity,
                        callback.activity.getString(resId,
                                callback.activity.getString(R.string.failure)),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public final void onFailure(Throwable error, int statusCode, String msg) {
        super.onFailure(error, statusCode, msg);
        // A transport failure shows the tips_auto_login_fail text instead of the resId message,
        // and leaves the flag unchanged.
        Toast.makeText(callback.activity,
                callback.activity.getString(R.string.tips_auto_login_fail),
                Toast.LENGTH_LONG).show();
    }
}
