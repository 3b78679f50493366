package com.mivaro.suite.mainfunction.actions.file;

import android.content.Context;

import com.mivaro.suite.mainfunction.session.Envelope;
import com.mivaro.suite.mainfunction.session.JsonPacket;
import com.mivaro.suite.mainfunction.session.SessionSender;
import com.mivaro.suite.mainfunction.session.SessionService;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class FileRemoveAction implements SessionService {

	@Override
	public void doService(Envelope env, SessionSender sender) {
		JsonPacket packet = (JsonPacket) env.getPacket();
		JSONObject param = packet.getData();

		if (param == null || !param.has("path")) {
			sender.send(new JsonPacket(env.getName(), 201));
		} else {
			String path = null;
			try {
				path = param.getString("path");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (path == null) {
				sender.send(new JsonPacket(env.getName(),
						100));
			} else {
				File file = new File(path);
				if (!file.exists()) {
					sender.send(new JsonPacket(env.getName(),
							502));
				} else {
					file.delete();
					sender.send(new JsonPacket(env.getName(), param));
				}
			}
		}
	}

	@Override
	public void onCreate(Context context) {

	}

}
