/*
 * Caches the four views of an installed-app grid cell, so InstalledAppAdapter can rebind a
 * recycled cell and InstalledAppClickListener can switch its check icon.
 */
package com.mivaro.market.ui.adapter3;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * <p/>
 * 已安装App
 */
final class InstalledAppHolder {
    ImageView appIcon;
    TextView appName;
    TextView appSize;
    ImageView checkIcon;
    final InstalledAppAdapter owner;

    InstalledAppHolder(final InstalledAppAdapter owner) {
        this.owner = owner;
    }
}
