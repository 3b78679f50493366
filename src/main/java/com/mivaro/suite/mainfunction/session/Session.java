/*
 * Runs one connection's messaging. send queues each outgoing Packet as message 1001 on a dedicated
 * HandlerThread, where SessionHandler writes it and decrements pending. awaitDrain lets producers
 * wait while more than 20 packets are queued. dispatch looks up an action through ActionBuilder
 * and runs its service, and a missing action or an IOException calls stop. stop only clears the
 * running flag, while destroy removes queued messages, quits the looper, drops the writer and
 * tells registered services to shut down.
 */
package com.mivaro.suite.mainfunction.session;

import android.os.HandlerThread;
import android.os.Message;

import com.mivaro.suite.mainfunction.actions.ActionBuilder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 
 * 上下行的session
 *
 */
public final class Session {
	private Map<String, ManagedService> services = new HashMap<String, ManagedService>();
	private Thread thread = null;
	/**
	 * Package-visible so SessionHandler can read it; until setWriter runs, the handler drops every
	 * queued packet.
	 */
	PacketWriter writer = null;
	private ActionBuilder actionBuilder = null;
	private SessionHandler handler = null;
	private HandlerThread looperThread = null;
	private AtomicBoolean running = new AtomicBoolean(true);
	/**
	 * Count of queued packets, shared with SessionHandler, which decrements it for each message it
	 * receives.
	 */
	AtomicInteger pending = new AtomicInteger(0);
	// queued packets above which awaitDrain blocks
	private final int maxPending = 20;

	public Session(ActionBuilder actionBuilderVar) 
	{
		this.looperThread = new HandlerThread("session");
        looperThread.start();
        handler = new SessionHandler(this, looperThread.getLooper());

		this.thread = this.looperThread.getLooper().getThread();
		this.actionBuilder = actionBuilderVar;
	}

	public final void setWriter(PacketWriter writer) {
		this.writer = writer;
	}

	public final void send(Packet packet) 
	{
		// When the session is stopped or the looper thread has ended, the packet is dropped
		// silently and pending stays the same.
		if ((this.running.get()) && (this.thread.isAlive())) 
		{
			Message message = this.handler.obtainMessage(1001);
			message.obj = packet;
			message.sendToTarget();
			pending.addAndGet(1);
		}
	}

	public final void dispatch(String action, Envelope envelope) 
	{
		// An action that ActionBuilder cannot find stops the whole session, not just this request.
		if (!this.actionBuilder.find(action)) 
		{
			stop();
			return;
		}
		SessionSender sender = new SessionSender(this);
		SessionService service = actionBuilder.load(action);
		try 
		{
			service.doService(envelope, sender);
		} catch (IOException e1) 
		{
			stop();
		}
	}

	/**
	 * A second registration under the same name replaces the first in the map, and the replaced
	 * service gets no onDestroy.
	 */
	public final void register(String name, ManagedService service) 
	{
		this.services.put(name, service);
		service.setSession(this);
	}

	public final boolean isRunning() {
		return this.running.get();
	}

	public final boolean hasService(String name) {
		return this.services.containsKey(name);
	}

	public final SessionService getService(String name) {
		return this.services.get(name);
	}

	/**
	 * Clearing the queue and pending before quitting means undelivered packets are discarded.
	 * Nulling the writer makes any message still arriving be dropped by SessionHandler.
	 */
	final void destroy() {
		this.handler.removeMessages(1001);
		this.pending.set(0);
		this.looperThread.quit();
		this.writer = null;

		for (ManagedService service : this.services.values()) {
			service.onDestroy();
		}
		this.services.clear();
	}

	/**
	 * With 25 packets queued, this sleeps in steps of 100 ms until pending is 20 or lower. It
	 * returns at once when the session stops or the thread is interrupted. An interrupt during
	 * sleep is restored, so the loop ends on its next check.
	 */
	public final void awaitDrain() {
		while ((this.running.get()) && (!Thread.currentThread().isInterrupted())
				&& (this.pending.get() > this.maxPending))
			try {
				Thread.sleep(100L);
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
			}
	}

	public final void stop() {
		this.running.set(false);
	}

}
