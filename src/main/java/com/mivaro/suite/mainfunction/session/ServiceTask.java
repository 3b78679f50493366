package com.mivaro.suite.mainfunction.session;

import com.mivaro.market.util.LogUtil;
import com.mivaro.suite.mainfunction.task.Task;

import java.io.IOException;

/**
 * Runs one request on a pool thread, decoupled from the connection's reader thread. If the service
 * throws IOException, the session is stopped, which makes ConnectionHandler's loop exit at its
 * next isRunning check. Other exceptions are not caught here.
 */
final class ServiceTask implements Task {

	private final Session session;

	private final SessionService service;

	private final Envelope request;

	private final SessionSender response;

	public ServiceTask(final Session session, final SessionService service, final Envelope request,
					final SessionSender response) {
		this.session = session;
		this.service = service;
		this.request = request;
		this.response = response;
	}

	@Override
	public final void execute() {
		try {
			LogUtil.debug("TransWorker", "doService begin");
			service.doService(request, response);
			LogUtil.debug("TransWorker", "doService end");
		} catch (IOException e) {
			session.stop();
		}
	}

}
