package com.mivaro.market.core.service;

import android.os.Binder;

public final class MessageGetBinder extends Binder {
    final MessageGetService service;

    public MessageGetBinder(MessageGetService service) {
        this.service = service;
    }
}
