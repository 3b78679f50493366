/*
 * Stands in for the storage behind the phone's own content providers (SMS, contacts, call log, media
 * store), which Robolectric lacks: an in-memory SQLite database whose tables hold the columns the
 * suite's actions read and write. A trailing numeric path segment selects the row with that _id.
 */
package com.mivaro.suite.device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class TableProvider extends ContentProvider {
    private SQLiteDatabase db;

    /** CREATE statements of the tables, views and triggers. */
    protected abstract String[] schema();

    /** The table or view a uri reads and writes. */
    protected abstract String table(Uri uri);

    /** {column, value} a uri stands for beyond its _id (an SMS box's type), or null. */
    protected String[] scope(Uri uri) {
        return null;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String sql : schema()) {
            db.execSQL(sql);
        }
        return true;
    }

    /** Reads are narrowed to the uri's scope; writes only to its _id, as the phone's SMS provider does. */
    private String where(Uri uri, boolean scoped, String selection, String[] selectionArgs, List<String> args) {
        StringBuilder where = new StringBuilder("1");
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            where.append(" AND _id=?");
            args.add(last);
        }
        String[] scope = scope(uri);
        if (scoped && scope != null) {
            where.append(" AND ").append(scope[0]).append("=?");
            args.add(scope[1]);
        }
        if (selection != null) {
            where.append(" AND (").append(selection).append(')');
            if (selectionArgs != null) {
                args.addAll(Arrays.asList(selectionArgs));
            }
        }
        return where.toString();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> args = new ArrayList<>();
        String where = where(uri, true, selection, selectionArgs, args);
        return db.query(table(uri), projection, where, args.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        String[] scope = scope(uri);
        if (scope != null) {
            row.put(scope[0], scope[1]);
        }
        long id = db.insert(table(uri), null, row);
        return id == -1 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String where = where(uri, false, selection, selectionArgs, args);
        return db.update(table(uri), values, where, args.toArray(new String[0]));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String where = where(uri, false, selection, selectionArgs, args);
        return db.delete(table(uri), where, args.toArray(new String[0]));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
