/*
 * Keeps the quick entry order in the private preferences file quick_entry_order under key
 * local_list. Until init() is called, merge, save and loading do nothing. A caller passes the
 * fresh list to setNewEntries, calls merge to reorder that list in place against the stored one,
 * then calls save to write it back.
 */
package com.mivaro.market.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.mivaro.market.core.model.QuickEntryModel;

import java.util.ArrayList;
import java.util.List;

public final class QuickEntryStore {
    private Context context;
    private ArrayList<QuickEntryModel> localEntries;
    private ArrayList<QuickEntryModel> newEntries;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private boolean initialized = false;

    private static String tag;

    public QuickEntryStore(Context context) {
        this.context = context;
        tag = getClass().getSimpleName();
        this.prefs = this.context.getSharedPreferences("quick_entry_order", Context.MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();
    }

    private void loadLocal() {
        if (this.initialized) {
            // A missing or blank value gives an empty list; a parse failure is logged and also
            // leaves the list empty.
            String jsonStr = this.prefs.getString("local_list", "");
            this.localEntries = new ArrayList<>();
            if (!CommonUtils.isBlank(jsonStr)) {
                try {
                    Gson gson = new Gson();
                    List<QuickEntryModel> json = (List) gson.fromJson(jsonStr, new QuickEntryListTypeToken(this).getType());
                    for (QuickEntryModel item : json) {
                        localEntries.add(item);
                    }
                } catch (Exception e) {
                    Log.e(tag, "json 解析异常");
                }
            }
        }
    }

    public final void save() {
        if (this.initialized && this.newEntries != null) {
            // ArrayList.toString writes each element's toString between brackets, separated by
            // commas. loadLocal parses this with Gson, so it reads back only when that output is
            // JSON.
            this.prefsEditor.putString("local_list", this.newEntries.toString());
            this.prefsEditor.commit();
        }
    }

    public final void setNewEntries(ArrayList<QuickEntryModel> newEntries) {
        this.newEntries = newEntries;
    }

    public final void merge() {
        if (this.initialized) {
            ArrayList<QuickEntryModel> temp = new ArrayList<>();
            if (this.newEntries != null) {
                loadLocal();
                // With nothing stored, newEntries is left unchanged.
                if (this.localEntries != null && this.localEntries.size() > 0) {
                    // Result order: first the new entries not equal to any stored one, then new
                    // entries that match a stored one by name and logo, in stored order. Example:
                    // stored [A, B] and new [B2, C], with B2 equal to B and sharing its name and
                    // logo and C unequal to both, give temp [C, B2].
                    for (QuickEntryModel quickEntry : this.newEntries) {
                        if (!this.localEntries.contains(quickEntry)) {
                            temp.add(quickEntry);
                        }
                    }
                    for (QuickEntryModel lastEntry : this.localEntries) {
                        for (QuickEntryModel quickEntry2 : this.newEntries) {
                            if (quickEntry2.getEntryName().equals(lastEntry.getEntryName()) && quickEntry2.getEntryLogo().equals(lastEntry.getEntryLogo())) {
                                temp.add(quickEntry2);
                            }
                        }
                    }
                    this.newEntries.clear();
                    this.newEntries.addAll(temp);
                }
            }
        }
    }

    public final boolean isInitialized() {
        return this.initialized;
    }

    public final void init() {
        this.initialized = true;
    }
}
