package com.mivaro.market.ui.activity.wallpaper;

/** 壁纸管理的模式，特性表现在操作子项布局的样式，以及整个页面布局的影响 */
public enum WallpaperMode {
    /** 查看下载壁纸 */
    MODE_VIEW,
    /** 删除壁纸 */
    MODE_DELETE,
}
