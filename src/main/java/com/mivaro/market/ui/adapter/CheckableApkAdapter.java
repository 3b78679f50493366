/*
 * Backs a list of ApkModel rows, each with an ApkCkeckBox, and keeps the selection in the models'
 * CheckStatus rather than in the views. getView binds a row and attaches a CheckClickListener,
 * which flips one model and calls the SelectionListener. toggleSelectAll, isAllChecked,
 * hasCheckedItem and getCheckedModels read or change the statuses across the list. The list is
 * held by reference, so the caller and the adapter share the same models.
 */
package com.mivaro.market.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.core.framework.image.display.DisplayOptions;
import com.mivaro.market.core.framework.image.display.DisplayOptionsBuilder;
import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.core.model.CheckStatus;
import com.mivaro.market.ui.widget.ApkCkeckBox;
import com.mivaro.market.util.ApkUtils;
import com.mivaro.market.util.CommonUtils;
import com.mivaro.market.util.FileExistState;

import java.util.ArrayList;
import java.util.List;

public final class CheckableApkAdapter extends BaseAdapter {
    /**
     * Package-visible so CheckClickListener can notify it; while it is null, clicks are not
     * reported.
     */
    SelectionListener listener;
    /**
     * Records which bulk action toggleSelectAll ran last; starts as DEFAULT.
     */
    private SelectAction selectState = SelectAction.DEFAULT;
    private Context context;
    private List<ApkModel> models;
    private ImageLoader imageLoader;
    private DisplayOptions imageOptions;


    public CheckableApkAdapter(Context context, List<ApkModel> models) {
        this.context = context;
        this.models = models;
        this.imageLoader = ImageLoader.getInstance(context);
        this.imageOptions = new DisplayOptionsBuilder()//
                .showImageOnLoading(R.drawable.loading_app_icon)//
                .showImageForEmptyUri(R.drawable.loading_app_icon)//
                .showImageOnFail(R.drawable.loading_app_icon)//
                .cacheInMemory()//
                .cacheOnDisk()//
                .build();
    }

    /**
     * Unchecks every row when all rows are checked; otherwise checks every unchecked row. Only
     * CHECK_TRUE and CHECK_FALSE are ever swapped. It changes the models only and calls neither
     * notifyDataSetChanged nor the listener, so rows on screen update only after they are bound
     * again. An empty list counts as all checked and takes the uncheck branch.
     */
    public void toggleSelectAll() {
        if (isAllChecked()) {
            for (int i = 0; i < models.size(); i++) {
                if (models.get(i).getCheckStatus().equals(CheckStatus.CHECK_TRUE)) {
                    models.get(i).setCheckStatus(CheckStatus.CHECK_FALSE);
                }
            }
            selectState = SelectAction.SELECT_CANCEL;
        } else {
            for (int i = 0; i < models.size(); i++) {
                if (models.get(i).getCheckStatus().equals(CheckStatus.CHECK_FALSE)) {
                    models.get(i).setCheckStatus(CheckStatus.CHECK_TRUE);
                }
            }
            selectState = SelectAction.SELECT_ALL;
        }
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * True unless some model is CHECK_FALSE, so an empty list, or one holding only other statuses,
     * reports true.
     */
    public boolean isAllChecked() {
        boolean isAllSelect = true;
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getCheckStatus().equals(CheckStatus.CHECK_FALSE)) {
                isAllSelect = false;
                break;
            }
        }
        return isAllSelect;
    }

    /**
     * Stops at the first CHECK_TRUE model; false for an empty list.
     */
    public boolean hasCheckedItem() {
        boolean isSelect = false;
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getCheckStatus().equals(CheckStatus.CHECK_TRUE)) {
                isSelect = true;
                break;
            }
        }
        return isSelect;
    }

    /**
     * Returns a new list of the checked models in list order; its elements are the same objects
     * the adapter holds.
     */
    public List<ApkModel> getCheckedModels() {
        List<ApkModel> apkModels = new ArrayList<>();
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getCheckStatus().equals(CheckStatus.CHECK_TRUE)) {
                apkModels.add(models.get(i));
            }
        }
        return apkModels;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ApkCheckHolder holder = null;
        // Rows are recycled through the holder stored as the view tag; a view is inflated only
        // when convertView is null.
        if (convertView == null) {
            holder = new ApkCheckHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_phone_nessary, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.appIcon);
            holder.flagView = (ImageView) convertView.findViewById(R.id.appMark);
            holder.nameView = (TextView) convertView.findViewById(R.id.appName);
            holder.sizeView = (TextView) convertView.findViewById(R.id.appNum);
            holder.updateTimeView = (TextView) convertView.findViewById(R.id.appSize);
            holder.checkBox = (ApkCkeckBox) convertView.findViewById(R.id.appCheckBox);
            convertView.setTag(holder);
        } else {
            holder = (ApkCheckHolder) convertView.getTag();
        }

        final ApkModel model = models.get(position);

        imageLoader.displayImage(holder.iconView, model.getApkLogoPath(), imageOptions);
        //更新标识
        if (TextUtils.isEmpty(model.getIconName())) {
            holder.flagView.setVisibility(View.GONE);
        } else {
            holder.flagView.setVisibility(View.VISIBLE);
            // Clearing first keeps a recycled row from showing the previous model's mark when the
            // name matches none of the four labels.
            holder.flagView.setImageDrawable(null);
            if (model.getIconName().equals("官方")) {
                holder.flagView.setImageResource(R.drawable.flag_official);
            }
            if (model.getIconName().equals("首发")) {
                holder.flagView.setImageResource(R.drawable.flag_first_release);
            }
            if (model.getIconName().equals("推荐")) {
                holder.flagView.setImageResource(R.drawable.flag_recommend);
            }
            if (model.getIconName().equals("热门")) {
                holder.flagView.setImageResource(R.drawable.flag_hot);
            }
        }
        holder.nameView.setText(model.getApkName());
        holder.sizeView.setText(CommonUtils.formatDownloadCount(model.getDownloadNum()));
        holder.updateTimeView.setText(model.getSize());
        // Re-enabled first because a recycled checkbox may still be disabled from a previous row.
        holder.checkBox.setEnabled(true);
        holder.checkBox.bind(model, context);
        String filename = ApkUtils.getApkFilePath(model);
        FileExistState existState = ApkUtils.checkApkFileStatus(filename, model.getApkVersionCode(), context);
        // When checkApkFileStatus reports EXISTFILE_LATEST for this model's file and version code,
        // the checkbox is disabled.
        if (existState == FileExistState.EXISTFILE_LATEST) {
            holder.checkBox.setEnabled(false);
        }
        // A new listener is attached on each bind, so a recycled checkbox acts on this position's
        // model and not on the one it showed before.
        holder.checkBox.setOnClickListener(new CheckClickListener(this, model));
        return convertView;
    }
}
