/* Stands in for the WeChat share SDK (libammsdk, com.tencent.mm.sdk.openapi), which no registry serves. */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
