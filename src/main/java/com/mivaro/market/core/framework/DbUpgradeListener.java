package com.mivaro.market.core.framework;

import android.database.sqlite.SQLiteDatabase;

/**
 * Called when the database file is older than ModelDatabaseConfig's version, before any table is used.
 */
public interface DbUpgradeListener {
    void onUpgrade(SQLiteDatabase db, int oldVersion);
}
