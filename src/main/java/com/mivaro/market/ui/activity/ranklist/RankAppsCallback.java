package com.mivaro.market.ui.activity.ranklist;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.framework.http.RequestCallback;
import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.util.LogUtil;

import java.util.List;

/**
 * Fills one section of the rank tab with the apps of one rank order.
 */
final class RankAppsCallback extends RequestCallback {
    final RankListFragment fragment;
    final int order;

    RankAppsCallback(RankListFragment fragment, int order) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public final void onSuccess(Object result) {
        try {
            List<ApkModel> apps = new Gson().fromJson((String) result, new TypeToken<List<ApkModel>>() {}.getType());
            if (apps != null) {
                fragment.showApps(order, apps);
            }
        } catch (Exception e) {
            LogUtil.debug(RankListFragment.TAG, "json 解析异常");
            fragment.showLoadError();
        }
    }

    @Override
    public final void onFailure(Throwable error, int errorNo, String msg) {
        fragment.showLoadError();
    }
}
