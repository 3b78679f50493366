package com.mivaro.market.util.net;

import java.io.Serializable;

/**
 * One piece of a file sent over the share socket; the last one carries no data.
 */
public final class FileChunk implements Serializable {
	private static final long serialVersionUID = 1L;

	private final boolean last;
	private final byte[] data;
	private final int length;

	public FileChunk(boolean last, byte[] data, int length) {
		this.last = last;
		this.data = data;
		this.length = length;
	}

	public boolean isLast() {
		return last;
	}

	public byte[] getData() {
		return data;
	}

	public int getLength() {
		return length;
	}
}
