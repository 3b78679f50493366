package com.mivaro.suite.mainfunction.actions.file;

import android.content.Context;

import com.mivaro.suite.mainfunction.session.Envelope;
import com.mivaro.suite.mainfunction.session.FilePacket;
import com.mivaro.suite.mainfunction.session.JsonPacket;
import com.mivaro.suite.mainfunction.session.SessionSender;
import com.mivaro.suite.mainfunction.session.SessionService;
import com.mivaro.suite.mainfunction.session.StringPacket;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class FileFetchAction implements SessionService {

	@Override
	public void doService(Envelope env, SessionSender sender)
			throws FileNotFoundException {
		StringPacket packet = (StringPacket) env.getPacket();
		String filePath = packet.getValue();
		File file = new File(filePath);
		if (!file.exists()) {
			sender.send(new JsonPacket(env.getName(), 100));
		} else {
			FileInputStream fs = new FileInputStream(file);
			DataInputStream dataIn = new DataInputStream(fs);
			sender.send(new FilePacket(env.getName(), file.getName(),
					file.length(), dataIn));
		}
	}

	@Override
	public void onCreate(Context context) {

	}

}
