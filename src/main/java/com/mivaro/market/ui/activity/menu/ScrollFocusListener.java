/*
 * Scrolls the login form down 20 pixels the first time the watched view gains focus, with no icon
 * changes.
 */
package com.mivaro.market.ui.activity.menu;

import android.view.View;

/**
 * @class com.mivaro.market.ui.activity.menu.ScrollFocusListener
 */
final class ScrollFocusListener implements android.view.View.OnFocusChangeListener
{
    /**
     * The field host.
     * @member com.mivaro.market.ui.activity.menu.ScrollFocusListener
     */
    final LoginActivity host;
    
    boolean scrolled = false;
    
    ScrollFocusListener(LoginActivity activity)
    {
        host = activity;
    }

    /**
     * (non-Javadoc)
     * @see android.view.View.OnFocusChangeListener#onFocusChange(android.view.View, boolean)
     * @member com.mivaro.market.ui.activity.menu.ScrollFocusListener
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // scrolled is never reset, so focus lost and regained leaves the scroll position alone for
        // the rest of this listener's life.
        if (hasFocus && !scrolled)
        {
            scrolled = true;
            host.scrollView.scrollBy(0, 20);
        }
    }
}
