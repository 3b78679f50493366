/*
 * Mutable byte buffer whose count of valid leading bytes is tracked separately in length.
 */
package com.mivaro.suite.mainfunction.session;

public final class ByteChunk
{  public byte[] data = null;
  public int length = 0;

  public ByteChunk(int maxLen)
  {
    this.data = new byte[maxLen];
  }
}
