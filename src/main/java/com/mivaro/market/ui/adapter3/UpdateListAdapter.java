/*
 * Shows apps that have updates as expandable rows, or, in ignore mode, apps whose updates are
 * ignored. getView fills in versions, sizes, release notes and the icon, and attaches listeners.
 * ExpandToggleClickListener changes the single expandedPosition and rebinds. The ignore listeners
 * save a changed flag through the ModelDatabase callback and drop the row.
 * UpdateDetailClickListener opens the app's details. OperationButton is bound to its model both in
 * getView and in bindView.
 */
package com.mivaro.market.ui.adapter3;

import android.app.Activity;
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
import com.mivaro.market.core.framework.ModelDatabase;
import com.mivaro.market.core.framework.BaseListAdapter2;
import com.mivaro.market.core.model.ApkUpdateModel;
import com.mivaro.market.core.model.BaseApkModel;
import com.mivaro.market.ui.widget.OperationButton;
import com.mivaro.market.util.CommonUtils;

import java.util.List;

public final class UpdateListAdapter extends BaseListAdapter2 {

    /**
     * The ignore listeners remove entries from this list directly by position.
     */
    List<ApkUpdateModel> apkList;

    private PackageManager packageManager;

    /**
     * The ignore listeners cast this to AppUpdateActivity or AppIgnoreUpdateActivity, so it must
     * match the mode in use.
     */
    Context context;

    /**
     * Saves a changed model under a where clause, and the ignore listeners use it for that.
     */
    ModelDatabase callback;

    /**
     * True when ignored apps are listed. Rows then show the operation text instead of
     * OperationButton, and the ignore button stays hidden.
     */
    boolean ignoreMode;

    /**
     * Index of the one expanded row, or -1 when no row is expanded.
     */
    int expandedPosition = -1;


    public UpdateListAdapter(Activity context, List<ApkUpdateModel> apkList,
            ModelDatabase callback, boolean ignoreMode) {
        this.context = context;
        this.apkList = apkList;
        this.callback = callback;
        this.ignoreMode = ignoreMode;
        packageManager = context.getPackageManager();
    }

    @Override
    public void bindView(View v, Object apkModel) {
        BaseApkModel model = (BaseApkModel) apkModel;
        UpdateViewHolder holder = (UpdateViewHolder) v.getTag();
        holder.operationButton.bind(model,context);
    }

    @Override
    public int getCount() {
        return apkList.size();
    }

    @Override
    public Object getItem(int position) {
        return apkList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, and hasStableIds returns false to match, because ignoring an app
        // removes rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UpdateViewHolder holder;

        if (convertView == null) {
            holder = new UpdateViewHolder(this, (byte) 0);
            convertView = LayoutInflater.from(context).inflate(R.layout.canupdate_list_item, null);

            holder.itemContext = (RelativeLayout) convertView.findViewById(R.id.item_context);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name_text);
            holder.versionText = (TextView) convertView.findViewById(R.id.tv_version);
            holder.currentVersionText = (TextView) convertView
                    .findViewById(R.id.tv_current_version);
            holder.apkSizeText = (TextView) convertView.findViewById(R.id.tv_apksize);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.patchSizeText = (TextView) convertView.findViewById(R.id.tv_patchSize);
            holder.operationButton = (OperationButton) convertView
                    .findViewById(R.id.btn_item_operation);
            holder.operationText = (TextView) convertView.findViewById(R.id.tv_item_operation);
            holder.headLayout = (RelativeLayout) convertView.findViewById(R.id.item_head_layout);
            holder.updateContent1 = (TextView) convertView.findViewById(R.id.updateText_content_1);
            holder.updateContent2 = (TextView) convertView.findViewById(R.id.updateText_content_2);
            holder.updateTitle = (TextView) convertView.findViewById(R.id.updateText_title);
            holder.stretchButton = (ImageView) convertView.findViewById(R.id.btn_stretch);
            holder.ignoreButton = (TextView) convertView.findViewById(R.id.btn_ignore);

            convertView.setTag(holder);
        } else {
            holder = (UpdateViewHolder) convertView.getTag();
        }

        ApkUpdateModel apkModel = apkList.get(position);

        // Expansion state is applied on every bind, because a recycled row may come from the
        // expanded position.
        if (expandedPosition != position) {
            holder.stretchButton.setBackgroundResource(R.drawable.btn_bottom_stretch_open);
            holder.updateContent1.setVisibility(View.VISIBLE);
            holder.ignoreButton.setVisibility(View.GONE);
            holder.updateContent2.setVisibility(View.GONE);
        } else {
            holder.stretchButton.setBackgroundResource(R.drawable.btn_bottom_stretch_close);
            holder.updateContent1.setVisibility(View.GONE);
            // In ignore mode the ignore button is not revealed here, and the ignoreMode block
            // below also hides it.
            if (!ignoreMode) {
                holder.ignoreButton.setVisibility(View.VISIBLE);
            }
            holder.updateContent2.setVisibility(View.VISIBLE);
        }
        holder.nameText.setText(apkModel.getApkName());

        // When the patch size is positive, the patch size is shown and the full size is struck
        // through.
        if (apkModel.getPatchSize() > 0) {
            holder.patchSizeText.setText("只需"
                    + Formatter.formatFileSize(context, apkModel.getPatchSize()));
            holder.apkSizeText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        } else {
            holder.patchSizeText.setText("");
            // setFlags replaces all paint flags, so this clears a strike-through left by a
            // recycled row while keeping anti-aliasing.
            holder.apkSizeText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);

        }

        holder.currentVersionText.setText("当前" + apkModel.getCurrentVersionName());
        holder.versionText.setText("新版" + apkModel.getVersionName());
        holder.apkSizeText.setText(apkModel.getApkSize());


        // Notes are shown only when they are non-null, non-blank and longer than one character. A
        // note of length 1 goes to the placeholder branch, just like a null or blank note.
        if (apkModel.getUpdescText() != null
                && !CommonUtils.isBlank(apkModel.getUpdescText())) {
            if (apkModel.getUpdescText().length() > 1) {
                holder.updateContent1.setText(apkModel.getUpdescText());
                // The expanded text gets two trailing newlines, which add space below it.
                holder.updateContent2.setText(apkModel.getUpdescText() + "\n\n");
                holder.updateTitle.setText("更新说明：");
            } else {
                holder.updateTitle.setText("更新说明：");
                holder.updateContent1.setText("无新版本特性");
                holder.updateContent2.setText("无新版本特性\n\n");
                if (expandedPosition != position) {
                    holder.updateContent2.setVisibility(View.GONE);
                }
            }
        } else {
            holder.updateTitle.setText("更新说明：");
            holder.updateContent1.setText("无新版本特性");
            holder.updateContent2.setText("无新版本特性\n\n");
            if (expandedPosition != position) {
                holder.updateContent2.setVisibility(View.GONE);
            }
        }

        // The listener captures this position and holder, so a click toggles this row and then
        // rebinds all rows.
        holder.headLayout.setOnClickListener(new ExpandToggleClickListener(this, position, holder));

        if (ignoreMode) {
            holder.ignoreButton.setVisibility(View.GONE);
            holder.operationButton.setVisibility(View.INVISIBLE);
            holder.operationText.setVisibility(View.VISIBLE);
            // In ignore mode the operation text is the row's action, and it clears the ignore
            // flag.
            holder.operationText.setOnClickListener(new IgnoreAppClickListener(this,
                    apkModel, position));
        } else {
            holder.operationButton.setVisibility(View.VISIBLE);
            holder.operationText.setVisibility(View.GONE);
            // Outside ignore mode the ignore button gets its text and listener here, but it is
            // shown only while the row is expanded.
            holder.ignoreButton.setText("忽略");
            holder.ignoreButton.setOnClickListener(new IgnoreUpdateClickListener(this, apkModel,
                    position));

        }

        try {
            // The icon comes from the installed package. If the package cannot be found, the
            // lookup throws and the fallback image is used.
            PackageInfo packageInfo = packageManager.getPackageInfo(apkModel.getPackageName(),
                    0);
            holder.icon.setImageDrawable(packageManager.getApplicationIcon(packageInfo.applicationInfo));
        } catch (PackageManager.NameNotFoundException e) {
            holder.icon.setImageResource(R.drawable.loading_tolerant);
            e.printStackTrace();
        }

        holder.operationButton.bind(apkModel,context);

        // 跳转详情页
        holder.itemContext.setOnClickListener(new UpdateDetailClickListener(this, apkModel));

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}
