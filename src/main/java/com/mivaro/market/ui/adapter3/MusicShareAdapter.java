/*
 * Binds audio tracks to recycled rows of the music sharing list, showing album art, title, file
 * size, duration and a check mark. Selection lives in FreeShareHomeActivity's static map, keyed by
 * the track's data value. Each row gets a MusicShareClickListener that toggles that entry and
 * reports to the host AudioShareActivity.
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
import com.mivaro.market.core.model.AudioModel;
import com.mivaro.market.ui.activity.management.AudioShareActivity;
import com.mivaro.market.ui.activity.management.FreeShareHomeActivity;
import com.mivaro.suite.mainfunction.media.MediaLibrary;

import java.util.List;

public final class MusicShareAdapter extends BaseAdapter {

    private List<AudioModel> audioList;

    /**
     * Used for inflation and formatting, and MusicShareClickListener casts it to
     * FreeShareHomeActivity, so it must be one.
     */
    Activity activity;
    AudioShareActivity hostCallback;
    /**
     * Looks up album art for each track on every bind.
     */
    private MediaLibrary albumArtLoader;


    public MusicShareAdapter(List<AudioModel> audioList, Activity activity,
            AudioShareActivity frag, MediaLibrary albumArtLoader) {
        this.audioList = audioList;
        this.activity = activity;
        hostCallback = frag;
        this.albumArtLoader = albumArtLoader;
    }

    @Override
    public int getCount() {
        return audioList.size();
    }

    @Override
    public Object getItem(int position) {
        return audioList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MusicViewHolder holder;

        // Views are inflated and cached only for new rows, and recycled rows reuse the holder kept
        // in their tag.
        if (convertView == null) {
            holder = new MusicViewHolder(this);
            // 填充布局
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_music_free_share_list, null);
            holder.row = (RelativeLayout) convertView.findViewById(R.id.rl_music_share);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_item_music_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_music_name);
            holder.sizeText = (TextView) convertView.findViewById(R.id.tv_music_size);
            holder.lengthText = (TextView) convertView.findViewById(R.id.tv_music_length);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.cb_music_check);

            convertView.setTag(holder);

        } else {
            holder = (MusicViewHolder) convertView.getTag();

        }

        AudioModel musicModel = audioList.get(position);

        // Art is fetched again on every bind from the track and album ids. A null result falls
        // back to the default album drawable, which also replaces art left over from a recycled
        // row.
        Bitmap albumArtBitmap = albumArtLoader.getAlbumArt(
                musicModel.getId(), musicModel.getAlbumId());
        if (albumArtBitmap != null) {
            holder.icon.setImageBitmap(albumArtBitmap);

        } else {
            holder.icon.setImageResource(R.drawable.defaultalbum);
        }

        holder.nameText.setText(musicModel.getTitle());
        holder.sizeText.setText(Formatter.formatFileSize(activity, musicModel.getSize()));
        long duration = musicModel.getDuration();
        // The static MediaLibrary helper turns the track's duration into display text.
        holder.lengthText.setText(MediaLibrary.formatDuration(duration));

        // 音乐的selectType为2
        if (FreeShareHomeActivity.getSelectedFiles().containsKey(musicModel.getData())) {
            holder.checkBox.setImageResource(R.drawable.btn_bg_selected_pressed);
        } else {
            holder.checkBox.setImageResource(R.drawable.btn_bg_selected_normal);
        }
        // A new listener on each bind ties the click to this track, since a recycled row may have
        // shown another track before.
        holder.row.setOnClickListener(new MusicShareClickListener(this, musicModel, holder));

        return convertView;
    }

}
