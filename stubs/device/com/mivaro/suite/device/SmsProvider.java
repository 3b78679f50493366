/*
 * Stands in for the phone's SMS provider (content://sms, content://sms/<box>, .../<id>): one sms table
 * with the Telephony.Sms columns; a box (inbox, sent, draft, outbox, failed, queued) is a type value.
 */
package com.mivaro.suite.device;

import android.net.Uri;

import java.util.Arrays;
import java.util.List;

public class SmsProvider extends TableProvider {
    private static final List<String> BOXES = Arrays.asList("", "inbox", "sent", "draft", "outbox", "failed", "queued");

    @Override
    protected String[] schema() {
        return new String[] {"CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER,"
                + " address TEXT, person INTEGER, date INTEGER DEFAULT (strftime('%s','now')*1000),"
                + " date_sent INTEGER DEFAULT 0, protocol INTEGER, read INTEGER DEFAULT 0, status INTEGER DEFAULT -1,"
                + " type INTEGER, reply_path_present INTEGER, subject TEXT, body TEXT, service_center TEXT,"
                + " locked INTEGER DEFAULT 0, seen INTEGER DEFAULT 0)"};
    }

    @Override
    protected String table(Uri uri) {
        return "sms";
    }

    @Override
    protected String[] scope(Uri uri) {
        List<String> segments = uri.getPathSegments();
        int type = segments.isEmpty() ? -1 : BOXES.indexOf(segments.get(0));
        return type > 0 ? new String[] {"type", String.valueOf(type)} : null;
    }
}
