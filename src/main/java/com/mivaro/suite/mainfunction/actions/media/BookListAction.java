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
 * @Title: BookListAction.java
 * @Description: 图书
 */
public class BookListAction implements SessionService {

	private Context mContext;

	@Override
	public void onCreate(Context context) {
		this.mContext = context;
	}

	@Override
	public void doService(Envelope envelope, SessionSender sender) {
		SignalPacket signalPacket = (SignalPacket) envelope.getPacket();
		JSONArray booksJson = null;
		try {
			booksJson = new MediaLibrary(mContext).listBooks();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonPacket reply = new JsonPacket(signalPacket.getName());
		if (booksJson == null) {
			reply.setError(1);
		} else {
			reply.clearError();
			reply.setData(booksJson);
		}
		sender.send(reply);
	}

}
