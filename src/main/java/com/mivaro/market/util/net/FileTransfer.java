/*
 * Streams file contents over an object stream as a series of FileChunk objects, one per read,
 * followed by a chunk flagged as last. sendStream reads its input in 5 KB pieces. receiveFiles
 * writes each incoming file to destPath plus the file's name, taking files in list order, so
 * sender and receiver must handle the files in the same order. Progress goes to the
 * TransferListener every 614 chunks when sending, every 615 chunks when receiving, and once at the
 * end of each file.
 */
package com.mivaro.market.util.net;

import android.util.Log;

import com.mivaro.market.core.model.FileModel;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public final class FileTransfer {
	
	public static void sendStream(DataInputStream in, ObjectOutputStream oos, 
						TransferListener listener, int id, long length) throws IOException {
		int numRead;
		int count = 0;
		long progress = 0L;
		byte[] buf = new byte[ 5 * 1024 ];
		// length is only checked against zero: 0 sends no data chunks, and any other value reads
		// to end of stream whatever its size.
		while (length != 0 && (numRead = in.read(buf)) != -1) {
			oos.writeObject(new FileChunk(false, buf, numRead));
			progress += numRead; 
			oos.flush();
			// reset drops the stream's record of objects already written, so each later chunk is
			// written out in full rather than as a reference to an earlier object, and that record
			// does not grow chunk by chunk.
			oos.reset();
			if ((++ count) == 614) {
				listener.onProgress(id, progress);
				count = 0;
			}
			Log.i("FileTransfer", "progress: " + progress);
		}
		listener.onProgress(id, progress);
		// The closing chunk has length 0 and only marks the end of this file.
		oos.writeObject(new FileChunk(true, buf, 0));
		oos.flush();
	}
	
	private static void receiveStream(ObjectInputStream ois, DataOutputStream out,
									  TransferListener listener, int id) throws IOException, ClassNotFoundException {
		long progress = 0L;
		int count = 0;
		while (true) {
			FileChunk fileChunk = (FileChunk)ois.readObject();
			if (fileChunk.isLast()) {
				break;
			} else {
				// Only the first getLength bytes of each chunk's data are written.
				out.write(fileChunk.getData(), 0, fileChunk.getLength());
				progress += fileChunk.getLength();
				out.flush();
			}
			if ((count ++) == 614) {
				listener.onProgress(id, progress);
				count = 0;
			}
			Log.i( "FileTransfer", "progress: " + progress );
		}
		listener.onProgress(id, progress);
		out.flush();
	}
	
	public static void receiveFiles(List<FileModel> files, ObjectInputStream ois, 
									String destPath, TransferListener listener) 
									throws IOException, ClassNotFoundException {
		for (FileModel file: files) {
			// destPath is joined by plain concatenation, so it must end with a separator;
			// FileOutputStream overwrites any existing file with that name.
			String filePath = destPath + file.getFile().getName();
			DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(filePath)));
			try {
				receiveStream(ois, dos, listener, file.getId());
			} finally {
				// The file is closed even if reading throws; onFileReceived is reached only after
				// a complete read.
				dos.close();
			}
			listener.onFileReceived(file);
		}
	}
}
