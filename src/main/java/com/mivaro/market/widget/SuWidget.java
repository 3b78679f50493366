/*
 * Provides the launcher widget: when the first instance is added it starts UpdateWidgetService and
 * sets the static enabled flag, and when the last is removed it stops the service and clears the
 * flag. Each periodic update restarts the service only if it is not already running.
 */
package com.mivaro.market.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.mivaro.market.util.AppUtils;

/**
 * This class is for adding widget to launcher
 */
public class SuWidget extends AppWidgetProvider  {

	/**
	 * Static, so it reflects only the current process; it is false again after the process
	 * restarts until onEnabled runs.
	 */
	public static boolean enabled = false;
	
	@Override
	public void onDisabled(Context context) {
		
		context.stopService(new Intent(context, UpdateWidgetService.class));
		
		enabled = false;
		
		super.onDisabled(context);
	}

	// 当前Widget被第一次添加时会调用
	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		context.startService(new Intent(context, UpdateWidgetService.class));
		enabled = true;
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		// The running check matches the service by its fully qualified class name, so this string
		// must change if UpdateWidgetService is renamed or moved.
		if (!AppUtils.isServiceRunning(context, "com.mivaro.market.widget.UpdateWidgetService")) {
			context.startService(new Intent(context, UpdateWidgetService.class));
		}
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}
	
	

}
