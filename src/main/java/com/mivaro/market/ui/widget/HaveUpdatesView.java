/*
 * A LinearLayout that shows a card listing apps with pending updates. setUpdates wraps the list in
 * an ApkUpdateAdapter, registers a data observer and binds it to the CustomerLinearLayout with an
 * item click callback. The two static helpers work on a given view and are package-visible:
 * refreshUpdateViews sets the visibility of the card and its "check more" button and the count
 * title, and ignoreAllUpdates passes each update to ApkUpdateManager, then empties the list.
 * setUpdates must run before ignoreAllUpdates, because that helper uses updates and adapter.
 */
package com.mivaro.market.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.core.model.ApkUpdateModel;
import com.mivaro.market.ui.adapter.ApkUpdateAdapter;
import com.mivaro.market.ui.widget.horizontalScrollListView.CustomerLinearLayout;
import com.mivaro.market.ui.widget.horizontalScrollListView.OnItemClickCallback;
import com.mivaro.market.util.ApkUpdateManager;

import java.util.ArrayList;

/**
 * 有新版本可以更新
 *
 */
public class HaveUpdatesView extends LinearLayout {

	Context context;
	ViewGroup rootLayout;
	TextView titleText;
	/**
	 * setTitle clears this flag, so refreshUpdateViews no longer replaces a custom title.
	 */
	boolean useDefaultTitle = true;
	ArrayList<ApkUpdateModel> updates;// 即将升级应用信息
	ApkUpdateAdapter adapter;
	ApkUpdateManager updateStore;
	private CustomerLinearLayout updateList;
	OnItemClickCallback scrollListener;
	View.OnClickListener gotItListener;
	View.OnClickListener checkMoreListener;
	private Button gotItButton;
	Button checkMoreButton;
	private View tailBlock;

	public HaveUpdatesView(Context context) {
		super(context);
		// The listeners are created before initViews because initViews attaches gotItListener and
		// checkMoreListener to the buttons.
		this.scrollListener = new HaveUpdatesItemRemoveListener(this);
		this.gotItListener = new HaveUpdatesClickListener(this);
		this.checkMoreListener = new HaveUpdatesGoToUpdateListener(this);
		this.context = context;
		this.initViews();
	}

	public HaveUpdatesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.scrollListener = new HaveUpdatesItemRemoveListener(this);
		this.gotItListener = new HaveUpdatesClickListener(this);
		this.checkMoreListener = new HaveUpdatesGoToUpdateListener(this);
		this.context = context;
		this.initViews();
	}

	public HaveUpdatesView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.scrollListener = new HaveUpdatesItemRemoveListener(this);
		this.gotItListener = new HaveUpdatesClickListener(this);
		this.checkMoreListener = new HaveUpdatesGoToUpdateListener(this);
		this.context = context;
		this.initViews();
	}

	/** 根据待更新列表刷新标题、"查看更多"按钮和整体的显示状态 */
	static void refreshUpdateViews(HaveUpdatesView view) {
		view.rootLayout.setVisibility(VISIBLE);
		// A null or empty list hides the whole card; more than two updates show the "check more"
		// button, e.g. 3 updates show it and put 3 into the title.
		if (view.updates != null && view.updates.size() != 0) {
			if (view.updates.size() > 2) {
				view.checkMoreButton.setVisibility(VISIBLE);
			} else {
				view.checkMoreButton.setVisibility(GONE);
			}
			if (view.useDefaultTitle) {
				String title = view.getResources().getString(
						R.string.other_apps_have_updates_title,
						Integer.valueOf(view.updates.size()));
				view.titleText.setText(title);
			}
		} else {
			view.rootLayout.setVisibility(GONE);
		}
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this view as the root attaches the layout's children to it.
		inflater.inflate(R.layout.view_have_updates, this);
		this.rootLayout = (ViewGroup) this
				.findViewById(R.id.have_update_root_layout);
		this.titleText = (TextView) this.findViewById(R.id.have_update_title);

		this.updateList = (CustomerLinearLayout) this
				.findViewById(R.id.have_update_list);
		this.updateList.setOrientation(VERTICAL);

		this.gotItButton = (Button) this.findViewById(R.id.got_it);
		this.checkMoreButton = (Button) this.findViewById(R.id.check_more);
		this.tailBlock = this.findViewById(R.id.tail_gray_block);

		this.gotItButton.setOnClickListener(this.gotItListener);
		this.checkMoreButton.setOnClickListener(this.checkMoreListener);

		this.updateStore = new ApkUpdateManager(this.context);

	}

	/** 把所有待更新应用交给 updateStore 处理后清空列表并隐藏 */
	static void ignoreAllUpdates(HaveUpdatesView view) {
		// updates and adapter must be non-null, so setUpdates has to be called first.
		for (int i = 0; i < view.updates.size(); i++) {
			ApkUpdateModel model = view.updates.get(i);
			view.updateStore.ignoreOnFrontPage(model);
		}
		// This is the same list object that was passed to setUpdates, so the caller's list is
		// emptied too.
		view.updates.clear();
		view.rootLayout.setVisibility(GONE);
		// Notifying the adapter makes its registered observer and the bound list react to the
		// now-empty data.
		view.adapter.notifyDataSetChanged();
	}

	public final ApkUpdateAdapter getAdapter() {
		return this.adapter;
	}

	/**
	 * Shows the view for the chosen style; an unmatched style shows the current tailBlock, and the
	 * other tail view is never hidden here.
	 */
	public final void setTailStyle(HaveUpdatesStyle style) {
		switch (style) {
		case GRAY_BLOCK:
			tailBlock = this.findViewById(R.id.tail_gray_block);
			break;
		case DOTTED_LINE:
			tailBlock = this.findViewById(R.id.tail_dotted_line);
			break;
		default:
			break;
		}
		this.tailBlock.setVisibility(VISIBLE);
	}

	public final void setTitle(final String title) {
		// The title changes only once the views exist, and from then on the default count title is
		// not applied.
		if (this.titleText != null) {
			this.titleText.setText(title);
			this.useDefaultTitle = false;
		}
	}

	public final void setUpdates(ArrayList<ApkUpdateModel> updates) {
		this.updates = updates;
		// Each call makes a new adapter; the observer is registered before the notify at the end,
		// so that notify reaches it.
		this.adapter = new ApkUpdateAdapter(this.context, this.updates);
		this.adapter
				.registerDataSetObserver(new HaveUpdatesDataObserver(this));
		this.updateList.setAdapter(adapter);
		this.updateList.setItemClickListener(this.scrollListener);
		this.adapter.notifyDataSetChanged();
	}

	public final CustomerLinearLayout getUpdateList() {
		return this.updateList;
	}

}
