/*
 * Contract for e-book records where every attribute, including star rating, counts, price, and the
 * free, complete and update flags, is a String, so implementers and callers do any number
 * conversion themselves.
 */
package com.mivaro.market.core.model;

public interface BaseEBookModel {
    public abstract String getBookType();
    public abstract String getBookId();
    public abstract String getTitle();
    public abstract String getCommentStar();
    public abstract String getCommentCount();
    public abstract String getIsFree();
    public abstract String getSalePrice();
    public abstract String getSaleAmount();
    public abstract String getCompleteFlag();
    public abstract String getUpdateFlag();
    public abstract String getBookIntro();
    public abstract String getCover();
    public abstract String getAuthor();
    public abstract String getPublisher();
    public abstract String getUpdateTime();
}
