package com.mivaro.market.core.framework.image.display;

/**
 * How ImageLoader shows an image; made by DisplayOptionsBuilder. An image id of 0 means none.
 */
public final class DisplayOptions {
    public final int loadingImage;
    public final int emptyUriImage;
    public final int failImage;
    public final boolean cacheInMemory;
    public final boolean cacheOnDisk;
    public final boolean resetViewBeforeLoading;
    public final boolean considerExifParams;
    /**
     * Size the bitmap is decoded down to (by powers of two); 0 keeps the full size.
     */
    public final int width;
    public final int height;

    DisplayOptions(DisplayOptionsBuilder builder) {
        loadingImage = builder.loadingImage;
        emptyUriImage = builder.emptyUriImage;
        failImage = builder.failImage;
        cacheInMemory = builder.cacheInMemory;
        cacheOnDisk = builder.cacheOnDisk;
        resetViewBeforeLoading = builder.resetViewBeforeLoading;
        considerExifParams = builder.considerExifParams;
        width = builder.width;
        height = builder.height;
    }
}
