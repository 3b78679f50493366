/*
 * Shows a paged list of promotions loaded from the server. onCreate replaces baseLayout's contents
 * with a PageableListView built in code. It creates the adapter over that view's item list and
 * starts loading from the promotion endpoint under App.appJsonUrl, using the Type from
 * SurroundModelListType. Tapping the title scrolls the list back to the top.
 */
package com.mivaro.market.ui.activity.menu;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.HttpClient2;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.model.SuningSurroundModel;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.ui.adapter.SurroundAdapter;
import com.mivaro.market.ui.widget.PageableListView;

import java.lang.reflect.Type;

/**
 * 促销活动界面
 * 
 */
public class SuningActivity extends FinalFragmentActivity implements
		TopBarCallBack {
	@ViewInject(id = R.id.baseLayout)
	private LinearLayout baseLayout;

	private SurroundAdapter adapter;
	private PageableListView<SuningSurroundModel> listView;
	private ListView contentListView;

	protected HttpClient2 httpClient;

	@Override
	public final void onTopBarRegistered(TopBarFragment topBarFragment) {
		topBarFragment.setTitle(getString(R.string.menu_suning_str));
	}

	@Override
	public final void onTitleClick() {
		listView.scrollToTop();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_suning);

		httpClient = App.getInstance().getDataManager();

		listView = new PageableListView<SuningSurroundModel>(this);
		contentListView = listView.getListView();

		// removeAllViews clears whatever the layout put into baseLayout, leaving the list as its
		// only child.
		baseLayout.removeAllViews();
		baseLayout.addView(listView);

		adapter = new SurroundAdapter(listView.getItems(), this);

		String url = App.appJsonUrl + "promotion.php?appChannel=android";
		Type type = new SurroundModelListType(this).getType();

		// The cast selects the Drawable overload of setDivider. The adapter must exist before
		// start, which receives it.
		listView.setDivider((Drawable) null);
		listView.start(url, type, adapter);
	}
}
