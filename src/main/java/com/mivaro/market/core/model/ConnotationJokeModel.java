/*
 * Serializable record of one short post: its id, provider, publish time, text, praise, tread and
 * comment counts and a praise flag, each with a plain getter and setter.
 */
package com.mivaro.market.core.model;

import java.io.Serializable;

/**
 *@category 内涵段子
 */
public class ConnotationJokeModel implements Serializable {
	private int id;
	private String provider;
	private long publishTime;
	private String content;
	private int praiseNum;
	private int treadNum;
	private int commentNum;
	/**
	 * A separate flag; setPraise leaves praiseNum unchanged, so whoever toggles it must also
	 * adjust the count to keep the two consistent.
	 */
	private boolean praise;
	public int getCommentNum() {
		return commentNum;
	}
	public String getContent() {
		return content;
	}
	public int getId() {
		return id;
	}
	public int getPraiseNum() {
		return praiseNum;
	}
	public String getProvider() {
		return provider;
	}
	public long getPublishTime() {
		return publishTime;
	}
	public int getTreadNum() {
		return treadNum;
	}
	public boolean isPraise() {
		return praise;
	}
	
	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	public void setPraise(boolean praise) {
		this.praise = praise;
	}
	
	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}
	public void setProvider(String provider) {
		this.provider = provider;
	}
	public void setPublishTime(long publishTime) {
		this.publishTime = publishTime;
	}
	public void setTreadNum(int treadNum) {
		this.treadNum = treadNum;
	}
	@Override
	public String toString() {
		// provider and praise are left out of this text.
		return "ConnotationJokeModel [id=" + id + ", content=" + content
				+ ", praiseNum=" + praiseNum + ", treadNum=" + treadNum
				+ ", publishTime=" + publishTime + ", commentNum=" + commentNum
				+ "]";
	}
	
	

}
