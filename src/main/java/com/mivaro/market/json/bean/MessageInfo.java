/*
 * Serializable message record whose identity is its messageId alone: equals and hashCode ignore
 * the name, content and advertising fields, so collections treat messages with the same id as
 * duplicates.
 */
package com.mivaro.market.json.bean;

import java.io.Serializable;

/**
 * 消息中心实体
 */

public class MessageInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String messageId;// 消息id
    private String messageName;// 消息名称
    private String messageContent;// 消息内容
    private String adId;// 广告ID
    private String adTypeCode;// 广告类型编码
    private String versionInfo;// 广告版本信息

    /**
     * Two messages with null ids are equal; one null and one non-null id are not. For example two
     * messages with id "7" match even with different contents, and a HashSet keeps only the first
     * one added.
     */
    @Override
    public boolean equals(Object o) {
        return (o instanceof MessageInfo)
                && (getMessageId() == null
                        ? ((MessageInfo) o).getMessageId() == null
                        : getMessageId().equals(((MessageInfo) o).getMessageId()));
    }

    /**
     * Returns 0 for a null id and the id's hash otherwise, matching equals so equal messages
     * always share a hash.
     */
    @Override
    public int hashCode() {
        return getMessageId() == null ? 0 : getMessageId().hashCode();
    }

    public String getAdId() {
        return adId;
    }

    public String getAdTypeCode() {
        return adTypeCode;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageName() {
        return messageName;
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdTypeCode(String adTypeCode) {
        this.adTypeCode = adTypeCode;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageName(String messageName) {
        this.messageName = messageName;
    }

    public void setVersionInfo(String versionInfo) {
        this.versionInfo = versionInfo;
    }

}
