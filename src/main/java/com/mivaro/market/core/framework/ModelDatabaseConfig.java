package com.mivaro.market.core.framework;

import android.content.Context;

/**
 * Settings of the model database that ModelDatabase.create opens.
 */
public final class ModelDatabaseConfig {
    final Context context;
    String dbName;
    int dbVersion;
    DbUpgradeListener upgradeListener;

    public ModelDatabaseConfig(Context context) {
        this.context = context;
    }

    /**
     * The app's database: market.db at version 2 (version 1 lacked ApkUpdateModel.isInstalling).
     */
    public ModelDatabaseConfig withDefaults() {
        dbName = "market.db";
        dbVersion = 2;
        return this;
    }

    public ModelDatabaseConfig setUpgradeListener(DbUpgradeListener listener) {
        upgradeListener = listener;
        return this;
    }
}
