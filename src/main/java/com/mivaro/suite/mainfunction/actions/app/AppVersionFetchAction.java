package com.mivaro.suite.mainfunction.actions.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.mivaro.suite.mainfunction.session.Envelope;
import com.mivaro.suite.mainfunction.session.JsonPacket;
import com.mivaro.suite.mainfunction.session.SessionService;
import com.mivaro.suite.mainfunction.session.SessionSender;

import org.json.JSONException;
import org.json.JSONObject;

public class AppVersionFetchAction implements SessionService {
    private Context context = null;

    public AppVersionFetchAction() {
    }

    /**
     * The request packet is not read. The reply reports this app's own versionCode as
     * {"versionCode": n}. A lookup or JSON failure sets error 100, and a reply is sent in every
     * case.
     */
    @Override
    public void doService(Envelope envelope, SessionSender sender) {
        JsonPacket packet = new JsonPacket(envelope.getName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            JSONObject json = new JSONObject();
            json.put("versionCode", info.versionCode);
            packet.setData(json);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packet.setError(100);
        } catch (JSONException e) {
            e.printStackTrace();
            packet.setError(100);
        }
        sender.send(packet);
    }

    @Override
    public void onCreate(Context context) {
        this.context = context;
    }
}
