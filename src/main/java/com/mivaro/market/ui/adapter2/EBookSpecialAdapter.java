/*
 * Lists e-book topics, each row showing a topic title and a TopGridView of that topic's
 * categories. Every bind gives the grid a new EBookCategoryAdapter over the topic's sortDetail
 * list and a new EBookCategoryClickListener. That listener reads this adapter's context to start
 * activities.
 */
package com.mivaro.market.ui.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.core.model.EBookSpecial;
import com.mivaro.market.ui.widget.TopGridView;

import java.util.List;

/**
 * ebook {专题分类}的Adapter
 */
public final class EBookSpecialAdapter extends BaseAdapter {
  // 专题
  private List<EBookSpecial> specials;
  /**
   * Left package-private so EBookCategoryClickListener can start activities from it.
   */
  Context context;

  public EBookSpecialAdapter(Context context, List<EBookSpecial> bookSpecial) {
    this.context = context;
    specials = bookSpecial;
  }

  @Override
  public int getCount() {
    return specials.size();
  }

  @Override
  public Object getItem(int position) {
    return specials.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    EBookSpecialViewHolder holder;
    if (convertView == null) {
      holder = new EBookSpecialViewHolder(this);
      convertView = LayoutInflater.from(context).inflate(R.layout.item_category_ebook_special_list, null);
      holder.title = (TextView) convertView.findViewById(R.id.specialName);
      holder.grid = (TopGridView) convertView.findViewById(R.id.catesGv);
      convertView.setTag(holder);
    } else {
      holder = (EBookSpecialViewHolder) convertView.getTag();
    }
    EBookSpecial bs = specials.get(position);
    holder.title.setText(bs.getTitle());
    // The category adapter pads the list it receives, so the first bind of a topic may grow
    // sortDetail to a multiple of three; later binds find it already padded and add nothing.
    EBookCategoryAdapter adapter = new EBookCategoryAdapter(context, bs.getSortDetail());
    holder.grid.setAdapter(adapter);
    holder.grid.setOnItemClickListener(new EBookCategoryClickListener(this));
    return convertView;
  }
}
