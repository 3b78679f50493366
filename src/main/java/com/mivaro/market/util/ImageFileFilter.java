package com.mivaro.market.util;

import java.io.File;
import java.io.FileFilter;

/**
 * 只接受图片文件（jpg、jpeg、png、bmp、gif）
 */
public final class ImageFileFilter implements FileFilter {

    @Override
    public final boolean accept(File file) {
        return file.isFile() && isImageName(file.getName());
    }

    static boolean isImageName(String name) {
        String lower = name.toLowerCase();
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".bmp") || lower.endsWith(".gif");
    }
}
