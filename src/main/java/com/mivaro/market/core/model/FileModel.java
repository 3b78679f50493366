/*
 * Describes one file entry in a list, pairing the File with its type, id, icon bytes and length.
 * It also carries view state: the directory, root and parent flags, a date, a progress size and a
 * decoded Bitmap icon. That view state is transient, so after Java serialization it reads back as
 * null, false or zero, while file, fileType, id, icon and fileLength survive. Entries order by
 * file name, ignoring case.
 */
package com.mivaro.market.core.model;

import android.graphics.Bitmap;

import java.io.File;
import java.io.Serializable;

public class FileModel implements Serializable, Comparable<FileModel> {
    private static final long serialVersionUID = 656249999468977209L;

    private File file;
    private transient String dir;
    private int fileType;
    private transient boolean isRoot;

    private int id;

    private byte[] icon;

    private transient long date;

    private transient long processSize;

    private long fileLength;

    private transient boolean haveParent;

    /**
     * Bitmap is not Serializable, so keeping this transient lets the object serialize; only the
     * raw icon bytes survive.
     */
    private transient Bitmap localIcon;

    @Override
    public int compareTo(FileModel another) {
        // Compares names only, not paths, so "a.txt" sorts before "B.txt" and same-named files in
        // different directories compare as 0. Both entries need a non-null file, or this throws
        // NullPointerException.
        return file.getName().compareToIgnoreCase(another.getFile().getName());
    }

    public long getDate() {
        return date;
    }

    public String getDir() {
        return dir;
    }

    public File getFile() {
        return file;
    }

    public long getFileLength() {
        return fileLength;
    }

    public int getFileType() {
        return fileType;
    }

    public byte[] getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public Bitmap getLocalIcon() {
        return localIcon;
    }

    public long getProcessSize() {
        return processSize;
    }

    public boolean haveParent() {
        return haveParent;
    }

    public boolean isRoot() {
        return isRoot;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setHaveParent(boolean haveParent) {
        this.haveParent = haveParent;
    }

    public void setIcon(byte[] icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocalIcon(Bitmap localIcon) {
        this.localIcon = localIcon;
    }

    public void setProcessSize(long processSize) {
        this.processSize = processSize;
    }

    public void setRoot(boolean isRoot) {
        this.isRoot = isRoot;
    }

}
