/*
 * Full-screen preview of one wallpaper. It reads the image URL and detail id from the launching
 * intent and loads the image, with StageImageCallback driving a loading indicator. Tapping the
 * image closes the preview, and the setter button applies the wallpaper. When a result returns
 * RESULT_OK with request code 257, the single-argument setWallpaper applies the URL. The stats
 * tracker is released when the activity is destroyed.
 */
package com.mivaro.market.ui.activity.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.core.framework.image.display.DisplayOptions;
import com.mivaro.market.core.framework.image.display.DisplayOptionsBuilder;
import com.mivaro.market.util.AppInitializer;
import com.mivaro.market.util.CommonUtils;
import com.mivaro.market.util.LoadStateView;
import com.mivaro.market.util.WallpaperSetter;
import com.mivaro.market.util.WallpaperStatsTracker;

public class WallpaperStageActivity extends Activity {
    /** 加载进度条容器 */
    private FrameLayout loadView;
    /** 图片加载控制 */
    LoadStateView loadingController;
    /** 图片加载 */
    private ImageLoader imageLoader;
    private ImageView stageImage;
    private TextView setterButton;
    Context context;
    WallpaperStatsTracker loader;
    WallpaperSetter setHelper;
    String url;
    int detailId;
    /**
     * Loading, empty URI and failure all show the same default image, and loaded images are cached
     * both in memory and on disk.
     */
    private DisplayOptions displayOptions = new DisplayOptionsBuilder()
            .showImageOnLoading(R.drawable.wallpaper_detail_default_img).showImageForEmptyUri(R.drawable.wallpaper_detail_default_img)
            .showImageOnFail(R.drawable.wallpaper_detail_default_img).cacheInMemory().cacheOnDisk().build();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 257) {
            setHelper.setWallpaper(url);
        }
    }

    /**
     * As a field initializer it exists before onCreate attaches it to both views, and it reads url
     * and detailId only when a click arrives.
     */
    private View.OnClickListener clickListener = new StageClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_stage);
        context = this;
        url = getIntent().getStringExtra("url");
        // A missing detail_id extra gives -1.
        detailId = getIntent().getIntExtra("detail_id", -1);
        loadView = (FrameLayout) findViewById(R.id.load_view);
        loadingController = new LoadStateView(context, loadView);
        stageImage = (ImageView) findViewById(R.id.wallpaper_stage);
        setterButton = (TextView) findViewById(R.id.wallpaper_setter);
        imageLoader = ImageLoader.getInstance(context);
        AppInitializer.displayImage(url, stageImage, imageLoader, displayOptions, new StageImageCallback(this));
        loader = new WallpaperStatsTracker();
        setHelper = new WallpaperSetter(context);
        setterButton.setOnClickListener(clickListener);
        stageImage.setOnClickListener(clickListener);
        CommonUtils.setViewSizeScaled(setterButton, -1, 74);
    }

    @Override
    protected void onDestroy() {
        if (loader != null) {
            loader.release();
        }
        super.onDestroy();
    }
}
