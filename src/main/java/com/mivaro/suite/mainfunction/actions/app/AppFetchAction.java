package com.mivaro.suite.mainfunction.actions.app;

import android.content.Context;
import android.content.pm.PackageManager;

import com.mivaro.suite.mainfunction.session.Envelope;
import com.mivaro.suite.mainfunction.session.FilePacket;
import com.mivaro.suite.mainfunction.session.JsonPacket;
import com.mivaro.suite.mainfunction.session.SessionService;
import com.mivaro.suite.mainfunction.session.SessionSender;
import com.mivaro.suite.mainfunction.session.StringPacket;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class AppFetchAction implements SessionService {
    private Context context = null;

    public AppFetchAction() {
    }

    /**
     * The packet value is a package name. An unknown package gets a JsonPacket with code 100.
     * Otherwise the installed APK at sourceDir is sent back as a file transfer.
     */
    @Override
    public void doService(Envelope envelope, SessionSender sender)
            throws FileNotFoundException {
        StringPacket packet = (StringPacket) envelope.getPacket();
        String path = null;
        try {
            path = context.getPackageManager().getApplicationInfo(packet.getValue(), 0).sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (path == null) {
            sender.send(new JsonPacket(packet.getName(), 100));
        } else {
            File file = new File(path);
            // The stream goes to the FilePacket and is not closed here.
            DataInputStream fin = new DataInputStream(new FileInputStream(file));
            sender.send(new FilePacket(packet.getName(), file.getName(), file.length(), fin));
        }
    }

    /**
     * This is the only place context is set, so doService must come after onCreate.
     */
    @Override
    public void onCreate(Context context) {
        this.context = context;
    }
}
