package com.mivaro.market.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.market.App;
import com.mivaro.market.core.framework.http.RequestCallback;
import com.mivaro.market.core.framework.http.RequestParams;
import com.mivaro.market.core.model.ApkUpdateModel;

import java.util.List;

/**
 * Checks whether a newer version of this app is offered (App.appUpdateUrl). checkUpdate asks the
 * user; checkUpdateSilently only posts a notice.
 */
public final class UpdateChecker {
	private static final String PREFS = "update_check";

	private UpdateCallback callback;
	private UpdateListener updateListener;
	private boolean connectingTip = true;
	private boolean dialogs = true;
	private boolean saveCheckTime;

	public void setCallback(UpdateCallback callback) {
		this.callback = callback;
	}

	public void setUpdateListener(UpdateListener updateListener) {
		this.updateListener = updateListener;
	}

	/** No progress dialog while the check runs. */
	public void disableConnectingTip() {
		connectingTip = false;
	}

	/** No message when the app is up to date or the check fails. */
	public void disableDialogs() {
		dialogs = false;
	}

	/** Whether the check times are recorded (the daily check skips a second check on one day). */
	public void setSaveCheckTime(boolean saveCheckTime) {
		this.saveCheckTime = saveCheckTime;
	}

	public long getSelfCheckTime() {
		return prefs().getLong("self_check_time", 0L);
	}

	public long getOthersCheckTime() {
		return prefs().getLong("others_check_time", 0L);
	}

	/** Called when the check of the other apps' updates has finished. */
	public void reset() {
		if (saveCheckTime) {
			prefs().edit().putLong("others_check_time", System.currentTimeMillis()).commit();
		}
	}

	public void checkUpdate(Activity activity) {
		ProgressDialog tip = connectingTip ? ProgressDialog.show(activity, null, "正在检查更新…") : null;
		App.getInstance().getDataManager().post(App.appUpdateUrl, requestParams(activity),
				new CheckCallback(activity, tip));
	}

	public void checkUpdateSilently(Context context) {
		App.getInstance().getDataManager().post(App.appUpdateUrl, requestParams(context),
				new SilentCheckCallback(context));
	}

	private static RequestParams requestParams(Context context) {
		return new RequestParams("checkUpdate", new AppUpdateChecker().buildUpdateRequest(context.getPackageName()));
	}

	/** The offered update of this app, or null when none is newer than the installed version. */
	static ApkUpdateModel findUpdate(Context context, String json) {
		List<ApkUpdateModel> list = new Gson().fromJson(json, new TypeToken<List<ApkUpdateModel>>() {
		}.getType());
		int installed = AppUtils.getInstalledVersionCode(context, context.getPackageName());
		if (list != null) {
			for (ApkUpdateModel model : list) {
				if (context.getPackageName().equals(model.getPackageName()) && model.getVersionCode() > installed) {
					return model;
				}
			}
		}
		return null;
	}

	private SharedPreferences prefs() {
		return App.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	final class CheckCallback extends RequestCallback<Object> {
		final Activity activity;
		final ProgressDialog tip;

		CheckCallback(Activity activity, ProgressDialog tip) {
			this.activity = activity;
			this.tip = tip;
		}

		@Override
		public void onSuccess(Object result) {
			dismissTip();
			ApkUpdateModel update;
			try {
				update = findUpdate(activity, (String) result);
			} catch (RuntimeException e) {
				onFailure(e, 0, null);
				return;
			}
			if (update == null) {
				if (dialogs) {
					Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
				}
				if (callback != null) {
					callback.onUpToDate();
				}
			} else {
				showUpdateDialog(update);
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			dismissTip();
			if (dialogs) {
				Toast.makeText(activity, "检查更新失败", Toast.LENGTH_SHORT).show();
			}
			if (callback != null) {
				callback.onCheckFailed();
			}
		}

		private void dismissTip() {
			if (tip != null && tip.isShowing()) {
				tip.dismiss();
			}
		}

		private void showUpdateDialog(final ApkUpdateModel update) {
			new AlertDialog.Builder(activity).setTitle("发现新版本 " + update.getVersionName())
					.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (updateListener != null) {
								updateListener.onUpdateConfirmed(update);
							}
						}
					}).setNegativeButton("以后再说", null)
					.setOnDismissListener(new DialogInterface.OnDismissListener() {
						public void onDismiss(DialogInterface dialog) {
							if (updateListener != null) {
								updateListener.onDismissed();
							}
						}
					}).show();
		}
	}

	final class SilentCheckCallback extends RequestCallback<Object> {
		final Context context;

		SilentCheckCallback(Context context) {
			this.context = context;
		}

		@Override
		public void onSuccess(Object result) {
			if (saveCheckTime) {
				prefs().edit().putLong("self_check_time", System.currentTimeMillis()).commit();
			}
			try {
				if (findUpdate(context, (String) result) != null) {
					ApkUtils.showAppUpdateNotice(context, context.getPackageName());
				}
			} catch (RuntimeException e) {
				// an unreadable answer offers no update
			}
		}
	}
}
