/*
 * Renders a flat list of NecessaryItem rows split into sections, where each TagItem gives a
 * section header's row index and its name. getView turns header indices into a title row and every
 * other index into an app row with icon, mark, rating, counts and an OperationButton. As a scroll
 * listener it passes the first visible position to a PinnedHeaderListView. Its ItemDragCallback
 * methods map a row to its section to name and fade a floating header and to pick a drag target
 * code. The section lookups assume tag positions ascend in tagItems order.
 */
package com.mivaro.market.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.core.framework.image.display.DisplayOptions;
import com.mivaro.market.core.framework.image.display.DisplayOptionsBuilder;
import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.core.model.NecessaryItem;
import com.mivaro.market.core.model.TagItem;
import com.mivaro.market.ui.widget.ItemDragCallback;
import com.mivaro.market.ui.widget.OperationButton;
import com.mivaro.market.ui.widget.PinnedHeaderListView;
import com.mivaro.market.util.CommonUtils;

import java.util.List;

public final class NecessaryAdapter extends BaseAdapter implements AbsListView.OnScrollListener, ItemDragCallback {
    /**
     * Package-visible so ItemClickListener can build the detail intent from it.
     */
    Context context;
    /**
     * A row counts as a header exactly when some TagItem's tagPosition equals its index.
     */
    List<NecessaryItem> items;
    List<TagItem> tagItems;
    private LayoutInflater inflater;
    private DisplayOptions imageOptions;
    private ImageLoader imageLoader;

    public NecessaryAdapter(Context context, List<NecessaryItem> items, List<TagItem> tagItems) {
        this.context = context;
        this.items = items;
        this.tagItems = tagItems;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageOptions = new DisplayOptionsBuilder()//
                .showImageOnLoading(R.drawable.loading_app_large)//
                .showImageForEmptyUri(R.drawable.loading_app_large)//
                .showImageOnFail(R.drawable.loading_app_large)//
                .cacheInMemory()//
                .cacheOnDisk()//
                .build();
        this.imageLoader = ImageLoader.getInstance(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getNecessaryItem(position);
    }

    public NecessaryItem getNecessaryItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Header rows report as disabled, so the list does not treat them as clickable items.
     */
    @Override
    public boolean isEnabled(int position) {
        return !isHeaderPosition(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NecessaryItem item = items.get(position);
        final ApkModel model = item.getApkModel();
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_homenessary, null);
            holder = new ViewHolder(this);
            holder.headerParent = (RelativeLayout) convertView.findViewById(R.id.header_parent);
            holder.header = (TextView) convertView.findViewById(R.id.header);
            holder.itemRoot = (RelativeLayout) convertView.findViewById(R.id.software_item_root);
            holder.appIcon = (ImageView) convertView.findViewById(R.id.appIcon);
            holder.appMark = (ImageView) convertView.findViewById(R.id.appMark);
            holder.appName = (TextView) convertView.findViewById(R.id.appName);
            holder.appRating = (RatingBar) convertView.findViewById(R.id.appRating);
            holder.appNum = (TextView) convertView.findViewById(R.id.appNum);
            holder.appSize = (TextView) convertView.findViewById(R.id.appSize);
            holder.appDescription = (TextView) convertView.findViewById(R.id.appDescription);
            holder.operationButton = (OperationButton) convertView.findViewById(R.id.btn_item_operation);
            holder.stateText = (TextView) convertView.findViewById(R.id.tv_item_state);
            holder.bottomDivider = convertView.findViewById(R.id.item_bottom_divider);
            holder.bottomSpace = convertView.findViewById(R.id.bottom_space);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A divider follows a row only when a next row exists and is not a header; the last row
        // and any row just before a header get bottom space instead. With tags at 0 and 4, rows 1
        // and 2 get dividers and row 3 gets space.
        if (position < items.size() - 1 && !isHeaderPosition(position + 1)) {
            holder.bottomDivider.setVisibility(View.VISIBLE);
            holder.bottomSpace.setVisibility(View.GONE);
        } else {
            holder.bottomDivider.setVisibility(View.GONE);
            holder.bottomSpace.setVisibility(View.VISIBLE);
        }
        // Every row view holds both the header part and the app part, and only their visibility
        // switches, so a recycled view can serve either kind.
        if (isHeaderPosition(position)) {
            holder.itemRoot.setVisibility(View.GONE);
            holder.headerParent.setVisibility(View.VISIBLE);
            holder.header.setText(item.getTagText());

        } else {
            holder.headerParent.setVisibility(View.GONE);
            holder.itemRoot.setVisibility(View.VISIBLE);

            imageLoader.displayImage(holder.appIcon, model.getApkLogoPath(), imageOptions);
            //更新标识
            if (TextUtils.isEmpty(model.getIconName())) {
                holder.appMark.setVisibility(View.GONE);
            } else {
                holder.appMark.setVisibility(View.VISIBLE);
                // Only these four names map to a drawable. Any other non-empty name keeps the mark
                // visible with no image.
                holder.appMark.setImageDrawable(null);
                if (model.getIconName().equals("官方")) {
                    holder.appMark.setImageResource(R.drawable.flag_official);
                }
                if (model.getIconName().equals("首发")) {
                    holder.appMark.setImageResource(R.drawable.flag_first_release);
                }
                if (model.getIconName().equals("推荐")) {
                    holder.appMark.setImageResource(R.drawable.flag_recommend);
                }
                if (model.getIconName().equals("热门")) {
                    holder.appMark.setImageResource(R.drawable.flag_hot);
                }
            }
            holder.appName.setText(model.getApkName());
            holder.appRating.setVisibility(View.VISIBLE);
            // A score that fails to parse stays 0 and is logged. Any score at or below 3 shows as
            // 3 stars: "2.5" shows 3 and "4.5" shows 4.5.
            float score = 0;
            try {
                score = Float.parseFloat(model.getScore());
            } catch (NumberFormatException e) {
                Log.e("NecessaryAdapter", "NumberFormatException score :"+model.getScore());
            }
            if(score<=3.0){
                holder.appRating.setRating(3.0f);
            }else {
                holder.appRating.setRating(score);
            }
            // Sets the rating bar's height to that of the star_small_selected drawable, which is
            // decoded again on every bind.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.star_small_selected);
            holder.appRating.getLayoutParams().height = bitmap.getHeight();
            holder.appNum.setText(CommonUtils.formatDownloadCount(model.getDownloadNum()));
            // A blank size falls back to the size_unknow string; a blank recommendation hides the
            // description line.
            if (CommonUtils.isBlank(model.getSize())) {
                holder.appSize.setText(R.string.size_unknow);
            } else {
                holder.appSize.setText(model.getSize());
            }
            if (CommonUtils.isBlank(model.getEditor_recommend())) {
                holder.appDescription.setVisibility(View.GONE);
            } else {
                holder.appDescription.setText(model.getEditor_recommend());
                holder.appDescription.setVisibility(View.VISIBLE);
            }
            // The button binds to the model itself; bindOperation repeats this for a row already
            // on screen.
            holder.operationButton.bind(model, context);
        }
        // Also set on header rows; ItemClickListener ignores items that have no ApkModel.
        convertView.setOnClickListener(new ItemClickListener(this, item, model));
        return convertView;
    }

    /**
     * Rebinds only the operation button of an existing row. convertView must be a row made by
     * getView, whose tag is a ViewHolder, or the cast fails.
     */
    public void bindOperation(View convertView, ApkModel model) {
        ((ViewHolder) convertView.getTag()).operationButton.bind(model, context);
    }

    /**
     * Scans all tags on every call; getView calls it up to twice per row.
     */
    private boolean isHeaderPosition(int position) {
        for (TagItem item : tagItems) {
            if (item.tagPosition == position) {
                return true;
            }
        }
        return false;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Only a PinnedHeaderListView reacts, receiving the first visible position so it can refresh
     * its pinned header.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem);
        }
    }

    /**
     * Finds the section that holds position. Section i runs from its tagPosition up to, but not
     * including, the next tag's position, and the last section runs to Integer.MAX_VALUE. With
     * tags at 0, 5 and 9, position 7 gives 1 and position 12 gives 2. A position before the first
     * tag, or an empty tag list, gives 0.
     */
    private int findTagIndex(int position) {
        int tagIndex = 0;
        int size = tagItems.size();
        for (int i = 0; i < tagItems.size(); i++) {

            int start = tagItems.get(i).tagPosition;
            int end = 0;
            if (size - 1 == i) {
                end = Integer.MAX_VALUE;
            } else {
                end = tagItems.get(i + 1).tagPosition;
            }
            if (start <= position && position < end) {
                tagIndex = i;
                break;
            }
        }
        return tagIndex;
    }

    /**
     * Returns the row position of tag i, or -1 when the size check or the null check fails.
     */
    private int getTagPosition(int i) {
        if (tagItems.size() >= i && tagItems.get(i) != null) {
            return tagItems.get(i).tagPosition;
        }
        return -1;
    }

    /**
     * Writes the name of the section holding moveposition onto the floating header and sets its
     * background alpha. The size check matters because findTagIndex returns 0 even when there are
     * no tags, and get(0) would then throw. With no tags, the background is made fully
     * transparent.
     */
    @Override
    public void onItemMoved(View header, int moveposition, int alpha) {
        int tagPos = findTagIndex(moveposition);
        if (tagItems.size() != 0) {
            String tagName = tagItems.get(tagPos).tagName;
            header.getBackground().setAlpha(alpha);
            ((TextView) header.findViewById(R.id.header_text)).setText(tagName);
        } else {
            header.getBackground().setAlpha(0);
        }
    }

    /**
     * Returns 0 for a negative position, 2 when headerPosition is the last row before the next
     * section's tag, and 1 otherwise. With tags at 0, 5 and 9, position 4 gives 2 and position 3
     * gives 1. With no tags, getTagPosition(1) gives -1, so the result is 1.
     */
    @Override
    public int getDragTarget(int headerPosition) {
        if (headerPosition < 0) {
            return 0;
        } else {
            int tagPosition = findTagIndex(headerPosition);
            int lastItem = 0;
            if (tagPosition != tagItems.size() - 1) {
                lastItem = getTagPosition(tagPosition + 1);
            } else {
                lastItem = getTagPosition(tagPosition);
            }

            // the row just before the next tag
            if (lastItem != -1 && headerPosition == lastItem - 1) {
                return 2;
            } else {
                return 1;
            }
        }
    }
}
