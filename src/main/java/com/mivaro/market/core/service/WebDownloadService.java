/*
 * Unbound service that shares one file over HTTP on port 9999 through a Jetty server created in
 * onCreate. Each start command that carries download_file_path installs a servlet serving that
 * file on every path and restarts the server on a new thread. onDestroy stops and destroys the
 * server.
 */
package com.mivaro.market.core.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import java.io.File;

public class WebDownloadService extends Service {

    Server downloader;
    private String filePath;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downloader = new Server(9999);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A command without the extra, or a null intent, leaves the handler and the server as they
        // were.
        if (intent != null && (filePath = intent.getStringExtra("download_file_path")) != null) {
            ServletContextHandler config = new ServletContextHandler();
            config.addServlet(new ServletHolder(new FileServeHandler(new File(filePath))), "/*");
            downloader.setHandler(config);
            new Thread(new WebDownloadRunnable(this)).start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            downloader.stop();
            downloader.destroy();
        } catch (Exception e) {
        }
    }
}
