/*
 * Fills the widget's RemoteViews for one recommended app as its icon loads. At load start the
 * views get a bundled placeholder image, the app name and a click binding. On completion, a fresh
 * RemoteViews from su_widget gets the loaded bitmap if there is one, plus the name and click
 * binding again. A failed load changes nothing.
 */
package com.mivaro.market.core.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.RemoteViews;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.image.display.callback.ImageLoadCallback;
import com.mivaro.market.core.model.ApkModel;

final class WidgetImageCallback implements ImageLoadCallback {

    final UpdateWidgetService widgetService;

    final ApkModel apkModel;

    WidgetImageCallback(UpdateWidgetService service, ApkModel model) {
        this.widgetService = service;
        this.apkModel = model;
    }

    @Override
    public final void onLoadStart() {
        Log.d("debug", "------------>onLoadingStarted");
        Bitmap bitmap = BitmapFactory.decodeResource(widgetService.getResources(), R.drawable.suning_top_2);
        if (bitmap != null) {
            widgetService.remoteViews.setImageViewBitmap(R.id.iv_logo, bitmap);
        }
        widgetService.remoteViews.setTextViewText(R.id.tv_name, apkModel.getApkName());
        UpdateWidgetService.bindApkClick(widgetService, apkModel);
    }

    @Override
    public final void onLoadComplete(Bitmap loadedImage) {
        // A new RemoteViews is built instead of updating the old one. The placeholder from load
        // start does not carry over, and a null bitmap leaves the layout's own image.
        widgetService.remoteViews = new RemoteViews(widgetService.getPackageName(), R.layout.su_widget);
        if (loadedImage != null) {
            widgetService.remoteViews.setImageViewBitmap(R.id.iv_logo, loadedImage);
        }
        widgetService.remoteViews.setTextViewText(R.id.tv_name, apkModel.getApkName());
        UpdateWidgetService.bindApkClick(widgetService, apkModel);
    }

    @Override
    public final void onLoadFailed() {
    }

    @Override
    public final void onLoadCancelled() {
        Log.d("debug", "------------>onLoadingCancelled");
    }

}
