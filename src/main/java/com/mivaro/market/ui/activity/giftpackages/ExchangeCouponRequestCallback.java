/*
 * Handles the reply to a coupon exchange request. A transport failure shows a retry toast, and a
 * successful reply is parsed as JSON. When msg is "ok", a success toast appears and the remaining
 * label drops by one. Error code "1014" opens a TipDialog whose confirm button leads to the
 * activity center, and any other code goes to CommonUtils.handleErrorCode.
 */
package com.mivaro.market.ui.activity.giftpackages;

import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.market.core.framework.http.RequestCallback;
import com.mivaro.market.ui.dialoag.TipDialog;
import com.mivaro.market.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class ExchangeCouponRequestCallback extends RequestCallback {
	TextView remainingView;
	/**
	 * The count used for the success label, which shows one less: 5 gives "剩余:4".
	 */
	int remainingCount;
	ExchangeCouponActivity activity;
	ExchangeCouponRequestCallback(ExchangeCouponActivity acty,TextView rView,int increment){
		activity = acty;
		remainingView = rView;
		remainingCount = increment;
	}

	@Override
	public void onFailure(Throwable error, int errorNo, String msg) {
		Toast.makeText(activity, "兑换失败,请稍后重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onSuccess(Object res) {
		String data = (String) res;
		try {
			JSONObject object = new JSONObject(data);
			String msg = object.getString("msg");
			if (msg.equalsIgnoreCase("ok")) {

				Toast.makeText(activity, "兑换成功，您可以到易购进行使用。", 0).show();
				remainingView.setText("剩余:" + (remainingCount - 1));

			} else {
				JSONObject dataobj = object.getJSONObject("data");
				String error_code = dataobj.getString("error_code");
				String error_msg = dataobj.getString("error_msg");
				if(error_code.equals("1014")){
				  TipDialog dialog=new TipDialog(activity);
				  dialog.setConfirmListener(new ExchangeCouponGoToActivityCenterListener(this));
				  dialog.setMessageText("兑换失败,您的"+activity.unit+"数量不足,请到活动中心赚取后再来吧~");
				  dialog.setConfirmText("去赚取");
				  dialog.setCancelText("以后再说");
				  dialog.show();
				 
				}else{
				  CommonUtils.handleErrorCode(activity, error_code,error_msg);
				}
			}
		} catch (JSONException e) {
			// This also catches a non-ok reply that lacks data, error_code or error_msg, because
			// getJSONObject and getString throw JSONException when a key is missing.
			Toast.makeText(activity, "数据解析失败", 0).show();
		}

	}

}
