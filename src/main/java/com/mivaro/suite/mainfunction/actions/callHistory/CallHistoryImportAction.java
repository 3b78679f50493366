package com.mivaro.suite.mainfunction.actions.callHistory;

import android.content.Context;

import com.mivaro.suite.mainfunction.calllog.CallLogStore;
import com.mivaro.suite.mainfunction.session.Envelope;
import com.mivaro.suite.mainfunction.session.JsonPacket;
import com.mivaro.suite.mainfunction.session.SessionService;
import com.mivaro.suite.mainfunction.session.SessionSender;

import org.json.JSONException;

public class CallHistoryImportAction implements SessionService {
    private Context mContext;

    /**
     * Imports the packet's JSON array through CallLogStore. A JSONException sets error 1. The
     * reply is sent either way, so the client has to check the error field.
     */
    @Override
    public void doService(Envelope envelope, SessionSender sender) {
        JsonPacket packet = (JsonPacket) envelope.getPacket();
        JsonPacket result = new JsonPacket(packet.getName());
        CallLogStore logStore = new CallLogStore(mContext);
        try {
            logStore.importCallLogs(packet.getDataArray());
        } catch (JSONException e) {
            e.printStackTrace();
            result.setError(1);
        }
        sender.send(result);
    }

    @Override
    public void onCreate(Context context) {
        mContext = context;
    }
}
