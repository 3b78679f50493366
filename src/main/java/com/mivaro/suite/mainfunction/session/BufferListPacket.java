/*
 * Sends a list of byte chunks, each framed as a decimal length with a '#' after it, followed by
 * that many raw bytes. A length of zero or below ends the list. The constructor starts at the
 * first chunk length, so the name and type code must already have been read from the stream. write
 * emits the name, code 302, each chunk, and then -1 as the terminator.
 */
package com.mivaro.suite.mainfunction.session;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

//BufferListPacket 对ByteChunk的封装
public final class BufferListPacket extends Packet {
	private List<ByteChunk> chunks = null;

	public final List<ByteChunk> getChunks() {
		return chunks;
	}

	public BufferListPacket(String name, PacketReader reader) throws IOException {
		super(name);
		this.chunks = new ArrayList<ByteChunk>();
		while (true) {
			int length = reader.readInt();
			// Zero also ends the list here, so a chunk of length 0 written by write would end the
			// list early on reading.
			if (length <= 0) {
				return;
			}
			ByteChunk chunk = new ByteChunk(0);
			chunk.data = readBytes(reader, length);
			chunk.length = length;
			chunks.add(chunk);
		}
	}

	/**
	 * Reads exactly len bytes in pieces of up to 8192 bytes. The buffer's starting capacity is
	 * capped at 8192, so a large declared length does not allocate that much at once. Reaching end
	 * of stream before len bytes throws IOException.
	 */
	private static byte[] readBytes(PacketReader reader, int len) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(len, 8192));
		byte[] buffer = new byte[8192];
		int remaining = len;
		while (remaining > 0) {
			int r = reader.readPartial(buffer, Math.min(buffer.length, remaining));
			if (-1 == r) {
				throw new IOException();
			}
			out.write(buffer, 0, r);
			remaining -= r;
		}
		return out.toByteArray();
	}

	@Override
	public final void write(PacketWriter writer) throws IOException {
		super.write(writer);
		writer.writeInt(302);
        for (ByteChunk chunk : chunks) {
            writer.writeInt(chunk.length);
            writer.writeBytes(chunk.data, chunk.length);
        }
		writer.writeInt(-1);
	}

}
