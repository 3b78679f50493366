/*
 * Restarts the embedded Jetty server on a worker thread. It stops the server if running, starts it
 * with the current handler, then joins, blocking until the server stops.
 */
package com.mivaro.market.core.service;

final class WebDownloadRunnable implements Runnable {

    final WebDownloadService webService;

    WebDownloadRunnable(WebDownloadService service) {
        this.webService = service;
    }

    @Override
    public final void run() {
        try {
            if (!webService.downloader.isStopped()) {
                webService.downloader.stop();
            }
            webService.downloader.start();
            webService.downloader.join();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
