/*
 * Implements the Marker interface with no added methods and only keeps the bookshelf activity it
 * was built for.
 */
package com.mivaro.market.ui.activity.menu;

import com.mivaro.market.ui.widget.Marker;

/**
 * @class com.mivaro.market.ui.activity.menu.BookshelfListener 
 */
final class BookshelfListener implements Marker
{
    /**
     * The field activity.
     * @member com.mivaro.market.ui.activity.menu.BookshelfListener
     */
    final MyBookshelfActivity activity;
    
    BookshelfListener(MyBookshelfActivity activity)
    {
        super();
        this.activity = activity;
    }
}
