/*
 * Handles the reply to PackageReceiver's give-away request. onSuccess treats the result as a JSON
 * string, parses it with Gson into SaleResult, and starts a GiveInfoHandler on the receiver's
 * stored context only when msg equals "ok" ignoring case and give_infos is non-empty; other
 * replies show nothing.
 */
package com.mivaro.market.core.broadcast;

import android.util.Log;

import com.google.gson.Gson;
import com.mivaro.market.core.framework.http.RequestCallback;
import com.mivaro.market.core.model.SaleResult;

import java.util.ArrayList;

final class SalesCallback extends RequestCallback {
    final PackageReceiver owner;

    SalesCallback(final PackageReceiver owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onSuccess(final Object o) {
        final String s = (String) o;
        try {
            final SaleResult saleResult = new Gson().fromJson(s, new SaleResultType(this.owner).getType());
            if (saleResult != null && "ok".equalsIgnoreCase(saleResult.getMsg()) && saleResult.getData() != null && saleResult.getData().getGive_infos() != null && saleResult.getData().getGive_infos().size() > 0) {
                final ArrayList<SaleResult.Data.Msg> list = saleResult.getData().getGive_infos();
                new GiveInfoHandler(this.owner.context, list).start();
            }
        } catch (Exception ex) {
            Log.d(PackageReceiver.currentClassName, "dealWithJsonResult: json解析异常");
        }
        // Passes the string on to RequestCallback whether or not parsing succeeded.
        super.onSuccess(s);
    }

    @Override
    public final void onFailure(final Throwable t, final int n, final String s) {
        super.onFailure(t, n, s);
    }
}
