package com.mivaro.suite.mainfunction.actions.media;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.mivaro.market.R;
import com.mivaro.suite.mainfunction.media.MediaLibrary;
import com.mivaro.suite.mainfunction.session.BytesPacket;
import com.mivaro.suite.mainfunction.session.Envelope;
import com.mivaro.suite.mainfunction.session.JsonPacket;
import com.mivaro.suite.mainfunction.session.SessionSender;
import com.mivaro.suite.mainfunction.session.SessionService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: ThumbnailAction.java
 * @Description: 多媒体的缩略图获取，直接发包出去
 */
public class ThumbnailAction implements SessionService {

	private Context mContext;

	@Override
	public void onCreate(Context context) {
		this.mContext = context;
	}

	@Override
	public void doService(Envelope envelope, SessionSender sender) {
		JsonPacket jsonPacket = (JsonPacket) envelope.getPacket();
		// 取出type（多媒体类型）和path（多媒体文件路径）
		int mediaType = 0;
		String path = "";
		try {
			JSONObject thumbnailJson = jsonPacket.getData();
			mediaType = thumbnailJson.getInt("type");
			path = thumbnailJson.getString("path");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		byte[] thumbnailBytes = null;
		if (mediaType == 0) {
			// 0 图片
			thumbnailBytes = new MediaLibrary(mContext).thumbnailBytes(path);
		} else {
			// 其他类型按视频取缩略图
			thumbnailBytes = new MediaLibrary(mContext).videoThumbnailBytes(path);
		}

		if (thumbnailBytes == null) {
			thumbnailBytes = new MediaLibrary(mContext)
					.toPngBytes(BitmapFactory.decodeResource(
							mContext.getResources(),
							R.drawable.loading_tolerant));
		}

		BytesPacket reply = new BytesPacket(jsonPacket.getName(),
				thumbnailBytes);
		sender.send(reply);
	}

}
