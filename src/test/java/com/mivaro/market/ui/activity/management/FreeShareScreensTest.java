package com.mivaro.market.ui.activity.management;

import static com.mivaro.market.ui.activity.Screens.open;
import static com.mivaro.market.ui.activity.Screens.started;
import static com.mivaro.market.ui.activity.Screens.text;
import static com.mivaro.market.ui.activity.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.model.FileModel;
import com.mivaro.market.core.model.FileTransferRecorderModel;
import com.mivaro.market.core.model.FileTransferUserInfo;
import com.mivaro.market.core.service.FileTransferService;
import com.mivaro.market.core.service.WebDownloadService;
import com.mivaro.market.util.net.FileTransfer;
import com.mivaro.market.util.net.TransferListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FreeShareScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A friend's phone on the hotspot: introduces itself, then takes the files and acknowledges them. */
    static final class Friend extends Thread {
        final File folder;
        List<FileModel> files;
        Exception failure;

        Friend(File folder) {
            this.folder = folder;
        }

        @Override
        public void run() {
            try (Socket socket = new Socket("127.0.0.1", 29768)) {
                ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
                FileTransferUserInfo me = new FileTransferUserInfo();
                me.setName("小王");
                out.writeObject(me);
                out.flush();
                ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
                in.readObject();
                files = (List<FileModel>) in.readObject();
                FileTransfer.receiveFiles(files, in, folder.getPath() + "/", new TransferListener() {
                    public void onProgress(int id, long loaded) {
                    }

                    public void onFileReceived(FileModel file) {
                    }
                });
                out.writeObject("ok");
                out.flush();
                in.read();
            } catch (Exception e) {
                failure = e;
            }
        }
    }

    @Test
    public void sendingPicksAppsFindsTheFriendTransfersAndRecordsTheHistory() throws Exception {
        FreeShareConfigureActivity configure = open(FreeShareConfigureActivity.class, new Intent(context, FreeShareConfigureActivity.class));
        ((EditText) configure.findViewById(R.id.et_nickname)).setText("老李");
        configure.findViewById(R.id.btn_send).performClick();
        assertEquals("老李", App.getInstance().getDownloadManager().findById(1, FileTransferUserInfo.class).getName());
        Intent server = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("server_action", server.getStringExtra("service_type"));
        ServiceController<FileTransferService> service = Robolectric.buildService(FileTransferService.class, server).create().startCommand(0, 1);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, FileTransferService.class), service.get().onBind(server));

        FreeShareHomeActivity picker = open(FreeShareHomeActivity.class, started());
        waitFor(() -> text(picker).contains("Market"));
        picker.findViewById(R.id.btn_share).performClick();
        assertEquals(context.getString(R.string.manage_info_share9), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, started());
        picker.findViewById(R.id.btn_select).performClick();
        String apk = context.getApplicationInfo().sourceDir;
        assertEquals(Integer.valueOf(0), FreeShareHomeActivity.getSelectedFiles().get(apk));
        picker.findViewById(R.id.btn_share).performClick();
        assertTrue(FreeShareFindFriendsActivity.sendMode);

        FreeShareFindFriendsActivity find = open(FreeShareFindFriendsActivity.class, started());
        File inbox = Files.createTempDirectory("inbox").toFile();
        Friend friend = new Friend(inbox);
        friend.start();
        waitFor(() -> text(find).contains("小王"));
        ImageView head = (ImageView) find.findViewById(R.id.iv_friend_headportrait);
        head.performClick();
        FreeShareProcessingActivity processing = open(FreeShareProcessingActivity.class, started());
        friend.join(8000);
        assertEquals(null, friend.failure);
        assertArrayEquals(Files.readAllBytes(new File(apk).toPath()), Files.readAllBytes(new File(inbox, new File(apk).getName()).toPath()));
        waitFor(() -> text(processing).contains(new File(apk).getName()));

        configure.findViewById(R.id.rl_share_history).performClick();
        FreeShareHistoryActivity history = open(FreeShareHistoryActivity.class, started());
        history.findViewById(R.id.home_btn_tab1).performClick();
        waitFor(() -> text(history).contains(new File(apk).getName()));
        ((android.view.View) history.findViewById(R.id.tv_scan_record)).performClick();
        assertTrue(App.getInstance().getDownloadManager().findAllByWhere(FileTransferRecorderModel.class, "isSended = 1").isEmpty());
        service.destroy();
    }

    @Test
    public void receivingJoinsTheFriendsHotspotAndSavesTheFilesSent() throws Exception {
        File sent = new File(Files.createTempDirectory("sender").toFile(), "photo.jpg");
        Files.write(sent.toPath(), new byte[5000]);
        java.net.ServerSocket hotspot = new java.net.ServerSocket();
        hotspot.setReuseAddress(true);
        for (int i = 0; !hotspot.isBound(); i++) {
            try {
                hotspot.bind(new java.net.InetSocketAddress(29768));
            } catch (java.net.BindException stillClosing) {
                if (i == 50) {
                    throw stillClosing;
                }
                Thread.sleep(100);
            }
        }
        Thread friend = new Thread(() -> {
            try (Socket socket = hotspot.accept()) {
                ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
                in.readObject();
                ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
                FileTransferUserInfo me = new FileTransferUserInfo();
                me.setName("小王");
                out.writeObject(me);
                FileModel file = new FileModel();
                file.setFile(sent);
                file.setFileLength(sent.length());
                out.writeObject(new java.util.ArrayList<>(java.util.Collections.singletonList(file)));
                out.flush();
                FileTransfer.sendStream(new java.io.DataInputStream(new java.io.FileInputStream(sent)), out, new TransferListener() {
                    public void onProgress(int id, long loaded) {
                    }

                    public void onFileReceived(FileModel file) {
                    }
                }, 0, sent.length());
                in.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        friend.start();
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        android.net.wifi.WifiInfo joined = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        shadowOf(joined).setSSID("DemoShareAp");
        shadowOf(wifi).setConnectionInfo(joined);

        FreeShareConfigureActivity configure = open(FreeShareConfigureActivity.class, new Intent(context, FreeShareConfigureActivity.class));
        configure.findViewById(R.id.btn_receive).performClick();
        assertFalse(FreeShareFindFriendsActivity.sendMode);
        Intent findIntent = started();
        ServiceController<FileTransferService> service = Robolectric.buildService(FileTransferService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, FileTransferService.class), service.get().onBind(findIntent));
        FreeShareFindFriendsActivity find = open(FreeShareFindFriendsActivity.class, findIntent);
        find.findViewById(R.id.tv_wifi_connect_info).performClick();
        open(WifiConnectInfoActivity.class, started());
        context.sendBroadcast(new Intent(android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION));
        File received = new File(App.shareReceivePath, "photo.jpg");
        waitFor(() -> received.length() == 5000);
        friend.join(5000);
        hotspot.close();
        assertTrue(find.isFinishing());
        assertEquals(FreeShareProcessingActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("小王", App.getInstance().getDownloadManager().findAllByWhere(FileTransferRecorderModel.class, "isSended = 0").get(0).getFromTo());
        service.destroy();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theHistoryShowsAReceivedPhotosThumbnail() throws Exception {
        File photo = new File(App.shareReceivePath, "photo.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        FileTransferRecorderModel record = new FileTransferRecorderModel();
        record.setPath(photo.getPath());
        record.setName(photo.getName());
        record.setFromTo("小王");
        App.getInstance().getDownloadManager().save(record);
        FreeShareHistoryActivity history = open(FreeShareHistoryActivity.class);
        ImageView icon = (ImageView) history.findViewById(R.id.iv_item_record_icon);
        assertEquals(90, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void invitingSendsAnSmsOrSharesTheMarketOverTheHotspotWebServer() throws Exception {
        FreeShareConfigureActivity configure = open(FreeShareConfigureActivity.class, new Intent(context, FreeShareConfigureActivity.class));
        configure.findViewById(R.id.rl_invite_friends).performClick();
        InviteFriendsActivity invite = open(InviteFriendsActivity.class, started());
        invite.findViewById(R.id.rl_invite_friends_sms).performClick();
        Intent sms = started();
        assertEquals("smsto:10001", sms.getDataString());
        assertEquals(context.getString(R.string.manage_info_share14), sms.getStringExtra(Intent.EXTRA_TEXT));

        invite.findViewById(R.id.rl_invite_friends_no_traffic).performClick();
        NoTrafficInviteFriendsActivity noTraffic = open(NoTrafficInviteFriendsActivity.class, started());
        assertNotNull(((ImageView) noTraffic.findViewById(R.id.iv_qrcode_info)).getDrawable());
        String shown = text(noTraffic);
        assertTrue(shown, shown.contains("DemoShareAp"));
        String address = shown.substring(shown.indexOf("http://")).split(" ")[0].replace("192.168.43.1", "127.0.0.1");
        ServiceController<WebDownloadService> web = Robolectric.buildService(WebDownloadService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        try {
            byte[] got = null;
            for (int i = 0; got == null && i < 50; i++) {
                try (InputStream in = ((HttpURLConnection) new URL(address).openConnection()).getInputStream()) {
                    got = in.readAllBytes();
                } catch (java.io.IOException notYet) {
                    Thread.sleep(100);
                }
            }
            assertArrayEquals(Files.readAllBytes(new File(context.getApplicationInfo().sourceDir).toPath()), got);
        } finally {
            web.destroy();
        }
    }
}
