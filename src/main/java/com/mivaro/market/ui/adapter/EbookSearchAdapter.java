/*
 * Fills e-book search-result rows for the shared base adapter: it loads the cover, sets the title,
 * intro and a price label, and attaches a read listener to the button and a detail listener to the
 * whole row. Every result is shown, since getCount is inherited unchanged.
 */
package com.mivaro.market.ui.adapter;

import android.content.Context;
import android.view.View;

import com.mivaro.market.core.model.BaseEBookModel;
import com.mivaro.market.core.model.EbookSearchModel;

import java.util.List;

public final class EbookSearchAdapter extends EBookBaseAdapter {

    public EbookSearchAdapter(Context context,
                              List<? extends BaseEBookModel> ebooks) {
        super(context, ebooks);
    }

    @Override
    final void bindItem(int position, View convertView, EBookViewHolder holder) {
        EbookSearchModel book = (EbookSearchModel) books.get(position);

        imageLoader.displayImage(holder.coverView, book.getCover(), displayOptions);
        holder.titleView.setText(book.getTitle());
        // isFree must not be null, since equals is called on it. Values other than "0" and "1"
        // clear the price text.
        String isFree = book.getIsFree();
        if (isFree.equals("0")) {
            // Paid results show the sale price.
            holder.priceView.setText("￥" + book.getSalePrice());
        } else if (isFree.equals("1")) {
            holder.priceView.setText("免费");
        } else {
            holder.priceView.setText("");
        }
        holder.introView.setText(book.getBookIntro());

        EbookReadClickListener readListener = new EbookReadClickListener(this, book);
        holder.readButton.setOnClickListener(readListener);

        EbookDetailClickListener detailListener = new EbookDetailClickListener(this, book);
        // Listeners are recreated on every bind so a recycled row opens the book it now shows.
        convertView.setOnClickListener(detailListener);

    }

}
