/*
 * Describes one ranking list: an int id, a title, an icon URL, a book list held in one string, and
 * a target URL. It has plain getters and setters and a toString that prints all five fields.
 * Unlike several models beside it, it does not implement Serializable.
 */
package com.mivaro.market.core.model;

public class Rank {
    private int id;
    private String rankTitle;
    private String rankIconUrl;
    /**
     * The book list is one string; nothing in this class splits it into items.
     */
    private String rankBookList;
    private String targetUrl;
    public int getId() {
        return id;
    }
    public String getRankBookList() {
        return rankBookList;
    }
    public String getRankIconUrl() {
        return rankIconUrl;
    }
    public String getRankTitle() {
        return rankTitle;
    }
    public String getTargetUrl() {
        return targetUrl;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setRankBookList(String rankBookList) {
        this.rankBookList = rankBookList;
    }
    public void setRankIconUrl(String rankIconUrl) {
        this.rankIconUrl = rankIconUrl;
    }
    public void setRankTitle(String rankTitle) {
        this.rankTitle = rankTitle;
    }
    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
    @Override
    public String toString() {
        return "Rank [id=" + this.id + ", rankTitle=" + this.rankTitle
                + ", rankIconUrl=" + this.rankIconUrl + ", rankBookList="
                + this.rankBookList + ", targetUrl=" + this.targetUrl + "]";
    }
    
}
