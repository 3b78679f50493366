/* Stands in for the WeChat share SDK (libammsdk, com.tencent.mm.sdk.openapi), which no registry serves. */
package com.tencent.mm.sdk.openapi;

public final class WXMediaMessage {

    public interface IMediaObject {
        /** The text WeChat gets for this object. */
        String describe();
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    String describe() {
        String text = description == null ? "" : description;
        String media = mediaObject == null ? null : mediaObject.describe();
        return media == null || media.equals(text) ? text : text + "\n" + media;
    }
}
