/*
 * Handle given to services so they can queue packets and dispatch further actions through the
 * owning Session.
 */
package com.mivaro.suite.mainfunction.session;

public final class SessionSender {
	private final Session session;

	public SessionSender(Session sessionImpl) {
		this.session = sessionImpl;
	}

	public final void send(Packet packet) {
		this.session.send(packet);
	}

	public final void dispatch(String action, Envelope envelope) {
		this.session.dispatch(action, envelope);
	}
}
