/*
 * Shows a list of gift history entries, each with the game icon, the entry's number after 激活ID, a
 * validity range, item and usage text, and an action button. The button's label and its click
 * behavior come from three states: the install state, the local APK file state and the download
 * task state. getView builds or reuses a row and binds it, while bindView rebinds a row from a
 * download model by matching its apkId against the list. Rows expand one at a time through
 * selectedPosition, which ToggleClickListener sets, and only the expanded row keeps its button or
 * progress bar visible.
 */
package com.mivaro.market.ui.giftexchange;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.core.framework.BaseListAdapter2;
import com.mivaro.market.core.framework.image.display.DisplayOptions;
import com.mivaro.market.core.framework.image.display.DisplayOptionsBuilder;
import com.mivaro.market.core.framework.download.ApkDownloadInfo;
import com.mivaro.market.core.framework.download.DownloadStatus;
import com.mivaro.market.core.framework.download.DownloadTask;
import com.mivaro.market.core.model.BaseApkModel;
import com.mivaro.market.core.model.GamePackageHisInfoModel;
import com.mivaro.market.ui.widget.InstallPosition;
import com.mivaro.market.util.ApkUtils;
import com.mivaro.market.util.CommonUtils;
import com.mivaro.market.util.FileExistState;
import com.mivaro.market.util.InstallState;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public final class GiftHistoryAdapter extends BaseListAdapter2 {
    /**
     * Held by reference as passed in, so getCount, getItem and getView always read the caller's
     * current list.
     */
    private List<GamePackageHisInfoModel> models;
    /**
     * One formatter is shared by all rows and used for both ends of the validity range.
     */
    private SimpleDateFormat dateFormat;
    private ImageLoader imageLoader;
    /**
     * The same loading drawable is shown while loading, for an empty URI and on failure, and
     * images are cached in memory and on disk.
     */
    private DisplayOptions imageOptions;
    Activity activity;
    /**
     * Index of the one expanded row, or -1 when no row is expanded. ToggleClickListener writes it,
     * and getView and bindView compare it with the row position.
     */
    int selectedPosition = -1;
    /**
     * Install location that OperationClickListener hands to the download manager whenever it
     * starts or resumes a download.
     */
    InstallPosition installLocation = InstallPosition.IS_EXTERNAL;
    /**
     * Looked up once here so that OperationClickListener can copy the entry's number on click.
     */
    ClipboardManager clipboardManager;

    public GiftHistoryAdapter(List<GamePackageHisInfoModel> models, Activity context) {
        this.models = models;
        this.activity = context;
        this.dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        this.imageOptions = new DisplayOptionsBuilder().showImageOnLoading(
                R.drawable.loading_app_large).showImageForEmptyUri(R.drawable.loading_app_large).showImageOnFail(
                R.drawable.loading_app_large).cacheInMemory().cacheOnDisk().build();
        this.imageLoader = ImageLoader.getInstance(context);
        clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Progress is drawn against the maximum of 100 that getView sets.
     */
    private static void setProgress(ViewHolder viewHolder, int progress) {
        viewHolder.progressBar.setProgress(progress);
    }

    /**
     * Sets the action label, its width and padding, and which of button or progress bar is visible
     * for one row. It then attaches a listener holding the same states read here, so a click acts
     * on the state seen at bind time until the row is bound again. A model that is not a
     * GamePackageHisInfoModel leaves the row untouched.
     */
    private void bindOperation(BaseApkModel model, ViewHolder viewHolder) {
        if (model instanceof GamePackageHisInfoModel) {
            GamePackageHisInfoModel giftModel = (GamePackageHisInfoModel) model;
            String filePath = ApkUtils.getApkFilePath(giftModel);
            InstallState installState = ApkUtils.getInstallStatus(giftModel.getApkPackageName(),
                    giftModel.getApkVersionCode(), activity);
            FileExistState existFileState = ApkUtils.checkApkFileStatus(filePath,
                    giftModel.getApkVersionCode(), activity);
            // The task supplies both the status used to pick the label and the progress value
            // shown while downloading.
            DownloadTask downloadTask = App.getHttpClient().findOrCreateTask(giftModel);
            DownloadStatus downloadStatus = downloadTask.getStatus();

            // Each bind starts with the button shown and the bar hidden. Only the STATUS_START
            // branch swaps them, and a recycled row must not keep the previous row's choice.
            viewHolder.operation.setVisibility(View.VISIBLE);
            viewHolder.progressBar.setVisibility(View.GONE);

            TextView textViewOperation = viewHolder.operation;
            // Width and padding are reset to the icon width and zero on every bind because the
            // INSTALL_LAYEST branch widens and pads the button. Without this reset, a recycled row
            // would keep that layout.
            ViewGroup.LayoutParams params = viewHolder.operation.getLayoutParams();
            params.width = viewHolder.appIcon.getMeasuredWidth();
            viewHolder.operation.setPadding(CommonUtils.scaleSize(0, 0), CommonUtils.scaleSize(0, 0),
                    CommonUtils.scaleSize(0, 0), CommonUtils.scaleSize(0, 0));

            // A state not listed here sets no label, leaving whatever text the recycled view last
            // had.
            switch (installState) {
                case INSTALL_LAYEST:
                    // This label is longer than the others, so the button wraps its text instead
                    // of matching the icon width.
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    viewHolder.operation.setPadding(CommonUtils.scaleSize(10, 0), CommonUtils.scaleSize(5, 0),
                            CommonUtils.scaleSize(10, 0), CommonUtils.scaleSize(5, 0));
                    textViewOperation.setText("复制ID并开始游戏");
                    break;
                case INSTALL_OLD:
                case INSTALL_LAGE:
                case UNINSTALL:
                    // Only an old or missing file leads to download labels, while EXISTFILE_LATEST
                    // goes to the install label.
                    switch (existFileState) {
                        case EXISTFILE_OLD:
                        case NOT_EXISTFILE:
                            switch (downloadStatus) {
                                case STATUS_NORMAL:
                                    // For example, INSTALL_OLD shows the update label, while
                                    // UNINSTALL or INSTALL_LAGE falls to default and shows the
                                    // download label.
                                    switch (installState) {
                                        case INSTALL_OLD:
                                            textViewOperation.setText(R.string.appinfo_update);
                                            break;
                                        case UNINSTALL:
                                        default:
                                            textViewOperation.setText(R.string.app_download);
                                    }
                                    break;
                                // A complete task whose file is still old or missing is offered as
                                // a new download.
                                case STATUS_COMPLETE:
                                    textViewOperation.setText(R.string.app_download);
                                    break;
                                // While downloading, the progress bar takes the button's place.
                                // The listener is still attached to the hidden button.
                                case STATUS_START:
                                    textViewOperation.setText(R.string.app_pause);
                                    setProgress(viewHolder, downloadTask.getProgress());
                                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                                    viewHolder.operation.setVisibility(View.GONE);
                                    break;
                                case STATUS_PAUSE:
                                    textViewOperation.setText(R.string.app_continue);
                                    setProgress(viewHolder, downloadTask.getProgress());
                                    break;
                                case STATUS_IDLE:
                                    textViewOperation.setText(R.string.app_wait);
                                    break;
                                case STATUS_ERROR:
                                    textViewOperation.setText(R.string.app_continue);
                                    setProgress(viewHolder, downloadTask.getProgress());
                                    break;
                                case STATUS_DELETE:
                                    switch (installState) {
                                        case INSTALL_OLD:
                                            textViewOperation.setText(R.string.appinfo_update);
                                            break;
                                        case UNINSTALL:
                                        default:
                                            textViewOperation.setText(R.string.app_download);
                                    }
                                    break;

                            }
                            break;
                        case EXISTFILE_LATEST:
                            // Once the label reads 安装中 for this game it is kept. Otherwise the
                            // model's installing flag chooses between that label and the install label.
                            Object labelOwner = textViewOperation.getTag(R.id.operation);
                            if (!"安装中".equals(textViewOperation.getText().toString())
                                    || labelOwner == null || !labelOwner.equals(giftModel.getApkId())) {
                                if (((GamePackageHisInfoModel) model).isInstalling()) {
                                    textViewOperation.setText("安装中");
                                } else {
                                    textViewOperation.setText(R.string.app_install);
                                }
                            }
                            break;
                    }
                    break;
            }
            // Recorded after every bind, whatever the branch, so that the next bind of this
            // recycled view can tell whether an 安装中 label belongs to the same game.
            textViewOperation.setTag(R.id.operation, giftModel.getApkId());
            // A fresh listener replaces the previous one, so a click never uses states from an
            // earlier bind.
            textViewOperation.setOnClickListener(new OperationClickListener(this, installState, giftModel, existFileState, textViewOperation, filePath, downloadStatus));
        }
    }

    /**
     * Rebinds an existing row from a download model by matching the task's download info apkId
     * against the list. It binds the matching list entry rather than the passed model, and uses
     * that entry's index for the selection check. With no download info or no matching entry, the
     * view is left as it was. v must carry the ViewHolder that getView stored in its tag.
     */
    @Override
    public final void bindView(View v, Object m) {
        BaseApkModel model = (BaseApkModel) m;
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        ApkDownloadInfo downloadInfo = App.getHttpClient().findOrCreateTask(model).getApkInfo();
        int position = -1;
        GamePackageHisInfoModel giftModel = null;
        // find the list entry belonging to the given download
        for (int i = 0, size = models.size(); i < size; i++) {
            GamePackageHisInfoModel item = models.get(i);
            if (downloadInfo != null
                    && downloadInfo.getApkId().equals(item.getApkId())) {
                position = i;
                giftModel = item;
                break;
            }
        }

        if (giftModel == null) {
            return;
        }
        bindOperation(giftModel, viewHolder);

        // Same rule as getView: a row that is not expanded hides both button and bar, overriding
        // what bindOperation chose.
        if (selectedPosition != position) {
            viewHolder.operation.setVisibility(View.GONE);
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.stretchFlag.setImageResource(R.drawable.update_detail_down);

        } else {
            viewHolder.stretchFlag.setImageResource(R.drawable.update_detail_up);
        }
    }

    @Override
    public final int getCount() {
        return models.size();
    }

    @Override
    public final Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Positions serve as ids, so an id names a slot rather than an entry and changes if the
        // list is reordered.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_game_gift_his_list, null);
            viewHolder.itemRoot = (RelativeLayout) convertView.findViewById(R.id.software_item_root);
            viewHolder.appIcon = (ImageView) convertView.findViewById(R.id.app_icon);
            viewHolder.stretchFlag = (ImageView) convertView.findViewById(R.id.stretch_flag);
            viewHolder.appName = (TextView) convertView.findViewById(R.id.app_name);
            viewHolder.exchangeDate = (TextView) convertView.findViewById(R.id.exchange_date);
            viewHolder.operation = (TextView) convertView.findViewById(R.id.operation);
            viewHolder.propInfo = (TextView) convertView.findViewById(R.id.prop_info);
            viewHolder.activeInfo = (TextView) convertView.findViewById(R.id.active_info);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GamePackageHisInfoModel giftModel = models.get(position);

        imageLoader.displayImage(viewHolder.appIcon, giftModel.getIcon(),
                imageOptions);
        viewHolder.appIcon.setOnClickListener(new IconClickListener(this, giftModel));
        viewHolder.appName.setText("激活ID:" + giftModel.getNumber());
        // Start and end times are read as epoch milliseconds and joined as start-end, both in the
        // yyyy/MM/dd pattern.
        viewHolder.exchangeDate.setText(dateFormat.format(Long.valueOf(giftModel.getStarttime())) + "-"
                + dateFormat.format(Long.valueOf(giftModel.getEndtime())));
        viewHolder.propInfo.setText("道具说明:" + giftModel.getIntro());
        viewHolder.activeInfo.setText("使用方式:" + giftModel.getActintro());

        viewHolder.progressBar.setVisibility(View.GONE);
        // Task progress values are drawn against this max of 100.
        viewHolder.progressBar.setMax(100);

        // 30dp in pixels, scaled back by the font density and halved
        int textSize = (int) (30f * App.getDensity() + 0.5f);
        // With density and scaledDensity both 2.0: 30*2+0.5 gives 60, then 60/2*0.5+0.5 = 15.5
        // gives 15, which setTextSize takes as sp. A larger user font scale raises scaledDensity
        // and lowers this number.
        textSize = (int) (textSize / App.getScaledDensity() * 0.5 + 0.5);
        viewHolder.operation.setTextSize(textSize);

        // bindOperation runs before the selection check so that the check can hide whatever it
        // made visible.
        bindOperation(giftModel, viewHolder);
        if (selectedPosition != position) {
            viewHolder.operation.setVisibility(View.GONE);
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.stretchFlag.setImageResource(R.drawable.update_detail_down);
        } else {
            viewHolder.stretchFlag.setImageResource(R.drawable.update_detail_up);
        }

        // A new listener per bind carries this row's current position.
        viewHolder.itemRoot.setOnClickListener(new ToggleClickListener(this, position));
        return convertView;
    }
}
