/* Stands in for the WeChat share SDK (libammsdk, com.tencent.mm.sdk.openapi), which no registry serves. */
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {

        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;

        public int getType() {
            return 2;
        }
    }
}
