package com.mivaro.market.core.framework.http;

/**
 * Result of an HttpClient2 request. Every method is called on the main thread: onStart when the
 * request is queued, then either onSuccess with the response body (a String) or onFailure.
 */
public abstract class RequestCallback<T> {

    public void onStart() {
    }

    public void onSuccess(T t) {
    }

    /**
     * @param t       the cause
     * @param errorNo the HTTP status code, or 0 when no response arrived
     * @param strMsg  the response body, or the cause's message when no response arrived
     */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
