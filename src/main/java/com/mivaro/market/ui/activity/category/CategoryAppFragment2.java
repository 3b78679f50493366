/*
 * Shows a list of wallpaper classification entries under a header grid of quick entries. On its
 * first run, initViews puts a PageableListView into the injected baseLayout and adds a
 * NoScrollGridview loaded from the quick-entry URL as its header. It then starts one unpaged load
 * of the all-classes URL, which WallpaperDataParser turns into list items shown through
 * WallpaperAdapter. Taps go to WallpaperClickHandler, and the list's trigger reloads the header
 * grid through GridRefreshListener. initViews reads context, which onCreate sets, so it relies on
 * running after onCreate.
 */
package com.mivaro.market.ui.activity.category;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.model.WallpaperClassificationWrapperModel.WallpaperClassificationModel;
import com.mivaro.market.ui.activity.BaseFragment;
import com.mivaro.market.ui.adapter.WallpaperAdapter;
import com.mivaro.market.ui.widget.JsonListLoadListener;
import com.mivaro.market.ui.widget.NoScrollGridview;
import com.mivaro.market.ui.widget.PageableListView;
import com.mivaro.market.ui.widget.TriggerListener;

import java.lang.reflect.Type;

public final class CategoryAppFragment2 extends BaseFragment {

	private static final String quickEntryUrl = App.appJsonUrl + "quickentry.php?position=23";
	private static final String allClassesUrl = App.appJsonUrl + "index.php?route=pic/home/getAllClasses";

    Context context;
    @ViewInject(id = R.id.baseLayout)
    private LinearLayout baseLayout;
    private PageableListView<WallpaperClassificationModel> listView;
    private WallpaperAdapter adapter;
    NoScrollGridview gridView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        layoutId = R.layout.fragment_categoryapp;
    }

    /**
     * Both callbacks are created with the fragment and hold it from construction;
     * GridRefreshListener reads gridView, which stays null until initViews builds it.
     */
    TriggerListener pageListener = new GridRefreshListener(this);
    JsonListLoadListener<WallpaperClassificationModel> dataParser = new WallpaperDataParser(this);

    @Override
    protected void initViews() {
        // Only the first call builds the views; once listView exists, later calls leave the list
        // and its header as they are.
        if (listView == null) {
            listView = new PageableListView<WallpaperClassificationModel>(context);
            baseLayout.addView(listView);
            gridView = new NoScrollGridview(context);
            gridView.loadUrl(quickEntryUrl);
            listView.addHeader(gridView);
            adapter = new WallpaperAdapter(context,listView.getItems());
            adapter.setItemClickListener(new WallpaperClickHandler(this));
            Type type = new AppClassListType(this).getType();
            // Paging is disabled and dataParser attached before start(...) begins loading
            // allClassesUrl into listView's items.
            listView.disablePaging();
            listView.setParser(dataParser);
            listView.getListView().setSelector(R.drawable.transparent_pic);
            listView.start(allClassesUrl, type, adapter);
            listView.setItemListener(pageListener);
        }
    }

    @Override
    public void onInitComplete() {
        listView.scrollToTop();
    }
}
