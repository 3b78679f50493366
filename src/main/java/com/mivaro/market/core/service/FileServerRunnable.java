/*
 * Server side of the file share: it listens on port 29768 and runs each handshake on this thread.
 * For an accepted connection it reads the client's record, tags it with the socket address, and
 * replies with the local user record (id 1). It then registers the user and starts that user's
 * thread. A failed handshake closes only that socket and the loop continues. An error from the
 * server socket itself ends the run.
 */
package com.mivaro.market.core.service;

import android.util.Log;

import com.mivaro.market.core.model.FileTransferUserInfo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;

final class FileServerRunnable implements Runnable {

    final FileTransferService service;

    FileServerRunnable(FileTransferService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        try {
            service.serverSocket = new ServerSocket(29768);
            while (!Thread.currentThread().isInterrupted()) {
                Socket socket = service.serverSocket.accept();
                try {
                // With 8 users already connected, a ninth socket is closed before anything is read
                // from it.
                if (service.connectedUsers.size() < 8) {
                    ObjectInputStream ois = FileTransferService.getInputStream(service, socket);
                    FileTransferUserInfo user = (FileTransferUserInfo) ois.readObject();
                    Log.e("FileServer", "name: " + user.getName());
                    Log.e("FileServer", "headPortrait: " + user.getHeadPortrait());
                    user.setIp(socket.getInetAddress().getHostAddress());
                    user.setSocket(socket);

                    FileTransferUserInfo localUser = service.database.findById(1, FileTransferUserInfo.class);

                    ObjectOutputStream oos = FileTransferService.getOutputStream(service, socket);
                    oos.writeObject(localUser);
                    oos.flush();

                    FileTransferService.addUser(service, user);
                    service.clientThread = FileTransferService.createUserThread(service, user);
                    service.clientThread.start();
                } else {
                    socket.close();
                }
                } catch (IOException | ClassNotFoundException | RuntimeException e) {
                    Log.e("FileServer", "client handshake failed", e);
                    String host = socket.getInetAddress().getHostAddress();
                    // Stream-map entries keyed by this host address are dropped with the failed
                    // socket, so the maps keep nothing for a connection that never registered.
                    service.inputStreams.remove(host);
                    service.outputStreams.remove(host);
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } catch (IOException e) {
            Log.e("FileServer", "server stopped", e);
        }
    }
}
