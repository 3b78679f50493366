/*
 * Shows a paged slide strip of guessed apps with a row of indicator dots under it. onCreate runs
 * onSetup, which first runs initData to inflate the layout and wire the listeners, then creates
 * the shared guessList, the adapter bound to it and the view flow's adapter, starts DataLoadThread
 * and registers for the update broadcast. A successful response is stored in jsonData and handed
 * to handleMessage through the handler, where it is parsed, the dots are rebuilt and the items are
 * appended to guessList.
 */
package com.mivaro.market.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivaro.market.R;
import com.mivaro.market.adapter.GuessAdapter;
import com.mivaro.market.http.HttpCallback;
import com.mivaro.market.json.bean.SoftlistData;
import com.mivaro.market.util.ImageLoader;
import com.mivaro.market.view.MyViewFlow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SoftwareGuessSlideActivity extends BaseActivity implements HttpCallback {
	ArrayList<SoftlistData> guessList;
	GuessAdapter adapter;
	private TextView moreButton;

	MyViewFlow viewFlow;

	View[] dots;
	int dotCount;
	private LinearLayout bottomLayout;
	private RelativeLayout layout;

	private String jsonData;

	private ImageLoader imageLoader;

	/**
	 * Registered in onSetup for the action_update_all_data broadcast and unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver updateReceiver = new UpdateReceiver(this);

	@Override
	protected final void initData() {
		super.initData();

		// The content view must be set before the findViewById calls below, and initData must
		// finish before onSetup uses viewFlow.
		setContentView(R.layout.circle_layout);

		viewFlow = (MyViewFlow) findViewById(R.id.viewflow);
		bottomLayout = (LinearLayout) findViewById(R.id.softwareGuessBottom);
		layout = (RelativeLayout) findViewById(R.id.softwareGuessLayout);

		moreButton = (TextView) findViewById(R.id.softwateGuessMore);
		moreButton.setOnClickListener(new MoreClickListener(this));

		viewFlow.setFlowListener(new FlowListener(this));

		viewFlow.setOnViewSwitchListener(new ViewSwitchListener(this));
	}

	@Override
	public final void onResponse(final int responseCode, final String url,
			final Map<String, List<String>> headers,
			final String responseText, final Exception e) {

		// Only code 1 is acted on; other codes leave the strip as it is. The text goes into a
		// field because message 1 carries no payload.
		if (responseCode == 1) {
			jsonData = responseText;
			handler.sendEmptyMessage(1);
		}

	}

	@Override
	protected final void handleMessage(final Message msg) {
		switch (msg.what) {
			case 1 :
				// A blank response hides the whole strip instead of being parsed.
				if (!jsonData.trim().equals("")) {
					Gson gson = new Gson();
					try {
						Type type = new GuessListType(this).getType();
						List<SoftlistData> list = gson.fromJson(jsonData, type);
						// One dot per parsed item; e.g. three items give three dots, with dot 0
						// focused and dots 1 and 2 unfocused.
						dotCount = list.size();
						bottomLayout.removeAllViews();
						dots = new View[dotCount];
						// The focus drawable is decoded only to size every dot to its width and
						// height, with 5 px side margins.
						Bitmap bitmap = BitmapFactory.decodeResource(
								getResources(),
								R.drawable.icon_bar_onfocus_guess);
						for (int i = 0; i < dotCount; i++) {
							dots[i] = new View(this);
							LinearLayout.LayoutParams dotParam = new LinearLayout.LayoutParams(
									bitmap.getWidth(), bitmap.getHeight());
							dotParam.setMargins(5, 0, 5, 0);
							bottomLayout.addView(dots[i], dotParam);
							if (i == 0) {
								dots[i]
										.setBackgroundResource(R.drawable.icon_bar_onfocus_guess);
							} else {
								dots[i]
										.setBackgroundResource(R.drawable.icon_bar_unfocus_guess);
							}
						}

						layout.setVisibility(View.VISIBLE);
						// Items are appended, not replaced, so a later response adds to what
						// guessList already holds; the adapter shares this list, hence the notify
						// call.
						guessList.addAll(list);
						adapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					layout.setVisibility(View.GONE);
				}
				break;

			default :
				break;
		}
	}

	@Override
	protected final void onSetup() {
		super.onSetup();
		initData();
		// Created after initData so the adapter below can be attached to the viewFlow that
		// initData found.
		guessList = new ArrayList<SoftlistData>();
		imageLoader = new ImageLoader(this, 1);
		adapter = new GuessAdapter(this, guessList, imageLoader);
		viewFlow.setAdapter(adapter);

		new DataLoadThread(this, (byte) 0).start();

		registerReceiver(updateReceiver, new IntentFilter(
				"action_update_all_data"));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		viewFlow.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onSetup();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (updateReceiver != null) {
			unregisterReceiver(updateReceiver);
		}
	}

}
