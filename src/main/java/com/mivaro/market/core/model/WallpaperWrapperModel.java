package com.mivaro.market.core.model;

import com.mivaro.market.core.model.WallpaperWrapperModel.WallpaperModel.UrlList.Max;
import com.mivaro.market.core.model.WallpaperWrapperModel.WallpaperModel.UrlList.Middle;
import com.mivaro.market.core.model.WallpaperWrapperModel.WallpaperModel.UrlList.Min;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 本类功能：壁纸列表接口的返回结果，data 里是一页壁纸
 */
public class WallpaperWrapperModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int total;// 壁纸总数
        private String title;// 列表标题
        private ArrayList<WallpaperModel> list;

        public int getTotal() {
            return total;
        }

        public String getTitle() {
            return title;
        }

        public ArrayList<WallpaperModel> getList() {
            return list;
        }
    }

    /**
     * 一张壁纸：原图地址 imgURL 和小、中、大三种尺寸；本地壁纸只有 imgURL（文件路径）
     */
    public static class WallpaperModel implements BaseWallpaperModel, Serializable, Parcelable {
        private int id;
        private int infoId;// 统计用编号
        private String label;
        private String from;// 来源
        private String imgURL;
        private long lastModified;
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

        public int getInfoId() {
            return infoId;
        }

        public String getFrom() {
            return from;
        }

        public void setImgURL(String imgURL) {
            this.imgURL = imgURL;
        }

        public void setLastModified(long lastModified) {
            this.lastModified = lastModified;
        }

        public static final Parcelable.Creator<WallpaperModel> CREATOR = new Parcelable.Creator<WallpaperModel>() {
            @Override
            public WallpaperModel createFromParcel(Parcel in) {
                WallpaperModel model = new WallpaperModel();
                model.id = in.readInt();
                model.infoId = in.readInt();
                model.label = in.readString();
                model.from = in.readString();
                model.imgURL = in.readString();
                model.lastModified = in.readLong();
                model.min = (Min) in.readSerializable();
                model.middle = (Middle) in.readSerializable();
                model.max = (Max) in.readSerializable();
                return model;
            }

            @Override
            public WallpaperModel[] newArray(int size) {
                return new WallpaperModel[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(infoId);
            dest.writeString(label);
            dest.writeString(from);
            dest.writeString(imgURL);
            dest.writeLong(lastModified);
            dest.writeSerializable(min);
            dest.writeSerializable(middle);
            dest.writeSerializable(max);
        }

        /**
         * 三种尺寸的图片地址
         */
        public static class UrlList {
            public static class Min implements Serializable {
                private String url;

                public String getUrl() {
                    return url;
                }
            }

            public static class Middle implements Serializable {
                private String url;

                public String getUrl() {
                    return url;
                }
            }

            public static class Max implements Serializable {
                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
