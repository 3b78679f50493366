/*
 * Shows full-screen screenshots in a ViewPager with one dot per image. onCreate takes the
 * "imagepath" URL list and the start "index" from the intent. For each URL it creates an
 * ImageView, loaded through ImageLoader with a placeholder and memory and disk caching, and a
 * RadioButton dot sized to the dot_normal bitmap. It then moves the pager to index and checks that
 * dot. Taps on an image go to ScreenShotCloseListener, and page changes go to
 * ScreenShotPageListener.
 */
package com.mivaro.market.ui.activity.details;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.framework.image.display.DisplayOptions;
import com.mivaro.market.core.framework.image.display.DisplayOptionsBuilder;
import com.mivaro.market.ui.adapter.detail.BannerPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DetailScreenShotActivity extends FinalFragmentActivity {

	@ViewInject(id = R.id.viewpager)
	private ViewPager viewPager;
	@ViewInject(id = R.id.dotLayout)
	private RadioGroup dotLayout;
	/**
	 * Holds one dot per screenshot in the same order as the pager views, so a page position
	 * indexes its dot.
	 */
	List<RadioButton> dotButtons;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screenshot_enlarge);
		// A missing "imagepath" extra makes the loop throw NullPointerException, and an empty list
		// makes dotButtons.get(index) throw.
		List<String> picUrls = getIntent().getStringArrayListExtra("imagepath");
		// Defaults to 0 and must be below the URL count, or dotButtons.get(index) throws
		// IndexOutOfBoundsException.
		int index = getIntent().getIntExtra("index", 0);
		ImageLoader loader = ImageLoader.getInstance(this);
		DisplayOptions options = new DisplayOptionsBuilder()
				.showImageOnLoading(R.drawable.screen_shot_loading).showImageOnFail(R.drawable.screen_shot_loading)
				.showImageForEmptyUri(R.drawable.screen_shot_loading).cacheInMemory().cacheOnDisk().build();
		List<View> views = new ArrayList<View>();
		dotButtons = new ArrayList<RadioButton>();
		// Decoded only for its width and height, which size every dot.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dot_normal);
		for (String picUrl : picUrls) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			loader.displayImage(imageView, picUrl, options);
			imageView.setOnClickListener(new ScreenShotCloseListener(this));
			views.add(imageView);

			RadioButton dotButton = new RadioButton(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
			params.leftMargin = 5;
			params.rightMargin = 5;
			dotButton.setLayoutParams(params);
			// An empty StateListDrawable removes the default radio circle, leaving selector_bg_dot
			// as the visible dot.
			dotButton.setButtonDrawable(new StateListDrawable());
			dotButton.setBackgroundResource(R.drawable.selector_bg_dot);
			dotButtons.add(dotButton);
			dotLayout.addView(dotButton);
		}
		BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(views);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(index);
		dotButtons.get(index).setChecked(true);
		viewPager.setOnPageChangeListener(new ScreenShotPageListener(this));

	}

}
