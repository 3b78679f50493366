package com.mivaro.suite.mainfunction.actions.audio;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.mivaro.market.util.LogUtil;
import com.mivaro.suite.mainfunction.session.Envelope;
import com.mivaro.suite.mainfunction.session.JsonPacket;
import com.mivaro.suite.mainfunction.session.SessionService;
import com.mivaro.suite.mainfunction.session.SessionSender;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Marks an audio file that MediaStore has already indexed as ringtone, notification or alarm
 * sound, and makes it the default for that type.
 */
public class AudioRingtonAction implements SessionService {
    private static final String TAG = "AudioRingtonAction";
    private ContentResolver contentResolver = null;
    private Context context = null;

    public AudioRingtonAction() {
    }

    /**
     * Expects JSON with "path" and "type". Missing data or a missing key gets code 201. A path
     * with no MediaStore row gets code 100. Success gets an empty JsonPacket.
     */
    @Override
    public void doService(Envelope envelope, SessionSender sender) {
        JsonPacket packet = (JsonPacket) envelope.getPacket();
        JSONObject data = packet.getData();
        if (data == null || !data.has("path") || !data.has("type")) {
            sender.send(new JsonPacket(envelope.getName(), 201));
        } else {
            String path = null;

            try {
                path = data.getString("path");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            // -1 is kept when "type" cannot be read as an int. No case below matches it, so no
            // flags are put and no default sound is set.
            int type = -1;

            try {
                type = data.getInt("type");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            LogUtil.debug(TAG, path);
            ContentValues values = new ContentValues();
            // The content URI depends on whether the path lies on internal or external storage.
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);
            Cursor cursor = contentResolver.query(uri, null, MediaStore.MediaColumns.DATA + "=?",
                    new String[]{path}, null);

            if (null == cursor) {
                sender.send(new JsonPacket(envelope.getName(), 100));
                LogUtil.debug(TAG, "null == cursor");
            } else {
                // Only the first matching row's _ID is used. The cursor is closed on both branches
                // before any reply is sent.
                if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                    String id = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    cursor.close();

                    // Type 0 means ringtone, 1 notification, 2 alarm and 3 all three. Every case
                    // clears IS_MUSIC.
                    switch (type) {
                        case 0:
                            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                            values.put(MediaStore.Audio.Media.IS_ALARM, false);
                            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                            break;
                        case 1:
                            values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                            values.put(MediaStore.Audio.Media.IS_ALARM, false);
                            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                            break;
                        case 2:
                            values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                            values.put(MediaStore.Audio.Media.IS_ALARM, true);
                            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                            break;
                        case 3:
                            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                            values.put(MediaStore.Audio.Media.IS_ALARM, true);
                            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                            break;
                    }

                    // The flags are written before the default is set. The row is matched again by
                    // its file path.
                    if (values.size() > 0) {
                        contentResolver.update(uri, values, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
                    }
                    // The item URI is the collection URI plus the row id. For example, row 42
                    // gives ".../audio/media/42".
                    Uri newUri = ContentUris.withAppendedId(uri, Long.valueOf(id));

                    switch (type) {
                        case 0:
                            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);
                            break;
                        case 1:
                            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION,
                                    newUri);
                            break;
                        case 2:
                            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, newUri);
                            break;
                        // Type 3 sets each of the three defaults, matching the three flags set above.
                        case 3:
                            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);
                            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION,
                                    newUri);
                            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, newUri);
                            break;
                    }

                    sender.send(new JsonPacket(envelope.getName()));
                } else {
                    cursor.close();
                    sender.send(new JsonPacket(envelope.getName(), 100));
                    LogUtil.debug(TAG, "cursor is zero");
                }
            }
        }

    }

    /**
     * doService needs both fields, so onCreate must run first.
     */
    @Override
    public void onCreate(Context context) {
        this.contentResolver = context.getContentResolver();
        this.context = context;
    }
}
