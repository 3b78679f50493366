/*
 * Holds a themed e-book group: a title, a category flag, a book count kept as text, and the
 * categories it contains. The JSON constructor reads the categories from the sortDetailApp key and
 * builds one EBookCategory per array element, in array order.
 */
package com.mivaro.market.core.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EBookSpecial implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title; // 专题名
    private String categFlag;
    private String bookNums;
    private List<EBookCategory> sortDetail;

    public EBookSpecial() {
    }

    /**
     * The list is stored by reference, so later changes to the caller's list show through
     * getSortDetail.
     */
    public EBookSpecial(String title, String categFlag, String bookNums, List<EBookCategory> sortDetail) {
        this.title = title;
        this.categFlag = categFlag;
        this.bookNums = bookNums;
        this.sortDetail = sortDetail;
    }

    public EBookSpecial(JSONObject obj) throws JSONException {
        if (obj.has("title")) {
            this.title = obj.getString("title");
        }
        if (obj.has("categFlag")) {
            this.categFlag = obj.getString("categFlag");
        }
        if (obj.has("bookNums")) {
            this.bookNums = obj.getString("bookNums");
        }
        // sortDetail stays null when sortDetailApp is absent but becomes an empty list for an
        // empty array, so callers must handle both.
        if (obj.has("sortDetailApp")) {
            JSONArray arr = obj.getJSONArray("sortDetailApp");
            sortDetail = new ArrayList<EBookCategory>();
            for (int i = 0; i < arr.length(); i++) {
                sortDetail.add(new EBookCategory(arr.getJSONObject(i)));
            }
        }

    }

    public String getBookNums() {
        return bookNums;
    }

    public String getCategFlag() {
        return categFlag;
    }

    public List<EBookCategory> getSortDetail() {
        return sortDetail;
    }

    public String getTitle() {
        return title;
    }

}
