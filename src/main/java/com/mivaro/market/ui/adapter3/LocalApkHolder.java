/*
 * Caches the views of one local-APK row so LocalApkAdapter can rebind a recycled row. It holds the
 * section letter and divider, the icon and text fields, the install controls, the expandable
 * bottom bar with its share and delete areas, and the check box with its larger tap area.
 */
package com.mivaro.market.ui.adapter3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * <p/>
 * 安装包状态适配
 */
final class LocalApkHolder {
    TextView letterText;
    ImageView apkIcon;
    TextView apkName;
    TextView apkSize;
    TextView apkVersion;
    /**
     * Separates rows within one letter section and is hidden when the letter header shows.
     */
    View divideLine;
    RelativeLayout contentLayout;
    ImageView operationIcon;
    LinearLayout bottomLayout;
    LinearLayout shareLayout;
    LinearLayout deleteLayout;
    CheckBox checkBox;
    ViewGroup checkHotArea;
    TextView operationText;
    TextView installedText;
    /**
     * Shown only together with the expanded bottom bar.
     */
    View dividerLine;
    final LocalApkAdapter owner;

    LocalApkHolder(final LocalApkAdapter owner) {
        this.owner = owner;
    }
}
