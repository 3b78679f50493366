/*
 * Gate callback used by ActivityLauncher.openWithLogin: once login passes, onPass opens the
 * activity the user was heading to and reports true, while onReject opens nothing and reports
 * false.
 */
package com.mivaro.market.util;

import android.content.Context;
import android.content.Intent;

/**
 * 重定向登录回调
 */
final class LoginRedirectCallback implements GateCallback {
    final Context context;
    final Class targetClass;
    
    /**
     * 构造回调
     * @param c 环境
     * @param clz 索引类型目标
     */
    @SuppressWarnings("rawtypes")
    LoginRedirectCallback(Context c, Class clz) {
        context = c;
        targetClass = clz;
    }
    
    @Override
    public final boolean onPass() {
        context.startActivity(new Intent(context, targetClass));
        return true;
    }

    @Override
    public final boolean onReject() {
        return false;
    }
}
