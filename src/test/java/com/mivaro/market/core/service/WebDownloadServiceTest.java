package com.mivaro.market.core.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WebDownloadServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void servesTheSharedApkOnPort9999OnlyUnderItsOwnName() throws Exception {
        File apk = folder.newFile("market.apk");
        byte[] content = "apk bytes".getBytes(StandardCharsets.UTF_8);
        Files.write(apk.toPath(), content);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebDownloadService.class);
        intent.putExtra("download_file_path", apk.getAbsolutePath());
        ServiceController<WebDownloadService> controller =
                Robolectric.buildService(WebDownloadService.class, intent).create().startCommand(0, 1);
        try {
            HttpURLConnection connection = open("market.apk");
            assertEquals(200, connection.getResponseCode());
            assertEquals("attachment;filename=market.apk", connection.getHeaderField("Content-Disposition"));
            assertArrayEquals(content, read(connection.getInputStream()));

            HttpURLConnection other = open("other.apk");
            assertEquals(0, read(other.getInputStream()).length);
        } finally {
            controller.destroy();
        }
    }

    private static HttpURLConnection open(String name) throws Exception {
        URL url = new URL("http://127.0.0.1:9999/?filename=" + name);
        for (int i = 0; ; i++) {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                connection.getResponseCode();
                return connection;
            } catch (IOException notStartedYet) {
                if (i == 100) {
                    throw notStartedYet;
                }
                Thread.sleep(100);
            }
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
