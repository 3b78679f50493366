/*
 * Static helpers for the market app: apk files and installed packages are compared by version
 * code, storage directories are resolved and created, files are hashed with MD5, and the
 * installed-app list is packed into a compressed JSON report for update checks. Other helpers post
 * update notifications, schedule a daily alarm that starts CheckUpdateService, set up launcher
 * shortcuts and read device, carrier and channel identifiers. Persistent flags live in the
 * "CONFIG" SharedPreferences while the notification switch is read from "setting"; startMain and
 * firstStartupKey are process-wide statics, the latter fixed when the class is first loaded.
 */
package com.mivaro.market.util;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.storage.cache.StorageDirectories;
import com.mivaro.market.core.model.ApkUpdateModel;
import com.mivaro.market.core.model.BaseApkModel;
import com.mivaro.market.core.model.CheckUpdateModel;
import com.mivaro.market.core.model.InstalledAppInfoModel;
import com.mivaro.market.core.service.CheckUpdateService;
import com.mivaro.market.ui.activity.management.AppUpdateActivity;
import com.mivaro.market.ui.widget.NotificationBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class ApkUtils
{
    /**
     * Built once at class load from getMarketInstalledState, so the first-startup flag is tracked
     * per value: if that returns "120" the key is "isFristStartup:120", and when the value changes
     * isFirstStartup reads a fresh key and answers true again. App.getInstance() must already be
     * usable when this class is first touched.
     */
    private static final String firstStartupKey = (new StringBuilder("isFristStartup:")).append(getMarketInstalledState()).toString();

    /** True until the first leave of the must-have apps screen after the guide. */
    private static boolean startMain = true;

    public ApkUtils()
    {
    }

    /**
     * Static, so it is true again whenever the process restarts; clearStartFlag is the only place
     * that sets it false.
     */
    public static boolean needStartMain()
    {
        return startMain;
    }

    public static void clearStartFlag()
    {
        startMain = false;
    }

    /**
     * NOT_EXISTFILE covers both a missing path and a file the package manager cannot parse as an
     * apk; otherwise the archive's version code decides: equal to i gives EXISTFILE_LATEST, any
     * other value, older or newer, gives EXISTFILE_OLD.
     */
    public static FileExistState checkApkFileStatus(String s, int i, Context context)
    {
        FileExistState fileexiststate;
        if (!(new File(s)).exists())
        {
            fileexiststate = FileExistState.NOT_EXISTFILE;
        } else
        {
            PackageInfo packageinfo = context.getPackageManager().getPackageArchiveInfo(s, 0);
            if (packageinfo == null)
            {
                fileexiststate = FileExistState.NOT_EXISTFILE;
            } else
            {
                boolean flag;
                FileExistState fileexiststate1;
                if (packageinfo.versionCode == i)
                {
                    flag = true;
                } else
                {
                    flag = false;
                }
                if (flag)
                {
                    fileexiststate1 = FileExistState.EXISTFILE_LATEST;
                } else
                {
                    fileexiststate1 = FileExistState.EXISTFILE_OLD;
                }
                fileexiststate = fileexiststate1;
            }
        }
        return fileexiststate;
    }

    public static String getApkDirectory()
    {
        return getStorageDirectory("/suningMarket/apk/");
    }

    // Uses external storage when mounted, else the app's files directory.
    private static String getStorageDirectory(String s)
    {
        String s1;
        File file;
        // s is appended straight to the root path, so it must start with "/".
        if (Environment.getExternalStorageState().equals("mounted"))
        {
            file = new File((new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory()))).append(s).toString());
        } else
        {
            file = new File((new StringBuilder(String.valueOf(App.getInstance().getFilesDir()))).append(s).toString());
        }
        // The result of mkdirs is not checked; the path is returned either way.
        if (!file.exists())
        {
            file.mkdirs();
        }
        // Callers get an absolute path ending in "/", ready for a file name to be appended.
        s1 = (new StringBuilder(file.getAbsolutePath())).append("/").toString();
        return s1;
    }

    public static String getApkFilePath(BaseApkModel baseapkmodel)
    {
        // Example: apk name "Foo" with version name "1.2" gives App.apkDirectory + "Foo_1.2.apk".
        // Builds that share a version name share one file name, so checkApkFileStatus compares
        // version codes to tell them apart.
        return (new StringBuilder(String.valueOf(App.apkDirectory))).append(baseapkmodel.getApkName()).append("_").append(baseapkmodel.getApkVersionName()).append(".apk").toString();
    }

    /**
     * Each byte becomes two lowercase hex digits with no separator: masking with 0xff turns byte
     * -1 into 255, giving "ff" rather than a sign-extended value, and a single digit such as "a"
     * for 10 is padded to "0a". A 16-byte MD5 digest thus becomes 32 characters.
     */
    private static String bytesToHex(byte bytes[])
    {
        String s = "";
        for (int i = 0; i < bytes.length; i++)
        {
            String s1 = Integer.toHexString(0xff & bytes[i]);
            if (s1.length() == 1)
            {
                s = (new StringBuilder(String.valueOf(s))).append("0").append(s1).toString();
            } else
            {
                s = (new StringBuilder(String.valueOf(s))).append(s1).toString();
            }
            if (i < -1 + bytes.length)
            {
                s = (new StringBuilder(String.valueOf(s))).append("").toString();
            }
        }
        return s;
    }

    public static Map<String, Integer> getScreenInfo(Context context)
    {
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put("width", Integer.valueOf(displaymetrics.widthPixels));
        map.put("height", Integer.valueOf(displaymetrics.heightPixels));
        // The cast truncates the scale factor: 1.5 becomes 1 and 0.75 becomes 0.
        map.put("density", Integer.valueOf((int)displaymetrics.density));
        return map;
    }

    public static void deleteFile(String s)
    {
        File file = new File(s);
        // Missing files are skipped and the result of delete is ignored.
        if (file.exists())
        {
            file.delete();
        }
    }

    public static boolean isPackageInstalled(String s, Context context)
    {
        PackageInfo packageinfo = null;
        boolean flag;
        try
        {
            packageinfo = context.getPackageManager().getPackageInfo(s, 0);
        }
        catch (PackageManager.NameNotFoundException namenotfoundexception) { }
        if (packageinfo != null)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }

    /**
     * Compares the caller's code i with the installed one: equal gives INSTALL_LAYEST, lower gives
     * INSTALL_LAGE, higher gives INSTALL_OLD, and a package that is not installed gives UNINSTALL.
     * Example: installed 5 with i = 7 yields INSTALL_OLD.
     */
    public static InstallState getInstallStatus(String s, int i, Context context)
    {
        InstallState installstate;
        try
        {
            PackageInfo packageinfo = context.getPackageManager().getPackageInfo(s, 0);
            if (i == packageinfo.versionCode)
            {
                installstate = InstallState.INSTALL_LAYEST;
            } else
            if (i <= packageinfo.versionCode)
            {
                installstate = InstallState.INSTALL_LAGE;
            } else
            {
                installstate = InstallState.INSTALL_OLD;
            }
        }
        catch (PackageManager.NameNotFoundException namenotfoundexception)
        {
            installstate = InstallState.UNINSTALL;
        }
        return installstate;
    }

    public static String getDeviceId(Context context)
    {
        return ((TelephonyManager)context.getSystemService("phone")).getDeviceId();
    }

    public static String getAndroidId()
    {
        return Settings.Secure.getString(App.getInstance().getContentResolver(), "android_id");
    }

    /**
     * Broadcasts an uninstall-shortcut request that names the shortcut by s and carries a MAIN
     * intent for the Main activity group with tName "main"; the launcher receives both the name
     * and the target intent to find the shortcut.
     */
    private static void removeShortcut(Context context, String s)
    {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setComponent(new ComponentName(context, "com.mivaro.mt.activitygroup.Main"));
        intent.putExtra("tName", "main");
        Intent intent1 = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        intent1.putExtra("android.intent.extra.shortcut.NAME", s);
        intent1.putExtra("android.intent.extra.shortcut.INTENT", intent);
        context.sendBroadcast(intent1);
    }

    public static void createLauncherShortcuts(Context context)
    {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setComponent(new ComponentName(context, "com.mivaro.mt.activitygroup.Main2"));
        intent.putExtra("tName", "appManger");
        // Removes a shortcut with the escaped name that targets Main2 with tName "appManger", then
        // two more through removeShortcut; these removals run on every call, before the one-time
        // check below.
        Intent intent1 = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        intent1.putExtra("android.intent.extra.shortcut.NAME", "\u5E94\u7528\u7BA1\u7406");
        intent1.putExtra("android.intent.extra.shortcut.INTENT", intent);
        context.sendBroadcast(intent1);
        removeShortcut(context, "\u82CF\u5B81\u5E94\u7528\u5546\u5E97");
        removeShortcut(context, "\u5E94\u7528\u5546\u5E97");
        SharedPreferences sharedpreferences = context.getSharedPreferences("CONFIG", 32768);
        // Read once before the write, so both following checks see the old value; because the flag
        // is stored before the launcher query, the install attempt happens only on the first call
        // even if the query or broadcast has no effect.
        Boolean shortcutExists = Boolean.valueOf(sharedpreferences.getBoolean("is_main_shortcut_exist", false));
        if (!shortcutExists.booleanValue())
        {
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putBoolean("is_main_shortcut_exist", true);
            editor.commit();
        }
        if (!shortcutExists.booleanValue())
        {
            // Pick the launcher's favorites provider to check for an existing shortcut.
            String s = "com.android.launcher.settings";
            // On API level 8 and later the favorites authority depends on which launcher package
            // is installed; otherwise the default authority stays.
            if (Build.VERSION.SDK_INT >= 8)
            {
                if (isPackageInstalled("com.android.launcher", context))
                {
                    s = "com.android.launcher2.settings";
                } else
                if (isPackageInstalled("com.teslacoilsw.launcher", context))
                {
                    s = "com.teslacoilsw.launcher2.settings";
                }
            }
            boolean flag;
            Uri uri = Uri.parse((new StringBuilder("content://")).append(s).append("/favorites?notify=true").toString());
            Cursor cursor = context.getContentResolver().query(uri, new String[] {
                "title", "iconResource"
            }, "title=?", new String[] {
                context.getString(R.string.app_name)
            }, null);
            // A null cursor counts as no shortcut found, so the install broadcast is still
            // attempted.
            if (cursor != null && cursor.getCount() > 0)
            {
                cursor.close();
                flag = true;
            } else
            {
                if (cursor != null)
                {
                    cursor.close();
                }
                flag = false;
            }
            // Skipped for one manufacturer string; duplicate=false asks the launcher not to add a
            // second copy, and the new shortcut opens StartActivity.
            if (!flag && !"Xiaomi".equals(Build.MANUFACTURER))
            {
                Intent intent3 = new Intent("android.intent.action.MAIN");
                intent3.setComponent(new ComponentName(context, "com.mivaro.market.ui.activity.StartActivity"));
                intent3.putExtra("tName", "main");
                intent3.addCategory("android.intent.category.LAUNCHER");
                Intent intent4 = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                intent4.putExtra("android.intent.extra.shortcut.NAME", context.getString(R.string.app_name));
                intent4.putExtra("duplicate", false);
                intent4.putExtra("android.intent.extra.shortcut.INTENT", intent3);
                Intent.ShortcutIconResource shortcuticonresource = Intent.ShortcutIconResource.fromContext(context, R.drawable.suning_logo);
                intent4.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", shortcuticonresource);
                context.sendBroadcast(intent4);
            }
        }
    }

    public static String getStartAdDirectory()
    {
        return getStorageDirectory("/suningMarket/startad/");
    }

    /**
     * Accepts any of three whole-string forms checked in order: a 5 to 15 digit number not
     * starting with 0, such as "12345"; an 11-digit number starting with 1 whose second digit is
     * 3, 4, 5, 7 or 8; or a name@domain address whose last part is 2 to 4 letters or 1 to 3
     * digits.
     */
    public static boolean isValidAccount(String s)
    {
        boolean flag;
        if (Pattern.compile("[1-9][0-9]{4,14}").matcher(s).matches())
        {
            flag = true;
        } else
        if (Pattern.compile("1[35847][0-9][0-9][0-9][0-9][0-9][0-9][0-9][0-9][0-9]").matcher(s).matches())
        {
            flag = true;
        } else
        if (Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$").matcher(s).matches())
        {
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }

    public static String getShareDirectory()
    {
        return getStorageDirectory("/suningMarket/share/");
    }

    public static String getWallpaperDirectory()
    {
        return getStorageDirectory("/suningMarket/wallpaper/");
    }

    public static int getChannelId(Context context)
    {
        int i;
        try
        {
            // Flag 128 is PackageManager.GET_META_DATA, without which metaData is not filled; any
            // failure, including a missing bundle, yields 0, and a missing key yields 0 through
            // the default.
            i = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData.getInt("BaiduMobAd_CHANNEL", 0);
        }
        catch (Exception exception)
        {
            i = 0;
        }
        return i;
    }

    public static String getChannelName()
    {
        String packageName = App.getInstance().getPackageName();
        String s = "";
        try
        {
            PackageManager packagemanager = App.getInstance().getPackageManager();
            ApplicationInfo applicationinfo = packagemanager.getApplicationInfo(packageName, 128);
            Object obj = applicationinfo.metaData.get("BaiduMobAd_CHANNEL");
            // The value is turned into text by append, so an integer entry 12 becomes "12" and a
            // missing key becomes "null"; an unknown package leaves the result empty.
            s = (new StringBuilder()).append(obj).toString();
        }
        catch (PackageManager.NameNotFoundException namenotfoundexception)
        {
            namenotfoundexception.printStackTrace();
        }
        return s;
    }

    public static String buildUpdateReport(Context context)
    {
        List list = CommonUtils.getInstalledApps(context, -1);
        CheckUpdateModel checkupdatemodel = new CheckUpdateModel();
        checkupdatemodel.setImei(getDeviceId(context));
        checkupdatemodel.setApkSum(list.size());
        // Each installed app becomes a five-string list in fixed order: package name, version
        // name, version code as text, app name and apk MD5.
        List<List<String>> apkInfo = new ArrayList<List<String>>();
        for (int i = 0; i < list.size(); i++)
        {
            List appInfo = new ArrayList();
            appInfo.add(((InstalledAppInfoModel)list.get(i)).getPackageName());
            appInfo.add(((InstalledAppInfoModel)list.get(i)).getVersionName());
            appInfo.add((new StringBuilder()).append(((InstalledAppInfoModel)list.get(i)).getVersionCode()).toString());
            appInfo.add(((InstalledAppInfoModel)list.get(i)).getAppName());
            appInfo.add(((InstalledAppInfoModel)list.get(i)).getApkMd5());
            apkInfo.add(appInfo);
        }

        checkupdatemodel.setApkInfo(apkInfo);
        // The model, with device id and app count, is serialized by Gson and then gzip-compressed
        // to a string; if compression throws IOException the plain JSON is returned, so callers
        // may receive either form.
        String s = (new Gson()).toJson(checkupdatemodel);
        try
        {
            s = CommonUtils.gzipCompressToString(s, "utf-8");
        }
        catch (IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        return s;
    }

    public static String getFileMd5(String s)
        throws IOException
    {
        String s1 = null;
        FileInputStream fileinputstream = null;
        DigestInputStream digestinputstream = null;
        // A missing or unreadable file throws IOException from here to the caller after the
        // finally block; an unavailable MD5 algorithm makes the method return null.
        try
        {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            fileinputstream = new FileInputStream(s);
            digestinputstream = new DigestInputStream(fileinputstream, messagedigest);
            byte buffer[] = new byte[0x40000];
            // The body is empty because each read through DigestInputStream already feeds the
            // digest; the buffer is 0x40000 bytes, 256 KiB per read, and read returns -1 at end of
            // file, ending the loop.
            while (digestinputstream.read(buffer) > 0) { }
            s1 = bytesToHex(digestinputstream.getMessageDigest().digest());
        }
        catch (NoSuchAlgorithmException nosuchalgorithmexception) { }
        finally
        {
            // Each close is tried on its own with every exception ignored, which also covers a
            // stream still being null when opening failed.
            try
            {
                digestinputstream.close();
            }
            catch (Exception exception) { }
            try
            {
                fileinputstream.close();
            }
            catch (Exception exception) { }
        }
        return s1;
    }

    public static String getCacheDirectory()
    {
        File file = StorageDirectories.getCacheDirectory(App.getInstance());
        if (!file.exists())
        {
            file.mkdirs();
        }
        // Ends with the platform separator so a file name can be appended directly.
        return (new StringBuilder(String.valueOf(file.getAbsolutePath()))).append(File.separatorChar).toString();
    }

    public static void showAppUpdateNotice(Context context, String s)
    {
        // Nothing is shown when the "notice_show" setting is off; it defaults to on.
        if (!context.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("notice_show", true))
        {
            return;
        }
        // Fallback label, kept when the package manager returns no label.
        String s1 = "\u5E94\u7528";
        PackageManager packagemanager = context.getPackageManager();
        try
        {
            PackageInfo packageinfo = packagemanager.getPackageInfo(s, 0);
            ApplicationInfo applicationinfo = packageinfo.applicationInfo;
            if (packagemanager.getApplicationLabel(applicationinfo) != null)
            {
                s1 = packagemanager.getApplicationLabel(applicationinfo).toString();
            }
            Drawable drawable = packagemanager.getApplicationIcon(applicationinfo);
            // Notification id is version code plus 0x1001 (4097) plus 0 to 999 at random; version
            // code 10 gives 4107 to 5106, so repeated notices for one package usually appear
            // separately instead of replacing each other.
            int i = packageinfo.versionCode + 0x1001 + (int)(Math.random() * 1000);
            Intent intent = (new DetailIntentBuilder(context)).setPackageName(s).build().createIntent();
            // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // s is overwritten with the message only after the intent was built from it as a
            // package name; swapping these steps would put the message into the intent.
            s = (new StringBuilder(String.valueOf(s1))).append("\u6709\u53EF\u7528\u66F4\u65B0\uFF0C\u70B9\u51FB\u67E5\u770B.").toString();
            (new NotificationBuilder(context)).setIcon(R.drawable.system_notice).setTicker(s).setLargeIcon(drawable).setTitle("\u661F\u8FB0\u5E94\u7528\u5546\u5E97\u63D0\u793A").setContent(s).setContentIntent(intent).build().setId(i).show();
        }
        catch (PackageManager.NameNotFoundException namenotfoundexception)
        {
            // A package that is not installed ends here and no notification is posted.
            namenotfoundexception.printStackTrace();
        }
    }

    public static void showUpdateCountNotice(Context context)
    {
        if (context.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("notice_show", true))
        {
            // Counts every row not ignored, including this app's own package and rows hidden from
            // the front page, so the number can differ from the ApkUpdateManager list sizes.
            ArrayList updates = (ArrayList)App.getInstance().getDownloadManager().findAllByWhere(ApkUpdateModel.class, "ignore =  0 order by patchSize desc");
            if (updates != null && updates.size() > 0)
            {
                int i = updates.size();
                NotificationManager notificationmanager = (NotificationManager)context.getSystemService("notification");
                Intent intent = new Intent(context, AppUpdateActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent pendingintent = PendingIntent.getActivity(context, 0, intent, 0);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                builder.setSmallIcon(R.drawable.system_notice).setContentTitle("\u661F\u8FB0\u5E94\u7528\u5546\u5E97\u63D0\u793A").setContentText((new StringBuilder(String.valueOf(i))).append("\u4E2A\u8F6F\u4EF6\u6709\u53EF\u7528\u66F4\u65B0\uFF0C\u70B9\u51FB\u67E5\u770B.").toString()).setContentIntent(pendingintent).setWhen(0L).setAutoCancel(true);
                // The fixed id 256 makes each new count replace the previous notice, and
                // auto-cancel removes it when tapped.
                notificationmanager.notify(256, builder.build());
            }
        }
    }

    public static void saveStartAd(String s)
    {
        SharedPreferences.Editor editor = App.getInstance().getSharedPreferences("CONFIG", Context.MODE_PRIVATE).edit();
        editor.putString("startad", s);
        editor.commit();
    }

    /** Removes the stored splash image file and forgets its path. */
    public static void deleteStartImage(Context context)
    {
        String path = getStartAd();
        // An empty stored path skips the file deletion, but the preference is cleared either way.
        if (path.length() > 0)
        {
            deleteFile(path);
        }
        saveStartAd("");
    }

    public static String getStartAd()
    {
        return App.getInstance().getSharedPreferences("CONFIG", Context.MODE_PRIVATE).getString("startad", "");
    }

    public static boolean isFirstStartup()
    {
        // Defaults to true until setFirstStartupDone writes false under the same key.
        return App.getInstance().getSharedPreferences("CONFIG", Context.MODE_PRIVATE).getBoolean(firstStartupKey, true);
    }

    public static void setFirstStartupDone()
    {
        SharedPreferences.Editor editor = App.getInstance().getSharedPreferences("CONFIG", Context.MODE_PRIVATE).edit();
        editor.putBoolean(firstStartupKey, false);
        editor.commit();
    }

    public static void setFlowTipsShown()
    {
        SharedPreferences.Editor editor = App.getInstance().getSharedPreferences("CONFIG", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isFlowTipsShow", true);
        editor.commit();
    }

    // Repeats every day starting at 8:30 today.
    public static void scheduleDailyUpdateCheck(Context context)
    {
        Intent intent = new Intent(context, CheckUpdateService.class);
        intent.putExtra("is_daily_check_update", true);
        AlarmManager alarmmanager = (AlarmManager)context.getSystemService("alarm");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Fields 11 and 12 are HOUR_OF_DAY and MINUTE; seconds and milliseconds keep the current
        // time's values.
        calendar.set(11, 8);
        calendar.set(12, 30);
        // Flag 0x10000000 is FLAG_CANCEL_CURRENT, so a pending intent left by an earlier call is
        // cancelled and rebuilt with this one.
        PendingIntent pendingintent = PendingIntent.getService(context, 0, intent, 0x10000000);
        // Type 0 is RTC_WAKEUP and 0x5265c00 ms is 86,400,000, one day; when 8:30 has already
        // passed today the start time lies in the past and the platform fires the first alarm
        // right away.
        alarmmanager.setRepeating(0, calendar.getTimeInMillis(), 0x5265c00L, pendingintent);
    }

    public static boolean isFlowTipsShown()
    {
        // Defaults to false until setFlowTipsShown stores true; nothing in this class sets it
        // back.
        return App.getInstance().getSharedPreferences("CONFIG", Context.MODE_PRIVATE).getBoolean("isFlowTipsShow", false);
    }

    // Maps the subscriber id prefix to a carrier code.
    public static String getOperatorCode(Context context)
    {
        String subscriberId = ((TelephonyManager)context.getSystemService("phone")).getSubscriberId();
        String s;
        // A blank id gives "" while an unrecognized prefix gives null, so callers must handle
        // both; for example an id starting "46002" gives "2".
        if (CommonUtils.isBlank(subscriberId))
        {
            s = "";
        } else
        if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002"))
        {
            s = "2";
        } else
        if (subscriberId.startsWith("46001"))
        {
            s = "1";
        } else
        if (subscriberId.startsWith("46003"))
        {
            s = "3";
        } else
        {
            s = null;
        }
        return s;
    }

    public static String getVersionCodeText(Context context)
    {
        String s = null;
        try
        {
            PackageManager packagemanager = context.getPackageManager();
            // The own version code as text, such as "120"; null when the lookup throws.
            s = (new StringBuilder()).append(packagemanager.getPackageInfo(context.getPackageName(), 0).versionCode).toString();
        }
        catch (PackageManager.NameNotFoundException namenotfoundexception)
        {
            namenotfoundexception.printStackTrace();
        }
        return s;
    }

    public static boolean isCameraTipsShown()
    {
        // Defaults to false until setCameraTipsShown stores true.
        return App.getInstance().getSharedPreferences("CONFIG", Context.MODE_PRIVATE).getBoolean("isCameraTipsShow", false);
    }

    public static void setCameraTipsShown()
    {
        SharedPreferences.Editor editor = App.getInstance().getSharedPreferences("CONFIG", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isCameraTipsShow", true);
        editor.commit();
    }

    public static String getMarketInstalledState()
    {
        // Converts the value AppUtils.getInstalledVersionCode returns for the market package name
        // to text; firstStartupKey captures it once at class load.
        return String.valueOf(AppUtils.getInstalledVersionCode(App.getInstance().getBaseContext(), "com.mivaro.market"));
    }

}
