/*
 * Lists local APK files with section letters, install state, a check box and an expandable
 * share/delete bar. The row listeners share three pieces of state with this adapter: apkList, the
 * single expanded selectedApk and the checkedApks list. They change this state and call
 * notifyDataSetChanged, so getView rebuilds every visible detail from it. Deleting also removes
 * the model from apkStore, the download manager taken from App.
 */
package com.mivaro.market.ui.adapter3;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.ModelDatabase;
import com.mivaro.market.core.model.LocalApkModel;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.CommonUtils;
import com.mivaro.market.util.FileTypeHelper;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p/>
 * ApK安装包适配器
 */
public final class LocalApkAdapter extends BaseAdapter {
    /**
     * A letter header appears only where the letter differs from the previous item's, so sorting
     * by initials gives one header per letter.
     */
    List<LocalApkModel> apkList;
    /**
     * At most one row is expanded; null means none.
     */
    LocalApkModel selectedApk;
    ModelDatabase apkStore;
    /**
     * Supplied by the caller and changed in place, so the caller sees every check made through
     * this adapter.
     */
    List<LocalApkModel> checkedApks;
    Context context;

    public LocalApkAdapter(final List<LocalApkModel> apkList, final List<LocalApkModel> checkedApks, final Context context) {
        this.selectedApk = null;
        this.apkList = apkList;
        this.checkedApks = checkedApks;
        this.context = context;
        this.apkStore = App.getInstance().getDownloadManager();
    }

    public final boolean isSelected(final LocalApkModel apkModel) {
        // A null argument never counts as selected, even when selectedApk is also null.
        return (apkModel != null) ? apkModel.equals(this.selectedApk) : false;
    }

    public final void setSelected(final LocalApkModel selectedApk) {
        this.selectedApk = selectedApk;
    }

    public final boolean containsItem(final LocalApkModel apkModel) {
        return this.apkList.contains(apkModel);
    }

    public final void removeItem(final LocalApkModel apkModel) {
        // Does not rebind; the caller must call notifyDataSetChanged for the row to disappear.
        this.apkList.remove(apkModel);
    }

    @Override
    public final int getCount() {
        return this.apkList.size();
    }

    @Override
    public final Object getItem(final int position) {
        return this.apkList.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        LocalApkHolder holder;
        // A recycled row carries its LocalApkHolder as its tag, so its sixteen views are looked up
        // only once.
        if (convertView == null) {
            holder = new LocalApkHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_files_list, null);

            holder.apkIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.apkName = (TextView) convertView.findViewById(R.id.example_text_view);
            holder.apkSize = (TextView) convertView.findViewById(R.id.tv_size);
            holder.apkVersion = (TextView) convertView.findViewById(R.id.tv_version);
            holder.letterText = (TextView) convertView.findViewById(R.id.item_tv_letter);
            holder.divideLine = convertView.findViewById(R.id.divide);
            holder.dividerLine = convertView.findViewById(R.id.divider);
            holder.operationIcon = (ImageView) convertView.findViewById(R.id.iv_operation_icon);
            holder.operationText = (TextView) convertView.findViewById(R.id.tv_operation_text);
            holder.installedText = (TextView) convertView.findViewById(R.id.tv_installed_text);
            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_content);
            holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.ll_bottom);
            holder.shareLayout = (LinearLayout) convertView.findViewById(R.id.ll_share);
            holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.ll_delete);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checker);
            holder.checkHotArea = (ViewGroup) convertView.findViewById(R.id.checker_hot_area);

            convertView.setTag(holder);
        } else {
            holder = (LocalApkHolder) convertView.getTag();
        }

        final LocalApkModel model = this.apkList.get(position);
        // Takes the first character of the name's pinyin initials in upper case; substring throws
        // if the initials string is empty.
        String title = CommonUtils.getPinyinInitials(model.getApkName()).substring(0, 1).toUpperCase();
        // Titles made only of digits are grouped under #. For a name starting with 7, the title
        // "7" matches and becomes "#".
        final Pattern pattern = Pattern.compile("[0-9]*");
        final Matcher mymatcher = pattern.matcher(title);
        if (mymatcher.matches()) {
            title = "#";
        }

        // The first row always shows its letter. A later row shows it only when it differs from
        // the previous row's, and otherwise shows the thin divider. For example, names A1, A2, B1
        // give headers on rows 0 and 2.
        if (position == 0) {
            holder.letterText.setVisibility(View.VISIBLE);
            holder.letterText.setText(title);
            holder.divideLine.setVisibility(View.GONE);
        } else {
            // The previous item's letter goes through the same digit rule, so consecutive
            // digit-named APKs share one # header.
            String perLetter = CommonUtils.getPinyinInitials(this.apkList.get(position - 1).getApkName()).substring(0, 1).toUpperCase();
            final Matcher matcher = pattern.matcher(perLetter);
            if (matcher.matches()) {
                perLetter = "#";
            }
            if (!perLetter.equals(title)) {
                holder.letterText.setVisibility(View.VISIBLE);
                holder.letterText.setText(title);
                holder.divideLine.setVisibility(View.GONE);
            } else {
                holder.letterText.setVisibility(View.GONE);
                holder.divideLine.setVisibility(View.VISIBLE);
            }
        }

        final File tmpFile = new File(model.getFilePath());
        // The icon is cleared when no thumbnail is found. The same bitmap, possibly null, is
        // handed to the share listener.
        final Bitmap thumbnail = FileTypeHelper.getFileThumbnail(this.context, tmpFile);
        holder.apkIcon.setImageBitmap(thumbnail);
        holder.apkName.setText(model.getApkName());
        holder.apkSize.setText(model.getApkSize());
        holder.apkVersion.setText(model.getApkVersionName());

        // Both branches set every visibility because a recycled row may come from the other state.
        // Only rows that are not installed get the install listener.
        if (AppUtils.isVersionInstalled(model.getApkPackageName(), model.getApkVersionCode(), this.context)) {
            // INVISIBLE keeps the install button's space, so the row layout does not shift.
            holder.operationIcon.setVisibility(View.INVISIBLE);
            holder.operationText.setVisibility(View.INVISIBLE);
            holder.installedText.setGravity(Gravity.CENTER_VERTICAL);
            holder.installedText.setVisibility(View.VISIBLE);
        } else {
            holder.operationIcon.setVisibility(View.VISIBLE);
            holder.operationIcon.setOnClickListener(new ApkInstallClickListener(this, model));
            holder.operationText.setVisibility(View.VISIBLE);
            holder.installedText.setVisibility(View.GONE);
        }

        // Tapping the content toggles expansion; only the selected row shows the bottom bar and
        // its divider.
        holder.contentLayout.setOnClickListener(new ApkItemClickListener(this, model));
        if (isSelected(model)) {
            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.dividerLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLayout.setVisibility(View.GONE);
            holder.dividerLine.setVisibility(View.GONE);
        }

        holder.shareLayout.setOnClickListener(new ApkShareClickListener(this, model, thumbnail));
        // contains uses the model's equals, the same test ApkCheckClickListener uses to toggle.
        boolean isContained = this.checkedApks.contains(model);
        holder.checkBox.setChecked(isContained);
        holder.checkHotArea.setOnClickListener(new ApkCheckClickListener(this, model));
        holder.deleteLayout.setOnClickListener(new ApkDeleteClickListener(this, model));

        return convertView;
    }


}
