/*
 * Applies the result of a praise-toggle request on the joke detail screen. When the reply reports
 * success, the local praise flag flips, the count moves by one, and the button background and
 * count label follow. When the reply reports refusal, the server's msg may be shown as a toast.
 * Both callbacks end by clearing the activity's isChangingPraise flag, which allows the next
 * toggle to start.
 */
package com.mivaro.market.ui.activity.mobilelife;

import android.widget.Toast;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.http.RequestCallback;
import com.mivaro.market.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赞踩 回调
 */
final class ConnotationJokePraiseCallback extends RequestCallback {

    /**
     * 详情信息
     */
    final ConnotationJokeDetailActivity activity;

    ConnotationJokePraiseCallback(ConnotationJokeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        LogUtil.debug("ConnotationJokeDetailActivity", "changePraise onstart---");
        super.onStart();
    }

    @Override
    public final void onSuccess(Object response) {
        String jsonResult = (String) response;
        LogUtil.debug("ConnotationJokeDetailActivity", "changePraise onSuccess---");
        JSONObject jsonobject;
        try {
            // A parse error skips every UI change but still reaches the flag reset below.
            jsonobject = new JSONObject(jsonResult);
            // A reply without a success key changes nothing.
            if (jsonobject.has("success")) {
                if (jsonobject.getBoolean("success")) {
                    // The direction comes from the local isPraise, not from the reply. Unpraised
                    // with 5 praises becomes praised with 6; praised with 6 becomes unpraised with
                    // 5.
                    if (!activity.jokeModel.isPraise()) {
                        activity.jokeModel.setPraise(true);
                        //after network change succ, then refresh data
                        activity.jokeModel.setPraiseNum(activity.jokeModel.getPraiseNum() + 1);
                        activity.praiseButton.setBackgroundResource(R.drawable.btn_has_prasie_joke);
                    } else {
                        activity.jokeModel.setPraise(false);
                        activity.jokeModel.setPraiseNum(activity.jokeModel.getPraiseNum() - 1);
                        activity.praiseButton.setBackgroundResource(R.drawable.selector_btn_unprasie_joke);
                    }
                    activity.praiseNumView.setText(String.valueOf(activity.jokeModel.getPraiseNum()));
                } else {
                    // On refusal, the model and the button are left as they were.
                    if (jsonobject.has("msg")) {
                        String msg = jsonobject.getString("msg");
                        if (null != msg && !"".equals(msg)) {
                            // An empty or missing msg shows no toast.
                            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // The flag is reset outside the try block, so a malformed reply cannot leave toggling
        // blocked.
        activity.isChangingPraise = false;
    }

    @Override
    public final void onFailure(Throwable error, int errorNo, String errorMessage) {
        LogUtil.debug("ConnotationJokeDetailActivity", "changePraise() onFailure");
        activity.isChangingPraise = false;
    }

}
