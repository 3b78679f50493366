/*
 * Sixty-second countdown, ticking once a second, that keeps the registration verify button
 * unclickable and labels it with the seconds left, then re-enables it at the end.
 */
package com.mivaro.market.ui.activity.menu;

import android.os.CountDownTimer;

final class SmsCountdownTimer extends CountDownTimer {
    final RegisterActivity activity;

	public SmsCountdownTimer(RegisterActivity registerActivity) {
		super(60000, 1000);
		this.activity = registerActivity;
	}

	@Override
	public void onFinish() {
		// 倒计时结束后
		activity.verifyButton.setClickable(true);
		activity.verifyButton.setText("重新获取");
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// 倒计时中的事件
		activity.verifyButton.setClickable(false);
		// Integer division drops the fraction, so 59400 ms shows as 59.
		activity.verifyButton.setText(millisUntilFinished/1000 + "秒");
	}
	
}
