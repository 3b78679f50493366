package com.mivaro.market.core.model;

import java.util.ArrayList;

/**
 * 本类功能：资讯详情，apkDetails 是资讯里推荐的应用
 */
public class NewDetailModel {
    private String id;
    private String title;
    private String content;
    private String ctime;
    private String img;
    private String summary;
    private String cmt_cnt;// 评论数
    private ArrayList<ApkModel> apkDetails;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public String getSummary() {
        return summary;
    }

    public ArrayList<ApkModel> getApkDetails() {
        return apkDetails;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setCmt_cnt(String cmt_cnt) {
        this.cmt_cnt = cmt_cnt;
    }

    public void setApkDetails(ArrayList<ApkModel> apkDetails) {
        this.apkDetails = apkDetails;
    }
}
