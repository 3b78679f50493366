/*
 * Lists apps in a ranking with icon, optional flag, name, rating, download count, size, editor
 * note and an OperationButton. getView inflates item_ranktopjump_apkslv only when no recycled view
 * is given and keeps the child views in a TopJumpViewHolder tag. On each call it fills those views
 * from the ApkModel at that position. bindView reuses the tag to rebind only the operation button,
 * so it needs a view produced by getView. showUserInfo is fixed at construction and chooses
 * between showing the user name and time, or a formatted user and download-count line.
 */
package com.mivaro.market.ui.rank;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.BaseListAdapter2;
import com.mivaro.market.core.framework.image.display.DisplayOptions;
import com.mivaro.market.core.framework.image.display.DisplayOptionsBuilder;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.ui.widget.OperationButton;
import com.mivaro.market.util.LogUtil;
import com.mivaro.market.util.CommonUtils;

import java.util.List;

public final class TopJumpRankAdapter extends BaseListAdapter2 {
    private Context context;
    private List<ApkModel> apkList;
    private boolean showUserInfo;// 是否显示用户信息，true:显示，false:不显示。
    private SparseBooleanArray checkedStates;

    private DisplayOptions imageOptions;
    private ImageLoader imageLoader;

    public TopJumpRankAdapter(Context context, List<ApkModel> apkList,
            boolean showUserInfo) {
        this.context = context;
        this.apkList = apkList;
        this.showUserInfo = showUserInfo;
        checkedStates = new SparseBooleanArray();
        for (int i = 0, len = this.apkList.size(); i < len; i++) {
            checkedStates.put(i, false);
        }

        // The loading, empty-URL and failure cases all show the large app placeholder; icons are
        // cached in memory and on disk.
        imageOptions = new DisplayOptionsBuilder()
                .showImageOnLoading(R.drawable.loading_app_large)
                .showImageForEmptyUri(R.drawable.loading_app_large)
                .showImageOnFail(R.drawable.loading_app_large).cacheInMemory().cacheOnDisk().build();

        imageLoader = ImageLoader.getInstance(context);
    }

    @Override
    public void bindView(View view, Object data) {
        // data must be an ApkModel and view must carry a TopJumpViewHolder tag, or the casts throw
        // ClassCastException.
        ApkModel apk = (ApkModel) data;
        TopJumpViewHolder holder = (TopJumpViewHolder) view.getTag();
        holder.operationButton.bind(apk, context);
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
        // Ids are positions, so they shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup paramViewGroup) {
        TopJumpViewHolder holder;
        if (convertView == null) {
            holder = new TopJumpViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_ranktopjump_apkslv, null);
            holder.userInfoView = (TextView) convertView
                    .findViewById(R.id.userInfoTv);
            holder.timeView = (TextView) convertView
                    .findViewById(R.id.latestTimeTv);
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.appIcon);
            holder.markView = (ImageView) convertView
                    .findViewById(R.id.appMark);
            holder.nameView = (TextView) convertView.findViewById(R.id.appName);
            holder.ratingBar = (RatingBar) convertView
                    .findViewById(R.id.appRating);
            holder.downloadNumView = (TextView) convertView
                    .findViewById(R.id.appNum);
            holder.sizeView = (TextView) convertView.findViewById(R.id.appSize);
            holder.descriptionView = (TextView) convertView
                    .findViewById(R.id.appDescription);
            holder.operationButton = (OperationButton) convertView
                    .findViewById(R.id.btn_item_operation);
            holder.stateView = (TextView) convertView
                    .findViewById(R.id.tv_item_state);
            holder.dividerView = convertView
                    .findViewById(R.id.vertical_divider);
            convertView.setTag(holder);
        } else {
            holder = (TopJumpViewHolder) convertView.getTag();
        }

        ApkModel apk = apkList.get(position);

        // The root background is set again on every call, so a recycled row cannot keep a
        // different one.
        ViewGroup localRelativeLayout = (ViewGroup) convertView
                .findViewById(R.id.software_item_root);
        localRelativeLayout
                .setBackgroundResource(R.drawable.bg_rankjumplistview_down_item);

        // 设置用户信息
        if (showUserInfo) {
            // With user info on, the name and time are shown as given; the name gets no default
            // here.
            holder.userInfoView.setVisibility(View.VISIBLE);
            holder.timeView.setVisibility(View.VISIBLE);
            LogUtil.debug("RankTopJumpListViewAdapter",
                    "name=" + apk.getUsername());
            holder.userInfoView.setText(apk.getUsername());
            holder.timeView.setText(apk.getTime());
        } else {
            // With user info off, the time is hidden. The line is built from text_rank_userinfo
            // with the user name, or text_rank_default_userinfo when the name is blank, plus the
            // raw download count.
            holder.userInfoView.setVisibility(View.VISIBLE);
            holder.timeView.setVisibility(View.GONE);
            String defaultUserInfo = context.getResources().getString(
                    R.string.text_rank_default_userinfo);
            String userName = CommonUtils.isBlank(apk.getUsername()) ? defaultUserInfo
                    : apk.getUsername();
            holder.userInfoView.setText(context.getResources().getString(
                    R.string.text_rank_userinfo, userName,
                    apk.getDownloadNum()));
        }
        // 设置logo路径
        imageLoader.displayImage(holder.iconView, apk.getApkLogoPath(),
                imageOptions);

        // 设置apk标签
        if (TextUtils.isEmpty(apk.getIconName())) {
            holder.markView.setVisibility(View.GONE);
        } else {
            // Only four labels map to an image; any other non-empty label shows the mark with
            // no image.
            holder.markView.setVisibility(View.VISIBLE);
            // Clearing first keeps a recycled row from showing the previous app's flag when the
            // new label maps to no image.
            holder.markView.setImageDrawable(null);
            if (apk.getIconName().equals("官方")) {
                holder.markView.setImageResource(R.drawable.flag_official);
            }
            if (apk.getIconName().equals("首发")) {
                holder.markView.setImageResource(R.drawable.flag_first_release);
            }
            if (apk.getIconName().equals("推荐")) {
                holder.markView.setImageResource(R.drawable.flag_recommend);
            }
            if (apk.getIconName().equals("热门")) {
                holder.markView.setImageResource(R.drawable.flag_hot);
            }
        }

        // 设置apk名字
        holder.nameView.setText(apk.getApkName());

        holder.ratingBar.setVisibility(View.VISIBLE);
        // The score text is parsed; text that is not a number logs an error and leaves 0. Anything
        // at or below 3.0 is shown as 3.0 stars: "2.5" shows 3.0, "4.5" shows 4.5 and "abc" shows
        // 3.0.
        float score = 0f;
        try {
            score = Float.parseFloat(apk.getScore());
        } catch (NumberFormatException e) {
            Log.e("RankTopJumpListViewAdapter", "NumberFormatException score :"
                    + apk.getScore());
        }
        if (score <= 3.0f) {
            holder.ratingBar.setRating(3.0f);
        } else {
            holder.ratingBar.setRating(score);
        }
        // The drawable is decoded on every call to read its height, which becomes the rating bar's
        // height so the bar matches one star image.
        Bitmap image = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.star_small_selected);
        holder.ratingBar.getLayoutParams().height = image.getHeight();

        // 设置下载次数和apk大小
        holder.downloadNumView.setText(CommonUtils.formatDownloadCount(apk
                .getDownloadNum()));
        // A blank size falls back to the size_unknow string.
        if (CommonUtils.isBlank(apk.getSize())) {
            holder.sizeView.setText(R.string.size_unknow);
        } else {
            holder.sizeView.setText(apk.getSize());
        }

        // 设置apk描述
        if (!CommonUtils.isBlank(apk.getEditor_recommend())) {
            // The editor recommendation shows only when it is not blank; otherwise the view is
            // hidden, so a recycled row does not keep old text visible.
            holder.descriptionView.setText(apk.getEditor_recommend());
            holder.descriptionView.setVisibility(View.VISIBLE);
        } else {
            holder.descriptionView.setVisibility(View.GONE);
        }

        // This is the same binding that bindView performs, so full rebinds and button-only
        // refreshes agree.
        holder.operationButton.bind(apk, context);

        return convertView;
    }
}
