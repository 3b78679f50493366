package com.mivaro.suite.mainfunction.actions.logs;

import android.content.Context;

import com.mivaro.suite.mainfunction.session.Envelope;
import com.mivaro.suite.mainfunction.session.JsonPacket;
import com.mivaro.suite.mainfunction.session.ManagedService;
import com.mivaro.suite.mainfunction.session.Session;
import com.mivaro.suite.mainfunction.session.SessionSender;
import com.mivaro.suite.mainfunction.session.StringArrayPacket;
import com.mivaro.suite.mainfunction.session.StringPacket;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 
 *         实时日志输出
 */
public class LogAction implements ManagedService {

	private Session session = null;
	
	private volatile boolean runable = false;
	
	@Override
	public void onCreate(Context context) {
	}
	
	@Override
	public void setSession(Session session) {
		this.session = session;
	}

	@Override
	public void onDestroy() {
		this.runable = false;
	}
	
	/**
	 * 
	 * 执行logcat，每50行日志发送一次，直到停止或日志结束
	 * @param name
	 */
	private void readLog(String name) {
		if(runable) return; 
		BufferedReader reader = null;
		try {
			ArrayList<String> cmds = new ArrayList<String>();
			cmds.add("logcat");
			//开始执行shell命令
			Process process = Runtime.getRuntime().exec(cmds.toArray(new String[cmds.size()]));
			//获得执行结果，可以循环读取
			reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			
			runable = true;
			
			//send start tag!
			session.send(new JsonPacket(name));

			String[] buffer = new String[50];
			int count = 0;
			String line = null;
			while (runable && null != (line = reader.readLine())) {
				buffer[count] = line;
				count ++;
				if(count > 49){
					//send logs!
					session.send(new StringArrayPacket(name, buffer));
					buffer = new String[50];
					count = 0;
				}
			}
			if (count > 0) {
				session.send(new StringArrayPacket(name, Arrays.copyOf(buffer, count)));
			}
			
			//send end tag!
			session.send(new JsonPacket(name));
			
		} catch (Exception e) {
			e.printStackTrace();
			session.send(new JsonPacket(name, 1));
		} finally {
			try {
				if (reader != null)
					reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void doService(Envelope envelope, SessionSender sender) {
		StringPacket packet = (StringPacket) envelope.getPacket();
		if("start".equalsIgnoreCase(packet.getValue())){
			this.readLog(envelope.getName());
		}
		if("stop".equalsIgnoreCase(packet.getValue())){
			runable = false;
		}
	}
}
