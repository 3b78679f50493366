package com.mivaro.market.ui.activity.home;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.mivaro.market.core.framework.HttpClient2;
import com.mivaro.market.core.framework.http.RequestCallback;

import java.lang.reflect.Type;
import java.util.List;

final class NecessaryAppsCallback extends RequestCallback {
    final HomeNessaryActivity activity;
    final HttpClient2 request;

    NecessaryAppsCallback(HomeNessaryActivity activity, HttpClient2 request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public final void onStart() {
        activity.loadingHelper.showLoading();
    }

    @Override
    public final void onSuccess(Object content) {
        String responseString = (String) content;
        activity.loadingHelper.hideLoading();
        activity.loadingHelper.hideError();
        Log.d("PIC", "---接口调用成功---" + responseString);
        if (TextUtils.isEmpty(responseString)) {
            activity.loadingHelper.showEmpty("抱歉,没有找到相关数据");
            return;
        }
        try {
            Log.d("PIC", "---开始GSON解析---" + responseString);
            Gson gson = new Gson();
            Type type = new NecessaryAppListTypeToken(this).getType();
            activity.appModels = (List) gson.fromJson(responseString, type);
            activity.showAppModels(activity.appModels);
        } catch (Exception e) {
            Log.d("PIC", "---GSON解析失败---");
            activity.loadingHelper.showEmpty("抱歉,没有找到相关数据");
        }
    }

    @Override
    public final void onFailure(Throwable throwable, int responseCode, String responseBody) {
        activity.loadingHelper.hideLoading();
        activity.loadingHelper.hideError();
        activity.loadingHelper.showError("抱歉，找不到网络信号~~");
        activity.loadingHelper.setRetryListener(new NecessaryAppsRetry(this));
    }
}
