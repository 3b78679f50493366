package com.mivaro.market.core.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.CookieManager;

import com.mivaro.market.core.framework.http.RequestCallback;
import com.mivaro.market.core.framework.http.RequestParams;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpClient2Test {
    private HttpServer server;
    private String base;

    /**
     * Echoes method, query, the Device header and the body; /missing answers 404 and /login sets
     * a session cookie.
     */
    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                String path = exchange.getRequestURI().getPath();
                int status = path.equals("/missing") ? 404 : 200;
                if (path.equals("/login")) {
                    exchange.getResponseHeaders().add("Set-Cookie", "custno=42; Path=/");
                }
                byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " "
                        + exchange.getRequestHeaders().getFirst("Device") + " " + body.toString("UTF-8"))
                        .getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(status, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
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

    /**
     * Records the calls, each with whether it came on the main thread.
     */
    private static final class Recorder extends RequestCallback<String> {
        final List<String> calls = new ArrayList<String>();

        @Override
        public void onStart() {
            calls.add("start " + (Looper.myLooper() == Looper.getMainLooper()));
        }

        @Override
        public void onSuccess(String body) {
            calls.add("success " + (Looper.myLooper() == Looper.getMainLooper()) + " " + body);
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            calls.add("failure " + (Looper.myLooper() == Looper.getMainLooper()) + " " + errorNo + " " + strMsg);
        }

        List<String> await() throws InterruptedException {
            for (int i = 0; i < 500 && calls.size() < 2; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return calls;
        }
    }

    @Test
    public void requestsCarryTheHeadersAndParamsAndAnswerOnTheMainThread() throws Exception {
        HttpClient2 client = new HttpClient2();
        client.addHeader("Device", "phone");
        RequestParams params = new RequestParams("apkId", "7");
        params.put("q", "a b&c");

        Recorder get = new Recorder();
        client.get(base + "/list?page=1", params, get);
        assertEquals("[start true, success true GET page=1&apkId=7&q=a+b%26c phone ]", get.await().toString());

        Recorder post = new Recorder();
        client.post(base + "/comment", params, post);
        assertEquals("[start true, success true POST null phone apkId=7&q=a+b%26c]", post.await().toString());

        assertEquals("POST null phone apkId=7&q=a+b%26c", client.post(base + "/check", params));
    }

    @Test
    public void failuresGiveTheStatusAndBodyOrTheCause() throws Exception {
        HttpClient2 client = new HttpClient2();
        Recorder missing = new Recorder();
        client.get(base + "/missing", missing);
        assertEquals("[start true, failure true 404 GET null null ]", missing.await().toString());
        assertNull(client.post(base + "/missing", new RequestParams()));

        server.stop(0);
        Recorder refused = new Recorder();
        client.get(base + "/list", refused);
        assertTrue(refused.await().get(1).startsWith("failure true 0 "));
    }

    @Test
    public void sessionCookiesStayInTheClientAndReachTheWebView() throws Exception {
        HttpClient2 client = new HttpClient2();
        client.post(base + "/login", new RequestParams("username", "u"));
        List<Cookie> cookies = ((DefaultHttpClient) client.getHttpClient()).getCookieStore().getCookies();
        assertEquals("custno=42", cookies.get(0).getName() + "=" + cookies.get(0).getValue());

        client.syncCookies();
        assertEquals("custno=42", CookieManager.getInstance().getCookie("http://127.0.0.1/"));

        client.shutdown();
        assertTrue(((DefaultHttpClient) client.getHttpClient()).getCookieStore().getCookies().isEmpty());
    }
}
