/*
 * Reads the text-delimited wire format. Integers and longs are decimal digits ended by '#', and
 * strings are such a length followed by that many UTF-8 bytes. Every read that reaches end of
 * stream throws IOException. The reads are not buffered here.
 */
package com.mivaro.suite.mainfunction.session;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class PacketReader {
	private final InputStream stream;

	public PacketReader(InputStream stream) {
		this.stream = stream;
	}

	/**
	 * Each byte is widened to a char one by one, so the '#'-ended names and numbers decode bytes
	 * above 127 as single chars rather than as UTF-8.
	 */
	public final char readChar() throws IOException {
		int chData = this.stream.read();
		if (-1 == chData) {
			throw new IOException();
		}
		return (char)chData;
	}

	public final int readPartial(byte[] data, int maxLen) throws IOException {
		return this.stream.read(data, 0, maxLen);
	}


	/**
	 * Calls read repeatedly until the whole array is filled. Stream end at any point throws.
	 */
	public final void readFully(byte[] data) throws IOException {
		int len = data.length;
		int n, r = this.stream.read(data, 0, len);
		if (-1 == r)
			throw new IOException();
		for (n = r; n < len; n += r) {
			r = this.stream.read(data, n, len - n);
			if (-1 == r) {
				throw new IOException();
			}
		}
	}


	/**
	 * "42#" gives 42. Both "#" and unparsable text such as "4x#" give -1, which callers treat as
	 * absent or invalid.
	 */
	public final int readInt() throws IOException {
		String value = "";
		char t;
		while ((t = readChar()) != '#') {
			value += t;
		}
		int num = -1;
		try {
			if (value.length() == 0)
				num = -1;
			else
				num = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return num;
	}


	/**
	 * A negative length, including -1 from an empty number, makes readBytes throw IOException.
	 */
	public final String readString() throws IOException {
		int len = readInt();
		byte[] bytes = readBytes(len);

		return new String(bytes, "UTF-8");
	}

	private byte[] readBytes(int len) throws IOException {
		if (len < 0) {
			throw new IOException();
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(len, 8192));
		byte[] buffer = new byte[8192];
		int remaining = len;
		while (remaining > 0) {
			int r = this.stream.read(buffer, 0, Math.min(buffer.length, remaining));
			if (-1 == r) {
				throw new IOException();
			}
			out.write(buffer, 0, r);
			remaining -= r;
		}
		return out.toByteArray();
	}

	/**
	 * Unlike readInt, non-numeric text here throws NumberFormatException to the caller; empty text
	 * gives -1.
	 */
	public final long readLong() throws IOException {
		String value = "";
		char t;
		while ((t = readChar()) != '#') {
			value += t;
		}
		long num = -1L;
		if (value.length() == 0)
			num = -1L;
		else
			num = Long.parseLong(value);
		return num;
	}

}
