package com.mivaro.market.core.framework;

import android.content.Context;

/**
 * Settings of the model database that ApkUpdateCallback.create opens.
 */
public final class ClientBuilder {
    final Context context;
    String dbName;
    int dbVersion;
    DbUpgradeListener upgradeListener;

    public ClientBuilder(Context context) {
        this.context = context;
    }

    /**
     * The app's database: market.db at version 2 (version 1 lacked ApkUpdateModel.isInstalling).
     */
    public ClientBuilder withDefaults() {
        dbName = "market.db";
        dbVersion = 2;
        return this;
    }

    public ClientBuilder setUpgradeListener(DbUpgradeListener listener) {
        upgradeListener = listener;
        return this;
    }
}
