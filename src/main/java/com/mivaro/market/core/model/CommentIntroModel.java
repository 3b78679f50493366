/*
 * Summarises comments: average score, total count and per-star shares kept as strings.
 */
package com.mivaro.market.core.model;

import java.util.Arrays;

/**
 * 评论简介<BR>
 * 
 * @category 评论简介
 */
public class CommentIntroModel {
    private float average; // 评论平均分
    private int count; // 评论总条数
    private String[] ratingPer; // 星级占比
    public float getAverage() {
        // A stored average of exactly 0, including one never set, is reported as 3, so a real 0
        // cannot be read back; toString still prints the raw 0.
        return average==0?3:average;
    }
    public int getCount() {
        return count;
    }
    public String[] getRatingPer() {
        return ratingPer;
    }
    public void setAverage(float average) {
        this.average = average;
    }
    public void setCount(int count) {
        this.count = count;
    }
    public void setRatingPer(String[] ratingPer) {
        this.ratingPer = ratingPer;
    }
    @Override
    public String toString() {
        return "CommentIntroData [average=" + average + ", ratingPer="
                + Arrays.toString(ratingPer) + ", count=" + count + "]";
    }
}
