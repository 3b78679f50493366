/*
 * Shows images as an expandable list where each group is one ImagesModel, headed by its bucket
 * name and image count, and each child row packs up to three of that group's images side by side.
 * Selection state lives in the static map returned by FreeShareHomeActivity.getSelectedFiles(),
 * keyed by picture path. Clicks on a single image and whole-group toggles both add or remove keys
 * in that map, report the change to the ImagesShareFragment, and ask the activity to refresh its
 * title count. Group headers read the fully-selected state back from the fragment to pick their
 * select icon. The context passed in must be a FreeShareHomeActivity, because the click handlers
 * cast it to call updateTitleCount.
 */
package com.mivaro.market.ui.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.core.framework.image.display.DisplayOptions;
import com.mivaro.market.core.framework.image.display.DisplayOptionsBuilder;
import com.mivaro.market.core.model.ImageModel;
import com.mivaro.market.core.model.ImagesModel;
import com.mivaro.market.ui.activity.management.FreeShareHomeActivity;
import com.mivaro.market.ui.activity.management.ImagesShareFragment;

import java.util.List;
import java.util.Map;

public final class ImageGridAdapter extends BaseExpandableListAdapter {
    /**
     * Cast to FreeShareHomeActivity in every selection path, so any other Context type fails with
     * a ClassCastException at the first selection change.
     */
    Context context;
    /**
     * Receives every selection change through updateSelectCount and updateGroupSelection, and is
     * asked by getGroupView whether a group is fully selected; the adapter keeps no selection
     * flags of its own.
     */
    ImagesShareFragment selectionManager;
    private LayoutInflater inflater;
    /**
     * Index into this list is the groupPosition used by every adapter method; the adapter only
     * reads it, so whoever changes it must call notifyDataSetChanged.
     */
    List<ImagesModel> images;
    private ImageLoader imageLoader;
    /**
     * 图片实际大小（一行3张图）
     */
    private static final int ITEM_SIZE = App.getScreenWidth() / 3;
    /**
     * Built once in the constructor and shared by all image slots: each picture is requested at
     * ITEM_SIZE square, one placeholder covers loading, empty path and failure, and results are
     * cached in memory and on disk.
     */
    private DisplayOptions displayOptions;

    public ImageGridAdapter(Context context, ImagesShareFragment selectionManager, List<ImagesModel> images) {
        this.context = context;
        this.selectionManager = selectionManager;
        this.images = images;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance(context);
        // 图片加载参数初始化
        displayOptions = new DisplayOptionsBuilder().resetViewBeforeLoading().imageWidth(ITEM_SIZE)
                .imageHeight(ITEM_SIZE).showImageOnLoading(R.drawable.default_image_share)
                .showImageForEmptyUri(R.drawable.default_image_share).showImageOnFail(R.drawable.default_image_share)
                .cacheInMemory().cacheOnDisk().build();

    }

    /**
     * 组已全选时取消该组全部图片的选中，否则选中该组全部图片
     */
    void changeGroupSelection(int groupPosition, boolean isGroupSelected) {
        // Works directly on the shared static map, using value 1 only as a presence marker.
        // Removing an absent path or re-adding a present one leaves the map unchanged, so a partly
        // selected group ends up either fully cleared or fully selected. updateGroupSelection runs
        // once per image with the same arguments. For an empty group the loop does nothing, but
        // the title refresh and redraw still run.
        Map<String, Integer> selectedFiles = FreeShareHomeActivity.getSelectedFiles();
        for (ImageModel model : images.get(groupPosition).getImages()) {
            if (isGroupSelected) {
                selectedFiles.remove(model.getPicPath());
                selectionManager.updateGroupSelection(groupPosition, true);
            } else {
                selectedFiles.put(model.getPicPath(), 1);
                selectionManager.updateGroupSelection(groupPosition, false);
            }
        }
        ((FreeShareHomeActivity) context).updateTitleCount();
        // The check icons of visible rows are set only in getChildView, so without this redraw
        // they would keep showing the old state.
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition here is an image index within the group, not a row index; getChildView
        // passes row*3, row*3+1 and row*3+2.
        return images.get(groupPosition).getImages().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    /**
     * 添加视图
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild,
            View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        // New rows inflate the three-image layout and cache its six views in a holder stored as
        // the view tag. Recycled rows take that holder back, so every slot below must be fully
        // rebound, including listeners and visibility.
        if (convertView == null) {
            // 构造ViewHolder对象
            holder = new ChildViewHolder(this, (byte) 0);
            convertView = inflater.inflate(R.layout.item_image_grid, null);
            holder.headerIcon = (ImageView) convertView.findViewById(R.id.iv_item_app_icon1);// 每行的第一张图片
            holder.countIcon = (ImageView) convertView.findViewById(R.id.cb_check1);// 每行第一张图片的选中状态图标
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.iv_item_app_icon2);// 每行第二张图片
            holder.leftIcon = (ImageView) convertView.findViewById(R.id.cb_check2);// 每行第二张图片的选中状态图标
            holder.rightIcon = (ImageView) convertView.findViewById(R.id.iv_item_app_icon3);// 每行第三张图片
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.cb_check3);// 每行第三张图片的选中状态图标
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // 获取该组的图片数量
        int size = images.get(groupPosition).getImages().size();
        // Index of the row's first image. It always exists because getChildrenCount rounds up, so
        // row r exists only when 3r < size; for example, 7 images give rows 0 to 2, and row 2
        // starts at index 6.
        int limit = childPosition * 3;
        // 获取第一张图片
        final ImageModel child = (ImageModel) getChild(groupPosition, limit);
        // 加载第一张图片并且设置是否选中状态
        imageLoader.displayImage(holder.headerIcon, child.getPicPath(), displayOptions);
        // Membership in the shared map at bind time decides the check icon. It is set both ways
        // because a recycled holder still carries the previous row's icon.
        if (FreeShareHomeActivity.getSelectedFiles().containsKey(child.getPicPath())) {
            holder.countIcon.setImageResource(R.drawable.btn_bg_selected_pressed);
        } else {
            holder.countIcon.setImageResource(R.drawable.btn_bg_selected_normal);
        }
        // 设置第一张图片点击事件
        holder.headerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FreeShareHomeActivity.getSelectedFiles().containsKey(child.getPicPath())) {
                    holder.countIcon.setImageResource(R.drawable.btn_bg_selected_normal);
                    FreeShareHomeActivity.getSelectedFiles().remove(child.getPicPath());
                    selectionManager.updateSelectCount(true);
                    selectionManager.updateGroupSelection(groupPosition, true);
                } else {
                    holder.countIcon.setImageResource(R.drawable.btn_bg_selected_pressed);
                    FreeShareHomeActivity.getSelectedFiles().put(child.getPicPath(), 1);
                    selectionManager.updateSelectCount(false);
                    selectionManager.updateGroupSelection(groupPosition, false);

                }
                ((FreeShareHomeActivity) context).updateTitleCount();
            }
        });

        // 当该行存在第二张图片的时候，加载第二张图片
        int marginLeft = limit + 1;
        // The second slot is shown only when index 3r+1 lies inside the group; for row 2 of a
        // 7-image group, 7 < 7 fails and the slot is hidden.
        if (marginLeft > 0 && marginLeft < size) {
            final ImageModel child1 = (ImageModel) getChild(groupPosition, marginLeft);
            // 加载第二张图片并且设置是否选中状态
            imageLoader.displayImage(holder.arrowIcon, child1.getPicPath(), displayOptions);
            if (FreeShareHomeActivity.getSelectedFiles().containsKey(child1.getPicPath())) {
                holder.leftIcon.setImageResource(R.drawable.btn_bg_selected_pressed);
            } else {
                holder.leftIcon.setImageResource(R.drawable.btn_bg_selected_normal);
            }
            // Same toggle sequence as the first slot, applied to the second image's path and its
            // check icon.
            holder.arrowIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FreeShareHomeActivity.getSelectedFiles().containsKey(child1.getPicPath())) {
                        holder.leftIcon.setImageResource(R.drawable.btn_bg_selected_normal);
                        FreeShareHomeActivity.getSelectedFiles().remove(child1.getPicPath());
                        selectionManager.updateSelectCount(true);
                        selectionManager.updateGroupSelection(groupPosition, true);
                    } else {
                        holder.leftIcon.setImageResource(R.drawable.btn_bg_selected_pressed);
                        FreeShareHomeActivity.getSelectedFiles().put(child1.getPicPath(), 1);
                        selectionManager.updateSelectCount(false);
                        selectionManager.updateGroupSelection(groupPosition, false);
                    }
                    ((FreeShareHomeActivity) context).updateTitleCount();
                }
            });
            // 显示第二张图片和选中状态框
            holder.arrowIcon.setVisibility(View.VISIBLE);
            holder.leftIcon.setVisibility(View.VISIBLE);
        } else {
            // Hiding is required on recycled rows that showed a second image for an earlier
            // binding; a GONE view receives no touches, so its stale listener cannot fire.
            holder.arrowIcon.setVisibility(View.GONE);
            holder.leftIcon.setVisibility(View.GONE);
        }

        // 当该行存在第三张图片的时候，加载第三张图片
        int marginLeft2 = childPosition * 3 + 2;
        // The third slot uses index 3r+2. With 8 images, row 2 shows indexes 6 and 7 and hides
        // this slot; with 9 images, all three slots show.
        if (marginLeft2 > 0 && marginLeft2 < size) {
            final ImageModel child1 = (ImageModel) getChild(groupPosition, marginLeft2);
            // 加载第三张图片并且设置是否选中状态
            imageLoader.displayImage(holder.rightIcon, child1.getPicPath(), displayOptions);
            if (FreeShareHomeActivity.getSelectedFiles().containsKey(child1.getPicPath())) {
                holder.selectIcon.setImageResource(R.drawable.btn_bg_selected_pressed);
            } else {
                holder.selectIcon.setImageResource(R.drawable.btn_bg_selected_normal);
            }
            // Same toggle sequence as the other slots, bound to the third image's path and the
            // selectIcon check view.
            holder.rightIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FreeShareHomeActivity.getSelectedFiles().containsKey(child1.getPicPath())) {
                        holder.selectIcon.setImageResource(R.drawable.btn_bg_selected_normal);
                        FreeShareHomeActivity.getSelectedFiles().remove(child1.getPicPath());
                        selectionManager.updateSelectCount(true);
                        selectionManager.updateGroupSelection(groupPosition, true);
                    } else {
                        holder.selectIcon.setImageResource(R.drawable.btn_bg_selected_pressed);
                        FreeShareHomeActivity.getSelectedFiles().put(child1.getPicPath(), 1);
                        selectionManager.updateSelectCount(false);
                        selectionManager.updateGroupSelection(groupPosition, false);

                    }
                    ((FreeShareHomeActivity) context).updateTitleCount();
                }
            });
            // 显示第三张图片和选中状态框
            holder.rightIcon.setVisibility(View.VISIBLE);
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            // Hidden for the same recycling reason as the second slot.
            holder.rightIcon.setVisibility(View.GONE);
            holder.selectIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty list returns 0 before indexing, because images.get would throw on an empty
        // list.
        int size = images.size();
        int count;
        if (size == 0) {
            count = 0;
            return count;
        }
        count = images.get(groupPosition).getImages().size();

        // 如果不整除
        if (count % 3 != 0) {
            // Rounds up to whole rows of three: 7 images give 7/3 + 1 = 3 rows, 6 give 2, and 0
            // give 0.
            count = count / 3 + 1;
        } else {
            count = count / 3;
        }
        return count;
    }

    /**
     * 获取该组对象
     */
    @Override
    public Object getGroup(int groupPosition) {
        // The group object is the bucket name, which getGroupView turns into the header text.
        return images.get(groupPosition).getBucketName();
    }

    /**
     * 获取列表大小
     */
    @Override
    public int getGroupCount() {
        return images.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // New headers inflate the layout and look up their views once; recycled headers reuse the
        // holder from the tag and are fully rebound below.
        if (convertView == null) { // 构造ConvertView
            holder = new GroupViewHolder(this, (byte) 0);
            convertView = inflater.inflate(R.layout.image_group, null);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select);
            holder.groupName = (TextView) convertView.findViewById(R.id.groupto);
            holder.countText = (TextView) convertView.findViewById(R.id.pho_count);
            holder.groupArrow = (ImageView) convertView.findViewById(R.id.groupIcon);
            // The bottom_divider view is held in the field named groupIcon and is shown only while
            // the group is expanded.
            holder.groupIcon = (ImageView) convertView.findViewById(R.id.bottom_divider);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // 获取根据组判断显示的文件夹名称
        String item = getGroup(groupPosition).toString();
        holder.groupName.setText(item);// 显示文件夹名
        if (images.get(groupPosition) != null) {
            int size = images.get(groupPosition).getImages().size();
            // Shows the total number of images in the group, not the number of three-image rows.
            holder.countText.setText("( " + size + " )");// 显示当前文件夹下的图片数量
        }
        // 判断是否显示折叠展开按钮变化
        if (isExpanded) {
            holder.groupArrow.setImageResource(R.drawable.update_detail_up);
            holder.groupIcon.setVisibility(View.VISIBLE);
        } else {
            holder.groupArrow.setImageResource(R.drawable.update_detail_down);
            holder.groupIcon.setVisibility(View.GONE);
        }
        // 获取文件夹下的图片是都选全状态并显示全选图标
        ImagesShareFragment imagesChooseActivity = selectionManager;
        // Read from the fragment on every bind, so the icon reflects the selection as of the last
        // notifyDataSetChanged.
        if (imagesChooseActivity.isGroupFullySelected(groupPosition)) {
            holder.selectIcon.setImageResource(R.drawable.btn_select_pressed);
        } else {
            holder.selectIcon.setImageResource(R.drawable.btn_select_normal);
        }
        // 设置点击全选图标响应事件
        holder.selectIcon.setOnClickListener(new GroupCheckClickListener(this, groupPosition, holder));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable as list items; selection goes through the per-image click
        // listeners set in getChildView instead.
        return false;
    }

}
