/*
 * Groups the apps of one channel for the must-have list: a channel name, a count kept as text, and
 * the list of ApkModel entries, as a serializable bean.
 */
package com.mivaro.market.core.model;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 必备应用model
 * 
 */
public class NessaryAppModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String channelName;// 频道name

    /**
     * The count is a separate string and is not derived from softlistDatas, so it matches the list
     * only if the caller keeps the two in step.
     */
    private String softListSize;// 频道apk数目

    private List<ApkModel> softlistDatas;// 频道 apk信息

    public String getChannelName() {
        return channelName;
    }

    public String getSoftListSize() {
        return softListSize;
    }

    public List<ApkModel> getSoftlistDatas() {
        return softlistDatas;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setSoftListSize(String softListSize) {
        this.softListSize = softListSize;
    }

    public void setSoftlistDatas(List<ApkModel> softlistDatas) {
        this.softlistDatas = softlistDatas;
    }

}
