/* Stands in for the WeChat share SDK (libammsdk, com.tencent.mm.sdk.openapi), which no registry serves. */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {

    public String transaction;

    /** 3 asks for a message (GetMessageFromWX), 4 shows one (ShowMessageFromWX). */
    public abstract int getType();
}
