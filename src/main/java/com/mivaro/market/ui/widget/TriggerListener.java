/*
 * Single no-argument callback, invoked when an action is triggered.
 */
package com.mivaro.market.ui.widget;

public interface TriggerListener {

	public abstract void onTrigger();

}
