/*
 * Entity holding the total bytes sent and received in file transfers, with histotyId carrying the
 * framework's PrimaryKey annotation.
 */
package com.mivaro.market.core.model;

import com.mivaro.market.core.framework.db.annotation.PrimaryKey;

/**
 * 本类功能：文件传输发送接收文件总大小记录实体类
 */
public class FileTransferHistoryTotalSizeModel {
    /**
     * Constant id used as the key of the totals row.
     */
    public static final int FIND_ID = 1;
    @PrimaryKey
    private int histotyId;
    private long sendSize;// 发送总大小
    private long receivSize;// 接收总大小

    public int getHistotyId() {
        return histotyId;
    }

    public long getReceivSize() {
        return receivSize;
    }

    public long getSendSize() {
        return sendSize;
    }

    public void setHistotyId(int histotyId) {
        this.histotyId = histotyId;
    }

    public void setReceivSize(long receivSize) {
        this.receivSize = receivSize;
    }

    public void setSendSize(long sendSize) {
        this.sendSize = sendSize;
    }
}
