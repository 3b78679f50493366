package com.mivaro.market.core.service;

import static com.mivaro.market.ui.activity.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.mivaro.market.App;
import com.mivaro.market.core.framework.ModelDatabase;
import com.mivaro.market.core.model.FileModel;
import com.mivaro.market.core.model.FileTransferHistoryTotalSizeModel;
import com.mivaro.market.core.model.FileTransferRecorderModel;
import com.mivaro.market.core.model.FileTransferUserInfo;
import com.mivaro.market.ui.activity.management.FreeShareFindFriendsActivity;
import com.mivaro.market.ui.activity.management.FreeShareProcessingActivity;
import com.mivaro.market.util.net.FileChunk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The other phone is played by this test, speaking the service's wire format over loopback. */
@RunWith(RobolectricTestRunner.class)
public class FileTransferServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ModelDatabase db = App.getInstance().getDownloadManager();
    private final byte[] content = new byte[12000];
    private ServiceController<FileTransferService> controller;

    @After
    public void stop() {
        if (controller != null) {
            controller.destroy();
        }
    }

    private FileTransferUserInfo saveLocalUser(String name) {
        FileTransferUserInfo me = new FileTransferUserInfo();
        me.setId(1);
        me.setName(name);
        db.save(me);
        FileTransferUserInfo peer = new FileTransferUserInfo();
        peer.setName("peer");
        return peer;
    }

    private FileTransferRecorderModel onlyRecord() {
        List<FileTransferRecorderModel> records = db.findAll(FileTransferRecorderModel.class);
        assertEquals(1, records.size());
        return records.get(0);
    }

    @Test
    public void inServerModeTheSenderSendsTheSelectedFileToAConnectedReceiver() throws Exception {
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 31);
        }
        File file = new File(app.getFilesDir(), "photo.jpg");
        Files.write(file.toPath(), content);
        FileTransferUserInfo peer = saveLocalUser("sender");
        FileTransferService service = startServer();
        Socket socket = connect();
        ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        ObjectInputStream in = greet(service, socket, out, peer);

        FileModel model = new FileModel();
        model.setFile(file);
        model.setFileLength(file.length());
        List<FileModel> files = new ArrayList<FileModel>();
        files.add(model);
        service.sendFilesTo(files, "127.0.0.1");
        assertEquals("photo.jpg", ((List<FileModel>) in.readObject()).get(0).getFile().getName());
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        for (FileChunk chunk; !(chunk = (FileChunk) in.readObject()).isLast(); ) {
            received.write(chunk.getData(), 0, chunk.getLength());
        }
        assertArrayEquals(content, received.toByteArray());
        out.writeObject(Boolean.TRUE);
        out.flush();
        waitFor(() -> !FileTransferService.isSendMode);
        socket.close();

        FileTransferRecorderModel record = onlyRecord();
        assertTrue(record.isSendComplete());
        assertEquals(file.getPath(), record.getPath());
        assertEquals("peer", record.getFromTo());
        assertEquals(content.length, db.findById(1, FileTransferHistoryTotalSizeModel.class).getSendSize());
        assertEquals(content.length, model.getProcessSize());
    }

    private FileTransferService startServer() {
        controller = Robolectric.buildService(FileTransferService.class,
                new Intent(app, FileTransferService.class).putExtra("service_type", "server_action")).create().startCommand(0, 1);
        final FileTransferService service = controller.get();
        waitFor(() -> service.serverSocket != null);
        return service;
    }

    /** The peer's greeting: it sends its user and gets the server's back. */
    private static ObjectInputStream greet(FileTransferService service, Socket socket, ObjectOutputStream out,
            FileTransferUserInfo peer) throws Exception {
        out.writeObject(peer);
        out.flush();
        ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(socket.getInputStream()));
        assertEquals("sender", ((FileTransferUserInfo) in.readObject()).getName());
        waitFor(() -> service.getConnectedUsers().size() == 1);
        return in;
    }

    private static Socket connect() throws Exception {
        Socket socket = null;
        for (int i = 0; socket == null; i++) {
            try {
                socket = new Socket("127.0.0.1", 29768);
            } catch (IOException notYet) {
                if (i == 100) {
                    throw notYet;
                }
                Thread.sleep(50);
            }
        }
        return socket;
    }

    @Test
    public void aPeerThatLeavesDuringTheGreetingLeavesTheServerOpenForTheNext() throws Exception {
        FileTransferUserInfo peer = saveLocalUser("sender");
        FileTransferService service = startServer();
        connect().close();

        Socket socket = connect();
        socket.setSoTimeout(5000);
        greet(service, socket, new ObjectOutputStream(new BufferedOutputStream(socket.getOutputStream())), peer);
        socket.close();
    }

    @Test
    public void inClientModeTheReceiverJoinsTheShareHotspotAndSavesTheFile() throws Exception {
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 7);
        }
        FileTransferUserInfo peer = saveLocalUser("receiver");
        ServerSocket hotspot = null;
        for (int i = 0; hotspot == null; i++) {
            try {
                hotspot = new ServerSocket(29768, 1, java.net.InetAddress.getByName("127.0.0.1"));
            } catch (IOException busy) {
                // Another test process on this machine may still hold the code's fixed port.
                if (i == 100) {
                    throw busy;
                }
                Thread.sleep(100);
            }
        }
        controller = Robolectric.buildService(FileTransferService.class, new Intent(app, FileTransferService.class)).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileTransferService.class),
                controller.get().onBind(null));
        WifiManager wifi = (WifiManager) app.getSystemService("wifi");
        wifi.setWifiEnabled(true);
        WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("DemoShareAp");
        shadowOf(wifi).setConnectionInfo(info);
        FreeShareFindFriendsActivity.sendMode = false;
        FreeShareFindFriendsActivity activity = Robolectric.buildActivity(FreeShareFindFriendsActivity.class).setup().get();
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        ShadowLooper.idleMainLooper();

        hotspot.setSoTimeout(5000);
        Socket socket = hotspot.accept();
        ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(socket.getInputStream()));
        assertEquals("receiver", ((FileTransferUserInfo) in.readObject()).getName());
        out.writeObject(peer);
        FileModel model = new FileModel();
        model.setFile(new File("/sdcard/photo.jpg"));
        model.setFileLength(content.length);
        List<FileModel> files = new ArrayList<FileModel>();
        files.add(model);
        out.writeObject(files);
        out.writeObject(new FileChunk(false, content, content.length));
        out.writeObject(new FileChunk(true, content, 0));
        out.flush();
        assertEquals(Boolean.TRUE, in.readObject());
        socket.close();
        hotspot.close();
        ShadowLooper.idleMainLooper();

        assertEquals(FreeShareProcessingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        File saved = new File(App.shareReceivePath + "photo.jpg");
        assertArrayEquals(content, Files.readAllBytes(saved.toPath()));
        waitFor(() -> onlyRecordComplete());
        FileTransferRecorderModel record = onlyRecord();
        assertEquals(saved.getPath(), record.getPath());
        assertEquals("peer", record.getFromTo());
        assertEquals(content.length, db.findById(1, FileTransferHistoryTotalSizeModel.class).getReceivSize());
    }

    private boolean onlyRecordComplete() {
        List<FileTransferRecorderModel> records = db.findAll(FileTransferRecorderModel.class);
        return records.size() == 1 && records.get(0).isSendComplete();
    }
}
