/*
 * Mutable bean carrying one e-book search result through the BaseEBookModel getters, each of which
 * returns the field set by its matching setter. Unlike EBookHandpickModel it derives nothing:
 * isFree, updateFlag and bookIntro are returned exactly as set, and any field never set stays
 * null. It implements Serializable without declaring serialVersionUID, so the runtime computes one
 * from the class shape.
 */
package com.mivaro.market.core.model;

import java.io.Serializable;

public class EbookSearchModel implements BaseEBookModel, Serializable {

    private String author;
    private String bookId;

    private String bookIntro;

    private String bookType;
    /**
     * Counts and ratings are held as strings, so callers must parse them before doing arithmetic.
     */
    private String commentCount;

    private String commentStar;

    private String completeFlag;
    private String cover;

    /**
     * Stored as whatever text the caller supplies and not checked against
     * EBookHandpickModel.IS_FREE or IS_NOT_FREE, nor derived from salePrice.
     */
    private String isFree;
    private String publisher;
    private String saleAmount;
    private String salePrice;

    private String title;
    /**
     * Independent of completeFlag here, whereas EBookHandpickModel builds its update flag from
     * completeFlag.
     */
    private String updateFlag;
    private String updateTime;

    @Override
    public String getAuthor() {
        return author;
    }

    @Override
    public String getBookId() {
        return bookId;
    }

    @Override
    public String getBookIntro() {
        return bookIntro;
    }

    @Override
    public String getBookType() {
        return bookType;
    }

    @Override
    public String getCommentCount() {
        return commentCount;
    }

    @Override
    public String getCommentStar() {
        return commentStar;
    }

    @Override
    public String getCompleteFlag() {
        return completeFlag;
    }

    @Override
    public String getCover() {
        return cover;
    }

    @Override
    public String getIsFree() {
        return isFree;
    }

    @Override
    public String getPublisher() {
        return publisher;
    }

    @Override
    public String getSaleAmount() {
        return saleAmount;
    }

    @Override
    public String getSalePrice() {
        return salePrice;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getUpdateFlag() {
        return updateFlag;
    }

    @Override
    public String getUpdateTime() {
        return updateTime;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookIntro(String bookIntro) {
        this.bookIntro = bookIntro;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setCommentStar(String commentStar) {
        this.commentStar = commentStar;
    }

    public void setCompleteFlag(String completeFlag) {
        this.completeFlag = completeFlag;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setSaleAmount(String saleAmount) {
        this.saleAmount = saleAmount;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateFlag(String updateFlag) {
        this.updateFlag = updateFlag;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}
