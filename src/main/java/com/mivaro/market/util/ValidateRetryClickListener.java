/*
 * Confirm button listener for checkValidationForApk's dialog: it checks the fields the same way as
 * ValidateClickListener but builds the POST itself instead of calling doValidate, sending the same
 * username and password parameters to the same endpoint.
 */
package com.mivaro.market.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.market.App;
import com.mivaro.market.core.framework.HttpClient2;
import com.mivaro.market.core.framework.http.RequestCallback;
import com.mivaro.market.core.framework.http.RequestParams;

final class ValidateRetryClickListener implements View.OnClickListener {
    final InnerAppValidator owner;
    final Context context;
    ValidateRetryClickListener(InnerAppValidator owner, Context context) {
        this.owner = owner;
        this.context = context;
    };

    @Override
    public final void onClick(View v) {
        if (TextUtils.isEmpty(this.owner.dialog.getAccount())) {
            this.owner.dialog.showAccountEmptyTip(this.context);
        } else if (TextUtils.isEmpty(this.owner.dialog.getPassword())) {
            this.owner.dialog.showPasswordEmptyTip(this.context);
        } else {
            HttpClient2 client = App.getInstance().getDataManager();
            RequestParams params = new RequestParams();
            params.put("username", this.owner.dialog.getAccount());
            params.put("password", this.owner.dialog.getPassword());
            // The callback feeds ValidateHandler, whose success broadcast includes the apkId
            // stored by checkValidationForApk.
            RequestCallback callback = new ValidateCallback(this.owner);
            client.post(App.innerApiBaseUrl, params, callback);
        }
    };
}
