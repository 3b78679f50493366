/*
 * Stands in for the phone's media store (content://media/<internal|external>/<images|video|audio>/media):
 * one table per volume (external_primary is part of external) and kind with the MediaStore columns the suite lists, inserts, deletes and
 * flags (ringtone, notification, alarm, music).
 */
package com.mivaro.suite.device;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class MediaProvider extends TableProvider {

    @Override
    protected String[] schema() {
        List<String> tables = new ArrayList<>();
        for (String volume : new String[] {"internal", "external"}) {
            for (String kind : new String[] {"images", "video", "audio"}) {
                tables.add("CREATE TABLE " + volume + "_" + kind + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " _data TEXT, _size INTEGER, _display_name TEXT, title TEXT, mime_type TEXT,"
                        + " bucket_display_name TEXT, artist TEXT, album TEXT, album_id INTEGER, duration INTEGER,"
                        + " is_ringtone INTEGER DEFAULT 0, is_notification INTEGER DEFAULT 0,"
                        + " is_alarm INTEGER DEFAULT 0, is_music INTEGER DEFAULT 1)");
            }
        }
        return tables.toArray(new String[0]);
    }

    @Override
    protected String table(Uri uri) {
        String volume = uri.getPathSegments().get(0);
        return (volume.startsWith("external") ? "external" : volume) + "_" + uri.getPathSegments().get(1);
    }
}
