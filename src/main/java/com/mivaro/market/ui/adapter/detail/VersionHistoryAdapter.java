/*
 * Lists the versions of an app from a list passed to the constructor, one row per ApkModel with
 * icon, optional flag, name, version, update date and an operation button. getView recycles rows
 * through a VersionViewHolder kept as the view tag. It then fills every field for the current
 * position, so a recycled row does not keep data from its previous item. Each bind attaches a new
 * VersionItemClickListener that opens the detail screen for that row's model. bindView refreshes
 * only the operation button of a row that is already built.
 */
package com.mivaro.market.ui.adapter.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.BaseListAdapter2;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.core.framework.image.display.DisplayOptions;
import com.mivaro.market.core.framework.image.display.DisplayOptionsBuilder;
import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.ui.widget.OperationButton;
import com.mivaro.market.util.CommonUtils;

import java.util.List;

public final class VersionHistoryAdapter extends BaseListAdapter2 {
    /**
     * getCount, getItem and getView all read this list directly, so it has to be set before the
     * adapter is used.
     */
    List<ApkModel> apkList;
    /**
     * Package-visible so VersionItemClickListener can build its intent from owner.context.
     */
    Context context;
    private ImageLoader imageLoader;
    private DisplayOptions displayOptions;

    public VersionHistoryAdapter(Context context, List<ApkModel> datas) {
        this.context = context;
        this.apkList = datas;
        displayOptions = new DisplayOptionsBuilder()
                .showImageOnLoading(R.drawable.loading_app_large)
                .showImageForEmptyUri(R.drawable.loading_app_large)
                .showImageOnFail(R.drawable.loading_app_large).cacheInMemory()
                .cacheOnDisk().build();
        imageLoader = ImageLoader.getInstance(context);
    }

    @Override
    public final int getCount() {
        return apkList.size();
    }

    @Override
    public final Object getItem(int position) {
        return apkList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are just positions, so an item's id changes when the list order changes.
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        VersionViewHolder holder;
        if (convertView == null) {
            holder = new VersionViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_version_history, null);
            holder.appIcon = (ImageView) convertView.findViewById(R.id.appIcon);
            holder.mark = (ImageView) convertView.findViewById(R.id.appMark);
            holder.appName = (TextView) convertView.findViewById(R.id.appName);
            holder.versionName = (TextView) convertView
                    .findViewById(R.id.version_name);
            holder.updateDate = (TextView) convertView
                    .findViewById(R.id.update_date);
            holder.operationButton = (OperationButton) convertView
                    .findViewById(R.id.btn_item_operation);
            holder.divider = convertView.findViewById(R.id.item_bottom_divider);
            convertView.setTag(holder);
        } else {
            holder = (VersionViewHolder) convertView.getTag();
        }

        ApkModel model = apkList.get(position);

        //分割线
        if (position >= apkList.size() - 1) {
            // Only the last row hides its divider: with four versions, position 3 meets 3 >= 3 and
            // hides it, while positions 0 to 2 show it. Both branches set visibility because the
            // row may have been recycled from another position.
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // The icon comes from getApkLogoPath, with the large app placeholder on load, for an empty
        // URI and on failure.
        imageLoader.displayImage(holder.appIcon, model.getApkLogoPath(),
                displayOptions);

        // Rows with no icon name hide the mark. Only the four listed names set an image; any other
        // name hides the mark.
        if (TextUtils.isEmpty(model.getIconName())) {
            holder.mark.setVisibility(View.GONE);
        } else {
            holder.mark.setVisibility(View.VISIBLE);
            // Labels are compared with equals, so any text that differs even slightly from the
            // four labels falls through to the final else and hides the mark.
            if (model.getIconName().equals("官方")) {
                holder.mark.setImageResource(R.drawable.flag_official);
            } else if (model.getIconName().equals("首发")) {
                holder.mark.setImageResource(R.drawable.flag_first_release);
            } else if (model.getIconName().equals("推荐")) {
                holder.mark.setImageResource(R.drawable.flag_recommend);
            } else if (model.getIconName().equals("热门")) {
                holder.mark.setImageResource(R.drawable.flag_hot);
            } else {
                holder.mark.setVisibility(View.GONE);
            }
        }

        holder.appName.setText(model.getApkName());
        // The version text is a fixed label prefix followed by the model's version name.
        holder.versionName.setText("版本:" + model.getVersionName());

        // The date line is hidden when formatting yields a blank string, and is made visible again
        // for recycled rows that do get a date.
        String date = CommonUtils.formatLastModified(model.getLastModified());
        if (!CommonUtils.isBlank(date)) {
            holder.updateDate.setVisibility(View.VISIBLE);
            holder.updateDate.setText(date);
        } else {
            holder.updateDate.setVisibility(View.GONE);
        }

        // The operation button takes its state from the model, and bindView repeats only this call
        // for rows already built. A new click listener is then set on every bind, so a recycled
        // row opens the model it now shows.
        holder.operationButton.bind(model, context);

        //列表项按钮点击监听
        convertView.setOnClickListener(new VersionItemClickListener(this, model));

        return convertView;
    }

    @Override
    public final void bindView(View view, Object obj) {
        // Expects a row view that getView already built, since the holder comes from its tag, and
        // an ApkModel as the object.
        ApkModel model = (ApkModel) obj;
        VersionViewHolder holder = (VersionViewHolder) view.getTag();
        holder.operationButton.bind(model, context);
    }

}
