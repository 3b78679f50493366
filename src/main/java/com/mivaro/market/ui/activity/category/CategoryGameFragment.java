/*
 * Shows the game category list: AppClassModel entries from class.php with gid 4, under a
 * quick-entry grid fetched with position 22. It follows CategoryAppFragment, except that the grid
 * loads before the list starts and the class.php URL carries no code parameter. Taps go through
 * GameItemClickListener, and list triggers reload the grid through GameRefreshListener. Setup runs
 * only while listView is null.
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

public final class CategoryGameFragment extends BaseFragment {

    @ViewInject(id = R.id.baseLayout)
    private LinearLayout layout;
    PageableListView<AppClassModel> listView;
    private AppCategoryAdapter adapter;
    NoScrollGridview gridView;

    @Override
    protected void initViews() {
        if (listView == null) {
            gridView = new NoScrollGridview(getActivity());
            listView = new PageableListView<AppClassModel>(getActivity());
            layout.addView(listView);
            // As a header, the grid offsets item click positions by the header count, which
            // GameItemClickListener subtracts before indexing the items.
            listView.addHeader(gridView);
            RequestParams params = new RequestParams("position", "22");
            String url = App.appJsonUrl + "quickentry.php?" + params.encode();
            gridView.loadUrl(url);
            adapter = new AppCategoryAdapter(listView.getItems(), getActivity());
            Type type = new GameClassTypeToken(this).getType();

            RequestParams requestParams = new RequestParams("gid", "4");
            url = App.appJsonUrl + "class.php?" + requestParams.encode();
            // Paging is off, so the categories arrive as one list.
            listView.disablePaging();
            listView.start(url, type, adapter);
            listView.getListView().setOnItemClickListener(new GameItemClickListener(this));
            listView.setItemListener(refreshListener);
        }
    }
    /**
     * Created at construction, so it exists before initViews registers it on the list.
     */
    TriggerListener refreshListener = new GameRefreshListener(this);

    @Override
    public void onInitComplete() {
        listView.scrollToTop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutId = R.layout.fragment_categorygame;
    }
}
