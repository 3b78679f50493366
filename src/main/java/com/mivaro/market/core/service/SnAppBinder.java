package com.mivaro.market.core.service;

import android.os.Binder;

public final class SnAppBinder extends Binder {
    final SnAppService service;

    public SnAppBinder(SnAppService service) {
        this.service = service;
    }
}
