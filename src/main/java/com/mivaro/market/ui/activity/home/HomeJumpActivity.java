/*
 * Hosts one HomeListFragment2 in the baseLayout container and sets up the shared top bar, with a
 * title taken from the launching intent's "TitleName" extra. onCreate creates the fragment with
 * fixed arguments and keeps it in a field, so that a later title click can tell it, when it is a
 * BaseFragment, that initialization is complete.
 */
package com.mivaro.market.ui.activity.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.ui.activity.BaseFragment;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;

public class HomeJumpActivity extends FinalFragmentActivity implements TopBarCallBack{
    @Override
    public final void onTopBarRegistered(TopBarFragment fragment) {
        // getStringExtra returns null when the launching intent has no TitleName extra, so that
        // null is what setTitle receives.
        fragment.setTitle(super.getIntent().getStringExtra("TitleName"));
        fragment.setSearchButtonVisibility(View.VISIBLE);
        fragment.setDownloadVisibility(View.VISIBLE);
    }

    @Override
    public final void onTitleClick() {
        // The fragment field is null until onCreate runs, and instanceof is false for null, so the
        // cast is reached only once the fragment exists.
        if(this.fragment instanceof BaseFragment)
        ((BaseFragment)this.fragment).onInitComplete();
    }

    private Fragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homejump);
		
		Bundle args = new Bundle();
		//类型
		args.putInt("type_args", 4097);

		args.putBoolean("is_specials_header_visible", false);
		FragmentManager fragmentManager = super.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragment = new HomeListFragment2();
		fragment.setArguments(args);
		// The fragment is added rather than replaced, inside a transaction that is committed
		// straight away.
		fragmentTransaction.add(R.id.baseLayout, fragment);
		fragmentTransaction.commit();
	}
}
