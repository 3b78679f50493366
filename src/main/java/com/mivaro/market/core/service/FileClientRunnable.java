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

    final FileTransferService service;

    FileClientRunnable(FileTransferService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        try {
            // 等待热点地址可达
            while (!InetAddress.getByName("192.168.43.1").isReachable(3000)) {
            }
            service.clientSocket = new Socket("192.168.43.1", 29768);
            FileTransferUserInfo localUser = service.database.findById(1, FileTransferUserInfo.class);
            ObjectOutputStream oos = service.getObjectOutputStream(service.clientSocket);
            oos.writeObject(localUser);
            oos.flush();
            ObjectInputStream ois = service.getObjectInputStream(service.clientSocket);
            service.currentUser = (FileTransferUserInfo) ois.readObject();
            Log.e("FileServer", "name: " + service.currentUser.getName());
            Log.e("FileServer", "headPortrait: " + service.currentUser.getHeadPortrait());
            service.currentUser.setIp("192.168.43.1");
            service.currentUser.setSocket(service.clientSocket);
            service.addUser(service.currentUser);
            service.clientThread = service.createWatchThread(service.currentUser);
            service.clientThread.start();
            Object object = ois.readObject();
            if (object instanceof List<?>) { // 单向传输接收端
                service.fileList = (List<FileModel>) object;
                FileTransferService.isTransferActive = true;
                service.findFriendsActivity.onReceiveStarted();
                service.onTransferStart();
                FileTransfer.receiveFiles(service.fileList, ois, App.channel, service);
                Log.i("_FileTransferService_", "接收完成 文件保存至" + App.channel);

                oos.writeObject(new Object());
                oos.flush();

                FileTransferService.isTransferActive = false;
                if (FreeShareProcessingActivity.isRunning) {
                    service.notifyTransferUpdate();
                } else {
                    service.stopSelf();
                }
            }
        } catch (UnknownHostException e) {
            service.removeUser(service.currentUser);
            e.printStackTrace();
        } catch (IOException e) {
            service.removeUser(service.currentUser);
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            service.removeUser(service.currentUser);
            e.printStackTrace();
        }
    }
}
