package com.mivaro.suite.mainfunction.actions.device;

import android.content.Context;

import com.mivaro.suite.mainfunction.deviceinfo.storage.StorageInfo;
import com.mivaro.suite.mainfunction.deviceinfo.storage.StorageInfoCollector;
import com.mivaro.suite.mainfunction.session.Envelope;
import com.mivaro.suite.mainfunction.session.JsonPacket;
import com.mivaro.suite.mainfunction.session.SessionSender;
import com.mivaro.suite.mainfunction.session.SessionService;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseInfoAction implements SessionService {

	private Context context = null;

	@Override
	public void doService(Envelope env, SessionSender sender) {
		try {
			StorageInfoCollector drawer = new StorageInfoCollector(context);
			StorageInfo storageInfo = drawer.collect();

			JSONObject result = new JSONObject();
			result.put("availableROM", storageInfo.getAvailableROM());
			result.put("availableSDCard2Memeory",
					storageInfo.getAvailableSDCard2Memory());
			result.put("availableSDCardMemeory",
					storageInfo.getAvailableSDCardMemory());
			result.put("batteryLevel", storageInfo.getBatteryLevel());
			result.put("batteryStatus", storageInfo.getBatteryStatus());
			result.put("totalROM", storageInfo.getTotalROM());
			result.put("totalSDCard2Memory",
					storageInfo.getTotalSDCard2Memory());
			result.put("totalSDCardMemory", storageInfo.getTotalSDCardMemory());
			result.put("usedROM", storageInfo.getUsedROM());
			result.put("usedSDCard2Memory",
					storageInfo.getUsedSDCard2Memory());
			result.put("usedSDCardMemory", storageInfo.getUsedSDCardMemory());
			
			sender.send(new JsonPacket(env.getName(), result));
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
