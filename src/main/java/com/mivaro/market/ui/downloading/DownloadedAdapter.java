/*
 * Lists finished downloads as DownloadTask rows showing icon, name, size and version, with buttons
 * to install or open, share, delete and view details. setData rebuilds a selection map before
 * handing the data to the base class. getView reads that map to show the install and share panel
 * on selected rows, and toggleSelection opens one row while closing every other. On every bind
 * getView works out the install state and the file state of the APK, sets the install button label
 * from them and picks a file path for sharing. It gives each button a new listener holding these
 * values, so the listeners act on the state as it was when the row was last bound.
 */
package com.mivaro.market.ui.downloading;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.BaseListAdapter2;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.core.framework.image.display.DisplayOptions;
import com.mivaro.market.core.framework.image.display.DisplayOptionsBuilder;
import com.mivaro.market.core.framework.download.ApkDownloadInfo;
import com.mivaro.market.core.framework.download.DownloadManager;
import com.mivaro.market.core.framework.download.DownloadTask;
import com.mivaro.market.util.ApkUtils;
import com.mivaro.market.util.CommonUtils;
import com.mivaro.market.util.FileExistState;
import com.mivaro.market.util.InstallState;

import java.util.List;

public final class DownloadedAdapter extends BaseListAdapter2 {
    /**
     * Package-visible so the click listeners in this package can build dialogs and intents from
     * it.
     */
    Context context;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    private DisplayOptions displayOptions;
    /**
     * Maps each position to whether its action panel is open; it is null until setData runs, so
     * setData must come before getView, toggleSelection or hasSelection.
     */
    private SparseBooleanArray selectedPositions;

    public DownloadedAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.displayOptions = new DisplayOptionsBuilder()
                .showImageOnLoading(R.drawable.loading_app_large)
                .showImageForEmptyUri(R.drawable.loading_app_large)
                .showImageOnFail(R.drawable.loading_app_large).cacheInMemory()
                .cacheOnDisk().build();
        imageLoader = ImageLoader.getInstance(context);
    }

    /**
     * Left empty, so a call here changes nothing in the row.
     */
    @Override
    public final void bindView(View view, Object obj) {

    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        DownloadedViewHolder holder;

        if (convertView == null) {
            holder = new DownloadedViewHolder();
            convertView = inflater.inflate(R.layout.item_downloaded, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.appIcon);
            holder.name = (TextView) convertView.findViewById(R.id.app_name);
            holder.size = (TextView) convertView.findViewById(R.id.tv_apk_size);
            holder.version = (TextView) convertView.findViewById(R.id.tv_apk_version);
            holder.installButton = (TextView) convertView.findViewById(R.id.install);
            holder.shareButton = (TextView) convertView.findViewById(R.id.share);
            holder.handleLayout = (LinearLayout) convertView.findViewById(R.id.handle_layout);
            holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.delete_layout);
            holder.checkDetailLayout = (LinearLayout) convertView.findViewById(R.id.check_detail_layout);
            convertView.setTag(holder);
        } else {
            holder = (DownloadedViewHolder) convertView.getTag();
        }

        final DownloadTask item = (DownloadTask) getItem(position);
        final ApkDownloadInfo apkInfo = item.getApkInfo();
        String path = apkInfo.getApkIconPath();
        // With no icon URL, the icon comes from the installed package when there is one, else from
        // a fixed placeholder; both of these paths set the drawable directly and skip the image
        // loader.
        if (TextUtils.isEmpty(path)) {
            final PackageInfo packageInfo = CommonUtils.getPackageInfo(context, apkInfo.getApkPackageName());
            if (packageInfo != null) {
                PackageManager pm = context.getPackageManager();
                holder.icon.setImageDrawable(pm.getApplicationIcon(packageInfo.applicationInfo));
            } else {
                holder.icon.setImageResource(R.drawable.loading_tolerant);
            }
        } else {
            imageLoader.displayImage(holder.icon, apkInfo.getApkIconPath(),
                    displayOptions);
        }

        holder.name.setText(apkInfo.getApkName());
        holder.size.setText(apkInfo.getApkSize());
        holder.version.setText(apkInfo.getApkVersionName());

        //安装分享
        if (selectedPositions.get(position)) {
            // SparseBooleanArray.get returns false for a missing key, so a position past the size
            // given to setData shows no panel.
            holder.handleLayout.setVisibility(View.VISIBLE);
        } else {
            holder.handleLayout.setVisibility(View.GONE);
        }

        //删除按钮
        final DownloadManager downloadManager = App.getHttpClient();

        // Each bind replaces the delete listener, so it always targets the task now shown in this
        // row.
        holder.deleteLayout.setOnClickListener(new DeleteClickListener(this, apkInfo, downloadManager, item));

        //获取安装状态
        final InstallState installState = ApkUtils.getInstallStatus(apkInfo.getApkPackageName(),
                apkInfo.getApkVersionCode(), context);
        //文件存在状态
        final FileExistState fileState = ApkUtils.checkApkFileStatus(
                item.getDestUrl(), apkInfo.getApkVersionCode(), context);

        // UNINSTALL falls through into the two upgrade cases, so all three get the same install
        // label. A set installing flag shows the installing text on this bind and is then cleared,
        // so the next bind of the row shows the install label again.
        switch (installState) {
            case UNINSTALL:
                //如果安装按钮处于显示安装状态,则设置为安装状态
            case INSTALL_LAGE:
            case INSTALL_OLD:
                if (apkInfo.isInstalling()) {
                    holder.installButton.setText(R.string.installing);
                    holder.installButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    apkInfo.setInstalling(false);
                } else {
                    holder.installButton.setText(R.string.install_apk);
                    holder.installButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_btn_install, 0, 0);
                }
                break;
            // When the newest version is installed, the button only offers to open the app and
            // shows no icon.
            case INSTALL_LAYEST:
                holder.installButton.setText(R.string.open_apk);
                holder.installButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            default:
                break;
        }


        //安装/打开点击事件
        String ApkFilePath = "";
        // Chooses the path the share button will use. It is the installed APK's source directory
        // when the newest version is installed, or the downloaded file when that file is the
        // latest version. Otherwise it is an empty string, which makes ShareClickListener share
        // the download info instead of a file.
        switch (installState) {
            case INSTALL_LAYEST: {//安装最新版本
                if (CommonUtils.getPackageInfo(context, apkInfo.getApkPackageName()) != null) {
                    PackageManager packageManager = context.getPackageManager();
                    // If the package lookup fails here, the exception is printed and the path
                    // stays empty.
                    try {
                        ApplicationInfo applicationInfo = packageManager
                                .getApplicationInfo(apkInfo.getApkPackageName(), 0);
                        ApkFilePath = applicationInfo.sourceDir;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case INSTALL_LAGE:
            case INSTALL_OLD:
            case UNINSTALL: {
                switch (fileState) {
                    case EXISTFILE_LATEST: {//已下载但未安装, 安装文件存在
                        ApkFilePath = item.getDestUrl();
                    }
                    break;
                    default:
                        break;
                }
            }
            break;
            default:
                break;
        }

        // The listener keeps the states computed above, so a click acts on them even if the
        // install or file state has changed since this bind.
        holder.installButton.setOnClickListener(new InstallActionListener(this, installState,
                apkInfo, fileState, item, downloadManager));

        //查看详情按钮事件
        holder.checkDetailLayout.setOnClickListener(new OpenDetailListener(this, apkInfo));

        //分享按钮事件
        holder.shareButton.setOnClickListener(new ShareClickListener(this, ApkFilePath, item, apkInfo));
        return convertView;
    }

    /**
     * Opens the panel at position if it was closed, or closes it if it was open, and closes every
     * other one. With three rows and row 1 open, toggling 1 leaves all closed, while toggling 2
     * opens 2 and closes 1. A position outside 0 to size-1 matches no index and so closes every
     * panel.
     */
    public final void toggleSelection(int position) {
        // size is the number of keys, which equals the data size because setData put every index
        // from 0 upward.
        int sizeLength = selectedPositions.size();

        for (int i = 0; i < sizeLength; i++) {
            if (i == position) {
                selectedPositions.put(position, !selectedPositions.get(position));
            } else {
                selectedPositions.put(i, false);
            }
        }
    }

    /**
     * True as soon as any index from 0 to size-1 is set, and false for an empty list.
     */
    public final boolean hasSelection() {
        boolean hasSelect = false;

        int sizeLength = selectedPositions.size();
        for (int i = 0; i < sizeLength; i++) {
            if (selectedPositions.get(i)) {
                hasSelect = true;
                break;
            }
        }

        return hasSelect;
    }

    @Override
    public final boolean setData(List datas) {
        // A fresh map for each data set drops all earlier selections, so new data starts with
        // every panel closed. Each index is put explicitly so that size() matches the list length,
        // which toggleSelection and hasSelection rely on.
        selectedPositions = new SparseBooleanArray();
        int size = datas.size();
        for (int i = 0; i < size; i++) {
            selectedPositions.put(i, false);
        }

        return super.setData(datas);
    }
}
