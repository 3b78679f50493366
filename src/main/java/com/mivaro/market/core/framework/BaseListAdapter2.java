package com.mivaro.market.core.framework;

import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a copy of the data it is given. bindView fills a row view with its item; the
 * list receivers call it to redraw a visible row.
 */
public abstract class BaseListAdapter2<T> extends BaseAdapter {
    private final List<T> data = new ArrayList<T>();

    /**
     * Replaces the rows; true when there is any row to show.
     */
    public boolean setData(List<? extends T> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
        return !data.isEmpty();
    }

    /**
     * Replaces the item at the position without redrawing the list.
     */
    public void setItem(int position, T item) {
        data.set(position, item);
    }

    public abstract void bindView(View view, T item);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
