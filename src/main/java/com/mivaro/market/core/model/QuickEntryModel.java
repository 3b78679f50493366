/*
 * Describes one quick-entry shortcut: a name, a logo, a type and the value the entry carries. Two
 * entries count as equal when both name and logo match; type and value are ignored. toString
 * renders all four fields in a JSON-like form for logging.
 */
package com.mivaro.market.core.model;

/**
 * 快捷入口实体模型
 */
public class QuickEntryModel {
    private String entryName; // 入口名称
    private String entryLogo; // 入口logo
    private String entryType; // 入口类型
    private String entryValue; // 入口中包含的值

    @Override
    public boolean equals(Object entries) {

        // Null or a non-QuickEntryModel falls back to Object.equals, which is identity. Otherwise
        // the other entry's name and logo are dereferenced, so both must be non-null for the
        // comparison to succeed.
        if (null == entries || !(entries instanceof QuickEntryModel)) {
            return super.equals(entries);
        } else {
            return (((QuickEntryModel) entries).getEntryName().equals(
                    this.getEntryName()) && ((QuickEntryModel) entries)
                    .getEntryLogo().equals(this.getEntryLogo()));
        }
    }

    public String getEntryLogo() {
        return entryLogo;
    }

    public String getEntryName() {
        return entryName;
    }

    public String getEntryType() {
        return entryType;
    }

    public String getEntryValue() {
        return entryValue;
    }

    public void setEntryLogo(String entryLogo) {
        this.entryLogo = entryLogo;
    }

    public void setEntryName(String entryName) {
        this.entryName = entryName;
    }

    public void setEntryType(String entryType) {
        this.entryType = entryType;
    }

    public void setEntryValue(String entryValue) {
        this.entryValue = entryValue;
    }

    @Override
    public String toString() {
        return "{\"entryName\"=\"" + this.entryName + "\", \"entryLogo\"=\""
                + this.entryLogo + "\", \"entryType\"=\"" + this.entryType
                + "\", \"entryValue\"=\"" + this.entryValue + "\"}";
    }
}
