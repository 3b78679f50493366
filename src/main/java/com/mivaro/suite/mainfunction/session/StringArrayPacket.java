/*
 * Carries an array of strings, written as the name, code 102, a count, and then each string
 * length-prefixed in UTF-8. A null array is written as count -1, so null and empty (count 0) stay
 * distinct on reading.
 */
package com.mivaro.suite.mainfunction.session;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class StringArrayPacket extends Packet {
	private String[] values = null;

	public StringArrayPacket(String name, String[] values) {
		super(name);
		this.values = values;
	}

	public StringArrayPacket(String name, PacketReader reader) throws IOException {

		super(name);

		int count = reader.readInt();

		// readInt also gives -1 for an empty or unparsable count, so those cases also produce a
		// null array.
		if (-1 == count) {
			this.values = null;
		} else {
			// Any other negative count is rejected; no strings are read.
			if (count < 0) {
				throw new IOException();
			}
			List<String> list = new ArrayList<String>();
			for (int i = 0; i < count; i++)
				list.add(reader.readString());
			this.values = list.toArray(new String[list.size()]);
		}
	}

	@Override
	public final void write(PacketWriter writer) throws IOException {
		super.write(writer);

		writer.writeInt(102);

		if (this.values == null) {
			writer.writeInt(-1);
		} else {
			writer.writeInt(this.values.length);
			for (int i = 0; i < this.values.length; i++)
				writer.writeString(this.values[i]);
		}
	}
}
