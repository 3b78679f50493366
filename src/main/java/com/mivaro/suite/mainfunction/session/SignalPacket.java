/*
 * Carries no payload: only the name and code 104 are written, marking an event without data.
 */
package com.mivaro.suite.mainfunction.session;

import java.io.IOException;

public final class SignalPacket extends Packet {
	public SignalPacket(String name) {
		super(name);
	}

	@Override
	public final void write(PacketWriter writer) throws IOException {
		super.write(writer);
		writer.writeInt(104);
	}
}
