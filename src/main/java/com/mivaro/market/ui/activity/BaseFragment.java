/*
 * Base fragment that inflates the subclass's layout once and keeps it, so later onCreateView calls
 * return the same view tree. It logs each lifecycle step under the subclass's simple name.
 * Subclasses set layoutId before onCreateView runs and fill in initViews, which is called from
 * onActivityCreated once the root view exists. onPause and onResume also report the fragment to
 * the statistics service.
 */
package com.mivaro.market.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.market.App;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.HttpClient2;

/**
 * 所有Fragment的基类
 */
public abstract class BaseFragment extends Fragment {
	/**
	 * Root view cached across onCreateView calls: created on the first call and reused on every
	 * later one.
	 */
	private View rootView;
	/**
	 * Layout resource to inflate; a subclass must assign it before onCreateView runs, as
	 * TopBarFragment does in onCreate.
	 */
	protected int layoutId;
	// HttpClient
	protected HttpClient2 requestManager;
	private String tag;
	public BaseFragment() {
		// Fetched at construction, so App.getInstance() must already be available whenever a
		// fragment is created.
		requestManager = App.getInstance().getDataManager();
		tag = this.getClass().getSimpleName();
	}
	/**
	 * 初始化各个View
	 */
	protected abstract void initViews();
	
	public void onInitComplete(){}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.i(tag, "onActivityCreated");
		initViews();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.i(tag, "onAttach");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(tag, "onCreate ");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i(tag, "onCreateView");
		if (rootView == null) {
			// Inflated without a parent; the framework adds the returned view to the container
			// itself.
			rootView = inflater.inflate(layoutId, null);
			FinalFragmentActivity.injectViews(BaseFragment.this, rootView);
		} else {
			// A View can have only one parent, so a reused root still attached to its old
			// container is detached first; adding it again would otherwise throw
			// IllegalStateException.
			ViewGroup p = (ViewGroup) rootView.getParent();
			if (p != null) {
				p.removeView(rootView);
			}
		}
		return rootView;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i(tag, "onDestroy");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.i(tag, "onDestroyView");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Log.i(tag, "onDetach ");
	}

	@Override
	public void onPause() {
		super.onPause();
		// 统计  
		com.baidu.mobstat.StatService.onPause(this);
		Log.i(tag, "onPause");
	}

	@Override
	public void onResume() {
		super.onResume();
		// 统计
		com.baidu.mobstat.StatService.onResume(this);
		Log.i(tag, "onResume");
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.i(tag, "onStart ");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.i(tag, "onStop ");
	}

}
