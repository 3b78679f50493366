package com.mivaro.suite.mainfunction.actions.callHistory;

import android.content.Context;

import com.mivaro.suite.mainfunction.calllog.CallLogStore;
import com.mivaro.suite.mainfunction.session.Envelope;
import com.mivaro.suite.mainfunction.session.JsonPacket;
import com.mivaro.suite.mainfunction.session.SessionService;
import com.mivaro.suite.mainfunction.session.SessionSender;
import com.mivaro.suite.mainfunction.session.StringPacket;

public class CallHistoryDeleteAction implements SessionService {
    private Context mContext;

    /**
     * The packet value is a phone number passed to CallLogStore.deleteCallLog. The reply is an
     * empty JsonPacket whatever the deletion did.
     */
    @Override
    public void doService(Envelope envelope, SessionSender sender) {
        StringPacket packet = (StringPacket) envelope.getPacket();
        String number = packet.getValue();
        CallLogStore store = new CallLogStore(mContext);
        store.deleteCallLog(number);
        sender.send(new JsonPacket(packet.getName()));
    }

    @Override
    public void onCreate(Context context) {
        mContext = context;
    }
}
