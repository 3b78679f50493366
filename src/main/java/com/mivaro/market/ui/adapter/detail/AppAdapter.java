/*
 * Shows a row of apps, each as an icon above its name, for the ApkModel items held by the base
 * adapter. The constructor sets up one shared image loader and one set of display options. The
 * options show the same large placeholder while loading, for a missing URI and on failure, and
 * cache images in memory and on disk. getView recycles rows through a ViewHolder stored as the
 * view tag. It sizes each new row once and then, on every call, loads the icon and sets the name.
 */
package com.mivaro.market.ui.adapter.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.BaseListAdapter;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.core.framework.image.display.DisplayOptions;
import com.mivaro.market.core.framework.image.display.DisplayOptionsBuilder;
import com.mivaro.market.core.model.ApkModel;

public final class AppAdapter extends BaseListAdapter<ApkModel> {
    private Context context;
    private ImageLoader imageLoader;
    private DisplayOptions displayOptions;

    public AppAdapter(Context context) {
        this.context = context;
        this.imageLoader = ImageLoader.getInstance(context);
        this.displayOptions = new DisplayOptionsBuilder()
                .showImageOnLoading(R.drawable.loading_app_large)
                .showImageForEmptyUri(R.drawable.loading_app_large)
                .showImageOnFail(R.drawable.loading_app_large).cacheInMemory()
                .cacheOnDisk().build();

    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Sizing happens only when a row is first inflated; recycled rows keep the size they
        // already have.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the root's layout params from XML are not applied; the
            // explicit params set just below supply the width and height instead.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_quick_entry, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.quick_entry_img);
            holder.name = (TextView) convertView.findViewById(R.id.quick_entry_text);
            //设置图标和文字容器
            convertView.setLayoutParams(new LinearLayout.LayoutParams(App
                    .getScreenWidth() / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
            //设置图标位置
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.icon.getLayoutParams();
            // The cast needs the icon's parent in item_quick_entry to be a LinearLayout. On a 1080
            // px wide screen the row is 1080 / 5 = 216 px wide and the icon is 1080 / 6 = 180 by
            // 180 px.
            params.width = App
                    .getScreenWidth() / 6;
            params.height = params.width;

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ApkModel apk = getItem(position);
        imageLoader.displayImage(holder.icon, apk.getApkIconPath(), displayOptions);
        holder.name.setText(apk.getApkName());

        return convertView;
    }
}
