/*
 * Common read-only view of a wallpaper: its image address, numeric ID, label and the Min, Middle
 * and Max entries nested in WallpaperWrapperModel, so code can treat any implementing wallpaper
 * type alike.
 */
package com.mivaro.market.core.model;

import com.mivaro.market.core.model.WallpaperWrapperModel.WallpaperModel.UrlList.Max;
import com.mivaro.market.core.model.WallpaperWrapperModel.WallpaperModel.UrlList.Middle;
import com.mivaro.market.core.model.WallpaperWrapperModel.WallpaperModel.UrlList.Min;

/**
 *@category 壁纸共同信息
 */
public interface BaseWallpaperModel {
    
    public abstract String getImgURL();

    public abstract int getID();
        
    public abstract String getLabel();
    
    public abstract Min getMin();
    
    public abstract Middle getMiddle();
    
    public abstract Max getMax();
        
}
