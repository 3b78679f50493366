/*
 * Holds a rating summary: a count, an average score and one percentage string per star level, all
 * stored as given.
 */
package com.mivaro.market.json.bean;

import java.util.Arrays;

public class CommentIntroData {

    private int count ;//评论次数
    private float average;//分数
    private String[] ratingPer;// 每个星级的百分比
    public float getAverage() {
        return average;
    }
    public int getCount() {
        return count;
    }
    /**
     * Returns the stored array itself, so changes a caller makes to it show up in this object.
     */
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
        // Arrays.toString prints the array contents, or null when no array was set.
        return "CommentIntroData [average=" + average + ", ratingPer="
                + Arrays.toString(ratingPer) + ", count=" + count + "]";
    }




}
