/*
 * Builds a share sheet for four kinds of content (APK, info text, news, wallpaper). It sends them
 * to WeChat through the WeChat SDK or hands them to the system. setShareData stores the typed
 * sub-model and, for APKs, starts loading a logo. onCreate wires every option to a single
 * ShareClickListener, which calls back into the package-private share methods and download prompts
 * here. Each WeChat method checks connectivity, registers the API, sends one request, shows a
 * toast if sending returns false, then unregisters. dismiss also unregisters any download result
 * receiver that DownloadConfirmListener left on the dialog.
 */
package com.mivaro.market.ui.dialoag;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.core.model.ShareDataModel;
import com.mivaro.market.util.AppInitializer;
import com.mivaro.market.util.CommonUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 分享对话框
 */
public final class ShareDialog extends AlertDialog {

    private final String TAG = "DialogShare";

    /**
     * Only the sub-model matching the share type is set by setShareData; the other three stay
     * null.
     */
    ShareDataModel shareData;
    private LinearLayout   messageLayout;
    private LinearLayout   weixinLayout;
    private LinearLayout   friendsLayout;
    private LinearLayout   bluetoothLayout;
    private TextView       moreTextView;
    private ImageButton    closeButton;
    private TextView       titleView;

    ShareDataModel.ShareApk       apkShare;
    ShareDataModel.ShareInfo      infoShare;
    ShareDataModel.ShareNews      newsShare;
    ShareDataModel.ShareWallpaper wallpaperShare;

    /**
     * Used for resources, toasts, starting activities and registering receivers by this dialog and
     * its listeners.
     */
    Context                context;
    /**
     * Set by DownloadConfirmListener; dismiss unregisters it and resets it to null.
     */
    ShareResultReceiver    receiver;
    /**
     * This field is static, so it is shared by all instances and is only assigned when an APK
     * share needs its logo loaded.
     */
    private static ImageLoader imageLoader;
    /**
     * Filled either directly from the APK model or later by LogoLoadCallback. It stays null until
     * the load completes, and shareApkWebpage handles the null case.
     */
    Bitmap                 logoBitmap = null;

    private IWXAPI wxApi;
    private String appId;

    /**
     * Makes each WeChat transaction id distinct by adding the current milliseconds to a prefix.
     * For example, prefix "img" at 1234 ms gives "img1234", and a null prefix gives just "1234".
     */
    private static String appendTimestamp(String prev) {
        return prev == null ? String.valueOf(System.currentTimeMillis()) : prev
                + System.currentTimeMillis();
    }

    /**
     * A single listener serves every button; it tells them apart by view id.
     */
    View.OnClickListener clickListener = new ShareClickListener(this);

    public ShareDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Sends the info share as a WeChat text message. The content serves as both the text and the
     * description. infoShare must be set, so this is only valid for INFO_DATA.
     */
    void shareText(int shareScene) {
        boolean b = CommonUtils.isNetworkConnected(context);
        if (b) {
            // The API is created and registered with appId for each send, and unregistered at the
            // end. No WeChat state is kept between shares.
            wxApi = WXAPIFactory.createWXAPI(context, appId, true);
            wxApi.registerApp(appId);
            WXTextObject textObj = new WXTextObject();
            textObj.text = infoShare.getContent();
            WXMediaMessage msg = new WXMediaMessage(textObj);
            msg.title = infoShare.getTitle();
            msg.description = infoShare.getContent();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = appendTimestamp("text");
            req.message = msg;
            req.scene = shareScene;
            boolean tag = wxApi.sendReq(req);
            Log.d("onClick", "----------------->b->" + tag);
            // sendReq returning false leads to a toast saying WeChat is missing or its version is
            // unsupported.
            if (!tag) {
                Toast.makeText(context, "未安装微信，或不支持微信的版本", Toast.LENGTH_LONG).show();
            }
            wxApi.unregisterApp();
        } else {
            Toast.makeText(context, "网络异常,请先检查网络！", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Shares an image to WeChat from its URL. The thumbnail comes from the cached bitmap, or from
     * the default wallpaper drawable when none is cached. The full image is resolved from local
     * cache paths in the order below.
     */
    final void shareImage(int shareScene, String path) {// url
        boolean b = CommonUtils.isNetworkConnected(context);
        if (b) {
            String strCachedPath = AppInitializer.getCachedFilePath(path);
            wxApi = WXAPIFactory.createWXAPI(context, appId, true);
            wxApi.registerApp(appId);
            WXImageObject imgObj = new WXImageObject();
            WXMediaMessage msg = new WXMediaMessage();
            Bitmap bitMap = AppInitializer.loadCachedBitmap(context, path);
            if (bitMap != null) {
                msg.thumbData = toPngBytes(bitMap);
            } else {
                msg.thumbData = toPngBytes(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.wallpaper_detail_default_img));
            }
            // First the path keyed by URL, then the variant that also takes the context. As a last
            // resort it uses a default wallpaper decoded from resources and saved under the key
            // "default_wallpaper_url", reusing it if it was already saved.
            if (new File(strCachedPath).exists()) {
                imgObj.setImagePath(strCachedPath);
            } else if (new File(AppInitializer.getCachedFilePath(context, path)).exists()) {
                imgObj.setImagePath(AppInitializer.getCachedFilePath(context, path));
            } else {
                // fall back to the bundled default wallpaper, saving it once
                String defaultPath = AppInitializer.getCachedFilePath("default_wallpaper_url");
                // When the default file is neither present nor saved successfully, no image path
                // is set and the message is still sent.
                if (new File(defaultPath).exists()
                        || AppInitializer.saveBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.wallpaper_detail_default_img), defaultPath)) {
                    imgObj.setImagePath(AppInitializer.getCachedFilePath("default_wallpaper_url"));
                }
            }
            msg.mediaObject = imgObj;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = appendTimestamp("img");
            req.message = msg;
            req.scene = shareScene;
            boolean tag = wxApi.sendReq(req);
            if (!tag) {
                Toast.makeText(context, "未安装微信，或不支持微信的版本", Toast.LENGTH_LONG).show();
            }
            wxApi.unregisterApp();
        } else {
            Toast.makeText(context, "网络异常,请先检查网络！", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Encodes a bitmap as PNG bytes for the thumbData of WeChat messages. The quality argument of
     * 100 has no effect, because PNG is lossless.
     */
    private static byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Shares an APK as a WeChat webpage link. The link is built from the app's package name, the
     * title is the app name, and the description is a fixed resource string.
     */
    void shareApkWebpage(int shareScene) {

        boolean b = CommonUtils.isNetworkConnected(context);
        if (b) {
            wxApi = WXAPIFactory.createWXAPI(context, appId, true);
            wxApi.registerApp(appId);
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "http://market.example/softinfo.php?pack="
                    + apkShare.getPackageName();
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = apkShare.getApkName();
            msg.description = context.getResources().getString(R.string.share_content);// 内容

            Bitmap thumb = null; // 设置缩略图
            // ThumbnailUtils only exists from API level 8 (Froyo), so older devices, or a logo
            // that has not loaded yet, get the bundled logo drawable instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO && logoBitmap != null) {
                int width = 100;
                // Scales the logo to 100 px wide and keeps its aspect ratio. For example, a
                // 200×300 logo gives temp 0.5 and a height of 150, so the thumbnail is 100×150.
                double temp = (double) width / (double) logoBitmap.getWidth();
                int height = (int) (temp * logoBitmap.getHeight());
                thumb = ThumbnailUtils.extractThumbnail(logoBitmap, width, height);
            }
            if (thumb != null) {
                msg.thumbData = toPngBytes(thumb);
            } else {
                msg.thumbData = toPngBytes(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.suning_logo));
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = appendTimestamp("webpage");
            req.message = msg;
            req.scene = shareScene;
            boolean tag = wxApi.sendReq(req);
            if (!tag) {
                Toast.makeText(context, "未安装微信，或不支持微信的版本", Toast.LENGTH_LONG).show();
            }
            wxApi.unregisterApp();
            Log.d("onClick", "----------------->b2->" + tag);

        } else {
            Toast.makeText(context, "网络异常,请先检查网络！", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Offers to download the APK when zero-traffic sharing needs a local file. Confirming runs
     * DownloadConfirmListener, which registers the result receiver and starts the download.
     * Without an APK model nothing is shown.
     */
    void showDownloadDialog() {
        if (apkShare != null) {
            TipDialog dialog = new TipDialog(context);
            dialog.setConfirmListener(new DownloadConfirmListener(this, dialog));
            dialog.setConfirmText("下载");
            dialog.setMessageText("下载" + apkShare.getApkName() + "才可零流量分享");
            dialog.show();
        }
    }

    /**
     * Same prompt for wallpapers. tag is put into the message text to name the channel that needs
     * the file, and confirming is handled by WallpaperDownloadListener.
     */
    void showWallpaperDownloadDialog(String tag) {
        if (wallpaperShare != null) {
            TipDialog dialog = new TipDialog(context);
            dialog.setConfirmListener(new WallpaperDownloadListener(this, dialog));
            dialog.setConfirmText("下载");
            dialog.setMessageText("下载壁纸才可" + tag + "分享");
            dialog.show();
        }
    }

    /**
     * Shares news as a WeChat webpage pointing at the article URL. The thumbnail is the cached
     * logo image, or a bundled gallery background when that image is not cached.
     */
    final void shareNewsWebpage(int shareScene) {

        boolean b = CommonUtils.isNetworkConnected(context);
        if (b) {
            wxApi = WXAPIFactory.createWXAPI(context, appId, true);
            wxApi.registerApp(appId);
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = newsShare.getUrl();
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = newsShare.getTitle();
            msg.description = newsShare.getContent();// 内容

            Bitmap bitMap = AppInitializer.loadCachedBitmap(context, newsShare.getLogoUrl());
            if (bitMap != null) {
                msg.thumbData = toPngBytes(bitMap);
            } else {
                msg.thumbData = toPngBytes(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.top_gallery_pic_bg));
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = appendTimestamp("webpage");
            req.message = msg;
            req.scene = shareScene;
            boolean tag = wxApi.sendReq(req);
            if (!tag) {
                Toast.makeText(context, "未安装微信，或不支持微信的版本", Toast.LENGTH_LONG).show();
            }
            wxApi.unregisterApp();
            Log.d("onClick", "----------------->b2->" + tag);

        } else {
            Toast.makeText(context, "网络异常,请先检查网络！", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Must be called with a non-null model before any tap, because the model is dereferenced here
     * and in ShareClickListener. It should also come before show, so that onCreate can hide
     * options for info and news shares.
     */
    public final void setShareData(ShareDataModel shareData) {
        this.shareData = shareData;
        switch (this.shareData.getShareType()) {
            case APK_DATA:
                this.apkShare = this.shareData.getShareApk();
                // An APK model that has no bitmap triggers an asynchronous load into a throwaway
                // ImageView, and LogoLoadCallback stores the result. With no logo path, logoBitmap
                // stays null.
                if (this.apkShare.getLogoBitmap() == null) {
                    imageLoader = ImageLoader.getInstance(context);
                    if (this.apkShare.getLogoPath() != null) {
                        ImageView imageLoadview = new ImageView(context);
                        imageLoader.loadImage(this.apkShare.getLogoPath(), imageLoadview,
                                new LogoLoadCallback(this));
                    }

                } else {
                    this.logoBitmap = this.apkShare.getLogoBitmap();
                }
                break;
            case INFO_DATA:
                this.infoShare = this.shareData.getShareInfo();
                break;
            case NEWS_DATA:
                this.newsShare = this.shareData.getShareNews();
                break;
            case WALLPAPER_DATA:
                this.wallpaperShare = this.shareData.getShareWallpaper();
                break;
            default:
                break;
        }
    }

    @Override
    public final void cancel() {
        Log.i(TAG, "------------>cancel");
        super.cancel();
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        Log.i(TAG, "------------>dismiss");
        // The null reset means a second dismiss does not unregister the receiver again;
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);

        this.messageLayout = (LinearLayout) findViewById(R.id.layout_share_mess);
        this.weixinLayout = (LinearLayout) findViewById(R.id.layout_share_weixin);
        this.friendsLayout = (LinearLayout) findViewById(R.id.layout_share_friends);
        this.bluetoothLayout = (LinearLayout) findViewById(R.id.layout_share_bluetooth);
        this.moreTextView = (TextView) findViewById(R.id.layout_share_more);
        this.closeButton = (ImageButton) findViewById(R.id.dialog_close);
        this.titleView = (TextView) findViewById(R.id.dialog_title);

        // appId is only assigned here. The share methods that use it run from taps on the views
        // wired below, so they run after it is set.
        appId = "YOUR_WECHAT_APP_ID";
        titleView.setText(context.getString(R.string.sma_share));

        messageLayout.setOnClickListener(clickListener);
        weixinLayout.setOnClickListener(clickListener);
        friendsLayout.setOnClickListener(clickListener);
        bluetoothLayout.setOnClickListener(clickListener);
        moreTextView.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        // Info and news shares have no handling for the message option and no Bluetooth case in
        // ShareClickListener, so both are hidden. This only happens if setShareData ran before the
        // dialog was first shown.
        if (shareData != null) {
            switch (this.shareData.getShareType()) {
                case INFO_DATA:
                    this.messageLayout.setVisibility(View.GONE);
                    this.bluetoothLayout.setVisibility(View.GONE);
                    break;
                case NEWS_DATA:
                    this.messageLayout.setVisibility(View.GONE);
                    this.bluetoothLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    protected final void onStop() {
        Log.i(TAG, "------------>onStop");
        super.onStop();
    }

}
