/*
 * Feeds e-book category names into a grid, one TextView per cell. First it pads the list with
 * blank EBookCategory entries so its length is a multiple of three. The padding is added to the
 * list passed in, so the caller's list grows.
 */
package com.mivaro.market.ui.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.core.model.EBookCategory;

import java.util.List;

public final class EBookCategoryAdapter extends BaseAdapter {
	private Context context;
	private List<EBookCategory> categories;

	public EBookCategoryAdapter(Context context, List<EBookCategory> categories) {
		this.context = context;
		this.categories = categories;
		// 补足空项，使条目数为3的倍数
		if (this.categories.size() % 3 != 0) {
			// A remainder of one needs two blanks: 4 items become 6, and the next check then sees
			// remainder zero. A remainder of two needs one blank: 5 becomes 6.
			if (this.categories.size() % 3 == 1) {
				this.categories.add(new EBookCategory());
				this.categories.add(new EBookCategory());
			}
			if (this.categories.size() % 3 == 2) {
				this.categories.add(new EBookCategory());
			}
		}
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EBookCategoryViewHolder holder;
		if (convertView == null) {
			holder = new EBookCategoryViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_category_ebook_specialtop, null);
			holder.cateName = (TextView) convertView.findViewById(R.id.cateName);
			convertView.setTag(holder);
		} else {
			holder = (EBookCategoryViewHolder) convertView.getTag();
		}
		EBookCategory category = categories.get(position);
		holder.cateName.setText(category.getCategName());
		return convertView;
	}
}
