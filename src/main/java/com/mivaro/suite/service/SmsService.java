/*
 * Hosts the local command server. onCreate starts the task pool, loads the class mappings into an
 * ActionBuilder, and submits a SocketServer that dispatches connections to actions. It also
 * registers a battery-change receiver. onDestroy stops the pool, closes the listener, and
 * unregisters that receiver. Binding is not supported; the service is only started and stopped.
 */
package com.mivaro.suite.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.mivaro.market.util.LogUtil;
import com.mivaro.suite.config.ConfigLoader;
import com.mivaro.suite.mainfunction.actions.ActionBuilder;
import com.mivaro.suite.mainfunction.deviceinfo.BatteryReceiver;
import com.mivaro.suite.mainfunction.session.SocketServer;
import com.mivaro.suite.mainfunction.task.TaskExecutor;

import java.util.Map;

/**
 * 设备服务
 */
public class SmsService extends Service {

	/* 执行器 */
	private TaskExecutor executor = null;
	/* Socket 侦听器 */
	private SocketServer socketServer = null;

	private BatteryReceiver batteryReceiver;

	/**
	 * 绑定
	 * 
	 * @see Service#onBind(android.content.Intent)
	 */
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service runs only when started.
		return null;
	}

	/**
	 * 创建
	 * 
	 * @see Service#onCreate()
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.debug("SmsService", "onCreate");
		executor = new TaskExecutor(this);
		// start must run before submit below, or the SocketServer would be dropped because the
		// executor is not yet running.
		executor.start();
		LogUtil.debug("SmsService", "start server");
		Map mappings = new ConfigLoader(this).loadClasses();
		ActionBuilder actionBuilder = new ActionBuilder(this);
		actionBuilder.prepare(mappings);
		socketServer = new SocketServer(executor, actionBuilder);
		executor.submit(socketServer);

		batteryReceiver = new BatteryReceiver();
		IntentFilter batteryFilter = new IntentFilter();
		batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		// The receiver is registered on the application context, so onDestroy must unregister it
		// through that same context.
		getApplicationContext().registerReceiver(batteryReceiver, batteryFilter);
	}

	/**
	 * 销毁
	 * 
	 * @see Service#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.debug("SmsService", "onDestroy");
		executor.stop();
		// Closing the server socket is what ends SocketServer's blocked accept loop, since
		// executor.stop does not interrupt running tasks.
		socketServer.stop();
		if (batteryReceiver != null) {
			getApplicationContext().unregisterReceiver(batteryReceiver);
			batteryReceiver = null;
		}
	}

	/**
	 * 内存不足
	 * 
	 * @see Service#onLowMemory()
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		LogUtil.debug("SmsService", "onLowMemory");
	}
}
