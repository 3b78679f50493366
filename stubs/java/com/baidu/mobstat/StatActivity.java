/* Stands in for Baidu Mobile Stat (com.baidu.mobstat), an analytics SDK no registry serves: nothing is reported. */
package com.baidu.mobstat;

import android.app.Activity;

public class StatActivity extends Activity {
}
