/*
 * Shows game gift packages, one per row, with icon, dates, remaining count, price, description and
 * an exchange button, plus an expandable part with usage text and an install, open or download
 * control. getView inflates or reuses a row, fills it, calls updateOperation to choose the
 * control's label from install, file and download state, and then applies expansion last, because
 * collapsing hides views that updateOperation has just shown. bindView repeats the control and
 * expansion steps on a row that is already filled. Per-bind listeners carry the row's model or
 * position, and the expand listener toggles expandedPosition and redraws.
 */
package com.mivaro.market.ui.giftexchange;

import android.app.Activity;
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
import com.mivaro.market.core.framework.BaseListAdapter2;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.core.framework.image.display.DisplayOptions;
import com.mivaro.market.core.framework.image.display.DisplayOptionsBuilder;
import com.mivaro.market.core.framework.download.DownloadStatus;
import com.mivaro.market.core.framework.download.DownloadTask;
import com.mivaro.market.core.model.BaseApkModel;
import com.mivaro.market.core.model.GamePackageInfoModel;
import com.mivaro.market.ui.widget.InstallPosition;
import com.mivaro.market.util.ApkUtils;
import com.mivaro.market.util.FileExistState;
import com.mivaro.market.util.InstallState;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public final class GiftAdapter extends BaseListAdapter2 {
    /**
     * Package-private so the listeners can start screens and toasts with it;
     * GiftExchangeClickListener also casts it to ExchangeGamePackagesActivity.
     */
    Activity activity;
    private List<GamePackageInfoModel> gameList;
    /**
     * Currency text appended to the price, read once from the "CONFIG" preferences with "" as the
     * default, so a later change shows only in a new adapter.
     */
    private String unit;

    /**
     * Index of the single expanded row, or -1 for none; GiftExpandClickListener writes it, and
     * getView and bindView read it.
     */
    int expandedPosition = -1;

    /**
     * 是否是外部安装.
     */
    InstallPosition installMode = InstallPosition.IS_EXTERNAL;

    private SimpleDateFormat dateFormat;
    private ImageLoader imageLoader;
    private DisplayOptions imageOptions;

    public GiftAdapter(List<GamePackageInfoModel> list, Activity activity) {
        this.gameList = list;
        this.activity = activity;
        dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        // The same placeholder shows while an icon loads, for an empty URI and on failure, and
        // loaded icons are cached in memory and on disk.
        imageOptions = new DisplayOptionsBuilder()
                .showImageOnLoading(R.drawable.loading_app_large)
                .showImageForEmptyUri(R.drawable.loading_app_large)
                .showImageOnFail(R.drawable.loading_app_large)
                .cacheInMemory()
                .cacheOnDisk()
                .build();

        imageLoader = ImageLoader.getInstance(activity);

        unit = activity.getSharedPreferences("CONFIG", Context.MODE_PRIVATE).getString("unit", "");
    }

    @Override
    public void bindView(View convertView, Object obj) {
        // obj must be a BaseApkModel, and the view must already carry a GiftViewHolder tag, which
        // only rows made by getView have.
        BaseApkModel baseApkModel = (BaseApkModel) obj;
        GiftViewHolder holder = (GiftViewHolder) convertView.getTag();
        // The control is refreshed from the task's own model, task.getApkInfo(), rather than from
        // obj.
        DownloadTask task = App.getHttpClient().findOrCreateTask(baseApkModel);
        updateOperation((task.getApkInfo()), holder);

        // Finds the row by comparing the task model's apk id with each entry; the first match
        // wins, and pos stays -1 when no entry matches.
        int pos = -1;
        for (int i = 0; i < gameList.size(); i++) {
            GamePackageInfoModel h = gameList.get(i);

            if (task.getApkInfo() != null && task.getApkInfo().getApkId().equals(h.getApkId())) {
                pos = i;
                break;
            }
        }

        // Runs after updateOperation so that, on a collapsed row, the control and progress bar it
        // showed are hidden again.
        if (expandedPosition != pos) {
            holder.operationView.setVisibility(View.GONE);
            holder.activeInfoView.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.arrowView.setImageResource(R.drawable.update_detail_down);
        } else {
            holder.activeInfoView.setVisibility(View.VISIBLE);
            holder.arrowView.setImageResource(R.drawable.update_detail_up);
        }
    }

    @Override
    public int getCount() {
        return gameList.size();
    }

    @Override
    public Object getItem(int position) {
        return gameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_game_gift_list, null);
            holder = new GiftViewHolder(this);
            holder.itemRoot = (RelativeLayout) convertView
                    .findViewById(R.id.software_item_root);
            holder.iconView = (ImageView) convertView.findViewById(R.id.app_icon);
            holder.arrowView = (ImageView) convertView
                    .findViewById(R.id.stretch_flag);
            holder.nameView = (TextView) convertView.findViewById(R.id.app_name);
            holder.dateView = (TextView) convertView
                    .findViewById(R.id.exchange_date);
            holder.numView =(TextView) convertView.findViewById(R.id.num_left);
            holder.needView =(TextView) convertView.findViewById(R.id.cloud_drill_need);
            holder.operationView =(TextView) convertView.findViewById(R.id.operation);
            holder.infoView =(TextView) convertView.findViewById(R.id.prop_info);
            holder.activeInfoView =(TextView) convertView.findViewById(R.id.active_info);
            holder.progressBar =(ProgressBar) convertView.findViewById(R.id.progressBar2);
            holder.exchangeView =(TextView) convertView.findViewById(R.id.exchange);

            convertView.setTag(holder);
        } else {
            holder = (GiftViewHolder) convertView.getTag();
        }
        GamePackageInfoModel h = gameList.get(position);
        imageLoader.displayImage(holder.iconView, h.getIcon(), imageOptions);
        holder.iconView.setOnClickListener(new GiftInstallClickListener(this, h));
        holder.nameView.setText(h.getProp_name());
        holder.dateView.setText(dateFormat.format(Long.valueOf(h.getStarttime1())) + "-" + dateFormat.format(Long.valueOf(h.getEndtime1())));
        // GiftExchangeClickListener strips this "剩余:" prefix to read the count back, so the two
        // must change together.
        holder.numView.setText("剩余:" + h.getEffective_number());
        holder.needView.setText("需" + h.getBrilliant() + unit);
        holder.infoView.setText("道具说明:" + h.getIntro());
        holder.activeInfoView.setText("使用方式:" + h.getActintro());
        // Each bind resets the bar to hidden on a 0..100 scale; updateOperation shows it again
        // only for a running download.
        holder.progressBar.setVisibility(View.GONE);
        holder.progressBar.setMax(100);
        float density = App.getDensity();
        // Control text size comes from a 25 dp icon size: with density 3.0 and scaled density 3.0,
        // 25*3+0.5 truncates to 75, and 75/3/2+0.5 gives 13, so the text is 13 sp, about half the
        // icon height.
        int mIconSize = (int) (25 * density + 0.5f);
        float mDensity = App.getScaledDensity();
        holder.operationView.setTextSize((int) (mIconSize / mDensity * 1.0 / 2 + 0.5));

        // Must run before the expansion check below, since it makes the control visible and may
        // show the progress bar.
        updateOperation(h, holder);

        // In the expanded branch the control and the bar keep the visibility that updateOperation
        // chose.
        if (expandedPosition != position) {
            holder.operationView.setVisibility(View.GONE);
            holder.activeInfoView.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.arrowView.setImageResource(R.drawable.update_detail_down);
        } else {
            holder.activeInfoView.setVisibility(View.VISIBLE);
            holder.arrowView.setImageResource(R.drawable.update_detail_up);
        }

        holder.itemRoot.setOnClickListener(new GiftExpandClickListener(this, position));
        // Status 1 gives an active exchange button; any other status shows the button as ended,
        // and the listener is set to null so that a recycled row drops its old one.
        if (h.getStatus() == 1) {
            holder.exchangeView.setText("兑换");
            holder.exchangeView.setTextColor(activity.getResources().getColorStateList(R.color.white));
            holder.exchangeView.setBackgroundResource(R.drawable.selector_phonenessary_install);

            holder.exchangeView.setOnClickListener(new GiftExchangeClickListener(this, holder, h));
        } else {
            holder.exchangeView.setText("已结束");
            holder.exchangeView.setTextColor(activity.getResources().getColorStateList(R.color.expired_text));
            holder.exchangeView.setBackgroundResource(R.drawable.bg_expired);
            holder.exchangeView.setOnClickListener(null);
        }

        //已兑换状态根据flag来
        if (h.getExchange_flag() == 1) {
            // Checked after the status branch, so an exchange flag of 1 overrides both the active
            // look and the ended look and removes the click listener.
            holder.exchangeView.setText("已兑换");
            holder.exchangeView.setTextColor(activity.getResources().getColorStateList(R.color.expired_text));
            holder.exchangeView.setBackgroundResource(R.drawable.bg_expired);
            holder.exchangeView.setOnClickListener(null);
        }


        return convertView;
    }

    /**
     * 设置操作.
     *
     * @param app    应用信息
     * @param holder 列表项的 viewHolder.
     */
    private void updateOperation(BaseApkModel app, GiftViewHolder holder) {
        // Chooses the label from three states in turn: the package's install state, the apk file's
        // state and the download task's status. The same states go to a new
        // GiftOperationClickListener, so a click acts on what this label shows.
        String packageName = app.getApkPackageName();
        String filePath = ApkUtils.getApkFilePath(app);

        InstallState installType = ApkUtils.getInstallStatus(
                app.getApkPackageName(), app.getApkVersionCode(),
                activity);

        FileExistState fileStatus = ApkUtils.checkApkFileStatus(
                filePath, app.getApkVersionCode(), activity);
        DownloadTask task = App.getHttpClient().findOrCreateTask(app);

        DownloadStatus status = task.getStatus();
        // These are the defaults; STATUS_START is the only case below that swaps them.
        holder.operationView.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.GONE);

        TextView btnView = holder.operationView;
        // INSTALL_LAYEST only offers to open the app; INSTALL_LAGE, UNINSTALL and INSTALL_OLD go
        // on to the file check.
        switch (installType) {
            case INSTALL_LAYEST:
                btnView.setText(R.string.app_open);
                break;
            case INSTALL_LAGE:
            case UNINSTALL:
            case INSTALL_OLD:
                switch (fileStatus) {
                    case EXISTFILE_LATEST:
                        // The label follows the model's installing flag on every bind.
                        if (app.isInstalling()) {
                            btnView.setText("安装中");
                        } else {
                            btnView.setText(R.string.app_install);
                        }
                        break;
                    case EXISTFILE_OLD:
                    case NOT_EXISTFILE:
                        switch (status) {
                            case STATUS_IDLE:
                                btnView.setText(R.string.app_wait);
                                break;
                            case STATUS_NORMAL:
                            case STATUS_DELETE:
                                // Only INSTALL_OLD turns the label into update; INSTALL_LAGE and
                                // UNINSTALL read download.
                                switch (installType) {
                                    case INSTALL_OLD:
                                        btnView.setText(R.string.appinfo_update);
                                        break;
                                    default:
                                        btnView.setText(R.string.app_download);
                                        break;
                                }
                                break;
                            // A running download is shown as the progress bar, with the text
                            // control hidden.
                            case STATUS_START:
                                btnView.setText(R.string.app_pause);
                                setProgress(holder, task.getProgress());
                                holder.progressBar.setVisibility(View.VISIBLE);
                                holder.operationView.setVisibility(View.GONE);
                                break;
                            // Pause and error store the progress in the bar, but the bar stays
                            // hidden from above and only the label changes.
                            case STATUS_PAUSE:
                                btnView.setText(R.string.app_continue);
                                setProgress(holder, task.getProgress());
                                break;
                            case STATUS_COMPLETE:
                                btnView.setText(R.string.app_download);
                                break;
                            case STATUS_ERROR:
                                btnView.setText(R.string.app_continue);
                                setProgress(holder, task.getProgress());
                                break;
                        }
                        break;
                }
                break;
        }
        // The listener holds the states computed here, so after install or download state changes,
        // a click acts on the new state only once the row has been bound again.
        btnView.setOnClickListener(new GiftOperationClickListener(this, installType, packageName, fileStatus, btnView, filePath, status, app));

    }

    private static void setProgress(GiftViewHolder holder, int progress) {
        holder.progressBar.setProgress(progress);
    }
}
