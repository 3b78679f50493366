/*
 * Sets the context a DownloadManager needs, also writing it into the manager's static field, and
 * refuses to build without it.
 */
package com.mivaro.market.core.framework.download;

import android.content.Context;

/**
 * 下载管理器 builder
 *
 */
public final class DownloadManagerBuilder {
    Context context;

    /**
     * 设置 context, 生成器必须先设置 context
     */
    public final DownloadManagerBuilder setContext(Context context) {
        this.context = context;
        DownloadManager.context = this.context;
        return this;
    }

    public final DownloadManager build() {
        // Without setContext the manager's static context would be unset too, so build throws
        // instead.
        if (context == null)
            throw new IllegalArgumentException();
        DownloadManager mgr = new DownloadManager(this);
        return mgr;
    }
}
