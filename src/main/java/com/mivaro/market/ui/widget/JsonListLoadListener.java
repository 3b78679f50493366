/*
 * Receives parsed list items together with the JSON they came from, and may throw JSONException.
 */
package com.mivaro.market.ui.widget;

import java.util.List;

import org.json.JSONException;

public interface JsonListLoadListener<T> {
  void onParsed(List<T> items, String json) throws JSONException;
}
