/*
 * Schema upgrade hook that App passes to its ModelDatabase config; onUpgrade receives a version
 * number and, for old databases, alters the ApkUpdateModel table.
 */
package com.mivaro.market;

import android.database.sqlite.SQLiteDatabase;

import com.mivaro.market.core.framework.DbUpgradeListener;

final class DbUpgrader implements DbUpgradeListener {
    final App app;

    DbUpgrader(final App app) {
        super();
        this.app = app;
    }

    // Adds the isInstalling column when upgrading from version 1 or older.
    @Override
    public final void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int n) {
        if (n <= 1) {
            sqLiteDatabase.execSQL("ALTER TABLE com_mivaro_market_core_model_ApkUpdateModel ADD isInstalling Integer");
        }
    }
}
