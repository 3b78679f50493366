/*
 * Collects device details into a string map: model, OS release, SDK level, device id, screen
 * resolution, app version name and distribution channel, plus the current network type and
 * operator name. collectBaseInfo gathers the fixed details, and the first collectInfo caches them
 * in a static map. collectInfo copies that cache, adds the network values, then gathers the base
 * details again and lays them over the copy. Both methods also store the values in instance fields
 * that toString reports.
 */
package com.mivaro.market.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public final class PhoneInfo {
    private static Map<String, String> cache = null;
    private String imei;
    private String model;
    private String networkType;
    private String operatorName;
    private String versionName;
    private String release;
    private String resolution;
    private String sdkInt;

    /**
     * Rounds half up (mode 4 is ROUND_HALF_UP) to a whole number; pixel counts are already whole,
     * so 1080.0f gives 1080. Any failure is printed and returns 0.
     */
    private static int roundToInt(float value) {
        try {
            BigDecimal bd = new BigDecimal((double) value);
            return Integer.parseInt(bd.setScale(0, 4).toString());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private Map<String, String> collectBaseInfo(Context context) {
        Map<String, String> device = new HashMap<>();
        this.model = Build.MODEL;
        this.release = Build.VERSION.RELEASE;
        this.sdkInt = new StringBuilder(String.valueOf(Build.VERSION.SDK_INT)).toString();
        this.imei = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        this.resolution = roundToInt((float) dm.widthPixels) + "x" + roundToInt((float) dm.heightPixels);
        try {
            this.versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Fallback text used when the package is not found; the same text also marks an
            // unknown network type or operator.
            this.versionName = "未知";
        }
        device.put("versionCode", this.versionName);
        String channel = "";
        try {
            // Flag 128 is GET_META_DATA, which is needed for metaData to be filled. The value is
            // appended as an Object, so a missing key becomes the text null.
            channel = new StringBuilder(String.valueOf(channel)).append(context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData.get("BaiduMobAd_CHANNEL")).toString();
        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
        }
        device.put("channel", channel);
        device.put("model", this.model);
        device.put("release", this.release);
        device.put("sdkInt", this.sdkInt);
        device.put("imei", this.imei);
        device.put("resolution", this.resolution);
        return device;
    }

    public final Map<String, String> collectInfo(Context context) {
        if (cache == null) {
            cache = collectBaseInfo(context);
        }
        Map<String, String> map = new HashMap<>();
        map.putAll(cache);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        // Codes follow TelephonyManager's NETWORK_TYPE constants 0 to 15. Codes 5, 6 and 12 all
        // give the EVDO label, any other code falls to the default, and labels are sent exactly as
        // written, some with a leading space.
        switch (telephonyManager.getNetworkType()) {
            case 0:
                this.networkType = "未知";
                break;
            case 1:
                this.networkType = " GPRS";
                break;
            case 2:
                this.networkType = "EDGE";
                break;
            case 3:
                this.networkType = " UMTS";
                break;
            case 4:
                this.networkType = "CDMA";
                break;
            case 5:
                this.networkType = " EVDO";
                break;
            case 6:
                this.networkType = " EVDO";
                break;
            case 7:
                this.networkType = "1xRTT";
                break;
            case 8:
                this.networkType = " HSDPA";
                break;
            case 9:
                this.networkType = " HSUPA";
                break;
            case 10:
                this.networkType = " HSPA";
                break;
            case 11:
                this.networkType = " iDen";
                break;
            case 12:
                this.networkType = " EVDO";
                break;
            case 13:
                this.networkType = " LTE";
                break;
            case 14:
                this.networkType = "eHRPD";
                break;
            case 15:
                this.networkType = " HSPA+";
                break;
            default:
                this.networkType = "未知";
                break;
        }
        this.operatorName = telephonyManager.getNetworkOperatorName();
        // An empty or null operator name is replaced by the fallback text.
        if (TextUtils.isEmpty(this.operatorName)) {
            this.operatorName = "未知";
        }
        map.put("networkType", this.networkType);
        map.put("operatorName", this.operatorName);
        // Put last, so these fresh base values replace the cached copies; the cache only supplies
        // those keys first.
        map.putAll(collectBaseInfo(context));
        return map;
    }

    /**
     * Reports the fields set by the last collect call; all of them are null before one.
     */
    public final String toString() {
        return "PhoneInfoBean [model=" + this.model + ", release=" + this.release + ", sdkInt=" + this.sdkInt + ", imei=" + this.imei + ", networkType=" + this.networkType + ", operatorName=" + this.operatorName + ", resolution=" + this.resolution + "]";
    }
}
