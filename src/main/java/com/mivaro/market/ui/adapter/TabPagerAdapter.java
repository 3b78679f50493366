/*
 * Supplies tab views for a tab pager. Each getView inflates a fresh tab layout, sets its title
 * from the array given to setTabTitles, and sizes it to share the row equally.
 */
package com.mivaro.market.ui.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.ui.widget.tabviewpager.TabAdapter;

public final class TabPagerAdapter implements TabAdapter {
  
  private String[] tabTitles;
  private Activity activity;
  private boolean highlightTabs;

  public TabPagerAdapter(Activity activity) {
    this.activity = activity;
  }

  /**
   * The byte value is never read. This overload always turns highlighting on.
   */
  public TabPagerAdapter(Activity activity, byte highlightTabs) {
    this.activity = activity;
    this.highlightTabs = true;
  }
  
  /**
   * setTabTitles must be called before getCount or getView, since both read tabTitles.length.
   */
  @Override
  public int getCount() {
    return tabTitles.length;
  }

  @Override
  public View getView(int position) {
    LinearLayout tabLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.tab_scrolling, null);
    TextView tabView = (TextView) tabLayout.findViewById(R.id.tab);
    
    if (highlightTabs) {
      tabLayout.setBackgroundResource(0);
      tabView.setBackgroundResource(R.drawable.bg_tab);
    }
    
    // Zero width with weight 1 splits the row equally among the tabs. Height scales with the
    // screen, so a screen 1600 px tall gives 96 px.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
        App.getScreenHeight() * 48 / 800, 1);
    params.gravity = Gravity.CENTER;
    tabLayout.setLayoutParams(params);
    if (position < tabTitles.length) {
      tabView.setText(tabTitles[position]);
    }
    return tabLayout;
  }

  public void setTabTitles(String[] tabTitles) {
    this.tabTitles = tabTitles;
  }

}
