/*
 * Describes one topic of apps: its name, id, description, picture paths, a count and two lists of
 * ApkModel entries, with plain accessors and a JSON toString.
 */
package com.mivaro.market.core.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class SubjectModel implements Serializable {
	private String bigPicPath;
	/**
	 * count is set separately from softinfo and softlist; no method keeps it equal to either
	 * list's size.
	 */
	private int count;
	private String description;
	private List<ApkModel> softinfo;
	private List<ApkModel> softlist;
	private String specialId;
	private String specialLogoPath;
	private String specialName;
	private String specialPicPath;
	private int topicClass;

    public String getBigPicPath() {
        return this.bigPicPath;
    }

    public int getCount() {
        return this.count;
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * object.
     */
    public List<ApkModel> getSoftinfo() {
        return this.softinfo;
    }

    public List<ApkModel> getSoftlist() {
        return this.softlist;
    }

    public String getSpecialId() {
        return this.specialId;
    }

    public String getSpecialLogoPath() {
        return this.specialLogoPath;
    }

    public String getSpecialName() {
        return this.specialName;
    }

    public String getSpecialPicPath() {
        return this.specialPicPath;
    }

    public int getTopicClass() {
        return this.topicClass;
    }

    public void setBigPicPath(String bigPicPath) {
        this.bigPicPath = bigPicPath;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSoftinfo(List<ApkModel> softinfo) {
        this.softinfo = softinfo;
    }

    public void setSoftlist(List<ApkModel> softlist) {
        this.softlist = softlist;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public void setSpecialLogoPath(String specialLogoPath) {
        this.specialLogoPath = specialLogoPath;
    }

    public void setSpecialName(String specialName) {
        this.specialName = specialName;
    }

    public void setSpecialPicPath(String specialPicPath) {
        this.specialPicPath = specialPicPath;
    }

    public void setTopicClass(int topicClass) {
        this.topicClass = topicClass;
    }

    /**
     * Gson writes every non-transient field, including each ApkModel in both lists, into one JSON
     * object and leaves out null fields by default; a new Gson is built on each call.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
