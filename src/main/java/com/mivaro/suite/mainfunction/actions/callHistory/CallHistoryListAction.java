package com.mivaro.suite.mainfunction.actions.callHistory;

import android.content.Context;

import com.mivaro.suite.mainfunction.calllog.CallLogStore;
import com.mivaro.suite.mainfunction.session.Envelope;
import com.mivaro.suite.mainfunction.session.JsonPacket;
import com.mivaro.suite.mainfunction.session.SessionService;
import com.mivaro.suite.mainfunction.session.SessionSender;
import com.mivaro.suite.mainfunction.session.SignalPacket;

import org.json.JSONArray;
import org.json.JSONException;

public class CallHistoryListAction implements SessionService {
    private Context mContext;

    /**
     * The SignalPacket carries no data, and only its name is used to address the reply. A
     * JSONException leaves the array null, which is reported as error 1 instead of data.
     */
    @Override
    public void doService(Envelope envelope, SessionSender sender) {
        SignalPacket signalPacket = (SignalPacket) envelope.getPacket();
        JSONArray jsonArray = null;
        try {
            // A new store is built on each call from the context set in onCreate.
            jsonArray = new CallLogStore(mContext).listCallLogs();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonPacket result = new JsonPacket(signalPacket.getName());
        if (jsonArray == null) {
            result.setError(1);
        } else {
            result.setData(jsonArray);
        }
        sender.send(result);
    }

    @Override
    public void onCreate(Context context) {
        mContext = context;
    }
}
