/*
 * Three bands, GREEN, YELLOW and RED, for a usage percentage.
 */
package com.mivaro.market.ui.widget;

public enum ProgressLevel { GREEN, YELLOW, RED;
}
