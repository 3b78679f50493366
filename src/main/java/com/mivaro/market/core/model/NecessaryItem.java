/*
 * Pairs a tag label with one ApkModel, both set at construction and replaceable through setters;
 * toString prints both, using ApkModel's own toString for the model part.
 */
package com.mivaro.market.core.model;

public class NecessaryItem {
    private String tagText;
    private ApkModel apkModel;

    public NecessaryItem(String tagText, ApkModel apkModel) {
        this.tagText = tagText;
        this.apkModel = apkModel;
    }

    public ApkModel getApkModel() {
        return apkModel;
    }

    public String getTagText() {
        return tagText;
    }

    public void setApkModel(ApkModel apkModel) {
        this.apkModel = apkModel;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }

    @Override
    public String toString() {
        return "NecessaryItem [tagText=" + this.tagText + ", apkModel="
                + this.apkModel + "]";
    }

}
