/*
 * Shows the apps of one category, given by the "cid" argument and requested with ord=3. initViews
 * puts a PageableListView into baseLayout, builds the softlist.php URL from the encoded params,
 * and registers an ApkListReceiver bound to the adapter and list before starting the load.
 * onDestroy unregisters that receiver. Loaded items go to CategoryTitleListener, which can set the
 * activity title, and taps go to AppItemClickListener.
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

public final class HotAppFragment extends BaseFragment {

	@ViewInject(id = R.id.baseLayout)
	private LinearLayout baseLayout;
	private PageableListView<ApkModel> listView;
	private ApkListReceiver downloadReceiver;
	private SoftwareListAdapter apkAdapter;
	private ListLoadListener<ApkModel> dataListener = new CategoryTitleListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layoutId = R.layout.fragment_hot;
	}

	@Override
	protected void initViews() {
		listView = new PageableListView<ApkModel>(getActivity());
		baseLayout.addView(listView);
		RequestParams params = new RequestParams();
		params.put("ord", String.valueOf(3));
		// getArguments() must be non-null here, or this line throws NullPointerException; a
		// missing "cid" key passes null to the params.
		params.put("cid", getArguments().getString("cid"));
		apkAdapter = new SoftwareListAdapter(getActivity(), listView.getItems(), 65538);
		String url = App.appJsonUrl + "softlist.php?" + params.encode()
				+ "&code=com.mivaro.market";
		Type type = new ApkListType(this).getType();

		downloadReceiver = new ApkListReceiver(getActivity(), apkAdapter, listView.getListView());
		downloadReceiver.registerReceiver();
		listView.setLoadListener(dataListener);
		listView.start(url, type, apkAdapter);
		listView.setOnItemClickListener(new AppItemClickListener(this));
	}

	@Override
	public void onDestroy() {
		// downloadReceiver is assigned only in initViews, so this call throws NullPointerException
		// if the fragment is destroyed before initViews ran.
		downloadReceiver.unregisterReceiver();
		super.onDestroy();
	}

	@Override
	public void onInitComplete() {
		listView.scrollToTop();
	}

}
