/*
 * Holds the views of one JokeAdapter row for both row layouts; only the group of fields belonging
 * to the inflated layout is filled, and the other group stays null.
 */
package com.mivaro.market.ui.joke.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.market.ui.widget.OperationButton;

final class JokeViewHolder {
    // 点赞列表
    TextView publishTimeView;
    TextView sourceView;
    TextView contentView;
    RelativeLayout praiseLayout;
    Button praiseButton;
    TextView praiseNumView;
    RelativeLayout commentLayout;
    Button commentButton;
    TextView commentNumView;
    RelativeLayout shareLayout;
    Button shareButton;
    
    // 推荐列表
    ImageView iconView;
    OperationButton operationButton;
    TextView typeView;
    TextView nameView;
    TextView editorView;
}
