/*
 * Fragment showing a paged wallpaper list. When its views are first set up, it reads the list URL
 * and detail title from its arguments and adds a PageableListView to the injected container. It
 * then attaches a WallpaperAdapter whose item clicks open the detail screen, and starts loading
 * with WallpaperListLoadCallback as the parser. onCreate must run first because it sets the
 * context and layout id that initViews uses.
 */
package com.mivaro.market.ui.activity.wallpaper;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.model.WallpaperWrapperModel;
import com.mivaro.market.core.model.WallpaperWrapperModel.WallpaperModel;
import com.mivaro.market.ui.activity.BaseFragment;
import com.mivaro.market.ui.adapter.WallpaperAdapter;
import com.mivaro.market.ui.widget.JsonListLoadListener;
import com.mivaro.market.ui.widget.PageableListView;

import java.lang.reflect.Type;

public final class WallpaperListFragment extends BaseFragment {
    @ViewInject(id = R.id.baseLayout)
    private LinearLayout container;
    PageableListView<WallpaperWrapperModel.WallpaperModel> listView;
    Context context;
    /** 获取壁纸列表的Url */
    String urlList = "";
    /** 详情页标题 */
    String title = "";
    private WallpaperAdapter adapter;
    JsonListLoadListener<WallpaperModel> loadCallback = new WallpaperListLoadCallback(this);

    @Override
    protected final void initViews() {
        // The null check stops repeated initViews calls from adding a second list view or
        // restarting the load.
        if (listView == null) {
            Bundle bd = getArguments();
            if (bd != null) {
                // A missing url_list key falls back to an empty string, but a missing detail_title
                // yields null and replaces the empty default.
                urlList = (String) bd.getString("url_list", "");
                title = (String) bd.getString("detail_title");
            }
            listView = new PageableListView<WallpaperWrapperModel.WallpaperModel>(context);
            container.addView(listView);
            adapter = new WallpaperAdapter(context, listView.getItems(), (byte) 0);
            adapter.setItemClickListener(new WallpaperListItemClickListener(this));
            Type jsonType = new WallpaperListTypeToken(this).getType();
            // Paging settings and the parser must be in place before start runs below.
            listView.setSortKey("skip");
            listView.setSortOrder("size");
            listView.setPageSize(10);
            listView.getListView().setSelector(R.drawable.transparent_pic);
            listView.setParser(loadCallback);
            listView.start(urlList, jsonType, adapter);
        }
    }

    @Override
    public final void onInitComplete() {
        // Returns the list to its first item once initialisation completes.
        listView.scrollToTop();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        layoutId = R.layout.fragment_categoryapp;
    }

}
