/*
 * Wraps a self-update check: a boolean status and a SoftUpdateData result, which is serializable
 * too, so the pair can be serialized as one object.
 */
package com.mivaro.market.json.bean;

import java.io.Serializable;

public class SelfUpdateData implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean status;// 状态码
    private SoftUpdateData result; // 结果
    public SoftUpdateData getResult() {
        return result;
    }
    public boolean getStatus() {
        return status;
    }
    public void setResult(SoftUpdateData result) {
        this.result = result;
    }
    public void setStatus(boolean status) {
        this.status = status;
    }
    @Override
    public String toString() {
        // result prints as null until set, and otherwise through SoftUpdateData's own listing.
        return "SelfUpdateData [status=" + status + ", result=" + result + "]";
    }
}
