/* Stands in for the WeChat share SDK (libammsdk, com.tencent.mm.sdk.openapi), which no registry serves. */
package com.tencent.mm.sdk.openapi;

public class WXImageObject implements WXMediaMessage.IMediaObject {

    private String imagePath;

    public void setImagePath(String path) {
        imagePath = path;
    }

    public String describe() {
        return imagePath;
    }
}
