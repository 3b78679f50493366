/*
 * Backs an expandable list of installed apps split into named groups, each child being an
 * ApkMovingEntity with a move arrow and a check box. It also implements the ItemLayoutHelper
 * header callbacks: getHeaderState classifies a position, configureHeader fills the floating
 * header and getGroupState/setGroupState keep an int per group. Selection lives in two places:
 * each entity's isSelect flag drives the child check boxes, while the group select icon follows
 * AppMovingActivity's static isGroupFullySelected. Listeners are rebuilt on every bind, so
 * recycled rows always act on the package they currently show.
 */
package com.mivaro.market.ui.adapter3;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.core.model.ApkMovingEntity;
import com.mivaro.market.ui.activity.management.AppMovingActivity;
import com.mivaro.market.ui.widget.EpListView;
import com.mivaro.market.ui.widget.ItemLayoutHelper;

import java.util.List;

/**
 * <p/>
 * App 移动
 */
public final class AppMovingAdapter extends BaseExpandableListAdapter implements ItemLayoutHelper{
    /**
     * Group titles. The group count comes from this array alone, so childItems needs at least as
     * many lists as there are names.
     */
    String[] groupNames;
    /**
     * Child entities per group, in the same order as groupNames; their isSelect flags decide the
     * check box state.
     */
    List<List<ApkMovingEntity>> childItems;
    Context context;
    private LayoutInflater inflater;

    // State stored per group position
    private SparseIntArray groupStates = new SparseIntArray();
    /**
     * Queried for the expanded state of a group when building the floating header.
     */
    private EpListView listView;

    public AppMovingAdapter(Context context, EpListView listView, String[] groupNames, List<List<ApkMovingEntity>> childItems) {
        this.context = context;
        this.listView = listView;
        this.groupNames = groupNames;
        this.childItems = childItems;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public final int getGroupState(int groupPosition) {
        // SparseIntArray.get returns 0 for a group whose state was never set.
        return groupStates.get(groupPosition);
    }

    // 2 for the last child, 0 for the header of a collapsed group, otherwise 1
    @Override
    public final int getHeaderState(int groupPosition, int childPosition) {
        // Worked example for a group of 3 children: childPosition 2 gives 2, childPosition -1 on a
        // collapsed group gives 0, and childPosition 0 or 1 gives 1. For an empty group the count
        // minus one is -1, so the header position also gets 2, because that test comes first.
        return childPosition == getChildrenCount(groupPosition) - 1
                ? 2
                : childPosition == -1 && !listView.isGroupExpanded(groupPosition)
                ? 0
                : 1;
    }

    @Override
    public final void configureHeader(View header, int groupPosition) {
        // Uses the same data as getGroupView, but the count is written bare, without the
        // parentheses getGroupView adds. The arrow uses the browser drawables rather than the
        // up/down ones.
        String flag = getGroup(groupPosition).toString();
        ((TextView) header.findViewById(R.id.groupto)).setText(flag);
        // Skips the count when the group's list is null, since getChildrenCount would dereference
        // it.
        if (childItems.get(groupPosition) != null) {
            int nums = getChildrenCount(groupPosition);
            ((TextView) header.findViewById(R.id.pho_count)).setText(nums + "");
        }

        int res = listView.isGroupExpanded(groupPosition) ? R.drawable.btn_browser2
                : R.drawable.btn_browser;

        ((ImageView) header.findViewById(R.id.groupIcon)).setImageResource(res);
    }

    @Override
    public final void setGroupState(int groupPosition, int state) {
        groupStates.put(groupPosition, state);
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so taps reach only the arrow and check box listeners set in
        // getChildView.
        return false;
    }

    @Override
    public final boolean hasStableIds() {
        // Ids are plain positions and change whenever the lists change.
        return false;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return childItems.get(groupPosition).get(childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public final View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The cast relies on every child list holding ApkMovingEntity values.
        final ApkMovingEntity entity = (ApkMovingEntity) getChild(groupPosition, childPosition);

        final String packgName = entity.getPackgName();
        MovingViewHolder holder = null;

        // A recycled row carries its MovingViewHolder as its tag, so findViewById runs only once
        // per inflated row.
        if (convertView == null) {
            holder = new MovingViewHolder(this, (byte) 0);

            // Inflated without a parent, so the inflater does not apply the layout parameters of
            // the item root.
            convertView = inflater.inflate(R.layout.item_app_moving, null);

            holder.titleView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.sizeView = (TextView) convertView.findViewById(R.id.tv_size);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.icon_moving);
            holder.versionView = (TextView) convertView.findViewById(R.id.tv_mv);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.mv_check);

            convertView.setTag(holder);
        } else {
            holder = (MovingViewHolder) convertView.getTag();
        }

        holder.titleView.setText(entity.getName());
        holder.iconView.setImageDrawable(entity.getIcon());
        holder.sizeView.setText(entity.getSize());
        // Group index 1 shows the move-to-phone icon and label; every other index, including 0,
        // shows move-to-SD-card. Both branches set the icon and label because a recycled row may
        // come from the other group.
        if (groupPosition == 1) {
            holder.arrowView.setImageResource(R.drawable.btn_moving_tomemory);
            holder.versionView.setText("移至手机");
        } else {
            holder.arrowView.setImageResource(R.drawable.btn_moving_tosdcard);
            holder.versionView.setText("移至SD卡");
        }
        // Read from the entity on every bind; otherwise a recycled CheckBox would keep the
        // previous row's state.
        holder.checkBox.setChecked(childItems.get(groupPosition).get(childPosition).isSelect());
        // A fresh listener is made on every bind so the arrow acts on the package this row now
        // shows.
        holder.arrowView.setOnClickListener(new MoveClickListener(this, packgName));
        // Gets both positions as well as the package name, so it can reach the entity behind this
        // check box.
        holder.checkBox.setOnClickListener(new SelectCheckListener(this, groupPosition, childPosition, packgName));
        return convertView;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return childItems.get(groupPosition).size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return groupNames[groupPosition];
    }

    @Override
    public final int getGroupCount() {
        // The count comes from groupNames only, not from childItems.
        return groupNames.length;
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ItemHolder holder = null;
        // Same recycling pattern as the child rows, using an ItemHolder tag.
        if (convertView == null) {
            holder = new ItemHolder(this, (byte) 0);

            convertView = inflater.inflate(R.layout.group, null);

            holder.titleView = (TextView) convertView.findViewById(R.id.groupto);
            holder.sizeView = (TextView) convertView.findViewById(R.id.pho_count);
            holder.iconView = (ImageView) convertView.findViewById(R.id.groupIcon);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        String flag = getGroup(groupPosition).toString();
        holder.titleView.setText(flag);
        // Same null guard as in configureHeader; here the count is shown in parentheses, for
        // example "( 3 )".
        if (childItems.get(groupPosition) != null) {
            int nums = getChildrenCount(groupPosition);
            holder.sizeView.setText("( " + nums + " )");
        }

        // Expanded groups show the up arrow and collapsed groups the down arrow.
        if (isExpanded) {
            holder.iconView.setImageResource(R.drawable.update_detail_up);
        } else {
            holder.iconView.setImageResource(R.drawable.update_detail_down);
        }

        // The listener gets this group's holder along with its position.
        holder.selectIcon.setOnClickListener(new SelectImageListener(this, groupPosition, holder));

        // The icon follows AppMovingActivity's static check, not this adapter's entities, so the
        // activity's selection must be current before a rebind.
        if (AppMovingActivity.isGroupFullySelected(groupPosition)) {
            holder.selectIcon.setImageResource(R.drawable.btn_select_pressed);
        } else {
            holder.selectIcon.setImageResource(R.drawable.btn_select_normal);
        }

        return convertView;
    }


}
