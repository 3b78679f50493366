/*
 * Lists one category's apps, or a ranking, as ApkModel rows, reading cid and extra_type from its
 * arguments. initViews picks the URL from extra_type and registers an ApkListReceiver bound to the
 * adapter and ListView. It then starts loading with CategoryListDataListener as load listener.
 * onDestroy unregisters the receiver, so it relies on initViews having run.
 */
package com.mivaro.market.ui.activity.category;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.broadcast.ApkListReceiver;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.framework.http.RequestParams;
import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.ui.activity.BaseFragment;
import com.mivaro.market.ui.adapter2.SoftwareListAdapter;
import com.mivaro.market.ui.widget.ListLoadListener;
import com.mivaro.market.ui.widget.PageableListView;

import java.lang.reflect.Type;

public final class CategoryListFragment extends BaseFragment {

    @ViewInject(id = R.id.baseLayout)
    private LinearLayout layout;
    private SoftwareListAdapter adapter;
    private int extraType = 4097;
    private PageableListView<ApkModel> listView;
    private ApkListReceiver receiver;

    @Override
    protected void initViews() {
        listView = new PageableListView<ApkModel>(getActivity());
        layout.addView(listView);
        adapter = new SoftwareListAdapter(getActivity(), listView.getItems());
        Type type = new CategoryListTypeToken(this).getType();
        // getArguments is dereferenced directly, so this fragment must be created with arguments.
        // A missing extra_type falls back to 4097.
        extraType = getArguments().getInt("extra_type", 4097);
        String url = null;
        // 4098 requests ranking.php with no parameters. 4097 requests softlist.php with ord 1 and
        // the cid argument: cid "12" yields a query carrying ord=1, cid=12 and
        // code=com.mivaro.market.
        switch (extraType) {
        case 4098:
            url = App.appJsonUrl + "ranking.php?";
            break;
        case 4097:
            RequestParams requestParams = new RequestParams();
            requestParams.put("ord", String.valueOf(1));
            requestParams.put("cid", getArguments().getString("cid"));
            url = App.appJsonUrl + "softlist.php?" + requestParams.encode() + "&code=com.mivaro.market";
            break;
        default:
            break;
        }
        // The receiver holds the adapter and the ListView, and stays registered until onDestroy.
        receiver = new ApkListReceiver(getActivity(), adapter, listView.getListView());
        receiver.registerReceiver();
        // The load listener is set before start, so it is in place when the first results arrive.
        listView.setLoadListener(listener);
        listView.start(url, type, adapter);

        listView.setOnItemClickListener(new CategoryListItemClickListener(this));
    }

    private ListLoadListener<ApkModel> listener = new CategoryListDataListener(this);

    @Override
    public void onInitComplete() {
        listView.scrollToTop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutId = R.layout.fragment_latest;
    }

    @Override
    public void onDestroy() {
        receiver.unregisterReceiver();
        super.onDestroy();
    }
}
