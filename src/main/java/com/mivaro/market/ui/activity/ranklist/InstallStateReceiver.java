/*
 * Keeps the rank list fragment's app rows in step with install and download broadcasts. For an
 * installed-app change or an APK file deletion, it rebuilds all four sections by clearing each
 * container and re-adding every app from the fragment's stored lists. For any other action it
 * reads the DownloadTask extra and refreshes only the row for that task's app. It reads the
 * fragment's containers and lists directly, so they must be in place before a broadcast arrives.
 */
package com.mivaro.market.ui.activity.ranklist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.market.core.framework.download.DownloadTask;
import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.util.LogUtil;

import java.util.Iterator;

final class InstallStateReceiver extends BroadcastReceiver
{
    final RankListFragment fragment;

    InstallStateReceiver(RankListFragment fragment1)
    {
        fragment = fragment1;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        LogUtil.debug(RankListFragment.TAG, "onReceive");
        if(intent.getAction().equals("action_installed_app_change") || intent.getAction().equals("action_apk_file_delete"))
        {
            fragment.weekHotWrap.removeAllViews();
            if(fragment.weekHotApps != null && fragment.weekHotApps.size() > 0)
            {
                // Each section passes its own fixed constant to addAppItem along with the
                // container and model; a null or empty list leaves that section cleared.
                for(Iterator iterator = fragment.weekHotApps.iterator(); iterator.hasNext(); fragment.addAppItem(fragment.weekHotWrap, (ApkModel)iterator.next(), 5));
            }
            fragment.scoreHotWrap.removeAllViews();
            if(fragment.scoreHotApps != null && fragment.scoreHotApps.size() > 0)
            {
                for(Iterator iterator1 = fragment.scoreHotApps.iterator(); iterator1.hasNext(); fragment.addAppItem(fragment.scoreHotWrap, (ApkModel)iterator1.next(), 2));
            }
            fragment.downHotWrap.removeAllViews();
            if(fragment.downHotApps != null && fragment.downHotApps.size() > 0)
            {
                for(Iterator iterator2 = fragment.downHotApps.iterator(); iterator2.hasNext(); fragment.addAppItem(fragment.downHotWrap, (ApkModel)iterator2.next(), 3));
            }
            fragment.newReleaseWrap.removeAllViews();
            if(fragment.newReleaseApps != null && fragment.newReleaseApps.size() > 0)
            {
                Iterator iterator3 = fragment.newReleaseApps.iterator();
                while(iterator3.hasNext()) 
                {
                    ApkModel apkmodel = (ApkModel)iterator3.next();
                    fragment.addAppItem(fragment.newReleaseWrap, apkmodel, 1);
                }
            }
        } else
        {
            // Other actions are expected to carry a serialized DownloadTask under
            // DOWNLOAD_REQUEST; without it, or without apk info, nothing is refreshed.
            DownloadTask downloadrequest = (DownloadTask)intent.getSerializableExtra("DOWNLOAD_REQUEST");
            if("action_apk_installing".equals(intent.getAction()) && downloadrequest != null && downloadrequest.getApkInfo() != null)
            {
                // Marks the apk info as installing before the refresh so the redrawn row reads the
                // updated flag.
                downloadrequest.getApkInfo().setInstalling(true);
            }
            if(downloadrequest != null && downloadrequest.getApkInfo() != null)
            {
                fragment.refreshAppItem(downloadrequest.getApkInfo());
            }
        }
    }
}
