/*
 * Wraps a cached thread pool behind a running flag. start must be called before submit, since
 * submit silently drops tasks while the flag is false, both before start and after stop.
 */
package com.mivaro.suite.mainfunction.task;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 任务执行器，此为一线程池
 * 
 * @Description 任务执行器，此为一线程池
 */
public final class TaskExecutor {
	private ExecutorService pool = null;
	private final Context context;
	private AtomicBoolean running = new AtomicBoolean(false);

	public TaskExecutor(final Context context) {
		this.context = context;
	}

	public final void start() {
		// A cached pool adds threads as needed, so each long-lived task such as SocketServer or a
		// ConnectionHandler holds its own thread.
		pool = Executors.newCachedThreadPool();
		running.set(true);
	}

	public final void submit(final Task task) {
		if (running.get()) {
			final TaskRunnable runner = new TaskRunnable(task);
			pool.execute(runner);
		}
	}

	public final void stop() {
		running.set(false);
		// shutdown rejects new work but does not interrupt tasks already running, so blocking
		// tasks must be ended by other means, such as SocketServer.stop.
		pool.shutdown();
	}
}
