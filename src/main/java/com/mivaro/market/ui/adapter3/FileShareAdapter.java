/*
 * Lists a directory's entries for sharing. Each FileModel is bound to a recycled row of one of
 * four kinds: a return-to-root row, a return-up row, a subdirectory, or a selectable file.
 * Navigation rows pass their target path to the host FileShareActivity through click listeners.
 * File rows read and toggle selection in the static map that FreeShareHomeActivity keeps, keyed by
 * absolute path. The check mark is recomputed from that map on each bind, so the map, not the row,
 * holds the selection state.
 */
package com.mivaro.market.ui.adapter3;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.core.model.FileModel;
import com.mivaro.market.ui.activity.management.FileShareActivity;
import com.mivaro.market.ui.activity.management.FreeShareHomeActivity;

import java.util.List;

public final class FileShareAdapter extends BaseAdapter {
    /**
     * Used for inflation and size formatting, and FileShareClickListener casts it to
     * FreeShareHomeActivity, so it must be one.
     */
    Activity context;
    /**
     * Receives navigation requests and selection count changes from the row listeners.
     */
    FileShareActivity hostCallback;
    private List<FileModel> files;


    public FileShareAdapter(Activity c, FileShareActivity activity, List<FileModel> lists) {
        context = c;
        hostCallback = activity;
        files = lists;
    }


    @Override
    public int getCount() {
        return files.size();
    }


    @Override
    public Object getItem(int position) {
        return files.get(position);
    }


    @Override
    public long getItemId(int position) {
        // Ids are only positions, so they shift whenever the list changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileViewHolder holder;

        // A row is inflated once and then recycled, and the holder stored in its tag saves
        // repeated findViewById calls.
        if (convertView == null) {
            holder = new FileViewHolder(this);
            // 填充布局
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_others_free_share_list, null);
            // 找到用来填充数据的控件
            holder.row = (RelativeLayout) convertView.findViewById(R.id.rl_other_share);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_item_other_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_other_name);
            holder.directoryText = (TextView) convertView.findViewById(R.id.tv_other_directory);
            holder.lengthText = (TextView) convertView.findViewById(R.id.tv_other_length);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.cb_other_check);
            convertView.setTag(holder);

        } else {
            holder = (FileViewHolder) convertView.getTag();

        }

        FileModel file = files.get(position);

        // The order of checks matters: the root check comes before the parent check, and both come
        // before the directory test, so a model that reports both root and parent shows the
        // return-to-root row.
        if (file.isRoot()) {
            holder.icon.setImageResource(R.drawable.bg_default_directory);
            holder.directoryText.setText("./ 返回根目录");
            holder.row.setOnClickListener(new RootDirClickListener(this));
            // Each branch sets every visibility and a new click listener, because a recycled row
            // may still carry the state of another row kind.
            holder.nameText.setVisibility(View.INVISIBLE);
            holder.lengthText.setVisibility(View.INVISIBLE);
            holder.checkBox.setVisibility(View.INVISIBLE);
            holder.directoryText.setVisibility(View.VISIBLE);

        } else if (file.haveParent()) {
            holder.icon.setImageResource(R.drawable.bg_default_directory);
            holder.directoryText.setText("../ 返回上一层");
            holder.row.setOnClickListener(new ParentDirClickListener(this, file));
            holder.nameText.setVisibility(View.INVISIBLE);
            holder.lengthText.setVisibility(View.INVISIBLE);
            holder.checkBox.setVisibility(View.INVISIBLE);
            holder.directoryText.setVisibility(View.VISIBLE);

        } else if (file.getFile().isDirectory()) {
            holder.icon.setImageResource(R.drawable.bg_default_directory);
            holder.directoryText.setText(file.getFile().getName());
            holder.row.setOnClickListener(new SubDirClickListener(this, file));
            holder.nameText.setVisibility(View.INVISIBLE);
            holder.lengthText.setVisibility(View.INVISIBLE);
            holder.checkBox.setVisibility(View.INVISIBLE);
            holder.directoryText.setVisibility(View.VISIBLE);

        } else {
            // A file shows its own bitmap when the model has one, and otherwise the unknown-file
            // drawable.
            Bitmap localIcon = file.getLocalIcon();
            if (localIcon != null) {
                holder.icon.setImageBitmap(localIcon);

            } else {
                holder.icon.setImageResource(R.drawable.icon_unknow);
            }
            holder.nameText.setText(file.getFile().getName());
            // Formatter turns the byte length into a short, locale-aware size string.
            holder.lengthText.setText(Formatter.formatFileSize(context, file.getFile().length()));

            // 文档类的selectType为4
            if (FreeShareHomeActivity.getSelectedFiles().containsKey(
                    file.getFile().getAbsolutePath())) {
                holder.checkBox.setImageResource(R.drawable.btn_bg_selected_pressed);
            } else {
                holder.checkBox.setImageResource(R.drawable.btn_bg_selected_normal);
            }
            // The listener captures this holder so that a click can flip the check mark at once
            // without a full rebind.
            holder.row.setOnClickListener(new FileShareClickListener(this, file, holder));

            holder.nameText.setVisibility(View.VISIBLE);
            holder.lengthText.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.directoryText.setVisibility(View.INVISIBLE);

        }

        return convertView;
    }

}
