package com.mivaro.market.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.mivaro.market.App;
import com.mivaro.market.core.framework.HttpClient2;
import com.mivaro.market.core.model.QuickEntryModel;
import com.mivaro.market.ui.adapter.QuickEntryAdapter2;

import java.util.List;

/**
 * List header of two full-height grids: an optional category grid, and the quick entries loaded
 * from a URL, each tap dispatched as its entry asks.
 */
public class NoScrollGridview extends LinearLayout {

	static final String TAG = "NoScrollGridview";

	Context context;
	private TopGridView headerGrid;
	GridView gridView;
	QuickEntryAdapter2 adapter;
	List<QuickEntryModel> quickEntries;
	private HttpClient2 dataManager;
	private String url;

	public NoScrollGridview(Context context) {
		this(context, null);
	}

	public NoScrollGridview(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(VERTICAL);
		dataManager = App.getInstance().getDataManager();
		headerGrid = new TopGridView(context);
		headerGrid.setNumColumns(2);
		headerGrid.setVisibility(View.GONE);
		addView(headerGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		gridView = new InnerGridView(this, context);
		gridView.setNumColumns(2);
		gridView.setVisibility(View.GONE);
		gridView.setOnItemClickListener(new GridItemClickListener(this));
		addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public final void setHeaderVisibility(int visibility) {
		headerGrid.setVisibility(visibility);
	}

	public final void setCategoryAdapter(ListAdapter categoryAdapter) {
		headerGrid.setAdapter(categoryAdapter);
	}

	public final void setOnCategoryClickListener(AdapterView.OnItemClickListener listener) {
		headerGrid.setOnItemClickListener(listener);
	}

	/** Asks for the quick entries at url and shows them when they come. */
	public final void loadUrl(String url) {
		this.url = url;
		dataManager.get(url, new QuickEntryRequestCallback(this));
	}

	/** Asks again for the entries of the last URL loaded. */
	public final void reload() {
		if (url != null) {
			loadUrl(url);
		}
	}

	final QuickEntryModel getQuickEntry(int position) {
		return quickEntries.get(position);
	}

	/** Empty or unreadable entries hide the grid. */
	final void onLoadFailed() {
		gridView.setVisibility(View.GONE);
		setPadding(0, 0, 0, 0);
	}
}
