/*
 * Handles the server reply to a submitted comment. On success it shows a toast, returns RESULT_OK
 * to the caller and closes CommentActivity. Otherwise it shows a rate-limit notice, the server's
 * msg, or a generic failure.
 */
package com.mivaro.market.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.mivaro.market.core.framework.http.RequestCallback;
import com.mivaro.market.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  添加评论的请求回调
 */
final class CommentCallback extends RequestCallback {
	final CommentActivity activity;

	CommentCallback(CommentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onStart() {
		// 请求被发起
		super.onStart();
	}

	@Override
	public final void onSuccess(Object response) {
		// 从服务器获取数据
		String jsonResult = ((String) response);
		LogUtil.debug(CommentActivity.TAG, "jsonResult=" + jsonResult);
		// Defaults used when a key is missing or the JSON cannot be parsed.
		int result = 0;
		boolean success = false;
		String msg = "";
		// Keys are read independently, so a reply such as {"success":true} with no result key
		// still counts as success.
		try {
			JSONObject obj = new JSONObject(jsonResult);
			if (obj.has("result")) {
				result = obj.getInt("result");
			}
			if (obj.has("success")) {
				success = obj.getBoolean("success");
			}
			if (obj.has("msg")) {
				msg = obj.getString("msg");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// The outcome is chosen in finally, so a reply that is not valid JSON still reaches it
			// with the defaults and shows the generic failure toast.
			Toast toast;
			if (result == 1 || success) {
				Toast.makeText(this.activity, "评论成功", Toast.LENGTH_SHORT).show();
				Intent it = new Intent();
				this.activity.setResult(Activity.RESULT_OK, it);
				this.activity.finish();
			} else if (result == -2) {
				toast = Toast.makeText(this.activity, "您评论太快了，休息一下吧.", Toast.LENGTH_SHORT);
				toast.show();
			} else if (msg == null || "".equals(msg.trim())) {
				toast = Toast.makeText(this.activity, "评论失败.", Toast.LENGTH_SHORT);
				toast.show();
			} else {
				toast = Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT);
				toast.show();
			}
		}
	}

	@Override
	public final void onFailure(Throwable error, int code, String message) {
		// 失败
		Toast.makeText(this.activity, "评论失败", Toast.LENGTH_SHORT).show();
	}

}
