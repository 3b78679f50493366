/*
 * Abstract fragment base for search screens. It leaves view setup empty and requires each subclass
 * to supply search(keyword).
 */
package com.mivaro.market.ui.activity.search;

import com.mivaro.market.ui.activity.BaseFragment;

/**
 * 底层搜索的基类
 */
public abstract class BaseSearchActivity extends BaseFragment {

    @Override
    protected void initViews() {
    }


    protected abstract void search(String keyword);

}
