/*
 * Holds a description of the device as plain strings: IMEI, model, network type, operator name,
 * release, screen resolution, SDK level and version name. It is a serializable bean with no logic
 * of its own, filled and read through plain setters and getters. Every value is stored as text,
 * including the numeric SDK level, so a caller that needs a number must parse sdkInt itself. The
 * IMEI is a hardware identifier, so it travels with the object wherever the object is serialized.
 */
package com.mivaro.market.core.model;

import java.io.Serializable;

public class PhoneModel implements Serializable {
    private String imei;
    private String model;
    private String networkType;
    private String operatorName;
    private String release;
    private String resolution;
    private String sdkInt;
    private String versionName;

    public String getImei() {
        return imei;
    }

    public String getModel() {
        return model;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getRelease() {
        return release;
    }

    public String getResolution() {
        return resolution;
    }

    public String getSdkInt() {
        return sdkInt;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setSdkInt(String sdkInt) {
        this.sdkInt = sdkInt;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

}
