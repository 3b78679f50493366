/*
 * Base class for all messages. write puts out the name with '#' after it, and subclasses call
 * super.write first and then add their type code and payload.
 */
package com.mivaro.suite.mainfunction.session;

import java.io.IOException;

public class Packet
{
    protected final String name;

    public Packet(String name) {
        this.name = name;
    }

    public void write(PacketWriter writer) throws IOException {
        writer.writeTerminated(this.name);
    }

    public final String getName() {
        return this.name;
    }

    public void release() {
    }
}
