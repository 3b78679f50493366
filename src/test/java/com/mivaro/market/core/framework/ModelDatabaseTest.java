package com.mivaro.market.core.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivaro.market.core.model.ApkUpdateModel;
import com.mivaro.market.core.model.FileTransferUserInfo;
import com.mivaro.market.core.model.SearchHistoryModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModelDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static ApkUpdateModel update(String apkId, String packageName, long patchSize, boolean ignore) {
        ApkUpdateModel model = new ApkUpdateModel();
        model.setApkId(apkId);
        model.setPackageName(packageName);
        model.setPatchSize(patchSize);
        model.setIgnore(ignore);
        return model;
    }

    @Test
    public void modelsRoundTripByKeyAndByTheCallersWhereStrings() {
        ModelDatabase db = ModelDatabase.create(new ModelDatabaseConfig(context).withDefaults());
        db.save(update("a1", "com.example.one", 10, false));
        db.save(update("a2", "com.example.two", 30, false));
        db.save(update("a3", "com.example.three", 20, true));

        List<ApkUpdateModel> shown = db.findAllByWhere(ApkUpdateModel.class, "ignore =  0 order by patchSize desc");
        assertTrue(shown instanceof ArrayList);
        assertEquals(2, shown.size());
        assertEquals("a2", shown.get(0).getApkId());
        assertEquals("com.example.one", db.findById("a1", ApkUpdateModel.class).getPackageName());

        ApkUpdateModel ignored = update("a1", "com.example.one", 10, true);
        db.update(ignored, "packageName = 'com.example.one'");
        assertTrue(db.findById("a1", ApkUpdateModel.class).isIgnore());
        ignored.setPatchSize(99);
        db.update(ignored);
        assertEquals(99, db.findById("a1", ApkUpdateModel.class).getPatchSize());

        db.delete(ignored);
        assertNull(db.findById("a1", ApkUpdateModel.class));
        db.deleteByWhere(ApkUpdateModel.class, "packageName = 'com.example.two'");
        assertEquals(1, db.findAll(ApkUpdateModel.class).size());

        // A numeric _id key left at 0 is assigned on save; findAll takes the caller's suffix.
        SearchHistoryModel first = new SearchHistoryModel();
        first.setKeyword("maps");
        db.save(first);
        SearchHistoryModel second = new SearchHistoryModel();
        second.setKeyword("it's");
        db.save(second);
        assertTrue(second.get_id() > first.get_id());
        List<SearchHistoryModel> latest = db.findAll(SearchHistoryModel.class, "order by _id desc limit 0,1");
        assertEquals("it's", latest.get(0).getKeyword());

        db.clearAll();
        assertTrue(db.findAll(SearchHistoryModel.class).isEmpty());
        assertTrue(db.findAll(ApkUpdateModel.class).isEmpty());
    }

    @Test
    public void tablesAndColumnsAreNamedAfterTheClassAndItsFields() {
        ModelDatabase db = ModelDatabase.create(new ModelDatabaseConfig(context).withDefaults());
        FileTransferUserInfo user = new FileTransferUserInfo();
        user.setId(1);
        user.setName("phone");
        user.setIp("10.0.0.2");
        db.save(user);
        FileTransferUserInfo found = db.findById(Integer.valueOf(1), FileTransferUserInfo.class);
        assertEquals("phone", found.getName());
        assertNull(found.getIp());
        db.save(update("a9", "com.example.nine", 1, false));

        SQLiteDatabase raw = context.openOrCreateDatabase("market.db", Context.MODE_PRIVATE, null);
        List<String> userColumns = columns(raw, "com_mivaro_market_core_model_FileTransferUserInfo");
        assertTrue(userColumns.contains("userId"));
        assertFalse(userColumns.contains("ip"));
        assertFalse(userColumns.contains("FIND_ID"));
        List<String> updateColumns = columns(raw, "com_mivaro_market_core_model_ApkUpdateModel");
        assertTrue(updateColumns.contains("isInstalling"));
        assertTrue(updateColumns.contains("isIgnoredAtFrontPage"));
        assertFalse(updateColumns.contains("serialVersionUID"));
        raw.close();
    }

    @Test
    public void anOlderFileIsHandedToTheUpgradeListenerFirst() {
        SQLiteDatabase old = context.openOrCreateDatabase("market.db", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE com_mivaro_market_core_model_ApkUpdateModel (apkId TEXT PRIMARY KEY, packageName TEXT)");
        old.execSQL("INSERT INTO com_mivaro_market_core_model_ApkUpdateModel VALUES ('a1', 'com.example.one')");
        old.setVersion(1);
        old.close();

        final int[] upgradedFrom = {0};
        ModelDatabase db = ModelDatabase.create(new ModelDatabaseConfig(context).withDefaults()
                .setUpgradeListener(new DbUpgradeListener() {
                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion) {
                        upgradedFrom[0] = oldVersion;
                        db.execSQL("ALTER TABLE com_mivaro_market_core_model_ApkUpdateModel ADD isInstalling Integer");
                    }
                }));
        assertEquals(1, upgradedFrom[0]);
        assertEquals("com.example.one", db.findById("a1", ApkUpdateModel.class).getPackageName());
        SQLiteDatabase raw = context.openOrCreateDatabase("market.db", Context.MODE_PRIVATE, null);
        assertEquals(2, raw.getVersion());
        assertTrue(columns(raw, "com_mivaro_market_core_model_ApkUpdateModel").contains("isInstalling"));
        raw.close();
    }

    private static List<String> columns(SQLiteDatabase db, String table) {
        List<String> names = new ArrayList<String>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        while (cursor.moveToNext()) {
            names.add(cursor.getString(cursor.getColumnIndex("name")));
        }
        cursor.close();
        return names;
    }
}
