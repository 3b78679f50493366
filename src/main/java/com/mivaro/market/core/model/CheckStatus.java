package com.mivaro.market.core.model;

/**
 * 三种状态，对应三种图标 1.显示框内容被勾选 2.显示框内容未被勾选，并可以继续勾选 3.显示框内容未被勾选，并且无法再勾选
 *
 */
public enum CheckStatus{
    /**
     * Order follows the class comment: checked, unchecked but still checkable, unchecked and no
     * longer checkable.
     */
    CHECK_TRUE, CHECK_FALSE, CHECK_ENABLE_FALSE
}
