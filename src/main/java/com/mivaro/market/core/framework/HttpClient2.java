package com.mivaro.market.core.framework;

import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;

import com.mivaro.market.core.framework.http.RequestCallback;
import com.mivaro.market.core.framework.http.RequestParams;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.cookie.ClientCookie;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The shared HTTP client that App hands out. Requests run on a small thread pool through an Apache
 * DefaultHttpClient, which keeps the session cookies; results reach the RequestCallback on the main
 * thread. Headers added with addHeader go with every later request.
 */
public class HttpClient2 {
    private static final int TIMEOUT = 15000;
    private static HttpClient2 instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final List<Future<?>> requests = new ArrayList<Future<?>>();
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private DefaultHttpClient httpClient = newClient();

    public static synchronized HttpClient2 getInstance() {
        if (instance == null) {
            instance = new HttpClient2();
        }
        return instance;
    }

    private static DefaultHttpClient newClient() {
        PoolingClientConnectionManager manager = new PoolingClientConnectionManager();
        manager.setDefaultMaxPerRoute(5);
        DefaultHttpClient client = new DefaultHttpClient(manager);
        HttpConnectionParams.setConnectionTimeout(client.getParams(), TIMEOUT);
        HttpConnectionParams.setSoTimeout(client.getParams(), TIMEOUT);
        return client;
    }

    /**
     * The client whose CookieStore holds the session cookies.
     */
    public synchronized HttpClient getHttpClient() {
        return httpClient;
    }

    public synchronized void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void get(String url, RequestCallback callback) {
        send(new HttpGet(url), callback);
    }

    /**
     * The params are appended to the URL as its query string, after "?" or "&".
     */
    public void get(String url, RequestParams params, RequestCallback callback) {
        String query = params == null ? "" : params.encode();
        if (query.length() > 0) {
            boolean open = url.endsWith("?") || url.endsWith("&");
            url += (open ? "" : url.contains("?") ? "&" : "?") + query;
        }
        get(url, callback);
    }

    /**
     * Posts the params as a form body.
     */
    public void post(String url, RequestParams params, RequestCallback callback) {
        send(formPost(url, params), callback);
    }

    /**
     * Posts the params as a form body on the calling thread (never the main thread) and returns
     * the response body, or null when the request fails.
     */
    public Object post(String url, RequestParams params) {
        try {
            return execute(formPost(url, params));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies the session cookies into the WebView cookie store, so pages opened in a WebView share
     * the login.
     */
    public void syncCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (Cookie cookie : ((DefaultHttpClient) getHttpClient()).getCookieStore().getCookies()) {
            String domain = cookie.getDomain();
            String path = cookie.getPath() == null ? "/" : cookie.getPath();
            boolean httpOnly = cookie instanceof ClientCookie
                    && ((ClientCookie) cookie).containsAttribute("httponly");
            cookieManager.setCookie((cookie.isSecure() ? "https://" : "http://") + domain + path,
                    cookie.getName() + "=" + cookie.getValue() + "; domain=" + domain + "; path=" + path
                    + (cookie.isSecure() ? "; secure" : "") + (httpOnly ? "; HttpOnly" : ""));
        }
        cookieManager.flush();
    }

    /**
     * Cancels every request that has not finished; their callbacks are not called.
     */
    public void clearRequests() {
        synchronized (requests) {
            for (Future<?> request : requests) {
                request.cancel(true);
            }
            requests.clear();
        }
    }

    /**
     * Closes the connections and drops the session: later requests start on a new client with no
     * cookies.
     */
    public synchronized void shutdown() {
        httpClient.getConnectionManager().shutdown();
        httpClient = newClient();
    }

    private static HttpPost formPost(String url, RequestParams params) {
        HttpPost post = new HttpPost(url);
        post.setEntity(new StringEntity(params == null ? "" : params.encode(),
                ContentType.APPLICATION_FORM_URLENCODED));
        return post;
    }

    private String execute(HttpUriRequest request) throws IOException {
        HttpClient client;
        synchronized (this) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.addHeader(header.getKey(), header.getValue());
            }
            client = httpClient;
        }
        HttpResponse response = client.execute(request);
        HttpEntity entity = response.getEntity();
        String body = entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
        int status = response.getStatusLine().getStatusCode();
        if (status < 200 || status >= 300) {
            throw new StatusException(status, body);
        }
        return body;
    }

    /**
     * Runs the request on the pool; a null callback sends it without reporting back.
     */
    private void send(final HttpUriRequest request, final RequestCallback callback) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onStart();
                }
            });
        }
        synchronized (requests) {
            for (Iterator<Future<?>> it = requests.iterator(); it.hasNext(); ) {
                if (it.next().isDone()) {
                    it.remove();
                }
            }
            requests.add(executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        final String body = execute(request);
                        deliver(callback, new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(body);
                            }
                        });
                    } catch (final IOException e) {
                        final int status = e instanceof StatusException ? ((StatusException) e).getStatusCode() : 0;
                        final String msg = e instanceof StatusException ? ((StatusException) e).body : e.getMessage();
                        deliver(callback, new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(e, status, msg);
                            }
                        });
                    }
                }
            }));
        }
    }

    private void deliver(RequestCallback callback, Runnable result) {
        if (callback != null && !Thread.currentThread().isInterrupted()) {
            mainHandler.post(result);
        }
    }

    /**
     * A response whose status is not 2xx; its body goes to onFailure.
     */
    private static final class StatusException extends HttpResponseException {
        final String body;

        StatusException(int status, String body) {
            super(status, "HTTP " + status);
            this.body = body;
        }
    }
}
