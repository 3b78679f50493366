/*
 * Serves one accepted socket for its whole life on an executor thread. The loop reads an envelope,
 * builds a packet from its numeric code, and hands each request with a known url to a ServiceTask
 * on the same executor. It then waits on the session before reading the next envelope, so at most
 * one request per connection is handed off at a time. The loop ends when the session stops, the
 * thread is interrupted, or a stream read throws. After that the session is destroyed and the
 * socket closed.
 */
package com.mivaro.suite.mainfunction.session;

import com.mivaro.market.util.LogUtil;
import com.mivaro.suite.mainfunction.actions.ActionBuilder;
import com.mivaro.suite.mainfunction.task.Task;
import com.mivaro.suite.mainfunction.task.TaskExecutor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * 连接处理器
 * 
 * @ClassName: ConnectionHandler.java
 * @Description: 连接处理器
 * 
 */
public final class ConnectionHandler implements Task {
	/* 功能会话 */
	private Session session = null;
	/* 动作构造器 */
	private final ActionBuilder actionBuilder;
	/* Socket */
	private final Socket socket;
	/* 执行器 */
	private final TaskExecutor executor;

	public ConnectionHandler(final Socket socket, final ActionBuilder actionBuilder, final TaskExecutor executor) {
		// Takes the builder's clone() result instead of the shared instance passed in, and
		// bind(session) later acts on that per-connection object.
		this.actionBuilder = actionBuilder.clone();
		this.socket = socket;
		this.executor = executor;
	}

	/**
	 * 执行
	 */
	@Override
	public final void execute() {
		try {
			LogUtil.debug("TransWorker", "execute begin");

			// 创建功能会话
			session = new Session(actionBuilder);
			actionBuilder.bind(session);

			// 获取Socket输入输出流
			final InputStream inputStream = socket.getInputStream();
			final OutputStream outputStream = socket.getOutputStream();
			session.setWriter(new PacketWriter(outputStream));
			final PacketReader reader = new PacketReader(inputStream);

			// 接收信息
			while (session.isRunning() && !Thread.currentThread().isInterrupted()) {

				// 信息信封
				final Envelope envelope = new Envelope();
				// 读取信息
				envelope.readFrom(reader);
				final String url = envelope.getName();
				final int code = envelope.getCode();
				LogUtil.debug("TransWorker", url + ":" + code);
				// 数据包
				final Packet packet;
				// 根据编码识别数据包类别
				switch (code) {
				case 100: {
					packet = new IntPacket(url, reader);
					break;
				}
				case 101: {
					packet = new StringPacket(url, reader);
					break;
				}
				case 102: {
					packet = new StringArrayPacket(url, reader);
					break;
				}
				case 103: {
					packet = new JsonPacket(url, reader);
					break;
				}
				case 104: {
					packet = new SignalPacket(url);
					break;
				}
				case 201: {
					packet = new BytesPacket(url, reader);
					break;
				}
				case 301: {
					packet = new FilePacket(url, reader);
					break;
				}
				case 302: {
					packet = new BufferListPacket(url, reader);
					break;
				}
				default: {
					packet = null;
					break;
				}
				}
				// 如果动作类存在，则处理该信息
				if (actionBuilder.find(url)) {
					envelope.setPacket(packet);
					final SessionSender response = new SessionSender(session);
					final SessionService action = actionBuilder.load(url);
					final ServiceTask serviceTask = new ServiceTask(session, action, envelope, response);
					// The ServiceTask runs on another pool thread; this thread continues to
					// release the packet and then blocks in awaitDrain. The next envelope is not
					// read until awaitDrain returns.
					executor.submit(serviceTask);
					if (packet != null) {
						packet.release();
					}
					LogUtil.debug("TransWorker", "waitForLoading");
					session.awaitDrain();
					LogUtil.debug("TransWorker", "waitForSending");
				} else {
					LogUtil.debug("TransWorker", "can't find url:" + url);
					// 读掉文件包的数据，以免被当作后续信封解析
					if (packet instanceof FilePacket) {
						// Drains in 60 KiB chunks until readData returns zero or less. Only
						// FilePacket is drained here; other packet types are left as their
						// constructors left the reader.
						final byte[] rest = new byte[60 * 1024];
						while (((FilePacket) packet).readData(rest) > 0) {
						}
					}
				}
			}

			// 关闭输入输出流
			inputStream.close();
			outputStream.close();
		} catch (IOException e) {
			LogUtil.debug("TransWorker", e.getMessage() + "");
		} finally {
			// 立即停止并销毁
			session.destroy();
			session = null;

			// 关闭Socket
			try {
				socket.close();
			} catch (IOException e) {
				LogUtil.debug("TransWorker", e.getMessage() + "");
			}

			LogUtil.debug("TransWorker", "execute end");
		}
	}
}
