/*
 * Client side of the hotspot file share. It waits until the hotspot host answers, connects on port
 * 29768, and exchanges user records with the server, then registers the peer and starts its user
 * thread. If the server next sends a list, this side becomes the receiver. It marks a transfer
 * active, saves records, receives the files into the share path and replies TRUE. A lookup, I/O or
 * class error removes the current user.
 */
package com.mivaro.market.core.service;

import android.util.Log;

import com.mivaro.market.App;
import com.mivaro.market.core.model.FileModel;
import com.mivaro.market.core.model.FileTransferUserInfo;
import com.mivaro.market.ui.activity.management.FreeShareProcessingActivity;
import com.mivaro.market.util.net.FileTransfer;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.List;

final class FileClientRunnable implements Runnable {

    /**
     * 热点端的地址
     */
    static final String HOTSPOT_HOST = App.localHost("192.168.43.1");

    final FileTransferService service;

    FileClientRunnable(FileTransferService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        try {
            // 等待热点地址可达
            while (!InetAddress.getByName(HOTSPOT_HOST).isReachable(3000)) {
            }
            service.clientSocket = new Socket(HOTSPOT_HOST, 29768);
            FileTransferUserInfo localUser = service.database.findById(1, FileTransferUserInfo.class);
            // Writes the local record before reading, matching the server, which first reads the
            // client's record and then replies with its own.
            ObjectOutputStream oos = FileTransferService.getOutputStream(service, service.clientSocket);
            oos.writeObject(localUser);
            oos.flush();
            ObjectInputStream ois = FileTransferService.getInputStream(service, service.clientSocket);
            service.currentUser = (FileTransferUserInfo) ois.readObject();
            Log.e("FileServer", "name: " + service.currentUser.getName());
            Log.e("FileServer", "headPortrait: " + service.currentUser.getHeadPortrait());
            // The peer's IP is set to the hotspot address rather than taken from the received
            // record, since that is the host this socket connected to.
            service.currentUser.setIp(HOTSPOT_HOST);
            service.currentUser.setSocket(service.clientSocket);
            FileTransferService.addUser(service, service.currentUser);
            service.clientThread = FileTransferService.createUserThread(service, service.currentUser);
            service.clientThread.start();
            Object object = ois.readObject();
            if (object instanceof List<?>) { // 单向传输接收端
                service.fileList = (List<FileModel>) object;
                FileTransferService.isTransferActive = true;
                service.findFriendsActivity.onReceiveStarted();
                FileTransferService.saveTransferRecords(service);
                FileTransfer.receiveFiles(service.fileList, ois, App.shareReceivePath, service);
                Log.i("_FileTransferService_", "接收完成 文件保存至" + App.shareReceivePath);

                // TRUE acknowledges the whole batch. The sending side blocks reading this object
                // before it finishes.
                oos.writeObject(Boolean.TRUE);
                oos.flush();

                FileTransferService.isTransferActive = false;
                // If the processing screen is open, the service stays alive and notifies it.
                // Otherwise the service stops itself.
                if (FreeShareProcessingActivity.isRunning) {
                    service.notifyTransferUpdate();
                } else {
                    service.stopSelf();
                }
            }
        } catch (UnknownHostException e) {
            FileTransferService.removeUser(service, service.currentUser);
            e.printStackTrace();
        } catch (IOException e) {
            FileTransferService.removeUser(service, service.currentUser);
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            FileTransferService.removeUser(service, service.currentUser);
            e.printStackTrace();
        }
    }
}
