/*
 * Supplies one list row per AppClassModel, showing the category name, its icon loaded through the
 * shared ImageLoader, and the names of its hot apps joined by spaces. Rows are recycled through an
 * AppCategoryViewHolder kept in each view's tag, so child views are looked up only when a row is
 * first inflated.
 */
package com.mivaro.market.ui.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.core.framework.image.display.DisplayOptions;
import com.mivaro.market.core.framework.image.display.DisplayOptionsBuilder;
import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.core.model.AppClassModel;
import com.mivaro.market.ui.widget.RoundImageView;

import java.util.List;

/**
 * 应用分类列表adapter
 */
public final class AppCategoryAdapter extends BaseAdapter {

    private List<AppClassModel> categoryList;
    private Context context;
    private DisplayOptions displayOptions;
    private ImageLoader imageLoader;

    public AppCategoryAdapter(List<AppClassModel> appCategoryList, Context context) {
        categoryList = appCategoryList;
        this.context = context;
        imageLoader = ImageLoader.getInstance(context);
        // One loading drawable covers the loading, empty-URI and failure cases, and images are
        // cached both in memory and on disk.
        displayOptions = new DisplayOptionsBuilder().showImageOnLoading(R.drawable.loading_app_icon)
                .showImageForEmptyUri(R.drawable.loading_app_icon)
                .showImageOnFail(R.drawable.loading_app_icon).cacheInMemory().cacheOnDisk().build();
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return categoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppCategoryViewHolder holder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // children are stored in a holder; otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            holder = new AppCategoryViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.category_app_item, null);
            holder.icon = (RoundImageView) convertView.findViewById(R.id.riv_category_app_item);
            holder.name = (TextView) convertView.findViewById(R.id.tv_category_app_item);
            holder.latestAppNames = (TextView) convertView
                    .findViewById(R.id.tv_lastest_update_appname);
            holder.divider = convertView.findViewById(R.id.item_bottom_divider);
            convertView.setTag(holder);
        } else {
            holder = (AppCategoryViewHolder) convertView.getTag();
        }
        AppClassModel category = categoryList.get(position);
        holder.name.setText(category.getChannelName());
        imageLoader.displayImage(holder.icon, category.getChannelIcon(),
                displayOptions);
        List<ApkModel> hotApp = category.getHotsoft();
        // Each name is followed by one space, so hot apps "A" and "B" give "A B " with a trailing
        // space. An empty hot list gives an empty string, which clears text left over from a
        // recycled row.
        String names = "";
        for (int i = 0; i < hotApp.size(); i++) {
            names = names + hotApp.get(i).getApkName() + " ";
        }
        holder.latestAppNames.setText(names);
        return convertView;
    }

}
