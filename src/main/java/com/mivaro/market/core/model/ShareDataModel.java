package com.mivaro.market.core.model;

import android.graphics.Bitmap;

import com.mivaro.market.util.WallpaperSetter;

/**
 * 本类功能：分享对话框要分享的内容，按类型只填其中一种
 */
public class ShareDataModel {

    /**
     * 分享内容的类型
     */
    public enum ShareType {
        APK_DATA, INFO_DATA, NEWS_DATA, WALLPAPER_DATA
    }

    private ShareType shareType;
    private ShareApk shareApk;
    private ShareInfo shareInfo;
    private ShareNews shareNews;
    private ShareWallpaper shareWallpaper;

    public ShareDataModel(ShareType shareType) {
        this.shareType = shareType;
    }

    public ShareType getShareType() {
        return shareType;
    }

    public ShareApk getShareApk() {
        return shareApk;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public ShareNews getShareNews() {
        return shareNews;
    }

    public ShareWallpaper getShareWallpaper() {
        return shareWallpaper;
    }

    /**
     * 分享一个还没有下载到本地的应用：图标从网络加载，下载地址随分享文字发出
     */
    public void setApkModel(BaseApkModel apkModel) {
        shareApk = new ShareApk();
        shareApk.apkmodel = apkModel;
        shareApk.packageName = apkModel.getApkPackageName();
        shareApk.apkName = apkModel.getApkName();
        shareApk.apkDownloadPath = apkModel.getDownLoadpath();
        shareApk.logoPath = apkModel.getApkIconPath();
    }

    /**
     * 分享本地的安装包文件
     */
    public void setShareApk(String packageName, String apkName, Bitmap logoBitmap, String filePath) {
        shareApk = new ShareApk();
        shareApk.packageName = packageName;
        shareApk.apkName = apkName;
        shareApk.logoBitmap = logoBitmap;
        shareApk.filePath = filePath;
    }

    public void setShareInfo(String title, String content) {
        shareInfo = new ShareInfo();
        shareInfo.title = title;
        shareInfo.content = content;
    }

    public void setShareNews(String title, String content, String url, String logoUrl) {
        shareNews = new ShareNews();
        shareNews.title = title;
        shareNews.content = content;
        shareNews.url = url;
        shareNews.logoUrl = logoUrl;
    }

    public void setShareWallpaper(String title, String content, String url) {
        shareWallpaper = new ShareWallpaper();
        shareWallpaper.title = title;
        shareWallpaper.content = content;
        shareWallpaper.url = url;
    }

    public static class ShareApk {
        private BaseApkModel apkmodel;
        private String packageName;
        private String apkName;
        private String apkDownloadPath;
        private String filePath;
        private String logoPath;
        private Bitmap logoBitmap;

        public BaseApkModel getApkmodel() {
            return apkmodel;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getApkName() {
            return apkName;
        }

        public String getApkDownloadPath() {
            return apkDownloadPath;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getLogoPath() {
            return logoPath;
        }

        public Bitmap getLogoBitmap() {
            return logoBitmap;
        }
    }

    public static class ShareInfo {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }

    public static class ShareNews {
        private String title;
        private String content;
        private String url;
        private String logoUrl;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public String getLogoUrl() {
            return logoUrl;
        }
    }

    public static class ShareWallpaper {
        private String title;
        private String content;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        /**
         * 下载后的壁纸文件：WallpaperSetter 保存它的位置
         */
        public String getWallpaperPath() {
            return WallpaperSetter.getLocalFile(url).getPath();
        }
    }
}
