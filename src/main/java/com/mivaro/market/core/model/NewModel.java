/*
 * Holds one news item (id, title, summary, image, ord) as a serializable bean. Equality and the
 * hash code both depend on the id alone, so collections treat two items with the same id as one,
 * which lets a list skip items it already holds. equals also writes a debug log line on every
 * call.
 */
package com.mivaro.market.core.model;

import com.mivaro.market.util.LogUtil;

import java.io.Serializable;

/**
 * 资讯 实体类
 * 
 */
public class NewModel implements Serializable {
    private static final String TAG = "NewModel";
    private String id; // 新闻id
    private String title; // 新闻的标题
    private String summary; // 新闻摘要
    private String img; // 新闻图片
    private String ord;

    @Override
    public boolean equals(Object newModel) {
        LogUtil.debug(TAG, "比较资讯是否已获取过");
        // Anything that is not a NewModel, null included, is unequal. Otherwise the ids are
        // compared with String.equals, so this item's id must be non-null.
        if (!(newModel instanceof NewModel)) {
            return false;
        }
        NewModel model = (NewModel) newModel;
        if (id.equals(model.getId())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0; otherwise only the id is hashed, matching equals.
        return id == null ? 0 : id.hashCode();
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getOrd() {
        return ord;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setOrd(String ord) {
        this.ord = ord;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "NewModel [id=" + id + ", title=" + title + ", summary="
                + summary + ", img=" + img + ", ord=" + ord + "]";
    }

}
