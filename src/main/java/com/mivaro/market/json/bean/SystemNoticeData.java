/*
 * Pairs a long value with a list of text lines, readable and writable through accessors and open
 * to Java serialization.
 */
package com.mivaro.market.json.bean;

import java.io.Serializable;
import java.util.List;

public class SystemNoticeData implements Serializable {
	private static final long serialVersionUID = 1L;
	private long lastModified;
	private List<String> content;

	public List<String> getContent() {
		return content;
	}

	public long getLastModified() {
		return lastModified;
	}

	/**
	 * The list is kept by reference, and Java serialization of this object fails if the list's own
	 * class is not Serializable.
	 */
	public void setContent(List<String> content) {
		this.content = content;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	@Override
	public String toString() {
		return "SystemNoticeData [lastModified=" + lastModified + ", content="
				+ content + "]";
	}

}
