/*
 * Wraps one hand-picked e-book parsed from a JSON object and exposes it through the BaseEBookModel
 * getters. Getters for data this source does not carry (author, type, comments, publisher, sales,
 * update time) return null. Several getters normalise the raw strings: a blank or literal "null"
 * intro becomes a placeholder text, and a blank or "null" discount price becomes empty. Free
 * status is derived from price rather than stored, and setters let callers replace display fields
 * after parsing.
 */
package com.mivaro.market.core.model;

import com.mivaro.market.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EBookHandpickModel implements BaseEBookModel {
    /**
     * Values for completeFlag; the class stores whatever string the JSON holds and never checks it
     * against these.
     */
    public static final String COMPLETEFLAG_DONE = "2";
    public static final String COMPLETEFLAG_UNDONE = "1";
    /**
     * Returned by getIsFree, which computes them from price.
     */
    public static final String IS_FREE = "1";
    public static final String IS_NOT_FREE = "0";

    private String bookId;
    private String title;
    private String price;
    private String completeFlag;
    private String bookIntro;
    private String discountPrice;
    private String cover;
    private String targetUrl;

    /**
     * Each field is assigned only when its key exists, so absent keys leave nulls that the
     * normalising getters below must cope with.
     */
    public EBookHandpickModel(JSONObject obj) throws JSONException {
        if (obj.has("bookId")) {
            this.bookId = obj.getString("bookId");
        }
        if (obj.has("title")) {
            this.title = obj.getString("title");
        }
        if (obj.has("price")) {
            this.price = obj.getString("price");
        }
        if (obj.has("completeFlag")) {
            this.completeFlag = obj.getString("completeFlag");
        }
        if (obj.has("bookIntro")) {
            this.bookIntro = obj.getString("bookIntro");
        }
        if (obj.has("discountPrice")) {
            this.discountPrice = obj.getString("discountPrice");
        }
        if (obj.has("cover")) {
            this.cover = obj.getString("cover");
        }
        if (obj.has("targetUrl")) {
            this.targetUrl = obj.getString("targetUrl");
        }
    }

    @Override
    public String getAuthor() {
        return null;
    }

    @Override
    public String getBookId() {
        return bookId;
    }

    @Override
    public String getBookIntro() {
        // A literal "null" string counts as missing, the same as blank, so both cases yield the
        // fixed placeholder text.
        if (CommonUtils.isBlank(bookIntro) || "null".equals(bookIntro)) {
            return "暂无简介";
        }
        return bookIntro;
    }

    @Override
    public String getBookType() {
        return null;
    }

    @Override
    public String getCommentCount() {
        return null;
    }

    @Override
    public String getCommentStar() {
        return null;
    }

    @Override
    public String getCompleteFlag() {
        return completeFlag;
    }

    @Override
    public String getCover() {
        return cover;
    }

    public String getDiscountPrice() {
        if (CommonUtils.isBlank(discountPrice) || "null".equals(discountPrice)) {
            return "";
        }
        return discountPrice;
    }

    @Override
    public String getIsFree() {
        // Free only when price is blank or exactly "0.00". For example, price "0" or "0.0" yields
        // IS_NOT_FREE, and a null price yields IS_FREE.
        if (CommonUtils.isBlank(price) || "0.00".equals(price)) {
            return IS_FREE;
        } else {
            return IS_NOT_FREE;
        }
    }

    public String getPrice() {
        return price;
    }

    @Override
    public String getPublisher() {
        return null;
    }

    @Override
    public String getSaleAmount() {
        return null;
    }

    @Override
    public String getSalePrice() {
        return null;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getUpdateFlag() {
        // String concatenation turns a null completeFlag into the text "null", so unlike
        // getCompleteFlag this never returns null.
        return "" + completeFlag;
    }

    @Override
    public String getUpdateTime() {
        return null;
    }

    /**
     * Uses the same blank-or-"null" test as getDiscountPrice, so it is true exactly when that
     * getter returns the raw value rather than "".
     */
    public boolean hasDiscournPrice() {
        return !(CommonUtils.isBlank(discountPrice) || "null".equals(discountPrice));
    }

    public void setBookIntro(String bookIntro) {
        this.bookIntro = bookIntro;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
