/*
 * onCreate posts message 101. Handling 101 reposts 100 one second later. On 100, the download
 * service is started with download_operation 105 if it has no data store and is not running.
 * AppManageActivity is then opened and this activity finishes.
 */
package com.mivaro.market.activitygroup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.mivaro.market.R;
import com.mivaro.market.download.DownloadService;
import com.mivaro.market.util.AppUtils;

/** 延时后跳转到应用管理页，必要时先启动下载服务 */
public class AppManageStartActivity extends BaseActivityGroup {
    @Override
    protected final void handleMessage(Message msg) {
        switch (msg.what) {
        case 101:
            handler.sendEmptyMessageDelayed(100, 1000L);
            break;
        case 100:
            // Both conditions must hold, so either a non-null data store or a running service
            // skips starting it.
            if (DownloadService.getDataStore() == null && !AppUtils.isServiceRunning(this, "com.mivaro.market.download.DownloadService")) {
                Intent intent = new Intent(AppManageStartActivity.this, DownloadService.class);
                intent.putExtra("download_operation", 105);
                startService(intent);
            }
            startActivity(new Intent(this, AppManageActivity.class));
            // Finishing here removes this screen, so Back from the management page does not return
            // to it.
            finish();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_start);
        handler.sendEmptyMessage(101);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
