package com.mivaro.market.util.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.mivaro.market.core.model.FileModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class FileTransferTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** The free-share peers send a file in chunks, then the receiver acknowledges on the same socket. */
    @Test
    public void fileArrivesWholeAndTheSocketStaysOpenForTheAck() throws Exception {
        final byte[] content = new byte[12000];
        new Random(3).nextBytes(content);
        final List<Long> progress = Collections.synchronizedList(new ArrayList<Long>());
        final TransferListener listener = new TransferListener() {
            public void onProgress(int id, long loaded) {
                progress.add(loaded);
            }

            public void onFileReceived(FileModel file) {
            }
        };
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        final Socket sender = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
        Socket receiver = server.accept();
        final Object[] ack = new Object[1];
        Thread sending = new Thread(new Runnable() {
            public void run() {
                try {
                    ObjectOutputStream oos = new ObjectOutputStream(sender.getOutputStream());
                    FileTransfer.sendStream(new DataInputStream(new ByteArrayInputStream(content)), oos, listener, 7,
                            content.length);
                    ack[0] = new ObjectInputStream(sender.getInputStream()).readObject();
                } catch (Exception e) {
                    ack[0] = e;
                }
            }
        });
        sending.start();

        FileModel model = new FileModel();
        model.setFile(new File("/sdcard/share/app.apk"));
        model.setId(7);
        ObjectOutputStream oos = new ObjectOutputStream(receiver.getOutputStream());
        FileTransfer.receiveFiles(Collections.singletonList(model), new ObjectInputStream(receiver.getInputStream()),
                dir.getRoot().getPath() + "/", listener);
        oos.writeObject("ok");
        oos.flush();
        sending.join(5000);

        assertArrayEquals(content, Files.readAllBytes(new File(dir.getRoot(), "app.apk").toPath()));
        assertEquals("ok", ack[0]);
        assertEquals(Long.valueOf(content.length), progress.get(progress.size() - 1));
        sender.close();
        receiver.close();
        server.close();
    }
}
