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
 * @Title: MusicListAction.java
 * @Description: 音乐
 */
public class MusicListAction implements SessionService {

	private Context mContext;

	@Override
	public void onCreate(Context context) {
		this.mContext = context;
	}

	@Override
	public void doService(Envelope envelope, SessionSender sender) {
		SignalPacket signalPacket = (SignalPacket) envelope.getPacket();
		JSONArray musicsJson = null;
		try {
			musicsJson = new MediaLibrary(mContext).listAudio();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonPacket reply = new JsonPacket(signalPacket.getName(), musicsJson);
		if (musicsJson == null) {
			reply.setError(1);
		} else {
			reply.clearError();
		}
		sender.send(reply);
	}

}
