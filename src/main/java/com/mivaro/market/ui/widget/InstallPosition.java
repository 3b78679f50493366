/*
 * An enum with the two constants IS_INSIDE and IS_EXTERNAL, and no fields or methods.
 */
package com.mivaro.market.ui.widget;

public enum InstallPosition {
    IS_INSIDE, IS_EXTERNAL;
}
