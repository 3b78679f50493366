/*
 * Carries one string, written as the name, code 101 and then the string length-prefixed in UTF-8.
 */
package com.mivaro.suite.mainfunction.session;

import java.io.IOException;

public final class StringPacket extends Packet {

	private String value = null;

	public StringPacket(String name, String value) {
		super(name);
		this.value = value;
	}

	public StringPacket(String name, PacketReader reader) throws IOException {
		super(name);
		// A negative length prefix makes readString throw IOException, so no packet is built.
		this.value = reader.readString();
	}

	@Override
	public final void write(PacketWriter writer) throws IOException {
		super.write(writer);
		writer.writeInt(101);
		// The length prefix counts UTF-8 bytes, matching what readString expects.
		writer.writeString(this.value);
	}

	public final String getValue() {
		return this.value;
	}

}
