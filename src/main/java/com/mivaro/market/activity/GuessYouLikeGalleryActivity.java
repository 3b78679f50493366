/*
 * Shows a scrolling gallery of recommended apps that is filled from an HTTP request. onCreate
 * first builds a placeholder screen in code, a spinning loading icon above a tip text, then
 * creates an ImageLoader and posts what 0 to handler6. Request results arrive through
 * onRequestResult, which stores the response text in responseMessage and posts 1 for success or 3
 * for failure. onSetup keeps the inflated gallery, with its click, selection and touch listeners
 * attached, in layoutView without adding it to rootLayout.
 */
package com.mivaro.market.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.adapter.GalleryAdapter;
import com.mivaro.market.http.HttpCallback;
import com.mivaro.market.json.bean.SoftlistData;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.ImageLoader;
import com.mivaro.market.util.SoftwareGallery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GuessYouLikeGalleryActivity extends BaseActivity implements
        HttpCallback {
    
    @Override
	public final void onRequestResult(int type, String url,
			Map<String, List<String>> headers, String info, final Exception e) {
		// Stored before the message is posted, so the handler finds the response when it runs.
		responseMessage = info;
		if(type==3)
		{
			handler6.sendEmptyMessage(3);
		}else if(type==1)
		{
			handler6.sendEmptyMessage(1);			
		}else
		{
			// Any type other than 1 or 3 is treated as a failure and reported with the same code
			// 3.
			e.printStackTrace();
			handler6.sendEmptyMessage(3);			
		}
		
	}
    @Override
    protected final void handleMessage(Message msg) {
    
    }

    /**
     * Screen states 0 to 3. handler6 is sent 0 at start, 1 on a loaded result and 3 on an error.
     */
    private final int stateIdle = 0;

    private final int stateLoaded = 1;

    private final int stateEmpty = 2;

    private final int stateError = 3;

    LinearLayout rootLayout, layoutView;

    ImageView loadingIcon;

    ImageLoader dataLoader;

    private TextView tipTextView;

    SoftwareGallery galleryView;

    GalleryAdapter galleryAdapter;

    private LayoutInflater inflater;

    Context context;

    private LinearLayout.LayoutParams itemParams;

    String responseMessage;

    ArrayList<SoftlistData> softList = new ArrayList<SoftlistData>();

    Handler handler6 = new GuessYouLikeHandler(this);

    AdapterView.OnItemSelectedListener itemSelectedListener = new GalleryItemSelectedListener(this);

    AdapterView.OnItemClickListener itemClickListener = new GalleryItemClickListener(this);

    @Override
    protected final void onSetup() {
        super.onSetup();

        context = GuessYouLikeGalleryActivity.this;

        // 整个页面的布局
        rootLayout = new LinearLayout(this);
        rootLayout.setGravity(Gravity.CENTER);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setPadding(3, 3, 3, 3);
        rootLayout.setBackgroundColor(getResources().getColor(R.color.base_bg_Color));

        setContentView(rootLayout);
        // 显示加载中或者没有数据时的布局参数
        itemParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // 加载中图标
        loadingIcon = new ImageView(this);
        loadingIcon.setBackgroundResource(R.drawable.progress_bar_loading);

        // 文案
        tipTextView = new TextView(this);
        tipTextView.setText(R.string.gyl_GuessYouLike);

        inflater = LayoutInflater.from(this);

        // Inflated without a parent, so the gallery layout stays in layoutView until it is added
        // to a visible container.
        layoutView = (LinearLayout) inflater.inflate(
                R.layout.guessyoulikegallery_layout, null);

        galleryView = (SoftwareGallery) layoutView.findViewById(R.id.myGallery);
        galleryView.setOnItemClickListener(itemClickListener);
        galleryView.setOnItemSelectedListener(itemSelectedListener);
        galleryView.setOnTouchListener(new GalleryTouchListener(this));

        rootLayout.addView(loadingIcon, itemParams);
        loadingIcon.startAnimation(AppUtils.getLoadingAnimation());

        rootLayout.addView(tipTextView, itemParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onSetup is final here and is called explicitly after super.onCreate, so the placeholder
        // layout exists before handler6 processes what 0.
        onSetup();
        dataLoader = new ImageLoader(this, 1);
        handler6.sendEmptyMessage(0);
    }

}
