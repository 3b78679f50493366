/*
 * Gathers static helpers for server push messages. It keeps the last handled message id, the
 * upload result and a first-intent flag in the private "setting" preferences, builds request URLs
 * from App.appJsonUrl, and resolves where a message icon lives on disk. showNotificationAsync
 * hands each message to one shared single-thread executor, so NotificationTask instances run one
 * at a time in submission order, and one task's read and save of the message id does not overlap
 * with another's. uploadDeviceInfo sends device fields as a GET query and leaves the reply to
 * UploadCallback, which may store the result through saveUploadResult.
 */
package com.mivaro.market.util.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.mivaro.market.App;
import com.mivaro.market.core.framework.HttpClient2;
import com.mivaro.market.core.framework.image.cache.disk.naming.FileNameEncoder;
import com.mivaro.market.core.model.MessageInfo;
import com.mivaro.market.util.ApkUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Notification message receiving helper class
 * 
 */
public class MessageHelper {
    /**
     * Logging Tag
     */
    static final String TAG = MessageHelper.class.getSimpleName();
    /**
     * One worker thread shared by every caller of showNotificationAsync; queued tasks run one
     * after another in the order they were submitted.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

	/**
	 * Returns the empty string until a value has been saved by saveUploadResult, so an empty
	 * result means nothing is stored yet.
	 */
	public static String getUploadResult(Context context) {
        SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        return sp.getString("upload_result", "");
    }

    /**
     * Obtains a file from the file system related to the specified URL. If
     * the file does not exist, a path built by the File Name Encoder is
     * returned.
     *
     * @param url file URL, Maybe not existed.
     * @return path of the file which may not exist.
     */
    public static String getLocalPath(String url) {
        // The url is first tried as a plain file path. A value naming an existing regular file
        // comes back unchanged, and anything else (a web URL, a directory, a missing file) maps to
        // a FileNameEncoder name under the APK directory. url must not be null, because new
        // File(null) throws NullPointerException.
        File file = new File(url);
        if (file.exists() && file.isFile()) {
            return url;
        } else {
            return ApkUtils.getApkDirectory() + new FileNameEncoder().encode(url);
        }
    }

    /**
     * Build URL for message request.
     *
     * @param imei
     *            IMEI of this device
     * @param pack
     *            Package name of this app
     * @param msgId
     *            ID of this message
     * @return the url
     */
    public static String buildMessageUrl(String imei, String pack, String msgId) {
        // Values are joined as given, without URL encoding.
        return App.appJsonUrl + "index.php?route=np/a_msg" + "&imei=" + imei + "&pack="
                + pack + "&msg_id=" + msgId;
    }

    public static void markFirstMsgIntentUsed() {
        App app = App.getInstance();
        SharedPreferences sp = app.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Once false is committed, isFirstMsgIntent returns false until the key is written again;
        // commit writes synchronously.
        editor.putBoolean("is_first_msg_get_intent", false);
        editor.commit();
    }

    public static void showNotificationAsync(Context context, MessageInfo.Data.MsgInfoModel msgInfo) {
        // Returns at once; the icon download and notification work happen later on the executor
        // thread, not on the caller's thread.
        executor.execute(new NotificationTask(context, msgInfo));
    }

    /**
     * @param upload_result upload result
     */
    public static void saveUploadResult(Context context, String upload_result) {
        SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("upload_result", upload_result);
        editor.commit();
    }

    public static String getMessageId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        // Defaults to "0" when nothing is saved; NotificationTask compares this with the incoming
        // id to drop a repeat of the last handled message.
        return sp.getString("message_id", "0");
    }

    public static void saveMessageId(Context context, String messageId) {
        SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("message_id", messageId);
        editor.commit();
    }

    public static boolean isFirstMsgIntent() {
        App app = App.getInstance();
        SharedPreferences sp = app.getSharedPreferences("setting", Context.MODE_PRIVATE);
        // Defaults to true until markFirstMsgIntentUsed stores false.
        return sp.getBoolean("is_first_msg_get_intent", true);
    }

    public static void uploadDeviceInfo() {
        Context context = App.getInstance();
        HttpClient2 dataManager = App.getInstance().getDataManager();
        String imei = ApkUtils.getDeviceId(context);
        String channel = ApkUtils.getChannelName();
        String pack = context.getPackageName();
        // Spaces are stripped from the model name, e.g. "AB 12" becomes "AB12".
        String mobile = Build.MODEL.replace(" ", "");
        String sysver = Build.VERSION.RELEASE;
        // city_code is sent as an empty parameter.
        String city_code = "";
        String isp = ApkUtils.getOperatorCode(context);
        String app_ver = ApkUtils.getVersionCodeText(context);
        String uploadUrl = App.appJsonUrl + "index.php?route=np/a_device" + "&imei="
                + imei + "&pack=" + pack + "&channel=" + channel + "&mobile="
                + mobile + "&sysver=" + sysver + "&city_code=" + city_code
                + "&isp=" + isp + "&app_ver=" + app_ver;
        // The GET runs through the app's HttpClient2, and its outcome goes to a new
        // UploadCallback.
        dataManager.get(uploadUrl, new UploadCallback());
    }
}
