/*
 * Holds the header of an incoming message: a name read up to '#' and an integer code. The decoded
 * Packet is attached afterwards through setPacket.
 */
package com.mivaro.suite.mainfunction.session;

import java.io.IOException;

public final class Envelope {

	private String name = "";
	private int code = 0;
	private Packet packet = null;

	public Envelope() {
	}

	public Envelope(String name, int code, Packet packet) {
		this.name = name;
		this.code = code;
		this.packet = packet;
	}

	public final String getName() {
		return this.name;
	}

	public final Packet getPacket() {
		return this.packet;
	}

	final void readFrom(PacketReader reader) throws IOException {
		char t;
		// Characters are appended to the current name, which starts empty, so a second readFrom on
		// the same instance joins both names.
		while ((t = reader.readChar()) != '#') {
			this.name += t;
		}
		this.code = reader.readInt();
	}

	final void setPacket(Packet packet) {
		this.packet = packet;
	}

	public final int getCode() {
		return this.code;
	}

}
