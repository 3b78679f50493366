/*
 * Routes every tap in the share dialog. It first branches on the share type of the dialog's data,
 * then on the id of the tapped view, and builds either a WeChat request (through the ShareDialog
 * helpers) or a system ACTION_SEND intent. APK and wallpaper taps that need a local file fall back
 * to the dialog's download prompts when that file is missing. The listener reads the dialog's
 * package-private fields directly, so ShareDialog.setShareData must have run before any tap.
 */
package com.mivaro.market.ui.dialoag;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.ui.activity.management.FreeShareConfigureActivity;
import com.mivaro.market.util.AppInitializer;
import com.tencent.mm.sdk.openapi.SendMessageToWX;

import java.io.File;

final class ShareClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    ShareClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {

        // Holds the text that the text-based share targets send. It stays empty for news and
        // wallpaper, which build their own text.
        String downPath = "";
        // shareData is dereferenced without a null check, so a tap before setShareData throws a
        // NullPointerException.
        switch (dialog.shareData.getShareType()) {
            case APK_DATA:
                String before = dialog.context.getResources().getString(R.string.share_content1);
                String after = dialog.context.getResources().getString(R.string.share_content2);
                // Wraps the app name in quotes between the two resource strings. For example, a
                // name Foo gives share_content1 + "Foo" (with the quotes) + share_content2,
                // followed by the download path or the fixed fallback address.
                downPath = before + "\"" + dialog.apkShare.getApkName() + "\"" + after;
                if (dialog.apkShare.getApkDownloadPath() != null) {
                    downPath += dialog.apkShare.getApkDownloadPath();
                } else {
                    downPath += "http://market.example";
                }
                switch (view.getId()) {
                    // The zero-traffic message option needs the APK on disk. A null path or a
                    // missing file both lead to the download prompt, and only an existing file
                    // opens FreeShareConfigureActivity with that path.
                    case R.id.layout_share_mess:
                        if (dialog.apkShare.getFilePath() != null) {
                            if (new File(dialog.apkShare.getFilePath()).exists()) {
                                FreeShareConfigureActivity.start(dialog.context, dialog.apkShare.getFilePath());
                            } else {
                                dialog.showDownloadDialog();
                            }

                        } else {
                            dialog.showDownloadDialog();
                        }
                        break;
                    case R.id.layout_share_weixin:
                        // Session and Timeline are the WeChat SDK's chat and moments scenes. Both
                        // buttons send the same webpage message and differ only in this scene
                        // value.
                        dialog.shareApkWebpage(SendMessageToWX.Req.WXSceneSession);

                        break;
                    case R.id.layout_share_friends:
                        dialog.shareApkWebpage(SendMessageToWX.Req.WXSceneTimeline);
                        break;
                    case R.id.layout_share_bluetooth:
                        // Looks up the stock Bluetooth package first and then a vendor
                        // alternative. packageInfo is null only when the first lookup threw, which
                        // is what triggers the second try.
                        String packagename = "";
                        PackageInfo packageInfo = null;
                        try {
                            packageInfo = dialog.context.getPackageManager().getPackageInfo(
                                    "com.android.bluetooth", 0);
                            packagename = "com.android.bluetooth";
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (packageInfo == null) {
                            try {
                                dialog.context.getPackageManager().getPackageInfo(
                                        "com.mediatek.bluetooth", 0);
                                packagename = "com.mediatek.bluetooth";
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                        }

                        // With no local file, the share text is sent as plain text. Otherwise the
                        // file itself is attached as a stream with an image MIME type. Both
                        // intents are pinned to the Bluetooth package found above.
                        if (TextUtils.isEmpty(dialog.apkShare.getFilePath())) {
                            Intent textIntent = new Intent(Intent.ACTION_SEND);
                            textIntent.putExtra(Intent.EXTRA_TEXT, downPath);
                            textIntent.setType("text/plain");
                            textIntent.setPackage(packagename);
                            dialog.context.startActivity(Intent.createChooser(textIntent,
                                    dialog.context.getString(R.string.sma_share)));
                        } else {
                            Intent imageIntent = new Intent(Intent.ACTION_SEND);
                            imageIntent.putExtra(Intent.EXTRA_STREAM,
                                    Uri.fromFile(new File(dialog.apkShare.getFilePath())));
                            imageIntent.setType("image/*");
                            imageIntent.setPackage(packagename);
                            dialog.context.startActivity(Intent.createChooser(imageIntent,
                                    dialog.context.getString(R.string.sma_share)));
                        }
                        break;
                    case R.id.layout_share_more:
                        // Generic share. EXTRA_TEXT serves most apps and the "sms_body" extra
                        // fills the message body in SMS apps. The catch swallows failures such as
                        // no activity being able to handle the intent.
                        try {
                            Intent moreIntent = new Intent(Intent.ACTION_SEND);
                            moreIntent.putExtra(Intent.EXTRA_TEXT, downPath);
                            moreIntent.putExtra("sms_body", downPath);
                            moreIntent.setType("text/plain");
                            // FLAG_ACTIVITY_NEW_TASK is needed when the dialog's context is not an
                            // Activity, because the platform rejects startActivity from such a
                            // context without it.
                            moreIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            dialog.context.startActivity(moreIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.dialog_close:
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
                break;
            case INFO_DATA:
                String info1 = dialog.context.getResources().getString(R.string.share_content1);
                String info2 = dialog.context.getResources().getString(R.string.share_content2);
                // Info shares send the model's content unchanged. The resource strings read just
                // above are not used in this branch.
                downPath = dialog.infoShare.getContent();
                switch (view.getId()) {
                    // Tapping message does nothing here; ShareDialog.onCreate hides this option
                    // and the Bluetooth option for info shares.
                    case R.id.layout_share_mess:
                        break;
                    case R.id.layout_share_weixin:
                        dialog.shareText(SendMessageToWX.Req.WXSceneSession);
                        break;
                    case R.id.layout_share_friends:
                        dialog.shareText(SendMessageToWX.Req.WXSceneTimeline);
                        break;
                    case R.id.layout_share_more:
                        try {
                            Intent moreIntent = new Intent(Intent.ACTION_SEND);
                            moreIntent.putExtra(Intent.EXTRA_TEXT, downPath);
                            moreIntent.putExtra("sms_body", downPath);
                            moreIntent.setType("text/plain");
                            moreIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            dialog.context.startActivity(moreIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.dialog_close:
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
                break;
            case NEWS_DATA:
                // A null news model makes every button, including close, do nothing for this share
                // type.
                if (dialog.newsShare != null) {
                    String newsTitle = dialog.newsShare.getTitle();
                    String newsContent = dialog.newsShare.getContent();
                    String newsUrl = dialog.newsShare.getUrl();
                    String newsLog = dialog.newsShare.getLogoUrl();
                    switch (view.getId()) {
                        case R.id.layout_share_mess:
                            break;
                        case R.id.layout_share_weixin:
                            dialog.shareNewsWebpage(SendMessageToWX.Req.WXSceneSession);
                            break;
                        case R.id.layout_share_friends:
                            dialog.shareNewsWebpage(SendMessageToWX.Req.WXSceneTimeline);
                            break;
                        case R.id.layout_share_more:
                            try {
                                Intent moreIntent = new Intent(Intent.ACTION_SEND);
                                // The text sent is the title, a fixed label and the article URL,
                                // each separated by spaces.
                                String tt = newsTitle + " @星辰市场 " + newsUrl;
                                moreIntent.putExtra(Intent.EXTRA_TEXT, tt);
                                moreIntent.putExtra("sms_body", tt);
                                moreIntent.setType("text/plain");
                                moreIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                dialog.context.startActivity(moreIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case R.id.dialog_close:
                            dialog.dismiss();
                            break;
                    }
                }

                break;
            case WALLPAPER_DATA:
                // As with news, a null wallpaper model disables every button, including close.
                if (dialog.wallpaperShare != null) {
                    String filePath = dialog.wallpaperShare.getWallpaperPath();
                    String wallpaperTitle = dialog.wallpaperShare.getTitle();
                    String wallpaperContent = dialog.wallpaperShare.getContent();
                    String wallpaperUrl = dialog.wallpaperShare.getUrl();
                    switch (view.getId()) {
                        case R.id.layout_share_mess:
                            // new File(filePath) throws if getWallpaperPath returned null.
                            // Otherwise a missing file opens the wallpaper download prompt, whose
                            // message names the zero-traffic channel.
                            if (new File(filePath).exists()) {
                                FreeShareConfigureActivity.start(dialog.context, dialog.wallpaperShare.getWallpaperPath());

                            } else {
                                dialog.showWallpaperDownloadDialog("零流量");
                            }
                            break;
                        case R.id.layout_share_weixin:
                            // The image is passed by URL; ShareDialog.shareImage resolves it to a
                            // cached local file or to a default image.
                            dialog.shareImage(SendMessageToWX.Req.WXSceneSession, wallpaperUrl);
                            break;
                        case R.id.layout_share_friends:
                            dialog.shareImage(SendMessageToWX.Req.WXSceneTimeline, wallpaperUrl);
                            break;
                        // Uses the same two-step Bluetooth package lookup as the APK branch. It
                        // sends only an existing wallpaper file and prompts for the download
                        // otherwise.
                        case R.id.layout_share_bluetooth:
                            String packageName = "";
                            PackageInfo pinfo = null;
                            try {
                                pinfo = dialog.context.getPackageManager().getPackageInfo(
                                        "com.android.bluetooth", 0);
                                packageName = "com.android.bluetooth";
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            if (pinfo == null) {
                                try {
                                    dialog.context.getPackageManager().getPackageInfo(
                                            "com.mediatek.bluetooth", 0);
                                    packageName = "com.mediatek.bluetooth";
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                            File file = new File(filePath);
                            if (file.exists()) {
                                Intent imageIntent = new Intent(Intent.ACTION_SEND);
                                imageIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                                imageIntent.setType("image/*");
                                imageIntent.setPackage(packageName);
                                dialog.context.startActivity(Intent.createChooser(imageIntent,
                                        dialog.context.getString(R.string.sma_share)));
                            } else {
                                dialog.showWallpaperDownloadDialog("蓝牙");
                            }

                            break;
                        case R.id.layout_share_more:
                            try {
                                // Builds one intent carrying both title and text, and adds an
                                // image stream when one can be found. Sharing can therefore still
                                // go ahead as plain text.
                                final Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND);
                                intent.putExtra(Intent.EXTRA_SUBJECT, wallpaperTitle);
                                intent.putExtra(Intent.EXTRA_TEXT, wallpaperContent);
                                File file2 = new File(
                                        AppInitializer.getCachedFilePath(wallpaperUrl));
                                if (file2.exists() && file2.isFile()) {
                                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file2));
                                    intent.setType("image/*");
                                } else {
                                    // Otherwise it uses a .jpg path built for the URL. When that
                                    // file does not exist yet, it is filled by copying the image
                                    // loader's cache file for the same URL, if that file exists.
                                    final String cacheImagePath = AppInitializer.buildCachePath(
                                            wallpaperUrl, ".jpg");
                                    file2 = new File(cacheImagePath);
                                    if (!file2.exists()) {
                                        File cacheFile = ImageLoader
                                                .getInstance(dialog.context)
                                                .getCacheFile(wallpaperUrl);
                                        if (cacheFile.exists()) {
                                            AppInitializer.copyFile(cacheFile.getAbsolutePath(),
                                                    file2.getAbsolutePath());
                                        }
                                    }
                                    // This is checked again after the copy step, because the copy
                                    // may have failed or been skipped.
                                    if (file2.exists()) {
                                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file2));
                                        intent.setType("image/*");
                                        // Only this copied .jpg is marked with deleteOnExit; the
                                        // file found at the first cache location is left as it is.
                                        file2.deleteOnExit();
                                    } else {
                                        // With no image available, the chooser is offered plain
                                        // text only, carrying the subject and text extras.
                                        intent.setType("text/plain");
                                    }
                                }
                                Intent chooser = Intent.createChooser(intent, wallpaperTitle);
                                // The flag goes on the chooser because the chooser is the intent
                                // actually started from the context.
                                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                dialog.context.startActivity(chooser);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case R.id.dialog_close:
                            dialog.dismiss();
                            break;
                        default:
                            break;
                    }
                }

                break;
            default:
                break;
        }
    }

}
