package com.mivaro.market.util;

import android.content.Context;
import android.util.Log;

import com.mivaro.market.core.model.BaseApkModel;

/**
 * Fields are package-private so that DetailLauncher can copy them directly. Unset fields stay null
 * or false.
 */
public final class DetailIntentBuilder {
    
    /** The context. */
    Context context;
    
    /** The apk id. */
    String apkId;
    
    /** The apk name. */
    String apkName;
    
    /** The package name. */
    String packageName;
    
    /** 是否来自搜索. */
    boolean fromSearch;
    
    boolean inside;  // 是否为内部应用
    boolean autoDownload;  // 是否自动下载
    
    /**
     * Instantiates a new detail intent builder.
     * @param ct the context
     */
    public DetailIntentBuilder(Context ct) {
        this.context = ct;
    }
    
    /**
     * Marks the launch as coming from search.
     * @return this builder
     */
    public final DetailIntentBuilder setFromSearch() {
        // There is no way to clear this flag once it is set.
        this.fromSearch = true;
        return this;
    }
    
    /**
     * Takes id, name and package name from the apk model.
     *
     * @param apkModel the apk model
     * @return this builder
     */
    public final DetailIntentBuilder setApkModel(BaseApkModel apkModel) {
        // Overwrites id, name and package together, so call it before any individual setter that
        // should take priority.
        this.apkId = apkModel.getApkId();
        this.apkName = apkModel.getApkName();
        this.packageName = apkModel.getApkPackageName();
        return this;
    }
    
    /**
     * Sets the apk id.
     *
     * @param id the id
     * @return this builder
     */
    public final DetailIntentBuilder setApkId(String id) {
        this.apkId = id;
        return this;
    }
    
    /**
     * This flag can only be switched on; a new builder is needed to launch without it.
     */
    public final DetailIntentBuilder setInside() {
        Log.d("debug", "------------->inside->>>>"+true);
        this.inside = true;
        return this;
    }
    
    /**
     * Unlike setInside, this setter can switch the flag back off.
     */
    public final DetailIntentBuilder setAutoDownload(boolean does) {
        this.autoDownload = does;
        return this;
    }
    
    /**
     * Sets the apk name.
     *
     * @param name the name
     * @return this builder
     */
    public final DetailIntentBuilder setApkName(String name) {
        this.apkName = name;
        return this;
    }
    
    /**
     * Builds the detail launcher.
     *
     * @return the detail launcher
     */
    public final DetailLauncher build() {
        // Every call makes a new launcher from the current builder state.
        return new DetailLauncher(this);
    }

    /**
     * Sets the package name.
     *
     * @param packageName the package name
     * @return this builder
     */
    public final DetailIntentBuilder setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }
}
