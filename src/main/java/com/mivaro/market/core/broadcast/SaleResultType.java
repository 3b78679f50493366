/*
 * TypeToken subclass whose getType gives SalesCallback the SaleResult type for Gson's fromJson.
 */
package com.mivaro.market.core.broadcast;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.SaleResult;

final class SaleResultType extends TypeToken<SaleResult> {
    final PackageReceiver owner;

    SaleResultType(final PackageReceiver owner) {
        super();
        this.owner = owner;
    }
}
