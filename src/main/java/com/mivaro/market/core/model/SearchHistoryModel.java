/*
 * Holds one saved search keyword with a long row id, as a serializable bean; the id accessors keep
 * the underscore name _id.
 */
package com.mivaro.market.core.model;

import java.io.Serializable;

/**
 * 
 * Search model
 *
 */
public class SearchHistoryModel implements Serializable {

	private long _id;
	private String keyword;

	public String getKeyword() {
		return keyword;
	}
	
	public long get_id() {
        return _id;
    }

    public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
    
    public void set_id(long _id) {
        this._id = _id;
    }

}
