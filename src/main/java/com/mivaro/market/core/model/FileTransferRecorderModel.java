package com.mivaro.market.core.model;

/**
 * 本类功能：自由传递的每个文件的发送/接收记录
 */
public class FileTransferRecorderModel {
    private int id;
    private long date;// 传输开始时间加文件序号，用来找回记录
    private boolean isSended;// true 发送，false 接收
    private String path;
    private String name;
    private String fromTo;// 对方的名字
    private long size;
    private boolean sendComplete;

    public long getDate() {
        return date;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getFromTo() {
        return fromTo;
    }

    public boolean isSendComplete() {
        return sendComplete;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setSended(boolean isSended) {
        this.isSended = isSended;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFromTo(String fromTo) {
        this.fromTo = fromTo;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSendComplete(boolean sendComplete) {
        this.sendComplete = sendComplete;
    }
}
