/*
 * Keeps UpdateWidgetService running while any of this provider's home-screen widgets exist.
 * onEnabled starts the service and onDisabled stops it, and the static enabled flag follows those
 * two calls. onUpdate starts the service again only when a lookup by class name finds it not
 * running.
 */
package com.mivaro.market.ui.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mivaro.market.core.service.UpdateWidgetService;
import com.mivaro.market.util.CommonUtils;

public class SuWidget extends AppWidgetProvider {
	public static boolean enabled = false;
	@Override
	public void onDisabled(Context context) {
		Log.d("debug", "------------>SuWidget:onDisabled");
		context.stopService(new Intent(context,UpdateWidgetService.class));
		enabled = false;
		super.onDisabled(context);
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		Log.d("debug", "------------>SuWidget:onEnabled");
		context.startService(new Intent(context,UpdateWidgetService.class));
		enabled = true;

	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		Log.d("debug", "------------>SuWidget:onUpdate");
		// 在UpdateWidgetService没启动的时候启动该Service
		if (!CommonUtils.isServiceRunning(context,
				"com.mivaro.market.core.service.UpdateWidgetService")) {
			context.startService(new Intent(context,
					UpdateWidgetService.class));
		}
		super.onUpdate(context, appWidgetManager, appWidgetIds);

	}

}
