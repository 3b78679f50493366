/*
 * Handler for the start screen that calls checkDeepLink on StartActivity when message 4097
 * arrives.
 */
package com.mivaro.market.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 *  启动页使用的Handler
 *
 */
final class SplashHandler extends Handler {
	// 对StartActivity的弱引用
			WeakReference<StartActivity> activityRef;
	// 构造函数，保存对StartActivity的弱引用
			public SplashHandler(WeakReference<StartActivity> softActivity) {
				activityRef = softActivity;
			}
	// 处理收到的消息
			@Override
			public final void handleMessage(Message msg) {
				// 收到进入主页面的消息
				if (msg.what == 4097) {
					// The weak reference lets a finished StartActivity be collected while a
					// message is still queued; get() then returns null and the message is dropped.
					StartActivity splashActivity = activityRef.get();
					if (splashActivity != null) {
						splashActivity.checkDeepLink();
					}
				}
				super.handleMessage(msg);
			}
		}
