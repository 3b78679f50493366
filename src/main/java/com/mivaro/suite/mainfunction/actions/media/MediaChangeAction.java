package com.mivaro.suite.mainfunction.actions.media;

import android.content.Context;

import com.mivaro.suite.mainfunction.media.MediaLibrary;
import com.mivaro.suite.mainfunction.session.Envelope;
import com.mivaro.suite.mainfunction.session.JsonPacket;
import com.mivaro.suite.mainfunction.session.SessionSender;
import com.mivaro.suite.mainfunction.session.SessionService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: MediaChangeAction.java
 * @Description: 多媒体变化通知
 */
public class MediaChangeAction implements SessionService {

	private Context mContext;

	@Override
	public void onCreate(Context context) {
		this.mContext = context;
	}

	@Override
	public void doService(Envelope envelope, SessionSender sender) {
		JsonPacket jsonPacket = (JsonPacket) envelope.getPacket();
		// fileFormat 0代表图片 2代表音频
		// state 1代表新增 -1代表删除
		int fileFormat = 0;
		int state = 0;
		String duration = "";
		String title = "";
		String size = "";
		String artist = "";
		String path = "";
		String album = "";
		String bucketDisplayName = "";
		String displayName = "";

		JSONObject dataJson = jsonPacket.getData();
		try {
			if (dataJson.has("fileFormat")) {
				fileFormat = dataJson.getInt("fileFormat");
			}
			if (dataJson.has("state")) {
				state = dataJson.getInt("state");
			}

			if (dataJson.has("duration")) {
				duration = dataJson.getString("duration");
			}
			if (dataJson.has("title")) {
				title = dataJson.getString("title");
			}
			if (dataJson.has("size")) {
				size = dataJson.getString("size");
			}
			if (dataJson.has("artist")) {
				artist = dataJson.getString("artist");
			}
			if (dataJson.has("path")) {
				path = dataJson.getString("path");
			}
			if (dataJson.has("album")) {
				album = dataJson.getString("album");
			}
			if (dataJson.has("bucketDisplayName")) {
				bucketDisplayName = dataJson.getString("bucketDisplayName");
			}
			if (dataJson.has("displayName")) {
				displayName = dataJson.getString("displayName");
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// 先获取结果，有结果时取其中的文件路径
		JsonPacket reply = null;
		if (dataJson.has("result")) {
			try {
				JSONObject resultJson = dataJson.getJSONObject("result");
				path = resultJson.getString("absolutePath");
				reply = new JsonPacket(jsonPacket.getName(), resultJson);
			} catch (JSONException e) {
				e.printStackTrace();
				reply = new JsonPacket(jsonPacket.getName(), 1);
			}
		} else {
			reply = new JsonPacket(jsonPacket.getName());
		}

		// 然后再更新数据库数据
		if (fileFormat == 0) {
			if (-1 == state) {
				// 删除图片
				if (0 == new MediaLibrary(mContext).deleteMedia(path,
						fileFormat)) {
					reply.setError(1);
				}
			} else if (1 == state) {
				// 插入图片
				if (null == new MediaLibrary(mContext).insertImage(displayName,
						size, path, bucketDisplayName)) {
					reply.setError(1);
				}
			}
		} else if (1 == fileFormat || 2 == fileFormat) {
			if (-1 == state) {
				// 删除音频或者视频
				if (0 == new MediaLibrary(mContext).deleteMedia(path,
						fileFormat)) {
					reply.setError(1);
				}
			} else if (1 == state) {
				// 插入音频
				if (2 == fileFormat) {
					new MediaLibrary(mContext).insertAudio(duration, title,
							size, artist, path, album);
				}
			}
		}

		sender.send(reply);
	}
}
