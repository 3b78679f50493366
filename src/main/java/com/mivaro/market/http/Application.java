/*
 * Keeps a single CookieStore reference on the Application object; getCookieStore returns null
 * until setCookieStore is first called.
 */
package com.mivaro.market.http;

import org.apache.http.client.CookieStore;

/*
 * 对cookiestore进行操作
 */
public class Application extends android.app.Application {

    private CookieStore cookieStore;

    public final void setCookieStore(CookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    public final CookieStore getCookieStore() {
        return cookieStore;
    }
    
    
}
