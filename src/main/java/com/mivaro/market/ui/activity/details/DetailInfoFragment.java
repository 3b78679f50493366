/*
 * Shows the detail page for one app. initViews reads the package name, apk id and inside flag from
 * the arguments built by newInstance, then loadDetail requests the details and passes the response
 * to DetailInfoCallback. That callback writes back into this fragment's package-private view and
 * model fields. The host activity must implement DetailCallBack, which onAttach enforces, because
 * the callback reports its results through it. onClick handles the report button, the safety panel
 * toggle and the expand/collapse of the two long texts, whose state is tracked in updateMaxLines
 * and officialMaxLines.
 */
package com.mivaro.market.ui.activity.details;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.framework.image.display.DisplayOptions;
import com.mivaro.market.core.framework.image.display.DisplayOptionsBuilder;
import com.mivaro.market.core.framework.http.RequestParams;
import com.mivaro.market.core.model.ApkDetailsModel;
import com.mivaro.market.ui.activity.BaseFragment;
import com.mivaro.market.ui.adapter.detail.ScreenshotAdapter;
import com.mivaro.market.ui.widget.horizontalScrollListView.HorizontalScrollListView;
import com.mivaro.market.ui.widget.horizontalScrollListView.OnItemClickCallback;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.CommonUtils;

public final class DetailInfoFragment extends BaseFragment implements View.OnClickListener
{
	@ViewInject(id = R.id.appIcon)
	ImageView appIcon;
	@ViewInject(id = R.id.appName)
	TextView appName;
	@ViewInject(id = R.id.appScore)
	RatingBar appScore;
	@ViewInject(id = R.id.appDownLoadNum)
	TextView appDownloadNum;
	@ViewInject(id = R.id.appReport)
	private Button appReportButton;
	@ViewInject(id = R.id.appSales)
	TextView appSales;
	@ViewInject(id = R.id.appAuthor)
	TextView appAuthor;
	@ViewInject(id = R.id.appDate)
	TextView appDate;
	@ViewInject(id = R.id.appSize)
	TextView appSize;
	@ViewInject(id = R.id.appVersion)
	TextView appVersion;
	@ViewInject(id = R.id.channel_name)
	TextView channelName;
	@ViewInject(id = R.id.safe_layout)
	private LinearLayout safeLayout;
	@ViewInject(id = R.id.safe_detail_layout)
	private LinearLayout safeDetailLayout;
	@ViewInject(id = R.id.plugin_info)
	TextView pluginInfo;
	@ViewInject(id = R.id.plugin_detail_tv)
	TextView pluginDetailText;
	@ViewInject(id = R.id.virus_info)
	TextView virusInfo;
	@ViewInject(id = R.id.safe_detail_tv)
	TextView safeDetailText;
	@ViewInject(id = R.id.tariff_info)
	TextView tariffInfo;
	@ViewInject(id = R.id.tariff_detail_tv)
	TextView tariffDetailText;
	@ViewInject(id = R.id.recommend)
	TextView recommendText;
	@ViewInject(id = R.id.update_tv)
	TextView updateText;
	@ViewInject(id = R.id.official_tv)
	TextView officialText;
	@ViewInject(id = R.id.screenShot)
	HorizontalScrollListView screenShotList;
	
	@ViewInject(id = R.id.icon_flag)
	ImageView iconFlag;
	
	/**
	 * These fields are package-private so DetailInfoCallback and ScreenShotClickListener can use
	 * them; apkDetail stays null until a response parses.
	 */
	ImageLoader imageLoader;
	DisplayOptions imageOptions;
	ScreenshotAdapter screenShotAdapter;
	ApkDetailsModel apkDetail;
	DetailCallBack detailCallBack;
	/**
	 * Tracks updateText's max-line setting: 4 means collapsed and Integer.MAX_VALUE means
	 * expanded, and onClick flips between the two.
	 */
	private int updateMaxLines = 4;
	private int officialMaxLines = 4;
	String packageName;
	private String apkId;
	
	/**
	 * True when no package name was passed; DetailInfoCallback then takes the package name from
	 * the first response, clears the flag and calls loadDetail once more.
	 */
	boolean needReload = false;
	/**
	 * Read from the is_inside argument; it selects the request endpoint and which sections are
	 * hidden.
	 */
	boolean isInside;
	
	private OnItemClickCallback screenShotListener = new ScreenShotClickListener(this);

	/**
	 * Values go into the arguments Bundle so that they survive the fragment being re-created by
	 * the system.
	 */
	public static DetailInfoFragment newInstance(String apkId,
			String packageName, boolean isFromSearch, boolean isInside)
	{
		DetailInfoFragment dif = new DetailInfoFragment();
		Bundle args = new Bundle();
		args.putString("apkId", apkId);
		args.putString("packageName", packageName);
		args.putBoolean("isFromSearch", isFromSearch);
		args.putBoolean("is_inside", isInside);
		dif.setArguments(args);
		return dif;
	}

	@Override
	protected void initViews()
	{
		appReportButton.setOnClickListener(this);
		safeLayout.setOnClickListener(this);
		updateText.setOnClickListener(this);
		officialText.setOnClickListener(this);
		// Makes the icon square, using CommonUtils.scaleSize(135, 0) for both width and height.
		RelativeLayout.LayoutParams iconParam = (RelativeLayout.LayoutParams) appIcon.getLayoutParams();
		iconParam.width = CommonUtils.scaleSize(135, 0);
		iconParam.height = iconParam.width;

		// Decodes the large selected star only to read its height, which becomes the rating bar's
		// height.
		Bitmap b = BitmapFactory.decodeResource(getResources(),R.drawable.star_large_selected);
		LinearLayout.LayoutParams starParam = (LinearLayout.LayoutParams) appScore.getLayoutParams();
		starParam.height = b.getHeight();

		CommonUtils.setViewSizeScaled(appReportButton, 185, 68);
		
		screenShotAdapter = new ScreenshotAdapter(getActivity());
		screenShotList.setItemClickListener(screenShotListener);
		
		apkId = getArguments().getString("apkId");
		packageName = getArguments().getString("packageName");
		isInside = getArguments().getBoolean("is_inside");
		// A null or empty package name routes the first response through the reload path in
		// DetailInfoCallback.
		needReload = TextUtils.isEmpty(packageName);

		// Runs after the views are bound, because loadDetail hides views in inside mode and the
		// callback fills them.
		loadDetail();
	}
	
	final void loadDetail()
	{
		String requestUrl;
		RequestParams params;
		// Inside mode appends the package name directly to the URL, sends no params, and hides the
		// report button, the safety section and the recommendation text.
		if (isInside)
		{
			requestUrl = App.appDetailUrl + "packageName=" + packageName;
			params = null;
			appReportButton.setVisibility(View.GONE);
			safeLayout.setVisibility(View.GONE);
			recommendText.setVisibility(View.GONE);
		}
		else
		{
			requestUrl = App.appJsonUrl + "softinfo.php";
			// apkId takes precedence: with apkId "" and packageName set, only packageName is sent.
			if (!TextUtils.isEmpty(apkId))
			{
				params = new RequestParams("apkId", apkId);
			}
			else
			{
				params = new RequestParams("packageName", packageName);
			}
			// When the package name is known, the value from AppUtils.readApkFile is added as
			// md5Code, but only if it is non-empty.
			if (!TextUtils.isEmpty(packageName))
			{
				String s = AppUtils.readApkFile(getActivity(),packageName);
				if (!TextUtils.isEmpty(s))
				{
					params.put("md5Code",s);
				}
			}
			params.put("code", "com.mivaro.market");
		}

		// Each call creates a new DetailInfoCallback, so a reload triggered from the callback
		// issues a second request.
		requestManager.get(requestUrl,params,new DetailInfoCallback(this));
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// activity必须实现这个接口
		if (activity instanceof DetailCallBack)
		{
			detailCallBack = (DetailCallBack) activity;
		}
		else
		{
			throw new ClassCastException(activity.toString()
					+ " must implement DetailCallBack");
		}
	}

	/**
	 * 还没有初始化的东西放在这里初始化
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		layoutId = R.layout.fragment_detail_info;
		imageLoader = ImageLoader.getInstance(getActivity());
		imageOptions = new DisplayOptionsBuilder()
				.showImageOnLoading(R.drawable.loading_app_icon)
				.showImageForEmptyUri(R.drawable.loading_app_icon)
				.showImageOnFail(R.drawable.loading_app_icon).cacheInMemory().cacheOnDisk().build();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// Ignored until details have loaded, because the report needs the apk id from apkDetail.
		case R.id.appReport:
			if (apkDetail == null)
			{
				break;
			}
			Intent report = new Intent(this.getActivity(),
					ReportActivity.class);
			report.putExtra("apkId", apkDetail.getApkId());
			startActivity(report);
			break;
		case R.id.safe_layout:
			// Each tap on the safety row toggles the detail panel between shown and gone.
			if (safeDetailLayout.isShown())
			{
				safeDetailLayout.setVisibility(View.GONE);
			}
			else
			{
				safeDetailLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.update_tv:
			// Texts of 4 lines or fewer do not toggle. For a 6-line text starting collapsed, the
			// first tap shows all 6 lines with the collapse arrow, and the second returns it to 4
			// lines with the expand arrow.
			if (updateText.getLineCount() > 4)
			{
				if (updateMaxLines > 4)
				{
					updateText.setMaxLines(4);
					updateMaxLines = 4;
					updateText.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.expand_button,0,0);
				}
				else
				{
					updateText.setMaxLines(Integer.MAX_VALUE);
					updateMaxLines = Integer.MAX_VALUE;
					updateText.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.collapse_button,0,0);
				}
			}

			break;
		case R.id.official_tv:
			// Same toggle as update_tv, tracked by officialMaxLines.
			if (officialText.getLineCount() > 4)
			{
				if (officialMaxLines > 4)
				{
					officialText.setMaxLines(4);
					officialMaxLines = 4;
					officialText.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.expand_button,0,0);
				}
				else
				{
					officialText.setMaxLines(Integer.MAX_VALUE);
					officialMaxLines = Integer.MAX_VALUE;
					officialText.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.collapse_button,0,0);
				}
			}
			break;
		default:
			break;
		}
	}
}
