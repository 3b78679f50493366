/*
 * Handles the response of the app-detail request started by DetailInfoFragment.loadDetail, parsing
 * the JSON into the fragment's apkDetail and reporting the outcome to the activity through
 * detailCallBack.showDetail. When the fragment was opened without a package name, the first
 * successful parse supplies one, and the fragment reloads instead of rendering. Otherwise the
 * callback fills the fragment's views directly. It then schedules UpdateTextRunnable and
 * OfficialTextRunnable, which set the expand arrows once the texts have been laid out. All state
 * lives in the fragment's package-private fields, which this class reads and writes in place.
 */
package com.mivaro.market.ui.activity.details;

import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.http.RequestCallback;
import com.mivaro.market.core.model.ApkDetailsModel;
import com.mivaro.market.util.CommonUtils;

/**
 * Holds the fragment whose fields it fills; loadDetail creates a new instance for each request.
 */
final class DetailInfoCallback extends RequestCallback
{
	final DetailInfoFragment fragment;

	DetailInfoCallback(DetailInfoFragment detailInfoFragment)
	{
		fragment = detailInfoFragment;
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onSuccess(Object t)
	{
		super.onSuccess((String) t);
		Log.d("debug", "------------->t->>>>" + t);
		// A body that isEmptyOrBom rejects, or the literal "[]", is reported as success with the
		// current apkDetail, which may still be null, and no views are filled.
		if ((CommonUtils.isEmptyOrBom((String) t) || ((String) t).trim().equals("[]")))
		{
			fragment.detailCallBack.showDetail(fragment.apkDetail, true);
			return;
		}

		Gson gson = new Gson();
		// A parse failure is logged and reported as a failure, and apkDetail keeps its previous value.
		try
		{
			fragment.apkDetail = gson.fromJson((String) t,ApkDetailsModel.class);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			fragment.detailCallBack.showDetail(fragment.apkDetail, false);
			return;
		}

		// needReload is set when the fragment started without a package name; the flag is cleared
		// before reloading so the second response renders instead of reloading again, and a model
		// with no package name falls through to rendering.
		if (fragment.needReload)
		{
			fragment.needReload = false;
			if (fragment.apkDetail != null
					&& !TextUtils.isEmpty(fragment.apkDetail.getPackageName()))
			{
				fragment.packageName = fragment.apkDetail.getPackageName();
				fragment.loadDetail();
				return;
			}
		}
		
		
		// The activity is notified before the views are filled, even when the parsed apkDetail is
		// null.
		fragment.detailCallBack.showDetail(fragment.apkDetail, true);

		// isAdded guards getString and view access in case the fragment was detached while the
		// request was in flight.
		if (fragment.apkDetail != null && fragment.isAdded())
		{
			fragment.imageLoader.displayImage(fragment.appIcon, fragment.apkDetail.getApkLogoPath(), fragment.imageOptions);
			// Five fixed label strings each select a flag image; any other non-empty label leaves
			// the flag visible with whatever image it already had.
			if (TextUtils.isEmpty(fragment.apkDetail.getIconName()))
			{
				fragment.iconFlag.setVisibility(View.GONE);
			}
			else
			{
				fragment.iconFlag.setVisibility(View.VISIBLE);
				if (fragment.apkDetail.getIconName().equals("首发"))
				{
					fragment.iconFlag.setImageResource(R.drawable.flag_first_release);
				}
				else if (fragment.apkDetail.getIconName().equals("官方"))
				{
					fragment.iconFlag.setImageResource(R.drawable.flag_official);
				}
				else if (fragment.apkDetail.getIconName().equals("热门"))
				{
					fragment.iconFlag.setImageResource(R.drawable.flag_hot);
				}
				else if (fragment.apkDetail.getIconName().equals("推荐"))
				{
					fragment.iconFlag.setImageResource(R.drawable.flag_recommend);
				}
				else if (fragment.apkDetail.getIconName().equals("员工版"))
				{
					fragment.iconFlag.setImageResource(R.drawable.flag_inside);
				}
			}

			fragment.appName.setText(fragment.apkDetail.getApkName());
			fragment.appScore.setRating(fragment.apkDetail.getScore());
			fragment.appDate.setText(fragment.getString(R.string.app_date,fragment.apkDetail.getApKDate()));
			fragment.appSize.setText(fragment.getString(R.string.app_size,fragment.apkDetail.getApkSize()));
			fragment.appDownloadNum.setText(fragment.getString(R.string.app_downLoad_num,CommonUtils.formatDownloadCount(fragment.apkDetail.getDownloadNum())));
			fragment.appVersion.setText(fragment.getString(R.string.app_version,fragment.apkDetail.getApkVersionName()));
			if (!TextUtils.isEmpty(fragment.apkDetail.getSoftfromChannel()))
			{
				fragment.channelName.setText(fragment.getString(R.string.channel_name,fragment.apkDetail.getSoftfromChannel()));
			}
			else
			{
				fragment.channelName.setText("");
			}
			// In non-inside mode this people_use text is overwritten below by the author text.
			fragment.appAuthor.setText(fragment.getString(R.string.people_use,fragment.apkDetail.getPeople_use()));
			if (CommonUtils.isBlank(fragment.apkDetail.getSalesDes()))
			{
				fragment.appSales.setVisibility(View.GONE);
			}
			else
			{
				fragment.appSales.setVisibility(View.VISIBLE);
				fragment.appSales.setText(fragment.apkDetail.getSalesDes());
			}
			// Inside mode skips the plugin, safety and tariff texts; loadDetail already hides
			// safeLayout in that mode.
			if (!fragment.isInside)
			{
				fragment.pluginInfo.setText(fragment.apkDetail.getPlugin().getResult());
				fragment.pluginDetailText.setText(fragment.getString(R.string.app_plugin_tv,fragment.apkDetail.getPlugin().getDesc()));
				fragment.virusInfo.setText(fragment.apkDetail.getSafe().getResult());
				fragment.safeDetailText.setText(fragment.getString(R.string.app_safe_tv,fragment.apkDetail.getSafe().getDesc()));
				fragment.tariffInfo.setText(fragment.apkDetail.getTariff().getResult());
				fragment.tariffDetailText.setText(fragment.getString(R.string.app_taffic_tv,fragment.apkDetail.getTariff().getDesc()));
				fragment.appAuthor.setText(fragment.getString(R.string.app_author,fragment.apkDetail.getApkAuthor()));
			}
			// The adapter is set on the list again after its data changes.
			fragment.screenShotAdapter.setList(fragment.apkDetail.getScreenshotList());
			fragment.screenShotList.setAdapter(fragment.screenShotAdapter);

			if (!TextUtils.isEmpty(fragment.apkDetail.getEditor_recommend()))
			{
				fragment.recommendText.setText(fragment.getString(R.string.app_recommend,fragment.apkDetail.getEditor_recommend()));
			}
			if (!TextUtils.isEmpty(fragment.apkDetail.getUpdesc()))
			{
				String updateStr = fragment.getString(R.string.app_update_intro,
						fragment.apkDetail.getUpdesc());
				fragment.updateText.setText(Html.fromHtml(updateStr));
			}
			// Line counts are known only after layout, so the arrow check runs 500 ms later: a
			// 4-line text gets no arrow, while a 5-line text gets the expand arrow.
			fragment.updateText.postDelayed(new UpdateTextRunnable(this),500);
			if (!TextUtils.isEmpty(fragment.apkDetail.getDescription()))
			{
				String offLine = fragment.getString(R.string.app_offical_intro,fragment.apkDetail.getDescription());
				fragment.officialText.setText(Html.fromHtml(offLine));
			}
			fragment.officialText.postDelayed(new OfficialTextRunnable(this),500);
		}
	}

	@Override
	public void onFailure(Throwable exception, int statusCode, String reason)
	{
		super.onFailure(exception, statusCode, reason);
		// A network failure reports false with whatever apkDetail was already held.
		fragment.detailCallBack.showDetail(fragment.apkDetail, false);
	}
}
