/*
 * Lists installed apps for uninstalling. onCreate registers a receiver for installed-app changes
 * and starts loading the installed apps asynchronously, handing the callback the loading
 * animation; onDestroy unregisters the receiver. The top bar hides search and download and shows
 * the uninstall title, and tapping the title scrolls the list back to the top.
 */
package com.mivaro.market.ui.activity.management;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.model.InstalledAppInfoModel;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.ui.adapter3.InstalledAppAdapter2;
import com.mivaro.market.util.CommonUtils;

import java.util.List;

/**
 * 应用卸载
 */
public class AppUninstallActivity extends FinalFragmentActivity  implements TopBarCallBack
{
    @ViewInject(id = R.id.customer_progress)
    View progressView;
    @ViewInject(id = R.id.iv_loading_anim)
    ImageView loadingImage;
    @ViewInject(id = R.id.common_list)
    ListView listView;
    InstalledAppAdapter2 adapter;
    List<InstalledAppInfoModel> apps;
    /**
     * Created with this activity so it can act on the screen when an installed-app change
     * broadcast arrives; it is registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver = new AppUninstallReceiver(this);

    @Override
    public final void onTopBarRegistered(TopBarFragment topBar) {
        topBar.setSearchButtonVisibility(View.GONE);
        topBar.setDownloadVisibility(View.GONE);
        topBar.setTitle(getResources().getString(R.string.manage_title_uninstall));
    }

    @Override
    public final void onTitleClick() {
        listView.setSelection(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_app_uninstall);
        // The action name must match the one the broadcast sender uses; ApkManagementActivity
        // listens for the same action.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_installed_app_change");
        this.registerReceiver(receiver, filter);

        // The cast requires loadingImage's background to be an AnimationDrawable. The animation is
        // handed to the load callback, which runs through CommonUtils.loadInstalledAppsAsync rather than
        // inside onCreate.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getBackground();
        AppUninstallLoadCallback callback = new AppUninstallLoadCallback(this, animationDrawable);
        CommonUtils.loadInstalledAppsAsync(this, callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
