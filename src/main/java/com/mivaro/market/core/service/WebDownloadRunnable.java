package com.mivaro.market.core.service;

final class WebDownloadRunnable implements Runnable {

    final WebDownloadService webService;

    WebDownloadRunnable(WebDownloadService service) {
        this.webService = service;
    }

    @Override
    public final void run() {
        try {
            if (!webService.downloader.E()) {
                webService.downloader.A();
            }
            webService.downloader.z();
            webService.downloader.e();
        } catch (Exception e) {
        }
    }

}
