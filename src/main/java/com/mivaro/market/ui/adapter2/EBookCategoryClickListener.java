/*
 * Opens an e-book page when a category cell is tapped. The tapped EBookCategory is read from the
 * grid's own adapter. If it has a target URL, an EbookActivity is started from the outer adapter's
 * context with the full URL in the "url" extra.
 */
package com.mivaro.market.ui.adapter2;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.market.App;
import com.mivaro.market.core.model.EBookCategory;
import com.mivaro.market.ui.activity.EbookActivity;

/**
* EBook的Category的点击事件
* 使用它的类:EBookSpecialAdapter
*/
final class EBookCategoryClickListener implements AdapterView.OnItemClickListener {
    final EBookSpecialAdapter adapter;
    
    EBookCategoryClickListener(EBookSpecialAdapter eBookSpecialAdapter){
        adapter = eBookSpecialAdapter;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EBookCategory category = (EBookCategory) parent.getAdapter().getItem(position);
        // Null or empty target URLs are ignored, so such cells do nothing when tapped.
        if (!TextUtils.isEmpty(category.getTargetUrl())) {
            Intent intent = new Intent(adapter.context, EbookActivity.class);
            intent.putExtra("url", App.snbookBaseUrl + category.getTargetUrl() + "&source=1");
            adapter.context.startActivity(intent);
        }
    }
}
