/*
 * Holds one comment with two sources each for the author name and the time; the getters choose
 * between them, preferring userName and time.
 */
package com.mivaro.market.core.model;

import android.text.TextUtils;

/**
 *@category 评论信息类
 */
public class CommentModel {
	private String uid;
	private String commentatorName;
	private String userName;
	private String newsid;
	private String content;
	private float score;
	private long commentTime;
	private long time;
	public long getCommentTime() {
	    // A positive time wins; otherwise commentTime is returned, e.g. time 0 with commentTime 42
	    // gives 42. time has no setter in this class.
	    return time>0?time:commentTime;
	}
	public String getCommentatorName() {
	    // userName is used when non-empty; null or "" falls back to commentatorName. userName has
	    // no setter in this class.
	    return !TextUtils.isEmpty(userName)?userName:commentatorName;
	}
	public String getContent() {
		return content;
	}

	public long getCtime() {
		return time>0?time:commentTime;
	}
	public String getNewsid() {
		return newsid;
	}
	public float getScore() {
		return score;
	}
	public String getUid() {
		return uid;
	}
	public void setCommentTime(long commentTime) {
		this.commentTime = commentTime;
	}
	public void setCommentatorName(String commentatorName) {
		this.commentatorName = commentatorName;
	}
	public void setContent(String content) {
		this.content = content;
	}
	/**
	 * Writes commentTime, the same field as setCommentTime, so a positive time still hides it in
	 * getCtime.
	 */
	public void setCtime(long commentTime) {
		this.commentTime = commentTime;
	}
	public void setNewsid(String newsid) {
		this.newsid = newsid;
	}
	public void setScore(float score) {
		this.score = score;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	@Override
	public String toString() {
		// Prints commentatorName under the label userName and the raw commentTime rather than the
		// value getCtime picks.
		return "CommentModel [uid=" + uid + ", userName=" + commentatorName
				+ ", newsid=" + newsid + ", content=" + content + ", score="
				+ score + ", ctime=" + commentTime + "]";
	}
	
}
