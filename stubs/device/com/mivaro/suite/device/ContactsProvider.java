/*
 * Stands in for the phone's contacts provider (com.android.contacts): raw_contacts (each its own
 * contact, contact_id = _id), data rows (name, phone...) whose contact_id follows their raw contact,
 * and data/phones, the phone rows with their contact's display name. Deleting a raw contact deletes
 * its data.
 */
package com.mivaro.suite.device;

import android.net.Uri;

public class ContactsProvider extends TableProvider {

    @Override
    protected String[] schema() {
        return new String[] {
            "CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
                    + " account_name TEXT, account_type TEXT)",
            "CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER,"
                    + " contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 TEXT)",
            "CREATE TRIGGER raw_insert AFTER INSERT ON raw_contacts BEGIN"
                    + " UPDATE raw_contacts SET contact_id = NEW._id WHERE _id = NEW._id; END",
            "CREATE TRIGGER raw_delete AFTER DELETE ON raw_contacts BEGIN"
                    + " DELETE FROM data WHERE raw_contact_id = OLD._id; END",
            "CREATE TRIGGER data_insert AFTER INSERT ON data BEGIN UPDATE data SET contact_id ="
                    + " (SELECT contact_id FROM raw_contacts WHERE _id = NEW.raw_contact_id) WHERE _id = NEW._id; END",
            "CREATE VIEW phones AS SELECT p._id, p.raw_contact_id, p.contact_id, p.data1, p.data2,"
                    + " n.data1 AS display_name FROM data p LEFT JOIN data n ON n.raw_contact_id = p.raw_contact_id"
                    + " AND n.mimetype = 'vnd.android.cursor.item/name'"
                    + " WHERE p.mimetype = 'vnd.android.cursor.item/phone_v2'"};
    }

    @Override
    protected String table(Uri uri) {
        return "phones".equals(uri.getLastPathSegment()) ? "phones" : uri.getPathSegments().get(0);
    }
}
