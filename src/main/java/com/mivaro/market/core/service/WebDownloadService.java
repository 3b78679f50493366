package com.mivaro.market.core.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import b.a.a.e.ai;

import java.io.File;

public class WebDownloadService extends Service {

    ai downloader;
    private String filePath;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downloader = new ai((byte) 0);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && (filePath = intent.getStringExtra("download_file_path")) != null) {
            b.a.a.f.g config = new b.a.a.f.g((byte) 0);
            config.a(new b.a.a.f.l(new FileServeHandler(new File(filePath))), "/*");
            downloader.a(config);
            new Thread(new WebDownloadRunnable(this)).start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            downloader.A();
            downloader.l();
        } catch (Exception e) {
        }
    }
}
