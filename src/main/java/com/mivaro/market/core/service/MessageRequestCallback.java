package com.mivaro.market.core.service;

import com.mivaro.market.core.framework.http.RequestCallback;

final class MessageRequestCallback extends RequestCallback {

    final MessageGetService service;

    MessageRequestCallback(MessageGetService service) {
        this.service = service;
    }

    @Override
    public final void onSuccess(Object result) {
        super.onSuccess(result);
        MessageGetService.dealWithJsonResult(service, (String) result);
    }
}
