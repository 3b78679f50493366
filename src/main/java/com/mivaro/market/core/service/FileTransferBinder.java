/*
 * Binder that gives whoever holds it direct access to the FileTransferService instance through
 * getService.
 */
package com.mivaro.market.core.service;

import android.os.Binder;

public final class FileTransferBinder extends Binder {
    final FileTransferService service;

    public FileTransferBinder(FileTransferService service) {
        this.service = service;
    }

    public final FileTransferService getService() {
        return this.service;
    }
}
