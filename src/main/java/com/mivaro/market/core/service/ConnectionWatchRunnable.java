/*
 * Polls a connected file-transfer peer about once a second and removes it from the service when it
 * stops answering. The loop ends on an unreachable result, an interrupt, or a lookup or I/O error,
 * and each of these exits passes through the finally block.
 */
package com.mivaro.market.core.service;

import com.mivaro.market.core.model.FileTransferUserInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

final class ConnectionWatchRunnable implements Runnable {
    private FileTransferUserInfo userInfo;
    final FileTransferService service;

    public ConnectionWatchRunnable(FileTransferService service, FileTransferUserInfo userInfo) {
        this.service = service;
        this.userInfo = userInfo;
    }

    @Override
    public final void run() {
        try {
            while (!Thread.currentThread().isInterrupted()) {
                Thread.sleep(1000);
                // Each probe waits up to 3000 ms, so a dead peer is noticed within about four
                // seconds (1 s sleep plus 3 s timeout) of the last good reply.
                if (!InetAddress.getByName(this.userInfo.getIp()).isReachable(3000)) {
                    break;
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // 连接断开 执行清理工作
            FileTransferService.removeUser(this.service, this.userInfo);
        }
    }
}
