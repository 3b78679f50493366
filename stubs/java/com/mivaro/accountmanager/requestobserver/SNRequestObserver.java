/* Stands in for the account SDK (com.mivaro.accountmanager), sign-in through the account app: a plain stand-in. */
package com.mivaro.accountmanager.requestobserver;

import org.json.JSONObject;

public interface SNRequestObserver {

    /** result is the answer's JSON, or null when the request failed; code is 0 or an HTTP status. */
    void dealWithRequestResult(JSONObject result, int code);
}
