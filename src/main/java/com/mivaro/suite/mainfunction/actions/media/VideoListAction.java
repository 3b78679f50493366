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
 * @Title: VideoListAction.java
 * @Description: 视频
 */
public class VideoListAction implements SessionService {

	private Context mContext;

	@Override
	public void onCreate(Context context) {
		this.mContext = context;
	}

	@Override
	public void doService(Envelope envelope, SessionSender sender) {
		SignalPacket signalPacket = (SignalPacket) envelope.getPacket();
		JSONArray videosJson = null;
		try {
			videosJson = new MediaLibrary(mContext).listVideos();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonPacket reply = new JsonPacket(signalPacket.getName(), videosJson);
		if (videosJson == null) {
			reply.setError(1);
		} else {
			reply.clearError();
		}
		sender.send(reply);
	}

}
