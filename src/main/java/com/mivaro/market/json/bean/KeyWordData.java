/*
 * Pairs a keyword string with a long timestamp; both start at their Java defaults, null and 0,
 * until set.
 */
package com.mivaro.market.json.bean;

/**
 * 关键字实体类
 */
public class KeyWordData {
    private long lastModified; // 系统时间
    private String content; // 关键字内容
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
    /**
     * Prints the timestamp as a raw number, not a formatted date.
     */
    @Override
    public String toString() {
        return "KeyWordData [lastModified=" + lastModified + ", content="
                + content + "]";
    }

}
