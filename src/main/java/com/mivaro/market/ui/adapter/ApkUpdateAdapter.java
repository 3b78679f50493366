/*
 * Adapter for the list of apps with updates, showing at most the first two entries. getView
 * inflates or reuses a row and caches its views in an ApkUpdateViewHolder. It fills the name,
 * versions, sizes and icon from the ApkUpdateModel and the installed package data. It then wires
 * the operation button with a progress listener and a delete listener that both point back at this
 * adapter and reach apkList and apkOperator directly.
 */
package com.mivaro.market.ui.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.BaseListAdapter2;
import com.mivaro.market.core.model.ApkUpdateModel;
import com.mivaro.market.core.model.BaseApkModel;
import com.mivaro.market.ui.widget.OperationButton;
import com.mivaro.market.util.ApkUpdateManager;
import com.mivaro.market.util.CommonUtils;

import java.util.ArrayList;

/**
 * Description: 升级列表适配器
 */
public final class ApkUpdateAdapter extends BaseListAdapter2 {

    /**
     * Shared with ApkDeleteListener, which removes entries from it; a null list makes the adapter
     * report no rows.
     */
    ArrayList<ApkUpdateModel> apkList;
    private Context context;
    private PackageManager packageManager;
    /**
     * Used by ApkDeleteListener to mark an app as ignored on the front page.
     */
    ApkUpdateManager apkOperator;

    public ApkUpdateAdapter(Context context, ArrayList<ApkUpdateModel> apkList) {
        this.context = context;
        this.apkList = apkList;
        packageManager = context.getPackageManager();
        apkOperator = new ApkUpdateManager(context);
    }

    @Override
    public int getCount() {
        // Caps the rows at two: five entries show two rows, one entry shows one, null shows none.
        return apkList == null ? 0 : Math.min(2, apkList.size());
    }

    @Override
    public Object getItem(int position) {
        return getItemModel(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public BaseApkModel getItemModel(int position) {
        return apkList.get(position);
    }

    /**
     * Rebinds only the operation button; the view's tag must be the ApkUpdateViewHolder set by
     * getView.
     */
    public void bindView(View v, BaseApkModel item) {
        ApkUpdateViewHolder holder = (ApkUpdateViewHolder) v.getTag();

        holder.operationButton.bind(item, context);
    }


    @Override
    public void bindView(View v, Object item) {
        // The cast throws ClassCastException unless item is a BaseApkModel.
        this.bindView(v, (BaseApkModel) item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ApkUpdateViewHolder holder = null;
        // Child views are looked up once per inflated row; recycled rows reuse the holder stored
        // in their tag.
        if (convertView == null) {
            holder = new ApkUpdateViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.canupdate_list_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name_text);
            holder.versionText = (TextView) convertView.findViewById(R.id.tv_version);
            holder.currentVersionText = (TextView) convertView.findViewById(R.id.tv_current_version);
            holder.sizeText = (TextView) convertView.findViewById(R.id.tv_apksize);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.patchSizeText = (TextView) convertView.findViewById(R.id.tv_patchSize);
            holder.operationButton = (OperationButton) convertView.findViewById(R.id.btn_item_operation);
            holder.headLayout = (RelativeLayout) convertView.findViewById(R.id.item_head_layout);
            holder.bottomDivider = convertView.findViewById(R.id.bottom_divider);
            convertView.setTag(holder);
        } else {
            holder = (ApkUpdateViewHolder) convertView.getTag();
        }

        // Reset on every bind because recycled rows keep their earlier visibility.
        holder.headLayout.setVisibility(View.GONE);
        holder.bottomDivider.setVisibility(View.VISIBLE);

        ApkUpdateModel apk = apkList.get(position);
        holder.nameText.setText(apk.getApkName());
        // Null when the package is not installed; the version and icon code below checks for that.
        PackageInfo packageInfo = CommonUtils.getPackageInfo(context, apk.getPackageName());
        // setFlags replaces all paint flags, so the else branch, which sets anti-aliasing alone,
        // also clears a strike-through left on a recycled row.
        if (apk.getPatchSize() > 0) {
            holder.patchSizeText.setText("只需" + Formatter.formatFileSize(context, apk.getPatchSize()));
            holder.sizeText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            holder.patchSizeText.setText("");
            holder.sizeText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        }
        // A stored current version wins; otherwise the installed versionName is used, or an
        // unknown label if the package lookup returned null.
        if (apk.getCurrentVersionName() != null) {
            holder.currentVersionText.setText("当前" + apk.getCurrentVersionName());
        } else {
            String currentVersionStr = packageInfo != null ? packageInfo.versionName : "未知";
            holder.currentVersionText.setText("当前" + currentVersionStr);
        }
        holder.versionText.setText("新版" + apk.getVersionName());
        String apkSize = apk.getApkSize();
        // A blank size string falls back to the numeric byte size, formatted by Formatter.
        if (CommonUtils.isBlank(apkSize)) {
            apkSize = Formatter.formatFileSize(context, apk.getApkSizelong());
        }
        holder.sizeText.setText(apkSize);
        if (packageInfo != null) {

            holder.iconView
                    .setImageDrawable(packageManager
                            .getApplicationIcon(packageInfo.applicationInfo));
        } else {
            holder.iconView.setImageResource(R.drawable.loading_tolerant);

        }
        // Listeners are replaced on every bind so a recycled button acts on this row's apk and
        // position.
        holder.operationButton.setHasUpdate();
        holder.operationButton.setStateListener(new ApkStatusListener(this, apk, holder));
        holder.operationButton.setClickListener(new ApkDeleteListener(this, apk, position));
        holder.operationButton.bind(apk, context);


        return convertView;
    }

}
