/*
 * Keeps the title and category grid of one topic row, stored in the row's tag by
 * EBookSpecialAdapter.
 */
package com.mivaro.market.ui.adapter2;

import android.widget.TextView;

import com.mivaro.market.ui.widget.TopGridView;

/**
 * item_category_ebook_special_list.xml 使用它的类:EBookSpecialAdapter
 */
final class EBookSpecialViewHolder {
    TextView title;
    TopGridView grid;
    final EBookSpecialAdapter adapter;

    EBookSpecialViewHolder(EBookSpecialAdapter eBookSpecialAdapter) {
        adapter = eBookSpecialAdapter;
    }
}
