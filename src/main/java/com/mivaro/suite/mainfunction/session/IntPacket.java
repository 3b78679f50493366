/*
 * Carries one int, written as the name, code 100 and then the value in decimal with a '#' after
 * it.
 */
package com.mivaro.suite.mainfunction.session;

import java.io.IOException;

public final class IntPacket extends Packet {
	private int value = 0;

	public IntPacket(String name, int value) {
		super(name);
		this.value = value;
	}

	public IntPacket(String name, PacketReader reader) throws IOException {
		super(name);
		// An empty number on the wire gives -1, and a non-numeric one also gives -1 through
		// readInt's fallback.
		this.value = reader.readInt();
	}

	@Override
	public final void write(PacketWriter writer) throws IOException {
		super.write(writer);
		writer.writeInt(100);
		writer.writeInt(this.value);
	}
}
