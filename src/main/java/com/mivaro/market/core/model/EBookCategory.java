/*
 * Holds one e-book category: an id, a display name and a target URL. It can be built empty, from
 * three strings, or from a JSON object, and EBookSpecial builds a list of these from its
 * sortDetailApp array.
 */
package com.mivaro.market.core.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EBookCategory implements Serializable {
    private static final long serialVersionUID = 1L;
    private String categId;
    private String categName;
    private String targetUrl;

    public EBookCategory() {
    }

    public EBookCategory(String categId, String categName, String targetUrl) {
        this.categId = categId;
        this.categName = categName;
        this.targetUrl = targetUrl;
    }

    /**
     * Copies only the keys present in obj, so any missing key leaves its field null.
     */
    public EBookCategory(JSONObject obj) throws JSONException {
        if (obj.has("categId")) {
            this.categId = obj.getString("categId");
        }
        if (obj.has("categName")) {
            this.categName = obj.getString("categName");
        }
        if (obj.has("targetUrl")) {
            this.targetUrl = obj.getString("targetUrl");
        }
    }

    public String getCategId() {
        return categId;
    }

    public String getCategName() {
        return categName;
    }

    public String getTargetUrl() {
        return targetUrl;
    }


}
