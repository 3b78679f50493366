/*
 * Handles the server reply to one gift package exchange request. On msg "ok" it lowers the shown
 * remaining count, copies the returned code to the clipboard and switches the button to a disabled
 * "exchanged" state. Error code 1014 opens a dialog offering the activity center, and other errors
 * go to CommonUtils.handleErrorCode. Bad JSON and a failed request each show a toast.
 */
package com.mivaro.market.ui.activity.giftpackages;

import android.content.ClipData;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.http.RequestCallback;
import com.mivaro.market.ui.dialoag.TipDialog;
import com.mivaro.market.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class ExchangeResultCallback extends RequestCallback {
		final ExchangeGamePackagesActivity activity;
		final TextView exchangeCountView;
		/**
		 * Remaining count when the request was built; the label shows this minus one.
		 */
		final int count;
		final TextView exchangeButton;

		ExchangeResultCallback(ExchangeGamePackagesActivity exchangeGamePackagesActivity,
				TextView scoreValue, int num, TextView textView) {
			activity = exchangeGamePackagesActivity;
			exchangeCountView = scoreValue;
			count = num;
			exchangeButton = textView;
		}

		@Override
		public final void onSuccess(Object object) {
			String result = (String) object;
			JSONObject json;
			try {
				json = new JSONObject(result);
				// All five keys are read before msg is checked, so a reply missing number or
				// error_code, even an ok one, falls to the parse-failure toast.
				String msg = json.getString("msg");
				JSONObject data = json.getJSONObject("data");
				String number = data.getString("number");
				String errorCode = data.getString("error_code");
				String errorMsg = data.getString("error_msg");
				if (msg.equalsIgnoreCase("ok")) {
					// For example count 3 shows 剩余:2.
					exchangeCountView.setText("剩余:" + (count - 1));
					ClipData clip = ClipData.newPlainText("ID",number);
					activity.clipboardManager.setPrimaryClip(clip);
					Toast.makeText(activity, "已兑换成功并复制到剪贴板。",
							Toast.LENGTH_SHORT).show();
					exchangeButton.setText("已兑换");
					exchangeButton.setTextColor(activity.getResources()
							.getColorStateList(R.color.expired_text));
					exchangeButton.setBackgroundResource(R.color.expired_bg);
					// Removing the listener stops a second exchange from this button.
					exchangeButton.setOnClickListener(null);
				} else {
					if (errorCode.equals("1014")) {
						TipDialog dialog = new TipDialog(activity);
						dialog.setConfirmListener(new GoToActivityCenterListener(this));
						dialog.setMessageText("兑换失败,您的" + activity.unit+"数量不足,请到活动中心赚取后再来吧~");
						dialog.setConfirmText("去赚取");
						dialog.setCancelText("以后再说");
						dialog.show();
					} else {
						CommonUtils.handleErrorCode(activity, errorCode,
								errorMsg);
					}
				}
			} catch (JSONException e) {
				Toast.makeText(activity, "数据解析失败", Toast.LENGTH_SHORT)
						.show();
			}
		}
		

		@Override
		public void onFailure(Throwable e, int errorNo, String strMsg) {
			Toast.makeText(activity, "兑换失败,请稍后重试", Toast.LENGTH_SHORT)
					.show();
		}

	}
