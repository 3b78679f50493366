package com.mivaro.market.core.framework.image.display;

/**
 * Builds DisplayOptions; each setter returns the builder.
 */
public final class DisplayOptionsBuilder {
    int loadingImage;
    int emptyUriImage;
    int failImage;
    boolean cacheInMemory;
    boolean cacheOnDisk;
    boolean resetViewBeforeLoading;
    boolean considerExifParams;
    int width;
    int height;

    /**
     * Shown while the image loads.
     */
    public DisplayOptionsBuilder showImageOnLoading(int imageRes) {
        loadingImage = imageRes;
        return this;
    }

    /**
     * Shown when the URI is null or empty.
     */
    public DisplayOptionsBuilder showImageForEmptyUri(int imageRes) {
        emptyUriImage = imageRes;
        return this;
    }

    /**
     * Shown when the image cannot be loaded or decoded.
     */
    public DisplayOptionsBuilder showImageOnFail(int imageRes) {
        failImage = imageRes;
        return this;
    }

    public DisplayOptionsBuilder cacheInMemory() {
        cacheInMemory = true;
        return this;
    }

    public DisplayOptionsBuilder cacheOnDisk() {
        cacheOnDisk = true;
        return this;
    }

    /**
     * Clears the view before loading when there is no loading image.
     */
    public DisplayOptionsBuilder resetViewBeforeLoading() {
        resetViewBeforeLoading = true;
        return this;
    }

    /**
     * Turns JPEG images as their EXIF orientation says.
     */
    public DisplayOptionsBuilder considerExifParams() {
        considerExifParams = true;
        return this;
    }

    public DisplayOptionsBuilder imageWidth(int width) {
        this.width = width;
        return this;
    }

    public DisplayOptionsBuilder imageHeight(int height) {
        this.height = height;
        return this;
    }

    public DisplayOptions build() {
        return new DisplayOptions(this);
    }
}
