package com.mivaro.suite.mainfunction.actions.device;

import android.content.Context;

import com.mivaro.suite.mainfunction.deviceinfo.about.PhoneInfoJsonBuilder;
import com.mivaro.suite.mainfunction.session.Envelope;
import com.mivaro.suite.mainfunction.session.JsonPacket;
import com.mivaro.suite.mainfunction.session.SessionSender;
import com.mivaro.suite.mainfunction.session.SessionService;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutPhoneAction implements SessionService {

	private Context context = null;

	@Override
	public void doService(Envelope env, SessionSender sender) {

		PhoneInfoJsonBuilder infoBuilder;
		JSONObject result;
		try {
			infoBuilder = new PhoneInfoJsonBuilder(context);
			result = infoBuilder.toJson();

			JsonPacket response = new JsonPacket(env.getName(), result);
			response.clearError();
			sender.send(response);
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
