package com.mivaro.suite.mainfunction.actions.device;

import android.content.Context;

import com.mivaro.suite.mainfunction.deviceinfo.app.AppInfoJsonBuilder;
import com.mivaro.suite.mainfunction.session.Envelope;
import com.mivaro.suite.mainfunction.session.JsonPacket;
import com.mivaro.suite.mainfunction.session.SessionSender;
import com.mivaro.suite.mainfunction.session.SessionService;
import com.mivaro.suite.mainfunction.session.StringPacket;

import org.json.JSONException;

public class AppInfoAction implements SessionService {

	private Context context = null;

	@Override
	public void doService(Envelope env, SessionSender sender) {
		StringPacket packet = (StringPacket) env.getPacket();
		String value = packet.getValue();

		try {
			AppInfoJsonBuilder appInfoJsonBuilder = new AppInfoJsonBuilder(
					context);
			boolean sysLevel = "true".equalsIgnoreCase(value) ? true : false;
			sender.send(new JsonPacket(env.getName(), appInfoJsonBuilder
					.toJson(sysLevel)));
		} catch (JSONException e) {

			e.printStackTrace();
			sender.send(new JsonPacket(env.getName(), 1));
		}

	}

	@Override
	public void onCreate(Context context) {
		this.context = context;
	}

}
