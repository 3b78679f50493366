/*
 * Fills handpicked e-book rows for the shared base adapter, showing at most the first fourteen
 * books. For each row it loads the cover and sets the title, intro, a price label and a completion
 * label. It then attaches click listeners: the read button opens the book for reading, and both
 * the cover and the whole row open its detail page.
 */
package com.mivaro.market.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.mivaro.market.core.model.BaseEBookModel;
import com.mivaro.market.core.model.EBookHandpickModel;

import java.util.List;

public final class EBookHandpickAdapter extends EBookBaseAdapter {

    public EBookHandpickAdapter(Context context,
                                List<? extends BaseEBookModel> ebooks) {
        super(context, ebooks);
    }

    @Override
    public final int getCount() {
        // A null list shows no rows and a list of 20 books shows 14; the base getView compares
        // against this count to hide the last divider.
        return books == null ? 0 : Math.min(books.size(), 14);
    }

    @Override
    final void bindItem(int position, View convertView, EBookViewHolder holder) {
        EBookHandpickModel book = (EBookHandpickModel) books.get(position);

        imageLoader.displayImage(holder.coverView, book.getCover(), displayOptions);
        holder.titleView.setText(book.getTitle());
        holder.introView.setText(book.getBookIntro());

        // "1" shows free and "0" shows the price. Any other value clears the price text.
        if ("1".equals(book.getIsFree())) {
            holder.priceView.setText("免费");

        } else if ("0".equals(book.getIsFree())) {
            holder.priceView.setText("￥" + book.getPrice());
        } else {
            holder.priceView.setText("");
        }
        // Flag "2" shows a grey finished label and hides the price unit, flag "1" shows a blue
        // serializing label with the price unit, and any other value hides both.
        if ("2".equals(book.getCompleteFlag())) {
            holder.linkView.setVisibility(View.VISIBLE);
            holder.linkView.setText("已完结");
            holder.linkView.setTextColor(Color.argb(255, 149, 149, 149));
            holder.priceUnitView.setVisibility(View.GONE);
        } else if ("1".equals(book.getCompleteFlag())) {
            holder.linkView.setVisibility(View.VISIBLE);
            holder.linkView.setText("连载中");
            holder.linkView.setTextColor(Color.argb(255, 91, 163, 208));
            holder.priceUnitView.setVisibility(View.VISIBLE);
        } else {
            holder.linkView.setVisibility(View.GONE);
            holder.priceUnitView.setVisibility(View.GONE);
        }
        // Hidden for every book, so recycled rows never show it.
        holder.discountView.setVisibility(View.GONE);

        EBookHandpickClickListener readListener = new EBookHandpickClickListener(
                this, book, EBookHandpickClickListener.READ);

        EBookHandpickClickListener detailListener = new EBookHandpickClickListener(
                this, book, EBookHandpickClickListener.DETAIL);
        holder.readButton.setOnClickListener(readListener);
        holder.coverView.setOnClickListener(detailListener);
        convertView.setOnClickListener(detailListener);
    }

}
