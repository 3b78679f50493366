/*
 * Sends the service's file list to one peer socket. It writes the list first so the receiver knows
 * what is coming, then each file's bytes in list order, reporting each file to the service once it
 * is sent. It then waits for the receiver's acknowledgement object, clears send mode, and either
 * notifies the open processing screen or stops the service.
 */
package com.mivaro.market.core.service;

import android.util.Log;

import com.mivaro.market.core.model.FileModel;
import com.mivaro.market.ui.activity.management.FreeShareProcessingActivity;
import com.mivaro.market.util.net.FileTransfer;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.Socket;

final class FileSendRunnable implements Runnable {

    final FileTransferService service;

    private Socket socket;

    protected FileSendRunnable(FileTransferService service, Socket socket) {
        this.service = service;
        this.socket = socket;
    }

    @Override
    public final void run() {
        try {
            ObjectOutputStream oos = FileTransferService.getOutputStream(service, socket);
            oos.writeObject(service.fileList);
            oos.flush();
            FileTransferService.saveTransferRecords(service);

            for (FileModel file : service.fileList) {
                String fileName = file.getFile().getPath();
                // Each file stream is closed in finally, even when sendStream fails, before the
                // IOException reaches the outer handler.
                final DataInputStream is = new DataInputStream(new BufferedInputStream(new FileInputStream(fileName)));
                try {
                    FileTransfer.sendStream(is, oos, service, file.getId(), file.getFile().length());
                } finally {
                    is.close();
                }
                service.onFileReceived(file);
            }
            Log.i("FileServer", "File Send Finished");
            // Blocks until the receiver writes its acknowledgement. The value of that object is
            // not inspected.
            FileTransferService.getInputStream(service, socket).readObject();

            FileTransferService.isSendMode = false;
            if (FreeShareProcessingActivity.isRunning) {
                service.notifyTransferUpdate();
            } else {
                service.stopSelf();
            }
        } catch (IOException e) {
            FileTransferService.removeUser(service, service.currentUser);
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            FileTransferService.removeUser(service, service.currentUser);
            e.printStackTrace();
        }
    }

}
