/*
 * Binds a loopback-only server socket and hands each accepted connection to a new
 * ConnectionHandler on the shared executor. Binding is tried at most six times, with a 5-second
 * sleep after each failure, including the last. stop() closes the socket from another thread. That
 * makes the blocked accept throw, and the loop then sees isClosed and exits.
 */
package com.mivaro.suite.mainfunction.session;

import com.mivaro.suite.mainfunction.actions.ActionBuilder;
import com.mivaro.suite.mainfunction.task.Task;
import com.mivaro.suite.mainfunction.task.TaskExecutor;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Socket 侦听器
 * 
 * @ClassName: SocketServer.java
 * @Description: Socket 侦听器
 * 
 */
public final class SocketServer implements Task {
	/* 侦听器 */
	private ServerSocket serverSocket = null;
	/* 执行器 */
	private final TaskExecutor executor;
	/* 端口 */
	private int port;
	/* 动作构造器 */
	private final ActionBuilder actionBuilder;

	/**
	 * @param executor
	 *            执行器
	 * @param actionBuilder
	 *            动作构造器
	 */
	public SocketServer(final TaskExecutor executor, final ActionBuilder actionBuilder) {
		this.executor = executor;
		this.port = 8899;
		this.actionBuilder = actionBuilder;
	}

	/**
	 * 启动侦听器
	 */
	@Override
	public final void execute() {

		// 创建Socket侦听器
		int tries = 6;
		while (null == serverSocket) {
			if (tries <= 0 || Thread.currentThread().isInterrupted()) {
				break;
			}
			try {
				// The backlog is 50 pending connections, and binding to
				// InetAddress.getLoopbackAddress() means only clients on the same device can
				// connect.
				serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
				port = serverSocket.getLocalPort();
			} catch (IOException e) {
				e.printStackTrace();
				serverSocket = null;
			}
			tries--;
			if (null == serverSocket) {
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		// 接收并委托连接处理程序
		if (null != serverSocket) {
			while (!Thread.currentThread().isInterrupted()) {
				if (serverSocket.isClosed()) {
					break;
				}
				try {
					// accept blocks. An IOException here is logged and the loop continues, unless
					// it came from stop() closing the socket, in which case the isClosed check
					// ends the loop.
					final Socket socket = serverSocket.accept();
					if (null != socket) {
						final ConnectionHandler handler = new ConnectionHandler(socket, actionBuilder, executor);
						executor.submit(handler);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// 关闭Socket侦听器
			try {
				if (!serverSocket.isClosed()) {
					serverSocket.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 关闭Socket侦听器
	 */
	public final void stop() {
		try {
			if (null != serverSocket && !serverSocket.isClosed()) {
				serverSocket.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
