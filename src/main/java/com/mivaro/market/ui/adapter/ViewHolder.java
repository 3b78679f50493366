/*
 * Caches the child views of one NecessaryAdapter row, so getView looks them up only once per
 * inflated view. Each row holds both the header views and the app views, and getView switches
 * which part is visible.
 */
package com.mivaro.market.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.market.ui.widget.OperationButton;

final class ViewHolder {
    RelativeLayout headerParent;
    TextView header;

    RelativeLayout itemRoot;
    ImageView appIcon;
    ImageView appMark;
    TextView appName;
    RatingBar appRating;
    TextView appNum;
    TextView appSize;
    TextView appDescription;
    OperationButton operationButton;
    TextView stateText;
    View bottomDivider;
    View bottomSpace;
    final NecessaryAdapter owner;

    ViewHolder(NecessaryAdapter owner) {
        this.owner = owner;
    }
}
