/*
 * Shows the app category list: AppClassModel entries from class.php with gid 1, under a
 * quick-entry grid loaded from quickentry.php with position 21. initViews builds the list, grid,
 * adapter and both requests only while listView is null, so repeat calls leave the existing setup
 * alone. Taps go to AppClassItemClickListener and list triggers go to AppClassRefreshListener.
 * Both read the package-visible listView and gridView fields.
 */
package com.mivaro.market.ui.activity.category;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.framework.http.RequestParams;
import com.mivaro.market.core.model.AppClassModel;
import com.mivaro.market.ui.activity.BaseFragment;
import com.mivaro.market.ui.adapter2.AppCategoryAdapter;
import com.mivaro.market.ui.widget.NoScrollGridview;
import com.mivaro.market.ui.widget.PageableListView;
import com.mivaro.market.ui.widget.TriggerListener;

import java.lang.reflect.Type;

public final class CategoryAppFragment extends BaseFragment {

    @ViewInject(id = R.id.baseLayout)
    private LinearLayout layout;
    PageableListView<AppClassModel> listView;
    NoScrollGridview gridView;
    private AppCategoryAdapter adapter;

    @Override
    protected void initViews() {
        if (listView == null) {
            listView = new PageableListView<AppClassModel>(getActivity());
            layout.addView(listView);
            gridView = new NoScrollGridview(getActivity());
            // Adding the grid as a header shifts every item's click position by the header count,
            // which AppClassItemClickListener subtracts.
            listView.addHeader(gridView);
            adapter = new AppCategoryAdapter(listView.getItems(), getActivity());
            Type type = new AppClassTypeToken(this).getType();

            RequestParams requestParams = new RequestParams("gid", "1");
            String url = App.appJsonUrl + "class.php?" + requestParams.encode() + "&code=com.mivaro.market";
            // Paging is turned off before start, so the categories are requested as a single list.
            listView.disablePaging();
            listView.start(url, type, adapter);
            
            requestParams = new RequestParams("position", "21");
            url = App.appJsonUrl + "quickentry.php?" + requestParams.encode();
            gridView.loadUrl(url);
            listView.getListView().setOnItemClickListener(new AppClassItemClickListener(this));
            listView.setItemListener(refreshListener);
        }
    }
    /**
     * Initialized at construction, before initViews runs, so it is non-null when passed to
     * setItemListener.
     */
    TriggerListener refreshListener = new AppClassRefreshListener(this);

    @Override
    public void onInitComplete() {
        listView.scrollToTop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutId = R.layout.fragment_categoryapp;
    }

}
