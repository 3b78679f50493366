/*
 * Groups a channel name with a list of SoftlistData entries and a separate size count.
 */
package com.mivaro.market.json.bean;

import java.util.List;

/**
 * 必备软件实体类
 */
public class NecessarySoftData {

    private String channelName;
    /**
     * Stored independently of softlistDatas; setting the list does not update this count, and
     * setting the count does not touch the list.
     */
    private int softListSize;
    private List<SoftlistData> softlistDatas;
    public String getChannelName() {
        return channelName;
    }
    public int getSoftListSize() {
        return softListSize;
    }
    public List<SoftlistData> getSoftlistDatas() {
        return softlistDatas;
    }
    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
    public void setSoftListSize(int softListSize) {
        this.softListSize = softListSize;
    }
    public void setSoftlistDatas(List<SoftlistData> softlistDatas) {
        this.softlistDatas = softlistDatas;
    }
    /**
     * The list appears through its own toString, or as null when unset.
     */
    @Override
    public String toString() {
        return "NecessarySoftData [channelName=" + channelName
                + ", softListSize=" + softListSize + ", softlistDatas="
                + softlistDatas + "]";
    }



}
