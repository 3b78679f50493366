/*
 * Fills a list with coupon rows, of which at most one is expanded to show its description. getView
 * inflates a row only when no recycled view is passed in, keeps the row's child views in a
 * CouponViewHolder stored as the view tag, and writes the coupon's fields into it on every call.
 * The expanded row is kept in expandedPosition rather than in the views. CouponClickListener
 * toggles that value and asks for a full redraw.
 */
package com.mivaro.market.ui.giftexchange;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.core.model.CouponInfoModel;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public final class CouponAdapter extends BaseAdapter {
    private List<CouponInfoModel> couponList;
    private Activity activity;
    /**
     * Index of the single expanded row, or -1 when all rows are collapsed; package-private so
     * CouponClickListener can write it.
     */
    int expandedPosition = -1;
    private SimpleDateFormat dateFormat;

    public CouponAdapter(List<CouponInfoModel> list, Activity activity) {
        this.couponList = list;
        this.activity = activity;
        // One formatter serves every row; each start and end value is shown as yyyy/MM/dd and the
        // two are joined with a dash.
        dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
    }

    @Override
    public int getCount() {
        return couponList.size();
    }

    @Override
    public Object getItem(int position) {
        return couponList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_coupon_his_list, null);
            holder = new CouponViewHolder(this);
            holder.itemRoot = (RelativeLayout) convertView
                    .findViewById(R.id.software_item_root);
            holder.stretchFlag = (ImageView) convertView
                    .findViewById(R.id.stretch_flag);
            holder.appName = (TextView) convertView.findViewById(R.id.app_name);
            holder.exchangeDate = (TextView) convertView
                    .findViewById(R.id.exchange_date);
            holder.numLeft =(TextView) convertView.findViewById(R.id.num_left);
            holder.needText =(TextView) convertView.findViewById(R.id.cloud_drill_need);
            holder.infoText =(TextView) convertView.findViewById(R.id.prop_info);

            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }
        CouponInfoModel h = couponList.get(position);
        holder.appName.setText("券号: " + h.getNumber());
        // Both values are turned into Long, and the format reads them as epoch milliseconds.
        holder.exchangeDate.setText(dateFormat.format(Long.valueOf(h.getStarttime())) + "-" + dateFormat.format(Long.valueOf(h.getEndtime())));
        holder.numLeft.setText(h.getRemark());
        holder.needText.setText("￥: " + h.getMoney());
        holder.infoText.setText("说明:" + h.getIntro());

        // Both branches set the visibility and the arrow because a recycled row keeps whatever
        // state the row it showed before left behind.
        if (expandedPosition != position) {
            holder.infoText.setVisibility(View.GONE);
            holder.stretchFlag.setImageResource(R.drawable.update_detail_down);
        } else {
            holder.infoText.setVisibility(View.VISIBLE);
            holder.stretchFlag.setImageResource(R.drawable.update_detail_up);
        }
        // A fresh listener on each bind captures this position, so a recycled view always toggles
        // the row it now shows.
        holder.itemRoot.setOnClickListener(new CouponClickListener(this, position));

        return convertView;
    }

}
