/*
 * Click listener for handpicked e-book rows that acts by the mode it was built with. READ opens
 * the book in the external reader package when the base adapter's install check passes, and
 * otherwise in the in-app reader. DETAIL opens the book's detail page, and any other mode does
 * nothing.
 */
package com.mivaro.market.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.mivaro.market.core.model.EBookHandpickModel;
import com.mivaro.market.util.ActivityLauncher;

final class EBookHandpickClickListener implements View.OnClickListener {
    public static final int READ = 0x1001;
    public static final int DETAIL = 0x1002;
    final EBookHandpickAdapter adapter;
    private EBookHandpickModel model;
    /**
     * Defaults to READ, but the only constructor overwrites it.
     */
    private int action = READ;

    public EBookHandpickClickListener(EBookHandpickAdapter adapter, EBookHandpickModel book,
                                      int action) {
        super();
        this.adapter = adapter;
        this.model = book;
        this.action = action;
    }


    @Override
    public final void onClick(View v) {
        switch (action) {
            case READ:
                if (adapter.isSubookInstalled(adapter.context)) {
                    Intent it = adapter.context.getPackageManager().getLaunchIntentForPackage(
                            "com.mivaro.mobile.subook");
                    // The book id travels as the bookId extra of the reader's launch intent.
                    it.putExtra("bookId", model.getBookId());
                    adapter.context.startActivity(it);
                } else {
                    ActivityLauncher.openEbookReader(adapter.context, model.getBookId());
                }

                break;
            case DETAIL:
                ActivityLauncher.openEbookDetail(adapter.context, model.getBookId());
                break;
            default:

                break;
        }
    }
}
