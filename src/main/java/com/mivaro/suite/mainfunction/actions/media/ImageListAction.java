package com.mivaro.suite.mainfunction.actions.media;

import android.content.Context;

import com.mivaro.suite.mainfunction.media.MediaLibrary;
import com.mivaro.suite.mainfunction.session.Envelope;
import com.mivaro.suite.mainfunction.session.JsonPacket;
import com.mivaro.suite.mainfunction.session.SessionSender;
import com.mivaro.suite.mainfunction.session.SessionService;
import com.mivaro.suite.mainfunction.session.SignalPacket;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @Title: ImageListAction.java
 * @Description: 图片（专辑列表）
 */
public class ImageListAction implements SessionService {

	private Context mContext;

	@Override
	public void onCreate(Context context) {
		this.mContext = context;
	}

	@Override
	public void doService(Envelope envelope, SessionSender sender) {
		SignalPacket signalPacket = (SignalPacket) envelope.getPacket();
		JSONArray imagesJson = null;
		try {
			imagesJson = new MediaLibrary(mContext).listImageBuckets();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonPacket reply = new JsonPacket(signalPacket.getName(), imagesJson);
		if (imagesJson == null) {
			reply.setError(1);
		} else {
			reply.clearError();
		}
		sender.send(reply);
	}

}
