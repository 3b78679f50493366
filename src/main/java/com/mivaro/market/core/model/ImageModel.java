/*
 * Holds one image for a cover-flow display: an id, a path, a byte size and a display name.
 */
package com.mivaro.market.core.model;

import java.io.Serializable;

/**
 * 封面flow显示实体类
 */
public class ImageModel implements Serializable {
    private String id;
    private long size;
    private String path;
    private String displayName;

    /**
     * The description accessors read and write the id field, and the special-name accessors use
     * displayName, so the accessor names differ from the fields they touch.
     */
    public String getDescription() {
        return id;
    }

    public String getPicPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public String getSpecialName() {
        return displayName;
    }

    public void setDescription(String description) {
        this.id = description;
    }

    public void setPicPath(String picPath) {
        this.path = picPath;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSpecialName(String name) {
        this.displayName = name;
    }

}
