package com.mivaro.market.core.service;

import android.content.Context;

import com.mivaro.market.App;
import com.mivaro.market.util.ApkUtils;

/**
 * 应用启动或开机后开始的后台工作：监视安装包目录，每天定时检查更新
 */
public final class BackgroundTaskManager {

    /**
     * 安装包被删除时发出 action_apk_file_delete 广播
     */
    public static void init() {
        App.getInstance().getApkFileObserver().startWatching();
    }

    public static void start(Context context) {
        ApkUtils.scheduleDailyUpdateCheck(context);
    }
}
