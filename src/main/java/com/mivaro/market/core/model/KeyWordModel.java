/*
 * Holds one keyword's text with a lastModified long, and toString prints both, showing a null
 * content as the text "null".
 */
package com.mivaro.market.core.model;

public class KeyWordModel {
    private String content;


    private long lastModified;

    public String getContent() {
        return content;
    }


    public long getLastModified() {
        return lastModified;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    @Override
    public String toString() {
        return "KeyWordData [lastModified=" + lastModified + ", content=" + content + "]";
    }

}
