package com.mivaro.market.core.framework;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items; subclasses give getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    private List<T> list = new ArrayList<T>();

    /**
     * Shows the items of the list, which the adapter keeps as given.
     */
    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
