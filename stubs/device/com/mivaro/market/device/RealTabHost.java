/*
 * Stands in for nothing of its own: it puts Android's own TabHost back under Robolectric. Robolectric's
 * default TabHost and TabSpec shadows keep added tabs in a list and puts no tab views into the TabWidget, so a screen
 * that reads its tab views (MainActivity's tab bar) finds none. These shadows implement no method, so every
 * TabHost and TabSpec method runs Android's code. robolectric.properties names it for all tests and the host.
 */
package com.mivaro.market.device;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** Android's own TabSpec, whose indicator the real TabHost draws. */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
