/*
 * Holds every child view of one software row, looked up once by SoftwareListAdapter.getView and
 * kept in the row's tag so recycled rows skip findViewById. The fields are package-private so the
 * adapter can assign them directly. bottomDivider's visibility is set again on each bind,
 * depending on whether the row is last.
 */
package com.mivaro.market.ui.adapter2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivaro.market.ui.widget.ApkCkeckBox;
import com.mivaro.market.ui.widget.ItemType;
import com.mivaro.market.ui.widget.OperationButton;

/**
 * item_categoty_software_list.xml 使用它的类:SoftwareListAdapter
 */
final class SoftwareViewHolder {
    // 软件标志
    ImageView mark;
    // 软件图标
    ImageView icon;
    // 软件名称
    TextView name;
    // 软件销量标志
    ImageView salesSign;
    // 评星星
    RatingBar rating;
    // 软件下载量
    TextView downloadNum;
    // 软件大小
    TextView size;
    // 软件简要描述
    TextView description;
    // 软件操作按钮对象
    OperationButton operationButton;
    // 选择框
    ApkCkeckBox checkBox;
    // 根布局view
    ViewGroup root;
    // 状态
    TextView stateText;
    // 应用类型
    ItemType typeView;
    // 底部分隔线
    View bottomDivider;
    View verticalDivider;
    final SoftwareListAdapter adapter;

    SoftwareViewHolder(SoftwareListAdapter softwareListAdapter) {
        adapter = softwareListAdapter;
    }
}
