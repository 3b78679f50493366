/*
 * Binds a list of installed-app models into grid cells showing the icon, name, formatted size and
 * a check mark. The check mark mirrors FreeShareHomeActivity's static selected-files map, keyed by
 * each app's file path. Tapping the icon hands the model and the cell's holder to
 * InstalledAppClickListener, which updates the map and reports the change to the owning fragment.
 */
package com.mivaro.market.ui.adapter3;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.core.model.InstalledAppInfoModel;
import com.mivaro.market.ui.activity.management.FreeShareAppListFragment;
import com.mivaro.market.ui.activity.management.FreeShareHomeActivity;

import java.util.List;

/**
 * <p/>
 * 已安装APP适配
 */
public final class InstalledAppAdapter extends BaseAdapter {
    /**
     * Fragment told by the click listener when the selection count changes.
     */
    FreeShareAppListFragment owner;
    Context context;
    private List<InstalledAppInfoModel> apps;
    /**
     * Taken once from the context in the constructor and reused for every icon lookup.
     */
    private PackageManager packageManager;

    public InstalledAppAdapter(List<InstalledAppInfoModel> apps, Context context, FreeShareAppListFragment owner) {
        this.apps = apps;
        this.context = context;
        this.owner = owner;
        packageManager = context.getPackageManager();
    }

    @Override
    public final int getCount() {
        return apps.size();
    }

    @Override
    public final Object getItem(int i) {
        return apps.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        InstalledAppHolder holder = null;
        // A recycled cell carries its InstalledAppHolder as its tag, so its views are looked up
        // only once.
        if (convertView == null) {
            holder = new InstalledAppHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_app_grid, null);
            holder.appIcon = (ImageView) convertView.findViewById(R.id.iv_item_app_icon);
            holder.appName = (TextView) convertView.findViewById(R.id.tv_item_app_name);
            holder.appSize = (TextView) convertView.findViewById(R.id.tv_item_app_size);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.cb_check);

            convertView.setTag(holder);
        } else {
            holder = (InstalledAppHolder) convertView.getTag();
        }

        final InstalledAppInfoModel model = apps.get(position);
        PackageInfo packageInfo = null;
        // The package is looked up on every bind. If it is not installed, the exception is printed
        // and the default icon is shown.
        try {
            packageInfo = packageManager.getPackageInfo(model.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // A missing package falls back to the system default activity icon, so a recycled cell
        // never keeps another app's icon.
        if (packageInfo != null) {
            holder.appIcon.setImageDrawable(packageInfo.applicationInfo.loadIcon(packageManager));
        } else {
            holder.appIcon.setImageDrawable(packageManager.getDefaultActivityIcon());
        }
        holder.appName.setText(model.getAppName());
        // Formatter turns the byte count into a localized string with a size unit.
        holder.appSize.setText(Formatter.formatFileSize(this.context, model.getAppSize()));

        // Reset from the shared map on every bind, so recycled cells and changes made elsewhere
        // are both reflected.
        if (FreeShareHomeActivity.getSelectedFiles().containsKey(model.getFilePath())) {
            holder.checkIcon.setImageResource(R.drawable.btn_bg_selected_pressed);
        } else {
            holder.checkIcon.setImageResource(R.drawable.btn_bg_selected_normal);
        }

        // Only the icon reacts to taps for selection; the rest of the cell gets no listener here.
        holder.appIcon.setOnClickListener(new InstalledAppClickListener(this, model, holder));

        return convertView;
    }

}
