/*
 * Shows the e-book category list: EBookSpecial entries from snbookBaseUrl's categorys.api, under a
 * quick-entry grid loaded from quickentry.php with position 24. Response bodies go through
 * EbookLoader, set as the list's parser. List triggers reload the grid through
 * EbookRefreshListener. Setup runs only while listView is null.
 */
package com.mivaro.market.ui.activity.category;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.framework.http.RequestParams;
import com.mivaro.market.core.model.EBookSpecial;
import com.mivaro.market.ui.activity.BaseFragment;
import com.mivaro.market.ui.adapter2.EBookSpecialAdapter;
import com.mivaro.market.ui.widget.JsonListLoadListener;
import com.mivaro.market.ui.widget.NoScrollGridview;
import com.mivaro.market.ui.widget.PageableListView;
import com.mivaro.market.ui.widget.TriggerListener;
import com.mivaro.market.util.ApkUtils;

import java.lang.reflect.Type;

public final class CategoryEbookFragment extends BaseFragment {

    @ViewInject(id = R.id.baseLayout)
    private LinearLayout layout;
    private PageableListView<EBookSpecial> listView;
    private EBookSpecialAdapter adapter;
    NoScrollGridview gridView;

    @Override
    protected void initViews() {
        if (listView == null) {
            listView = new PageableListView<EBookSpecial>(getActivity());
            gridView = new NoScrollGridview(getActivity());
            listView.addHeader(gridView);
            layout.addView(listView);
            adapter = new EBookSpecialAdapter(getActivity(), listView.getItems());
            Type type = new EbookTypeToken(this).getType();
            RequestParams requestParams = new RequestParams();
            // dcode carries the Android id from ApkUtils and versionCode carries the value of
            // getMarketInstalledState. Both are added before encode, so they end up in the query
            // string.
            requestParams.put("dcode", ApkUtils.getAndroidId());
            requestParams.put("versionCode", ApkUtils.getMarketInstalledState());
            // This request goes to snbookBaseUrl rather than appJsonUrl, and it carries dcode and
            // versionCode.
            String url = App.snbookBaseUrl + "/app/categorys.api?" + requestParams.encode();
            // Casting null to Drawable selects the Drawable overload of setDivider, which leaves
            // rows with no divider.
            listView.setDivider((Drawable) null);
            listView.disablePaging();
            listView.start(url, type, adapter);
            // EbookLoader reads the categorys array out of the response's data object and fills
            // the list's items.
            listView.setParser(loader);
            listView.setItemListener(refreshListener);

            requestParams = new RequestParams("position", "24");
            url = App.appJsonUrl + "quickentry.php?" + requestParams.encode();
            gridView.loadUrl(url);
        }
    }

    /**
     * Both listeners are created at construction, so they exist before initViews hands them to the
     * list.
     */
    JsonListLoadListener<EBookSpecial> loader = new EbookLoader(this);
    TriggerListener refreshListener = new EbookRefreshListener(this);

    @Override
    public void onInitComplete() {
        super.onInitComplete();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutId = R.layout.fragment_categoryebook;
    }
}
