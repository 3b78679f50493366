/*
 * Turns one server message into a system notification, running on the executor thread. run drops a
 * message whose id equals the last saved id, saves the new id before any further checks, skips
 * type 1 messages whose package is already installed, then gets the tap intent from buildIntent.
 * The large icon comes from the message's icon URL: it is downloaded to the path from
 * MessageHelper.getLocalPath when no non-empty file is already there, and the bundled logo
 * drawable is used otherwise. The message id, parsed as an int, serves as both the PendingIntent
 * request code and the notification id, so different ids give separate notifications.
 */
package com.mivaro.market.util.message;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.market.R;
import com.mivaro.market.core.model.MessageInfo;
import com.mivaro.market.ui.activity.StartActivity;
import com.mivaro.market.ui.activity.home.MainActivity;
import com.mivaro.market.ui.activity.home.SpecialDetailActivity;
import com.mivaro.market.ui.widget.NotificationBuilder;
import com.mivaro.market.util.ApkUtils;
import com.mivaro.market.util.CommonUtils;
import com.mivaro.market.util.DetailIntentBuilder;

import java.io.File;

final public class NotificationTask implements Runnable {

    private Context context;
    private MessageInfo.Data.MsgInfoModel msgInfo;

    public NotificationTask(Context context, MessageInfo.Data.MsgInfoModel msgInfo) {
        this.context = context;
        this.msgInfo = msgInfo;
    }

    @Override
    public void run() {
        // A null message does nothing.
        if (msgInfo != null) {
            // 优化逻辑，已经执行过的就不在执行了
            String lastMsgID = MessageHelper.getMessageId(context);
            String targetMsgID = msgInfo.getMsg_id();
            // Only the single latest id is remembered, so ids A, B, A arriving in turn show A
            // twice.
            if (lastMsgID.equals(targetMsgID)) {
                return;
            }
            // The id is saved before the install check and before the intent is built, so a
            // message that ends up not shown still counts as handled, and its repeat is dropped.
            MessageHelper.saveMessageId(context, targetMsgID);

            // Integer.valueOf throws NumberFormatException out of run if the type is not numeric.
            int type = Integer.valueOf(msgInfo.getType());

            // For type 1, type_remark holds a package name; if that package is already installed,
            // no notification is shown.
            if (type == 1 && ApkUtils.isPackageInstalled(msgInfo.getType_remark(), context)) {
                // 应用
                return;
            }

            String title = msgInfo.getTitle();
            Intent intent = buildIntent(msgInfo);
            // buildIntent returns null for any type outside 1 to 4, and then nothing is shown.
            if (intent != null) {
                Resources res = context.getResources();
                Drawable d = res.getDrawable(R.drawable.suning_logo);
                String icon = msgInfo.getIcon();
                String localPath = MessageHelper.getLocalPath(icon);
                File file = new File(localPath);
                // The icon is downloaded only when a URL is given and the local file is missing or
                // empty; a zero-length file counts as missing and is fetched again.
                if (!TextUtils.isEmpty(icon) && (!file.exists() || file.length() == 0)) {
                    try {
                        // Download failures are only logged, and the logo fallback below then
                        // applies.
                        CommonUtils.downloadFile(icon, file.getAbsolutePath());
                    } catch (Exception e) {
                        Log.d(MessageHelper.class.getSimpleName(), e.toString());
                    }
                }
                // The image file replaces the logo only if it exists and has content.
                if (file.exists() && file.length() > 0) {
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    d = new BitmapDrawable(context.getResources(), bitmap);
                }
                String content = msgInfo.getContent();
                // Using the message id as the request code keeps the PendingIntents of different
                // messages apart. With flags 0, a later message with the same id reuses the
                // existing PendingIntent along with its original extras.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, Integer.valueOf(msgInfo.getMsg_id()), intent, 0);
                new NotificationBuilder(context)
                        .setIcon(R.drawable.suning_logo)
                        .setTicker(title)
                        .setLargeIcon(d)
                        .setTitle(title)
                        .setContent(content)
                        .setContentIntent(pendingIntent)
                        .build()
                        .setId(Integer.valueOf(msgInfo.getMsg_id()))
                        .show();
            }
        }
    }

    /**
     * @param msgInfo MessageInfo from server
     * @return Intent。
     */
    private Intent buildIntent(MessageInfo.Data.MsgInfoModel msgInfo) {

        // Maps the message type to the tap target. Type 1 opens the detail page for the package in
        // type_remark, 2 opens a special page whose id is in type_remark, 3 views type_remark as a
        // URI, and 4 launches StartActivity; any other value gives null.
        switch (Integer.valueOf(msgInfo.getType())) {
            case 1:
                DetailIntentBuilder builder = new DetailIntentBuilder(this.context);
                builder.setPackageName(msgInfo.getType_remark());
                Intent detailIntent = builder.build().createIntent();
                detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent toMainIntent = new Intent(this.context, MainActivity.class);
                // For types 1 and 2, the target intent is not started directly. It rides as the
                // "delay_intent" extra on an intent for MainActivity, and that MainActivity intent
                // is the one returned.
                toMainIntent.putExtra("delay_intent", detailIntent);
                toMainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                return toMainIntent;
            case 2:
                // 专题页面
                Intent specialIntent = new Intent(this.context, SpecialDetailActivity.class);
                specialIntent.putExtra("special_id_extra",
                        msgInfo.getType_remark());
                specialIntent.putExtra("type_extra",
                        4098);
                Intent intentToMain = new Intent(this.context, MainActivity.class);
                intentToMain.putExtra("delay_intent", specialIntent);
                intentToMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                return intentToMain;
            case 3:
                // 调用链接
                String url = msgInfo.getType_remark();
                // The URI goes to whichever activity handles ACTION_VIEW for it, e.g. a browser
                // for an http link; no task flags are set on this intent.
                Intent i = new Intent(Intent.ACTION_VIEW);
                Uri u = Uri.parse(url);
                i.setData(u);
                return i;
            case 4:
                // Type 4 opens the launcher entry StartActivity, with the same task flags that
                // types 1 and 2 use.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setClass(this.context, StartActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                return intent;
            default:
                break;
        }
        return null;
    }
}
