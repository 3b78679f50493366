package com.mivaro.market.core.framework.download;

import static com.mivaro.market.ui.activity.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class TaskQueueTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final byte[] apk = new byte[20000];
    private HttpServer server;
    private String base;
    private volatile String lastRange;

    /**
     * Serves the APK bytes at /app.apk, honouring "Range: bytes=N-"; every other path is 404.
     */
    @Before
    public void startServer() throws IOException {
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                if (!exchange.getRequestURI().getPath().equals("/app.apk")) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                String range = exchange.getRequestHeaders().getFirst("Range");
                lastRange = range;
                int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
                exchange.sendResponseHeaders(range == null ? 200 : 206, apk.length - from);
                OutputStream out = exchange.getResponseBody();
                out.write(apk, from, apk.length - from);
                out.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static final class Events implements DownloadListener {
        final List<String> events = new CopyOnWriteArrayList<String>();

        public void onPause(DownloadTask task) {
            events.add("pause");
        }

        public void onError(DownloadTask task) {
            events.add("error");
        }

        public void onStart(DownloadTask task) {
            if (events.isEmpty() || !events.get(events.size() - 1).equals("start")) {
                events.add("start");
            }
        }

        public void onRemove(DownloadTask task) {
            events.add("remove");
        }

        public void onIdle(DownloadTask task) {
            events.add("idle");
        }

        public void onComplete(DownloadTask task) {
            events.add("complete");
        }
    }

    private DownloadTask task(String apkId, String src, File dest) {
        return new DownloadTask(src, dest.getAbsolutePath(), new ApkDownloadInfo(apkId, "App", "", "com.example." + apkId,
                "20 KB", 0, "1.0", 1, src, "", "", 0));
    }

    @Test
    public void queuedTasksDownloadTheirFileAndTheStoreFollowsEachStatus() throws Exception {
        DownloadDatabase store = new DownloadDatabase(context);
        Events events = new Events();
        store.setListener(events);
        TaskQueue queue = new TaskQueue(2, context);
        queue.setStore(store);

        File dest = new File(context.getFilesDir(), "apk/app.apk");
        DownloadTask task = task("a1", base + "/app.apk", dest);
        task.setStatus(DownloadStatus.STATUS_IDLE);
        task.setId(store.insert(task));
        // A partial file of the stored size is resumed, not fetched again.
        dest.getParentFile().mkdirs();
        byte[] half = new byte[5000];
        System.arraycopy(apk, 0, half, 0, half.length);
        Files.write(dest.toPath(), half);
        task.setDownloadSize(5000);

        assertTrue(queue.add(task));
        assertFalse(queue.add(task("a1", base + "/app.apk", dest)));
        waitFor(() -> events.events.contains("complete"));

        assertEquals("[idle, start, complete]", events.events.toString());
        assertEquals("bytes=5000-", lastRange);
        assertArrayEquals(apk, Files.readAllBytes(dest.toPath()));
        assertEquals(100, task.getProgress());
        assertEquals(apk.length, task.getApkInfo().getApkSizelong());
        assertEquals(Collections.emptyList(), queue.getTasks());
        Cursor row = store.query("_id=?", new String[]{String.valueOf(task.getId())}, null);
        row.moveToFirst();
        assertEquals(DownloadStatus.STATUS_COMPLETE, new DownloadTask(row).getStatus());
        row.close();
    }

    @Test
    public void aMissingSourceEndsInErrorAndLeavesTheQueue() throws Exception {
        DownloadDatabase store = new DownloadDatabase(context);
        Events events = new Events();
        store.setListener(events);
        TaskQueue queue = new TaskQueue(1, context);
        queue.setStore(store);

        DownloadTask task = task("a2", base + "/gone.apk", new File(context.getFilesDir(), "gone.apk"));
        task.setId(store.insert(task));
        queue.add(task);
        waitFor(() -> events.events.contains("error"));

        assertEquals("[idle, start, error]", events.events.toString());
        assertEquals(DownloadStatus.STATUS_ERROR, task.getStatus());
        assertTrue(queue.getTasks().isEmpty());
        assertEquals(null, queue.getTask(task.getId()));
    }
}
