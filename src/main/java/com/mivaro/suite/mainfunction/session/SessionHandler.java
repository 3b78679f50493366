/*
 * Runs on the session's HandlerThread and writes each queued Packet to the session writer.
 * dispatchMessage keeps the pending counter in step with send and drops messages once the writer
 * is gone. An IOException during a write stops the session.
 */
package com.mivaro.suite.mainfunction.session;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mivaro.market.util.LogUtil;

import java.io.IOException;

final class SessionHandler extends Handler
{
  final Session session;

  public SessionHandler(Session session, Looper looper)
  {
    super(looper);
    this.session = session;
  }

  @Override
  public final void dispatchMessage(Message msg) {
    // Every message decrements pending, whether it is written or dropped, so awaitDrain waiters
    // are released either way.
    this.session.pending.decrementAndGet();
    if (this.session.writer != null)
      super.dispatchMessage(msg);
    else
      removeMessages(msg.what, msg.obj);
  }

  @Override
  public final void handleMessage(Message msg)
  {
    // Removes other queued messages that carry this same packet object, so a packet queued more
    // than once is written only once.
    removeMessages(msg.what, msg.obj);
    Packet packet = (Packet)msg.obj;
    LogUtil.debug("Session", packet.getName() + ":send begin");
    try {
      packet.write(this.session.writer);
    } catch (IOException e) {
      // A write failure stops the session; later sends are then ignored because running is false.
      this.session.stop();
    } catch (RuntimeException e) {
      // The writer may be cleared by destroy on another thread while a packet is being written.
      if (this.session.writer != null)
        throw e;
    }
    LogUtil.debug("Session", "send end");
  }
}
