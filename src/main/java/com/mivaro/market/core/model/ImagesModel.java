/*
 * Groups images under one bucket, carrying the bucket's name and path with its list of ImageModel
 * entries. The list is stored and returned by reference, so changes made through either side are
 * shared.
 */
package com.mivaro.market.core.model;

import java.io.Serializable;
import java.util.List;

public class ImagesModel implements Serializable {
    private String bucketName;
    private String bucketpath;
    private List<ImageModel> images;

    public String getBucketName() {
        return bucketName;
    }

    public String getBucketpath() {
        return bucketpath;
    }

    public List<ImageModel> getImages() {
        return images;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setBucketpath(String bucketpath) {
        this.bucketpath = bucketpath;
    }

    public void setImages(List<ImageModel> images) {
        this.images = images;
    }

}
