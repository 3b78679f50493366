/*
 * Moves a file through the packet stream: on the sending side write emits the name, size and raw
 * bytes from a wrapped stream, and on the receiving side the name and size are read first, then
 * the body is drained through readData. Meanwhile release blocks until the body is consumed or the
 * thread is interrupted.
 */
package com.mivaro.suite.mainfunction.session;

import java.io.DataInputStream;
import java.io.IOException;

public final class FilePacket extends Packet {

	private String fileName = null;

	private long fileSize = -1;

	private long remaining = -1;

	private DataInputStream input = null;

	private Object waitLock = null;

	private PacketReader source = null;

	public FilePacket(String name, PacketReader reader) throws IOException {
		super(name);
		this.source = reader;
		fileName = reader.readString();
		fileSize = reader.readLong();
		// The sending-side constructor leaves remaining at -1, so release there returns at once.
		remaining = fileSize;
	}

	public FilePacket(String name, String fileName, long fileSize, DataInputStream input) {
		super(name);
		this.fileName = fileName;
		this.fileSize = fileSize;
		this.input = input;
	}

	public final int readData(byte[] bytes) throws IOException {
		int count = -1;
		if(remaining <= 0){
			// 数据已读完，唤醒等待中的 release()
			if(waitLock != null){
				synchronized (waitLock) {
					try {
						waitLock.notifyAll();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				waitLock = null;
			}
			return count;
		}
		// Caps each read at what is left, e.g. a 64-byte buffer with 10 bytes remaining requests
		// 10.
		int reading = (int) Math.min(bytes.length, remaining);
		count = source.readPartial(bytes, reading);
		if (-1 == count) {
			throw new IOException();
		}

		remaining -= count;
		return count;
	}

	public final String getFileName() {
		return fileName;
	}

	@Override
	public final void write(PacketWriter writer) throws IOException {
		super.write(writer);
		writer.writeInt(301);
		writer.writeString(fileName);
		writer.writeLong(fileSize);
		// Only count bytes of each 60 KB chunk are forwarded.
		byte[] buffer = new byte[60 * 1024];
		while (true) {
			int count = input.read(buffer);
			if (-1 == count) {
				break;
			}
			writer.writeBytes(buffer, count);
		}
		input.close();
	}

	@Override
	public final void release() {
		super.release();
		waitLock = new Object();
		// Timed waits recheck remaining every 100 ms, so a notify that arrives outside the wait
		// cannot block forever.
		while (remaining > 0 && !Thread.currentThread().isInterrupted()) {
			synchronized (waitLock) {
				try {
					waitLock.wait(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
					Thread.currentThread().interrupt();
				}
			}
		}
	}

	/**
	 * @return the fileSize
	 */
	public final long getFileSize() {
		return fileSize;
	}

}
