package com.mivaro.suite;

import static com.mivaro.suite.desktop.DesktopClient.data;
import static com.mivaro.suite.desktop.DesktopClient.number;
import static com.mivaro.suite.desktop.DesktopClient.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.MediaStore;
import android.telephony.SmsManager;
import android.util.Log;

import com.mivaro.market.ui.activity.Screens;
import com.mivaro.suite.desktop.DesktopClient;
import com.mivaro.suite.desktop.DesktopClient.Reply;
import com.mivaro.suite.device.DeviceStubs;
import com.mivaro.suite.mainfunction.receivers.SmsReceiver;
import com.mivaro.suite.mainfunction.session.FilePacket;
import com.mivaro.suite.mainfunction.session.PacketReader;
import com.mivaro.suite.service.SmsSendService;
import com.mivaro.suite.service.SmsService;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSmsManager;

/** The desktop link as a desktop program sees it: SmsService started, requests over 127.0.0.1:8899. */
@RunWith(RobolectricTestRunner.class)
public class SuiteLinkTest {
    private Application app;
    private ContentResolver resolver;
    private ServiceController<SmsService> service;
    private DesktopClient client;
    private File storage;

    @Before
    public void start() throws Exception {
        DeviceStubs.install();
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        storage = Environment.getExternalStorageDirectory();
        service = Robolectric.buildService(SmsService.class).create();
        for (int tries = 0; client == null; tries++) {
            try {
                client = new DesktopClient("127.0.0.1", 8899);
            } catch (ConnectException e) {
                if (tries > 100) {
                    throw e;
                }
                Thread.sleep(50);
            }
        }
    }

    @After
    public void stop() throws IOException {
        client.close();
        service.destroy();
    }

    private Reply call(String name, int code, byte[]... payload) throws IOException {
        client.send(name, code, payload);
        Reply reply = client.read();
        assertEquals(name, reply.name);
        return reply;
    }

    /** A 103 reply's envelope {"data","msg","result"}. */
    private JSONObject json(String name, int code, byte[]... payload) throws Exception {
        Reply reply = call(name, code, payload);
        assertEquals(103, reply.code);
        return new JSONObject((String) reply.value);
    }

    private static int error(JSONObject reply) throws Exception {
        return reply.getInt("result") == 0 ? 0 : reply.getInt("msg");
    }

    private File file(String path, int size) throws IOException {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    private Uri sms(String box, String address, String body, long date) {
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("body", body);
        values.put("date", date);
        values.put("service_center", "+8613800100500");
        return resolver.insert(Uri.parse("content://sms/" + box), values);
    }

    @Test
    public void smsExportDetailDelete() throws Exception {
        call("contacts/add", 103, data("{\"name\":\"Li Lei\",\"phones\":[{\"number\":\"13800000001\"}]}"));
        String hello = sms("inbox", "13800000001", "hello", 1000000).getLastPathSegment();
        sms("inbox", "13800000002", "bye", 2000000);
        sms("sent", "13800000001", "sent one", 3000000);

        JSONArray inbox = json("sms/export", 101, text("inbox")).getJSONArray("data");
        assertEquals(2, inbox.length());
        assertEquals("bye", inbox.getJSONObject(0).getString("body"));
        assertEquals("+8613800100500", inbox.getJSONObject(1).getString("service_center"));
        assertEquals(1, inbox.getJSONObject(1).getInt("type"));

        JSONObject detail = json("sms/detail", 101, text(hello)).getJSONObject("data");
        assertEquals("Li Lei", detail.getString("person"));
        assertEquals("hello", detail.getString("body"));

        assertEquals(0, error(json("sms/delete", 101, text(hello))));
        JSONObject byContent = json("sms/delete", 103,
                data("{\"address\":\"13800000002\",\"body\":\"bye\",\"date\":\"2000500\"}"));
        assertEquals(1, byContent.getJSONObject("data").getInt("rows"));
        JSONArray all = json("sms/export", 101, text("all")).getJSONArray("data");
        assertEquals(1, all.length());
        assertEquals("sent one", all.getJSONObject(0).getString("body"));

        assertEquals(100, error(json("sms/delete", 101, text(hello))));
        assertEquals(100, error(json("sms/detail", 101, text(hello))));
        assertEquals(201, error(json("sms/delete", 103, data("{\"address\":\"13800000002\"}"))));
    }

    @Test
    public void smsSendingFromQueue() throws Exception {
        Uri queued = sms("queued", "138-0000-0003", "queued text", 5000);
        app.sendBroadcast(new Intent("ACTION_SMS_SEND"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(SmsSendService.class.getName(), start.getComponent().getClassName());

        Robolectric.buildIntentService(SmsSendService.class, start).handleIntent();
        ShadowSmsManager.TextMultipartParams sent =
                shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals("13800000003", sent.getDestinationAddress());
        assertEquals("queued text", sent.getParts().get(0));
        Uri row = Uri.parse("content://sms/" + queued.getLastPathSegment());
        assertEquals(4, type(row));

        Intent result = new Intent("ACTION_SMS_NEXT", Uri.parse("content://sms/sent/" + queued.getLastPathSegment()),
                app, SmsReceiver.class);
        app.sendOrderedBroadcast(result, null, null, null, SmsManager.RESULT_ERROR_RADIO_OFF, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, type(row));
        app.sendOrderedBroadcast(result, null, null, null, Activity.RESULT_OK, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, type(row));
        Intent told = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("SmsSendAction_ACTION_SENT", told.getAction());
        assertEquals(queued.getLastPathSegment(), told.getStringExtra("_id"));
    }

    @Test
    public void smsForwardIsQueuedThenSent() throws Exception {
        String id = json("sms/forward", 103, data("{\"address\":\"138-0000-0004\",\"body\":\"forwarded\"}"))
                .getJSONObject("data").getString("id");
        Screens.waitFor("forwarded message sent", () -> {
            DeviceStubs.follow();
            return json("sms/export", 101, text("sent")).getJSONArray("data").length() > 0;
        });
        JSONObject sent = json("sms/export", 101, text("sent")).getJSONArray("data").getJSONObject(0);
        assertEquals(id, sent.getString("id"));
        assertEquals("forwarded", sent.getString("body"));
        assertEquals(201, error(json("sms/forward", 103, data("{\"body\":\"no address\"}"))));
    }

    @Test
    public void notifyServiceStopStopsTheService() {
        app.sendBroadcast(new Intent("NotifyServiceStop"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SmsService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    private int type(Uri row) {
        try (Cursor cursor = resolver.query(row, new String[] {"type"}, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void contactsAddUpdateImportExportDelete() throws Exception {
        Reply added = call("contacts/add", 103,
                data("{\"name\":\"Li Lei\",\"phones\":[{\"number\":\"13800000001\",\"type\":1}]}"));
        assertEquals(101, added.code);
        String id = (String) added.value;
        assertFalse(id.isEmpty());

        String updated = "{\"id\":\"" + id + "\",\"name\":\"Han Meimei\",\"phones\":[{\"number\":\"13800000009\"}]}";
        assertEquals(0, error(json("contacts/update", 103, data(updated))));
        assertEquals(0, error(json("contacts/import", 103,
                data("[" + updated + ",{\"name\":\"Jim\",\"phones\":[{\"number\":\"13900000000\"}]}]"))));
        JSONArray contacts = json("contacts/export", 104).getJSONArray("data");
        assertEquals(2, contacts.length());
        JSONObject han = contacts.getJSONObject(0);
        assertEquals("Han Meimei", han.getString("name"));
        assertEquals(1, han.getJSONArray("phones").length());
        assertEquals("13800000009", han.getJSONArray("phones").getJSONObject(0).getString("number"));
        assertEquals(2, han.getJSONArray("phones").getJSONObject(0).getInt("type"));

        assertEquals(0, error(json("contacts/delete", 101, text(id))));
        contacts = json("contacts/export", 104).getJSONArray("data");
        assertEquals(1, contacts.length());
        assertEquals("Jim", contacts.getJSONObject(0).getString("name"));
        assertEquals(1, error(json("contacts/update", 103, data(updated))));
    }

    @Test
    public void callHistoryImportListDelete() throws Exception {
        String call = "{\"_id\":\"7\",\"number\":\"10086\",\"date\":\"1000\",\"duration\":\"30\",\"type\":\"1\","
                + "\"new\":\"1\",\"name\":\"Service\",\"numbertype\":\"2\",\"numberlabel\":\"work\"}";
        assertEquals(0, error(json("callHistory/import", 103, data("[" + call + "]"))));
        assertEquals(0, error(json("callHistory/import", 103, data("[" + call + "]"))));
        JSONArray calls = json("callHistory/list", 104).getJSONArray("data");
        assertEquals(1, calls.length());
        JSONObject expected = new JSONObject(call);
        for (String key : new String[] {"_id", "number", "date", "duration", "type", "new", "name", "numbertype", "numberlabel"}) {
            assertEquals(key, expected.getString(key), calls.getJSONObject(0).getString(key));
        }
        assertEquals(0, error(json("callHistory/delete", 101, text("7"))));
        assertEquals(0, json("callHistory/list", 104).getJSONArray("data").length());
        assertEquals(1, error(json("callHistory/import", 103, data("[{\"number\":\"1\"}]"))));
        try (Cursor cursor = resolver.query(CallLog.Calls.CONTENT_URI, null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
    }

    private JSONObject push(String path, byte[] bytes) throws Exception {
        JSONObject check = json("file/push", 103, data("{\"path\":\"" + path + "\",\"size\":" + bytes.length + "}"));
        assertEquals(0, error(check));
        assertEquals("sdcard1", check.getJSONObject("data").getString("mount"));
        return json("file/push", 301, text(path), number(bytes.length), bytes);
    }

    @Test
    public void filesPushExistFetchRemove() throws Exception {
        byte[] hello = "hello".getBytes(StandardCharsets.UTF_8);
        JSONObject pushed = push("docs/a.txt", hello).getJSONObject("data");
        File target = new File(storage, "docs/a.txt");
        assertEquals(target.getCanonicalPath(), new File(pushed.getString("absolutePath")).getCanonicalPath());
        assertArrayEquals(hello, Files.readAllBytes(target.toPath()));
        assertEquals("a(1).txt", push("docs/a.txt", hello).getJSONObject("data").getString("fileName"));

        String at = "{\"path\":\"" + target.getPath() + "\"}";
        JSONObject exist = json("file/exist", 103, data(at)).getJSONObject("data");
        assertTrue(exist.getBoolean("exist") && exist.getBoolean("isFile"));
        Reply fetched = call("file/fetch", 101, text(target.getPath()));
        assertEquals(301, fetched.code);
        assertEquals("a.txt", fetched.fileName);
        assertArrayEquals(hello, (byte[]) fetched.value);
        assertEquals(0, error(json("file/remove", 103, data(at))));
        assertFalse(json("file/exist", 103, data(at)).getJSONObject("data").getBoolean("exist"));

        assertEquals(100, error(json("file/fetch", 101, text(target.getPath()))));
        assertEquals(502, error(json("file/remove", 103, data(at))));
        assertEquals(201, error(json("file/exist", 103, data("[]"))));
        assertEquals(201, error(json("file/push", 103, data("{\"path\":\"b.txt\"}"))));
    }

    @Test
    public void appsVersionIconFetchList() throws Exception {
        String self = app.getPackageName();
        assertEquals(1, json("app/version", 104).getJSONObject("data").getInt("versionCode"));

        shadowOf(app.getPackageManager()).setApplicationIcon(self,
                new BitmapDrawable(app.getResources(), Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)));
        Reply icon = call("app/icon", 101, text(self));
        assertEquals(201, icon.code);
        assertTrue(((byte[]) icon.value).length > 0);
        Reply unknown = call("app/icon", 101, text("no.such.app"));
        assertEquals(100, unknown.code);
        assertEquals(100, unknown.value);

        Reply apk = call("app/fetch", 101, text(self));
        assertEquals(301, apk.code);
        File source = new File(app.getApplicationInfo().sourceDir);
        assertEquals(source.getName(), apk.fileName);
        assertEquals(source.length(), ((byte[]) apk.value).length);
        assertEquals(100, error(json("app/fetch", 101, text("no.such.app"))));

        JSONArray apps = json("device/appInfo", 101, text("false")).getJSONArray("data");
        assertEquals(self, apps.getJSONObject(0).getString("packageName"));
        assertFalse(apps.getJSONObject(0).getBoolean("isSystemApp"));
        assertEquals(0, json("device/appInfo", 101, text("true")).getJSONArray("data").length());
    }

    @Test
    public void deviceBaseInfoAndAboutPhone() throws Exception {
        JSONObject base = json("device/baseInfo", 104).getJSONObject("data");
        assertEquals("80", base.getString("batteryLevel"));
        assertEquals(String.valueOf(BatteryManager.BATTERY_STATUS_CHARGING), base.getString("batteryStatus"));
        for (String key : new String[] {"totalROM", "availableROM", "usedROM", "totalSDCardMemory",
                "availableSDCardMemeory", "usedSDCardMemory"}) {
            assertTrue(key, base.getString(key).matches("[\\d.,]+ \\w+"));
        }
        assertFalse(base.has("totalSDCard2Memory"));

        JSONObject phone = json("device/aboutPhone", 104).getJSONObject("data");
        assertEquals(Build.MODEL, phone.getString("model"));
        assertEquals(Build.VERSION.SDK_INT, phone.getInt("sdkInt"));
    }

    private void media(Uri uri, File file, long size, String displayName, String bucket) {
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("_size", size);
        values.put("_display_name", displayName);
        values.put("title", displayName);
        values.put("bucket_display_name", bucket);
        resolver.insert(uri, values);
    }

    @Test
    public void mediaListsThumbnailChangeRingtone() throws Exception {
        File big = file("DCIM/Camera/big.jpg", 60000);
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, big, 60000, "big.jpg", "Camera");
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file("DCIM/Camera/small.jpg", 10), 10, "small.jpg", "Camera");
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new File(storage, "gone.jpg"), 60000, "gone.jpg", "x");
        JSONArray buckets = json("media/images", 104).getJSONArray("data");
        assertEquals(1, buckets.length());
        assertEquals("Camera", buckets.getJSONObject(0).getString("bucketName"));
        assertEquals(big.getPath(), buckets.getJSONObject(0).getJSONArray("images").getJSONObject(0).getString("path"));
        // Pictures and videos whose shown name is not their file name still list.
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file("DCIM/Camera/IMG_0001.jpg", 60000), 60000, "Holiday.jpg", "Camera");
        assertEquals(1, json("media/images", 104).getJSONArray("data").length());

        File song = file("Music/song.mp3", 100);
        media(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song, 100, "song.mp3", "Music");
        JSONArray music = json("media/music", 104).getJSONArray("data");
        assertEquals(1, music.length());
        assertEquals("song.mp3", music.getJSONObject(0).getString("title"));

        File movie = file("suningSuite/Movies/clip.v2.mp4", 10);
        media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, movie, 10, "clip.v2.mp4", "Movies");
        media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file("DCIM/trip.mp4", 10), 10, "trip.mp4", "DCIM");
        JSONArray videos = json("media/videos", 104).getJSONArray("data");
        assertEquals(2, videos.length());
        assertEquals("clip", videos.getJSONObject(0).getString("_display_name"));
        assertEquals("trip", videos.getJSONObject(1).getString("_display_name"));
        media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file("DCIM/VID_0001.mp4", 10), 10, "Holiday.mp4", "DCIM");
        assertEquals(3, json("media/videos", 104).getJSONArray("data").length());

        file("iReader/shelf/novel.epub", 3);
        JSONArray books = json("media/books", 104).getJSONArray("data");
        assertEquals(1, books.length());
        assertEquals("epub", books.getJSONObject(0).getString("suffix"));

        Reply thumbnail = call("media/thumbnail", 103, data("{\"type\":0,\"path\":\"" + storage + "/none.jpg\"}"));
        assertEquals(201, thumbnail.code);
        assertTrue(((byte[]) thumbnail.value).length > 0);

        File tone = new File(app.getFilesDir(), "tone.ogg");
        Files.write(tone.toPath(), new byte[3]);
        media(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, tone, 3, "tone.ogg", "files");
        String ring = "{\"path\":\"" + tone.getPath() + "\",\"type\":0}";
        assertEquals(0, error(json("audio/ringtone", 103, data(ring))));
        try (Cursor cursor = resolver.query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                new String[] {"is_ringtone", "is_music"}, null, null, null)) {
            cursor.moveToFirst();
            assertEquals(1, cursor.getInt(0));
            assertEquals(0, cursor.getInt(1));
        }
        assertEquals(201, error(json("audio/ringtone", 103, data("{\"path\":\"x\"}"))));
        assertEquals(100, error(json("audio/ringtone", 103, data("{\"path\":\"" + storage + "/x.mp3\",\"type\":0}"))));

        String change = "{\"fileFormat\":2,\"state\":%d,\"title\":\"t\",\"path\":\"" + song.getPath() + "\"}";
        assertEquals(0, error(json("media/change", 103, data(String.format(change, -1)))));
        assertEquals(0, json("media/music", 104).getJSONArray("data").length());
        assertEquals(1, error(json("media/change", 103, data(String.format(change, -1)))));
        assertEquals(0, error(json("media/change", 103, data(String.format(change, 1)))));
        assertEquals("t", json("media/music", 104).getJSONArray("data").getJSONObject(0).getString("title"));
    }

    @Test
    public void pushedSongBecomesTheRingtone() throws Exception {
        String attch = "\"attch\":{\"fileFormat\":2,\"state\":1,\"title\":\"song\"}";
        assertEquals(0, error(json("file/push", 103,
                data("{\"path\":\"Music/song.mp3\",\"size\":3,\"action\":\"insert\"," + attch + "}"))));
        String path = json("file/push", 301, text("Music/song.mp3"), number(3), new byte[3]).getJSONObject("data")
                .getString("absolutePath");
        assertEquals(1, json("media/music", 104).getJSONArray("data").length());
        assertEquals(0, error(json("audio/ringtone", 103, data("{\"path\":\"" + path + "\",\"type\":0}"))));
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        try (Cursor cursor = resolver.query(ringtone, new String[] {"_data"}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(path, cursor.getString(0));
        }
    }

    @Test
    public void framingStaysInStepAfterOddRequests() throws Exception {
        client.send("no/such", 104);
        assertEquals(201, error(json("file/push", 999)));
        client.send("test", 302, number(3), "abc".getBytes(StandardCharsets.UTF_8), number(3),
                "d#e".getBytes(StandardCharsets.UTF_8), number(-1));
        client.send("test", 201, number(3), "xyz".getBytes(StandardCharsets.UTF_8));
        client.send("no/such", 301, text("x.txt"), number(3), "9#t".getBytes(StandardCharsets.UTF_8));
        Reply echo = call("test", 101, text("中文 ok"));
        assertEquals(101, echo.code);
        assertEquals("中文 ok", echo.value);
        assertEquals(201, error(json("file/push", 301, text("x.txt"), number(3), "abc".getBytes(StandardCharsets.UTF_8))));
        assertEquals(1, json("app/version", 104).getJSONObject("data").getInt("versionCode"));
    }

    @Test
    public void aFileOverTwoGigabytesIsReadInBufferSizedPieces() throws Exception {
        byte[] head = "5#a.bin3000000000#0123456789".getBytes(StandardCharsets.UTF_8);
        FilePacket packet = new FilePacket("file/push", new PacketReader(new ByteArrayInputStream(head)));
        assertEquals(8, packet.readData(new byte[8]));
    }

    @Test
    public void pushForInsertIsHandedToMediaChangeOnce() throws Exception {
        String attch = "\"attch\":{\"fileFormat\":0,\"state\":1,\"displayName\":\"p.png\",\"bucketDisplayName\":\"Pictures\"}";
        assertEquals(201, error(json("file/push", 103, data("{\"path\":\"p.png\",\"size\":4,\"action\":\"insert\"}"))));
        assertEquals(0, error(json("file/push", 103,
                data("{\"path\":\" Pictures/p.png \",\"size\":4,\"action\":\"insert\"," + attch + "}"))));
        byte[] bytes = new byte[4];
        JSONObject inserted = json("file/push", 301, text(" Pictures/p.png "), number(4), bytes).getJSONObject("data");
        String path = inserted.getString("absolutePath");
        try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_data=?",
                new String[] {path}, null)) {
            assertEquals(1, cursor.getCount());
        }
        assertEquals(201, error(json("file/push", 301, text(" Pictures/p.png "), number(4), bytes)));
    }

    @Test
    public void logsComeInBatchesUntilStopped() throws Exception {
        for (int i = 0; i < 60; i++) {
            Log.i("SuiteLinkTest", "line " + i);
        }
        assertEquals(0, error(json("logs/logcat", 101, text("start"))));
        // Batches of 50 lines come until the test's own lines have arrived (the app logs too).
        List<String> lines = new ArrayList<>();
        Reply batch;
        do {
            batch = client.read();
            assertEquals(102, batch.code);
            assertEquals(50, ((String[]) batch.value).length);
            lines.addAll(Arrays.asList((String[]) batch.value));
        } while (!String.join("\n", lines).contains("line 49"));
        client.send("logs/logcat", 101, text("stop"));
        Log.i("SuiteLinkTest", "after stop");
        for (batch = client.read(); batch.code == 102; batch = client.read()) {
            lines.addAll(Arrays.asList((String[]) batch.value));
        }
        assertEquals(103, batch.code);
        String all = String.join("\n", lines) + "\n";
        assertTrue(all.indexOf("line 0\n") < all.indexOf("line 59\n"));
    }
}
