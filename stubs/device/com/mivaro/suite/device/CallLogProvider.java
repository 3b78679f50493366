/*
 * Stands in for the phone's call log provider (content://call_log/calls): one calls table with the
 * CallLog.Calls columns the suite lists and restores.
 */
package com.mivaro.suite.device;

import android.net.Uri;

public class CallLogProvider extends TableProvider {

    @Override
    protected String[] schema() {
        return new String[] {"CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT,"
                + " date INTEGER, duration INTEGER, type INTEGER, new INTEGER, name TEXT, numbertype INTEGER,"
                + " numberlabel TEXT)"};
    }

    @Override
    protected String table(Uri uri) {
        return "calls";
    }
}
