/*
 * Carries one raw byte array. It is framed as the name, code 201, a decimal byte count and then
 * the bytes.
 */
package com.mivaro.suite.mainfunction.session;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class BytesPacket extends Packet {
	private byte[] bytes = null;

	public BytesPacket(String name, PacketReader reader) throws IOException {
		super(name);
		int len = reader.readInt();
		// readInt gives -1 for an empty number, which readBytes rejects with IOException.
		this.bytes = readBytes(reader, len);
	}

	private static byte[] readBytes(PacketReader reader, int len) throws IOException {
		if (len < 0) {
			throw new IOException();
		}
		// The starting capacity is capped at 8192, so a large declared length does not allocate up
		// front; the array still grows to the full length.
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

	public BytesPacket(String name, byte[] bytes) {
		super(name);
		this.bytes = bytes;
	}

	public final byte[] getBytes() {
		return this.bytes;
	}

	@Override
	public final void write(PacketWriter writer) throws IOException {
		super.write(writer);
		writer.writeInt(201);
		writer.writeInt(this.bytes.length);
		writer.writeBytes(this.bytes);
	}
}
