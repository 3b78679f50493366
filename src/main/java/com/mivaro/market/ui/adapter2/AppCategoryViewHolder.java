/*
 * Holds the child views of one category row, found once at inflation and kept in the row's tag by
 * AppCategoryAdapter, plus a reference to that adapter.
 */
package com.mivaro.market.ui.adapter2;

import android.view.View;
import android.widget.TextView;

import com.mivaro.market.ui.widget.RoundImageView;

/**
 * 应用分类ListView item的ViewHolder
 */
final class AppCategoryViewHolder {
	/**
	 * 应用分类ListView item的底部分隔线
	 */
	View divider;
	/**
	 * 应用分类ListView item的分类icon
	 */
	RoundImageView icon;
	/**
	 * 应用分类ListView item的热门应用名
	 */
	TextView latestAppNames;
	
	final AppCategoryAdapter adapter;
	
	/**
	 * 应用分类ListView item的应用分类名
	 */
	TextView name;
	
	AppCategoryViewHolder(AppCategoryAdapter appCategoryAdapter){
		adapter = appCategoryAdapter;
	}
}
