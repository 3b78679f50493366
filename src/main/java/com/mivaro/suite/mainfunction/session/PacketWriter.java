/*
 * Writes the format PacketReader parses. Numbers go out as decimal text with '#' after them.
 * Strings go out as their UTF-8 byte count followed by the bytes. Each call writes straight to the
 * stream, with no buffering or flushing here.
 */
package com.mivaro.suite.mainfunction.session;

import java.io.IOException;
import java.io.OutputStream;

public final class PacketWriter {
  private final OutputStream stream;

  public PacketWriter(OutputStream stream)
  {
    this.stream = stream;
  }

  public final void writeInt(int val)
    throws IOException
  {
    String value = String.valueOf(val) + "#";
    this.stream.write(value.getBytes("UTF-8"));
  }

  public final void writeLong(long val) throws IOException {
    String value = String.valueOf(val) + "#";
    this.stream.write(value.getBytes("UTF-8"));
  }

  public final void writeString(String value) throws IOException
  {
    byte[] bytes = value.getBytes("UTF-8");
    // The prefix is the byte count, not the char count; "é" is written as "2#" and then its two
    // bytes.
    writeInt(bytes.length);

    this.stream.write(bytes);
  }

  public final void writeBytes(byte[] bytes) throws IOException {
    this.stream.write(bytes, 0, bytes.length);
  }

  /**
   * Only the first length bytes are written; the rest of the array is ignored.
   */
  public final void writeBytes(byte[] bytes, int length) throws IOException {
    this.stream.write(bytes, 0, length);
  }

  public final void writeTerminated(String value) throws IOException {
    value = value + "#";
    this.stream.write(value.getBytes("UTF-8"));
  }
}
