/*
 * Runs peer-to-peer file sharing over a WiFi hotspot. A server start (service_type server_action)
 * turns on the access point and runs FileServerRunnable on its own thread, while connectToServer
 * runs FileClientRunnable and sendFilesTo starts FileSendRunnable for a chosen peer. These
 * runnables share this instance: the connected user list, one object stream pair per peer IP, the
 * file list and the static transfer flags. As TransferListener it turns progress and finished
 * files into local broadcasts and database records. onDestroy closes the sockets and restores the
 * WiFi state recorded in onCreate.
 */
package com.mivaro.market.core.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.mivaro.market.App;
import com.mivaro.market.core.framework.ModelDatabase;
import com.mivaro.market.core.model.FileModel;
import com.mivaro.market.core.model.FileTransferHistoryTotalSizeModel;
import com.mivaro.market.core.model.FileTransferRecorderModel;
import com.mivaro.market.core.model.FileTransferUserInfo;
import com.mivaro.market.ui.activity.management.FreeShareFindFriendsActivity;
import com.mivaro.market.ui.activity.management.FreeShareHomeActivity;
import com.mivaro.market.util.net.FileChunk;
import com.mivaro.market.util.net.TransferListener;
import com.mivaro.market.util.net.WifiApManager;
import com.mivaro.market.util.net.WifiApState;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置wifi热点以及建立监听的ServerSocket
 */
public class FileTransferService extends Service implements TransferListener {


    private Thread serverThread;
    /**
     * 传输开始
     */
    public static boolean isTransferActive;
    /**
     * 为false时候是接收不是发送
     */
    public static boolean isSendMode;
    ServerSocket serverSocket;
    Socket clientSocket;

    private FileTransferBinder binder;

    ModelDatabase database;
    private WifiApManager wifiApManager;
    private boolean wifiApWasEnabled;

    Thread clientThread;
    /**
     * Wrapped in a synchronized list in onCreate; iterating it still needs a lock on the list, as
     * sendFilesTo does.
     */
    List<FileTransferUserInfo> connectedUsers;
    /**
     * 当前与之通话的用户
     */
    FileTransferUserInfo currentUser;

    /**
     * 全局变量，多线程共享
     */
    Map<String, ObjectInputStream> inputStreams;
    Map<String, ObjectOutputStream> outputStreams;
    /**
     * Start of the current transfer; each file record's date is this value plus the file id, which
     * links records to files.
     */
    long transferStartTime;
    List<FileModel> fileList;
    FreeShareFindFriendsActivity findFriendsActivity;
    private LocalBroadcastManager broadcastManager;

    /**
     * Class names the input streams will deserialize; any other class in the stream fails with
     * InvalidClassException. The entry [B is the JVM name of a byte array.
     */
    private static final List<String> TRANSFER_TYPES = Arrays.asList(
            FileTransferUserInfo.class.getName(), FileModel.class.getName(),
            FileChunk.class.getName(), File.class.getName(),
            ArrayList.class.getName(), Boolean.class.getName(), "[B");

    /**
     * 按对方IP复用输入流
     */
    static ObjectInputStream getInputStream(FileTransferService service,
            Socket socket) throws IOException {
        // Streams are keyed by peer IP and reused, because each object stream reads or writes a
        // header when it is created, so a second stream on the same socket would not line up with
        // the peer's.
        String hostAddress = socket.getInetAddress().getHostAddress();
        ObjectInputStream stream;
        if (service.inputStreams.containsKey(hostAddress)) {
            stream = service.inputStreams.get(hostAddress);
        } else {
            stream = new ObjectInputStream(new BufferedInputStream(
                    socket.getInputStream())) {
                // 只接受传输协议中的类型
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc)
                        throws IOException, ClassNotFoundException {
                    if (!TRANSFER_TYPES.contains(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "not a transfer type");
                    }
                    return super.resolveClass(desc);
                }
            };
            service.inputStreams.put(hostAddress, stream);
        }
        return stream;
    }

    static void addUser(FileTransferService service,
            FileTransferUserInfo userInfo) {
        // Removing an equal entry first keeps one entry per user and moves it to the end with the
        // newest info.
        if (service.connectedUsers.contains(userInfo)) {
            service.connectedUsers.remove(userInfo);
        }
        service.connectedUsers.add(userInfo);
        service.notifyUserListChanged();
    }

    /**
     * 按对方IP复用输出流
     */
    static ObjectOutputStream getOutputStream(FileTransferService service,
            Socket socket) throws IOException {
        String hostAddress = socket.getInetAddress().getHostAddress();
        ObjectOutputStream stream;
        if (service.outputStreams.containsKey(hostAddress)) {
            stream = service.outputStreams.get(hostAddress);
        } else {
            stream = new ObjectOutputStream(new BufferedOutputStream(
                    socket.getOutputStream()));
            service.outputStreams.put(hostAddress, stream);
        }
        return stream;
    }

    static Thread createUserThread(FileTransferService service,
            FileTransferUserInfo userInfo) {
        return new Thread(new ConnectionWatchRunnable(service, userInfo));
    }

    static void removeUser(FileTransferService service,
            FileTransferUserInfo userInfo) {
        // Dropping a peer also drops its cached streams and clears both static flags, so any
        // disconnect ends the current transfer state.
        if (userInfo != null && service.connectedUsers.contains(userInfo)) {
            service.connectedUsers.remove(userInfo);
            service.inputStreams.remove(userInfo.getIp());
            service.outputStreams.remove(userInfo.getIp());
            isSendMode = false;
            isTransferActive = false;
            service.notifyUserListChanged();
        }
    }

    /**
     * 为本次传输的每个文件保存传输记录
     */
    static void saveTransferRecords(FileTransferService service) {
        // Called at the start of a transfer. It resets finishedCount and stamps each file with
        // start time plus id, so start 1,000,000 and id 3 give date 1,000,003. currentUser must
        // already be set.
        service.transferStartTime = System.currentTimeMillis();
        service.finishedCount = 0;
        for (FileModel fileModel : service.fileList) {
            fileModel.setDate(service.transferStartTime + fileModel.getId());
            FileTransferRecorderModel recorderModel = new FileTransferRecorderModel();
            recorderModel.setDate(fileModel.getDate());
            if (isSendMode) {
                recorderModel.setSended(true);
                recorderModel.setPath(fileModel.getFile().getAbsolutePath());
            } else {
                // Received files are recorded under App.shareReceivePath plus the file name, not
                // under the sender's path.
                recorderModel.setPath(App.shareReceivePath
                        + fileModel.getFile().getName());
            }
            recorderModel.setName(fileModel.getFile().getName());
            recorderModel.setFromTo(service.currentUser.getName());
            recorderModel.setSize(fileModel.getFileLength());
            service.database.save(recorderModel);
        }
    }

    /**
     * 通知用户列表发生变化，同时处理用户断开的情况
     */
    final void notifyUserListChanged() {
        Intent intent = new Intent("action_free_share_list_changed");
        // The extra marks the list change as the end of a finished transfer: with 3 files and
        // finishedCount 3 it is set, and an empty list with no finished files also sets it.
        if (fileList != null && finishedCount == fileList.size()) {
            intent.putExtra("disconnected_type", true);
        }

        broadcastManager.sendBroadcast(intent);

    }

    /**
     * 通知FreeShare自由传递里面的进度
     */
    final void notifyTransferUpdate() {
        Intent intent = new Intent("file_transfer_update");
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * 获得要发送的列表
     */
    public final List<FileModel> getFileList() {
        return fileList;
    }

    /**
     * 处理传输进度
     * 
     * @param fileIndex
     * @param processSize
     */
    @Override
    public final void onProgress(int fileIndex, long processSize) {
        // fileIndex is a position in fileList, so progress only maps correctly while that list is
        // the one being transferred.
        FileModel fileModel = fileList.get(fileIndex);
        fileModel.setProcessSize(processSize);
        notifyTransferUpdate();
    }

    /**
     * Counts files completed in the current transfer; reset by saveTransferRecords and compared
     * with the fileList size in notifyUserListChanged.
     */
    private int finishedCount;

    /**
     * 文件传递完成
     * 
     */
    @Override
    public final void onFileReceived(FileModel fileModel) {
        // Finds this file's record by the same start time plus id key that saveTransferRecords
        // set.
        List<FileTransferRecorderModel> recordList = database.findAllByWhere(
                FileTransferRecorderModel.class, "date = "
                        + (transferStartTime + fileModel.getId()));
        FileTransferRecorderModel recorderModel = recordList.get(0);
        if (recorderModel != null) {
            finishedCount++;
            recorderModel.setSendComplete(true);
            database.update(recorderModel, "date = " + fileModel.getDate());
        }
        // Totals live in a single row with id 1, created on first use and then increased by the
        // file length on the send or receive side.
        FileTransferHistoryTotalSizeModel historyTotalSize = database
                .findById(Integer.valueOf(1),
                        FileTransferHistoryTotalSizeModel.class);

        if (historyTotalSize == null) {
            historyTotalSize = new FileTransferHistoryTotalSizeModel();
            historyTotalSize.setHistotyId(1);
            database.save(historyTotalSize);
        }
        if (isSendMode) {
            historyTotalSize.setSendSize(historyTotalSize.getSendSize()
                    + fileModel.getFileLength());
        } else {
            historyTotalSize.setReceivSize(historyTotalSize.getReceivSize()
                    + fileModel.getFileLength());
        }
        database.update(historyTotalSize);

    }

    public final void setFindFriendsActivity(
            FreeShareFindFriendsActivity findFriendsActivity) {
        this.findFriendsActivity = findFriendsActivity;
    }

    /**
     * 开启发送信息
     * 
     * @param fileList
     *            文件列表
     * @param targetIP
     *            目标ip
     */
    public final void sendFilesTo(List<FileModel> fileList, String targetIP) {
        this.fileList = fileList;
        // currentUser is cleared first, so a target IP with no connected user leaves it null and
        // starts no thread.
        currentUser = null;
        // 通过IP获取会话用户
        if (connectedUsers != null) {
            synchronized (connectedUsers) {
                for (FileTransferUserInfo fileTransferUser : connectedUsers) {
                    if (targetIP.equals(fileTransferUser.getIp())) {
                        currentUser = fileTransferUser;
                        break;
                    }
                }
            }
        }
        // Send mode is set even when no user matched.
        isSendMode = true;
        if (currentUser != null) {
            Socket socket = currentUser.getSocket();
            new Thread(new FileSendRunnable(this, socket)).start();
        }
    }

    public final List<FileTransferUserInfo> getConnectedUsers() {
        return connectedUsers;
    }

    public final void resetWifiAp() {
        // 重置wifiAP
        wifiApManager.startHotspotAsync();
    }

    public final boolean ensureWifiApEnabled() {
        // Returns the state before the call, so false means WiFi was just switched on.
        boolean isEnabled = wifiApManager.isWifiEnabled();
        if (!isEnabled) {
            wifiApManager.enableWifi();
        }
        return isEnabled;
    }

    public final void connectToServer() {
        // Starts a client only when no open socket exists.
        if (clientSocket == null || clientSocket.isClosed()) {
            new Thread(new FileClientRunnable(this)).start();
        }
    }

    public final boolean isShareHotspot() {
        // Recognises the share hotspot by a fixed marker in the current SSID; a null SSID gives
        // false.
        return wifiApManager.getCurrentSsid() == null ? false : wifiApManager
                .getCurrentSsid().contains("DemoShareAp");
    }

    public final boolean isWifiApEnabled() {
        return wifiApManager.isWifiEnabled();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        inputStreams = new HashMap<String, ObjectInputStream>(8);
        outputStreams = new HashMap<String, ObjectOutputStream>(8);
        wifiApManager = new WifiApManager(this);
        // Stored so onDestroy can put WiFi back as it was.
        wifiApWasEnabled = wifiApManager.isWifiEnabled();
        binder = new FileTransferBinder(this);
        broadcastManager = LocalBroadcastManager.getInstance(this);
        connectedUsers = Collections.synchronizedList(new ArrayList<FileTransferUserInfo>());
        database = App.getInstance().getDownloadManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isTransferActive = false;
        isSendMode = false;
        inputStreams.clear();
        outputStreams.clear();
        // Worker threads are interrupted, the access point is turned off, and then both sockets
        // are closed; closing also ends any blocking accept or read on them.
        if (serverThread != null) {
            serverThread.interrupt();
        }
        if (clientThread != null) {
            clientThread.interrupt();
        }
        FreeShareHomeActivity.getSelectedFiles().clear();
        if (wifiApManager.getApState() == WifiApState.WIFI_AP_STATE_ENABLED) {
            wifiApManager.setApEnabled(false);
        }
        
	    try {
			if(serverSocket != null) {
				serverSocket.close();
			    serverSocket = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	    try {
			if(clientSocket != null) {
				clientSocket.close();
			    clientSocket = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Restores the WiFi state recorded in onCreate.
		wifiApManager.setWifiEnabled(wifiApWasEnabled);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String serviceType = intent
                    .getStringExtra("service_type");
            if ("server_action".equals(serviceType)) {
                // A repeated server start is ignored while the server socket is open.
                if (serverSocket == null || serverSocket.isClosed()) {
                    // 开始发热点
                    wifiApManager.setApEnabled(true);
                    serverThread = new Thread(new FileServerRunnable(this));
                    serverThread.start();
                }
            }

        }

        return super.onStartCommand(intent, flags, startId);
    }
}
