/* Stands in for the WeChat share SDK (libammsdk, com.tencent.mm.sdk.openapi), which no registry serves. */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** False when WeChat is absent or the app is not registered. */
    boolean sendReq(BaseReq req);

    void unregisterApp();
}
