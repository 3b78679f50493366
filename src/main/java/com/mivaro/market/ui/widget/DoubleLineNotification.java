/*
 * A Notification subclass that adds no members of its own.
 */
package com.mivaro.market.ui.widget;

import android.app.Notification;

public class DoubleLineNotification extends Notification {

}
