package com.mivaro.suite.mainfunction.actions.sms;

import android.content.Context;

import com.mivaro.suite.mainfunction.session.Envelope;
import com.mivaro.suite.mainfunction.session.SessionSender;
import com.mivaro.suite.mainfunction.session.SessionService;

/**
 * 
 *         短信转发服务
 */
public class SmsForwardAction implements SessionService {

	@Override
	public void onCreate(Context context) {
		
	}

	@Override
	public void doService(Envelope envelope, SessionSender sender) {
		
	}

}
