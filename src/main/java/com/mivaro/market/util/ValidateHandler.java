/*
 * Runs the validation steps on the validator's thread by message code: 1 parses responseJson, 2
 * acts on the parsed result, and 3, 4, 6, 8 and 9 show an error in the dialog. Codes 4, 6 and 8
 * and a result other than 1 increment the stored fail count, while 3 and 9 only show a message, so
 * repeated counted failures switch to a hint about recovering the password.
 */
package com.mivaro.market.util;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.mivaro.market.core.model.ValidResultBean;

final class ValidateHandler extends Handler {
	final InnerAppValidator owner;

	ValidateHandler(InnerAppValidator owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// onSuccess sends 1 only for non-empty text, so this catches whitespace-only bodies
			// such as "  ", which go on as 6.
			if ("".equals(owner.responseJson.trim())) {
				owner.handler.sendEmptyMessage(6);
			} else {
				Gson gson = new Gson();
				try {
					owner.validResult = gson.fromJson(owner.responseJson,
							ValidResultBean.class);
					owner.handler.sendEmptyMessage(2);
				} catch (Exception e) {
					// Any exception while parsing becomes code 4.
					owner.handler.sendEmptyMessage(4);
				}
			}
			break;

		case 2:
			if (owner.validResult != null) {
				if (owner.validResult.getResult() != null
						&& !owner.validResult.getResult().toString()
								.equals("")) {
					// Only a result whose string form is exactly "1" counts as success; a null or
					// empty result leaves the dialog unchanged.
					if (owner.validResult.getResult().toString()
							.equals("1")) {
						// On success the day is stamped for isDateExpired, the fail count is
						// reset, the account is kept for getValidName and the password key is
						// dropped; the broadcast then carries whatever apkId the validator holds.
						owner.editor = owner.prefs.edit();
						owner.editor.putString(owner.dateKey,
								InnerAppValidator.getToday());
						owner.editor.putInt(owner.validCountKey, 0);
						owner.editor.putString(owner.validNumberKey,
								owner.dialog.getAccount());
						owner.editor.remove(owner.validPwdKey);
						owner.editor.commit();
						Intent intent = new Intent(owner.broadcastAction);
						intent.putExtra("apkid", owner.apkId);
						owner.context.sendBroadcast(intent);
						owner.dialog.dismiss();
					} else {
						owner.editor = owner.prefs.edit();
						owner.failCount = owner.prefs.getInt(
								owner.validCountKey, 0) + 1;
						owner.editor.putInt(owner.validCountKey,
								owner.failCount);
						owner.editor.commit();
						// The count is read back after commit; with three earlier failures this
						// one stores 4, which is above 3, so the recovery hint replaces the normal
						// error.
						if (owner.prefs.getInt(owner.validCountKey, 0) > 3) {
							owner.dialog
									.showError("工号或密码不正确！忘记密码可以去OA找回哦!");
						} else {
							owner.dialog
									.showError("验证失败，请检查工号或密码");
						}
					}
				}
			}
			break;

		case 3:
			owner.dialog.showError("验证失败，请检查工号或密码");
			break;

		case 9:
			owner.dialog.showError("无网络,请检查网络是否正常");
			break;

		case 8:
			owner.editor = owner.prefs.edit();
			owner.failCount = owner.prefs.getInt(owner.validCountKey, 0) + 1;
			owner.editor.putInt(owner.validCountKey,
					owner.failCount);
			owner.editor.commit();
			if (owner.prefs.getInt(owner.validCountKey, 0) > 3) {
				owner.dialog.showError("工号或密码不正确！忘记密码可以去OA找回哦!");
			} else {
				owner.dialog.showError("参数异常，请检查工号或密码");
			}
			break;

		case 6:
			owner.editor = owner.prefs.edit();
			owner.failCount = owner.prefs.getInt(owner.validCountKey, 0) + 1;
			owner.editor.putInt(owner.validCountKey,
					owner.failCount);
			owner.editor.commit();
			if (owner.prefs.getInt(owner.validCountKey, 0) > 3) {
				owner.dialog.showError("工号或密码不正确！忘记密码可以去OA找回哦!");
			} else {
				owner.dialog.showError("服务返回无数据");
			}
			break;

		case 4:
			owner.editor = owner.prefs.edit();
			owner.failCount = owner.prefs.getInt(owner.validCountKey, 0) + 1;
			owner.editor.putInt(owner.validCountKey,
					owner.failCount);
			owner.editor.commit();
			if (owner.prefs.getInt(owner.validCountKey, 0) > 3) {
				owner.dialog.showError("工号或密码不正确！忘记密码可以去OA找回哦!");
			} else {
				owner.dialog.showError("解析数据失败");
			}
			break;
		default:
			break;

		}
	}
}
