package com.mivaro.market.core.service;

import com.mivaro.market.core.framework.http.RequestCallback;

/**
 * 推荐应用列表取回后交给小部件（1001）；失败时小部件显示默认内容（1002）
 */
final class RecommendRequestCallback extends RequestCallback {

    final UpdateWidgetService widgetService;

    RecommendRequestCallback(UpdateWidgetService service) {
        widgetService = service;
    }

    @Override
    public final void onSuccess(Object result) {
        super.onSuccess(result);
        widgetService.handler.sendMessage(widgetService.handler.obtainMessage(1001, result));
    }

    @Override
    public final void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        widgetService.handler.sendEmptyMessage(1002);
    }
}
