package com.mivaro.market.util;

import java.io.File;
import java.io.FileFilter;

/**
 * 只接受图片文件（jpg、jpeg、png、bmp、gif）
 */
public final class ImageFileFilter implements FileFilter {

    @Override
    public final boolean accept(File file) {
        String name = file.getName().toLowerCase();
        return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                || name.endsWith(".bmp") || name.endsWith(".gif"));
    }
}
