package com.mivaro.suite.mainfunction.actions.file;

import android.content.Context;
import android.os.Environment;

import com.mivaro.suite.mainfunction.session.Envelope;
import com.mivaro.suite.mainfunction.session.JsonPacket;
import com.mivaro.suite.mainfunction.session.SessionSender;
import com.mivaro.suite.mainfunction.session.SessionService;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class FileExistAction implements SessionService {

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
						203));
			} else {
				File sdcardRoot = Environment.getExternalStorageDirectory();
				if (sdcardRoot != null && sdcardRoot.getPath() != null
						&& path.contains(sdcardRoot.getPath())
						&& !"mounted".equalsIgnoreCase(Environment.getExternalStorageState())) {
					sender.send(new JsonPacket(env.getName(),
							501));
				} else {
					File file = new File(path);
					JSONObject result = new JSONObject();

					try {
						result.put("isFile", file.isFile());
						result.put("path", path);
						result.put("exist", file.exists());
					} catch (JSONException e) {
						e.printStackTrace();
					}

					sender.send(new JsonPacket(env.getName(), result));
				}
			}
		}
	}

	@Override
	public void onCreate(Context context) {

	}

}
