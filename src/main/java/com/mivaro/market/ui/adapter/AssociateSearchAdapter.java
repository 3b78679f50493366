package com.mivaro.market.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.BaseListAdapter2;
import com.mivaro.market.core.framework.download.DownloadManager;
import com.mivaro.market.core.framework.download.DownloadStatus;
import com.mivaro.market.core.framework.download.DownloadTask;
import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.core.model.BaseApkModel;
import com.mivaro.market.util.ApkUtils;

import java.util.List;

/**
 * Adapter for associate search results. Only the first row shows the load button; every row shows
 * the app name and opens the detail screen on tap.
 */
public final class AssociateSearchAdapter extends BaseListAdapter2 {
    Context context;
    private List<ApkModel> apkList;
    /**
     * Drawable levels run from 0 to 10000, so a percentage is scaled to this maximum before it is
     * applied to the button background.
     */
    private int maxProgress = 10000;

    public AssociateSearchAdapter(Context context, List<ApkModel> apkList) {
        this.apkList = apkList;
        this.context = context;
    }

    @Override
    public final void updateItemView(View view, Object item) {
        // The item must be a BaseApkModel, and the view must carry the AssociateViewHolder tag
        // that getView sets. This refreshes only the button label, not the name.
        BaseApkModel apkModel = (BaseApkModel) item;
        AssociateViewHolder viewHolder = (AssociateViewHolder) view.getTag();
        Log.d("debug", "---------->" + apkModel.getApkName());
        updateButton(apkModel, viewHolder.loadButton);
    }

    @Override
    public int getCount() {
        Log.d("debug", "---------->getCount" + apkList.size());
        return apkList.size();
    }

    @Override
    public Object getItem(int position) {
        return apkList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AssociateViewHolder viewHolder = null;
        // The layout is inflated once per new view, and its holder is kept as the tag so recycled
        // views skip the findViewById lookups.
        if (convertView == null) {
            viewHolder = new AssociateViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_associate_search, null);
            viewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_search_apk_name);
            viewHolder.loadButton = (Button) convertView
                    .findViewById(R.id.tv_search_go_load);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AssociateViewHolder) convertView.getTag();
        }
        ApkModel apkModel = apkList.get(position);
        // Visibility is set in both branches because a recycled view may come from row 0 with its
        // button still visible.
        if (position == 0) {
            viewHolder.loadButton.setVisibility(View.VISIBLE);
            updateButton(apkModel, viewHolder.loadButton);

        } else {
            viewHolder.loadButton.setVisibility(View.GONE);
        }
        viewHolder.nameView.setText(apkModel.getApkName());
        // 列表另外部分的点击事件
        convertView.setOnClickListener(new ApkItemClickListener(this, apkModel));
        return convertView;
    }

    /**
     * 设置进度背景
     */
    private void setProgressLevel(int progress, Button btnLoad) {
        // Progress is expected in percent. For example, 45 gives 45 / 100 * 10000 = 4500.
        double p = progress * 1.0 / 100 * maxProgress;
        Drawable drawable = btnLoad.getBackground();
        drawable.setLevel((int) p);
    }

    /**
     * The label is chosen from install state first, then whether a downloaded file exists, then
     * download status. The listener receives the same snapshot, so the tap performs the action the
     * label shows.
     */
    private void updateButton(final BaseApkModel apkModel, final Button btnLoad) {
        DownloadManager httpClient = App.getHttpClient();
        DownloadTask task = httpClient.findOrCreateTask(apkModel);
        DownloadStatus status = task.getStatus();
        final String packgeName = apkModel.getApkPackageName();
        int versionCode = apkModel.getApkVersionCode();
        final com.mivaro.market.util.InstallState state = ApkUtils
                .getInstallStatus(apkModel.getApkPackageName(),
                        apkModel.getApkVersionCode(), context);
        final String apkPath = ApkUtils.getApkFilePath(apkModel);
        final com.mivaro.market.util.FileExistState existState = ApkUtils
                .checkApkFileStatus(apkPath, versionCode, context);
        switch (state) {
            case INSTALL_LAYEST:
                btnLoad.setText(R.string.app_open);
                break;
            case UNINSTALL:
            case INSTALL_OLD:
            case INSTALL_LAGE:
                switch (existState) {
                    case EXISTFILE_LATEST:
                        btnLoad.setText(R.string.app_install);
                        break;
                    case EXISTFILE_OLD:
                    case NOT_EXISTFILE:
                        switch (status) {
                            case STATUS_NORMAL:
                            case STATUS_DELETE:
                                // Of the three states that reach here, only INSTALL_OLD reads
                                // "update"; UNINSTALL and INSTALL_LAGE read "download".
                                switch (state) {
                                    case INSTALL_OLD:
                                        btnLoad.setText(R.string.appinfo_update);
                                        break;
                                    default:
                                        btnLoad.setText(R.string.app_download);
                                }
                                break;
                            case STATUS_ERROR:
                                btnLoad.setText(R.string.app_download);
                                break;
                            case STATUS_START:
                                btnLoad.setText(R.string.app_pause);
                                // Only the started and paused states set the background level;
                                // other states leave the level as it was.
                                setProgressLevel(task.getProgress(), btnLoad);
                                break;
                            case STATUS_IDLE:
                                btnLoad.setText(R.string.app_wait);
                                break;
                            case STATUS_PAUSE:
                                btnLoad.setText(R.string.app_continue);
                                setProgressLevel(task.getProgress(), btnLoad);
                                break;
                            case STATUS_COMPLETE:
                                btnLoad.setText(R.string.app_download);
                                break;
                        }
                        break;
                }
                break;
        }
        // The states are captured at bind time. A tap acts on them even if the download has moved
        // on before the next refresh.
        btnLoad.setOnClickListener(new LoadButtonClickListener(this, state,
                packgeName, existState, apkPath, status, apkModel));
    }
}
