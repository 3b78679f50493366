/*
 * Starts the app detail screen from values gathered by DetailIntentBuilder: build() passes the
 * builder to the constructor, which copies every field once, and start() or createIntent() then
 * turns those copies into DetailActivity extras. Because the values are copied, calling builder
 * setters after build() does not change a launcher that already exists.
 */
package com.mivaro.market.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mivaro.market.ui.activity.details.DetailActivity;

public final class DetailLauncher {
    /** The context. */
    private Context context;
    
    /** The apk id. */
    private String apkId;
    
    /** The apk name. */
    private String apkName;
    
    /** The package name. */
    private String packageName;
    
    /** 是否来自搜索. */
    private boolean fromSearch;
    
    private boolean inside;  // 是否为内部应用
    private boolean autoDownload;  // 是否自动下载
    
    /**
     * Instantiates a new detail launcher.
     * @param builder the DetailIntentBuilder
     */
    DetailLauncher(DetailIntentBuilder builder) {
        this.context = builder.context;
        this.apkId = builder.apkId;
        this.apkName = builder.apkName;
        this.packageName = builder.packageName;
        this.fromSearch = builder.fromSearch;
        this.inside = builder.inside;
        this.autoDownload = builder.autoDownload;
    }
    
    /**
     * Start detail activity with the given parameter.
     */
    public final void start() {
        Log.d("debug", "------------->isInside->>>>"+inside);
        // Values never set on the builder arrive here as null strings or false flags.
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("apkName", this.apkName);
        intent.putExtra("apkId", this.apkId);
        intent.putExtra("packageName", this.packageName);
        intent.putExtra("isFromSearch", fromSearch);
        intent.putExtra("isInside", inside);
        intent.putExtra("isAutoDownload", autoDownload);
        context.startActivity(intent);
    }
    
    /**
     * Creates the intent.
     *
     * @return the intent
     */
    public final Intent createIntent() {
        // Carries only the name, id, package and search extras; isInside and isAutoDownload are
        // not added, so a screen started from this intent finds them absent.
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("apkName", this.apkName);
        intent.putExtra("apkId", this.apkId);
        intent.putExtra("packageName", this.packageName);
        intent.putExtra("isFromSearch", fromSearch);
        return intent;
    }
}
