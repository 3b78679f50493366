package com.mivaro.suite.mainfunction.actions;

import android.content.Context;
import android.util.Log;

import com.mivaro.suite.mainfunction.session.BytesPacket;
import com.mivaro.suite.mainfunction.session.Envelope;
import com.mivaro.suite.mainfunction.session.FilePacket;
import com.mivaro.suite.mainfunction.session.SessionService;
import com.mivaro.suite.mainfunction.session.SessionSender;
import com.mivaro.suite.mainfunction.session.StringPacket;

import java.io.IOException;

/**
 * Handles each packet type that can arrive. File transfers are read to the end, string packets are
 * echoed back under the envelope name, and raw bytes are logged.
 */
public class TestAction implements SessionService {
    @Override
    public void doService(Envelope envelope, SessionSender sender) throws IOException {
        if(envelope.getPacket() instanceof FilePacket){
                FilePacket fta = (FilePacket)envelope.getPacket();
            int ch;
            // The buffer is 60 KiB (1024*60). Each pass logs the count read, until readData
            // returns -1.
            byte[] bs = new byte[1024*60];
            while((ch=fta.readData(bs))!=-1){
                Log.i("bluesky",""+ch);
            }
        }
        if(envelope.getPacket() instanceof StringPacket){
            StringPacket cmd = (StringPacket)envelope.getPacket();
            sender.send(new StringPacket(envelope.getName(),cmd.getValue()));
        }
        if(envelope.getPacket() instanceof BytesPacket){
            BytesPacket bp = (BytesPacket)envelope.getPacket();
            // The bytes are decoded with the platform default charset.
            Log.i("bluesky",new String(bp.getBytes()));
        }
    }

    @Override
    public void onCreate(Context context) {

    }
}
