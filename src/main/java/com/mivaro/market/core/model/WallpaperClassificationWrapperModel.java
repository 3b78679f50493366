package com.mivaro.market.core.model;

import com.mivaro.market.core.model.WallpaperWrapperModel.WallpaperModel.UrlList.Max;
import com.mivaro.market.core.model.WallpaperWrapperModel.WallpaperModel.UrlList.Middle;
import com.mivaro.market.core.model.WallpaperWrapperModel.WallpaperModel.UrlList.Min;

import java.util.List;

/**
 * 本类功能：壁纸分类列表接口的返回结果
 */
public class WallpaperClassificationWrapperModel {
    private List<WallpaperClassificationModel> data;

    public List<WallpaperClassificationModel> getData() {
        return data;
    }

    /**
     * 一个壁纸分类：名称、编号和封面图
     */
    public static class WallpaperClassificationModel implements BaseWallpaperModel {
        private int id;
        private String label;// 分类名称
        private String imgURL;
        private Min min;
        private Middle middle;
        private Max max;

        @Override
        public String getImgURL() {
            return imgURL;
        }

        @Override
        public int getID() {
            return id;
        }

        @Override
        public String getLabel() {
            return label;
        }

        @Override
        public Min getMin() {
            return min;
        }

        @Override
        public Middle getMiddle() {
            return middle;
        }

        @Override
        public Max getMax() {
            return max;
        }
    }
}
