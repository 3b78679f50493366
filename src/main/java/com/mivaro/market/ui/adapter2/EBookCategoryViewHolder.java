/*
 * Keeps the name TextView of one e-book category cell, stored in the cell's tag by
 * EBookCategoryAdapter.
 */
package com.mivaro.market.ui.adapter2;

import android.widget.TextView;

/**
* item_category_ebook_specialtop.xml
* 使用它的类:EBookCategoryAdapter
*/
final class EBookCategoryViewHolder {
    TextView cateName;
    final EBookCategoryAdapter adapter;
    
    EBookCategoryViewHolder(EBookCategoryAdapter eBookCategoryAdapter){
        adapter = eBookCategoryAdapter;
    }
}
