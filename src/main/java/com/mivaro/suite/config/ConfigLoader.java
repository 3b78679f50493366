package com.mivaro.suite.config;

import android.content.Context;

import com.mivaro.suite.mainfunction.actions.TestAction;
import com.mivaro.suite.mainfunction.actions.app.AppFetchAction;
import com.mivaro.suite.mainfunction.actions.app.AppIconFetchAction;
import com.mivaro.suite.mainfunction.actions.app.AppVersionFetchAction;
import com.mivaro.suite.mainfunction.actions.audio.AudioRingtonAction;
import com.mivaro.suite.mainfunction.actions.callHistory.CallHistoryDeleteAction;
import com.mivaro.suite.mainfunction.actions.callHistory.CallHistoryImportAction;
import com.mivaro.suite.mainfunction.actions.callHistory.CallHistoryListAction;
import com.mivaro.suite.mainfunction.actions.contacts.ContactsAddAction;
import com.mivaro.suite.mainfunction.actions.contacts.ContactsDeleteAction;
import com.mivaro.suite.mainfunction.actions.contacts.ContactsExportAction;
import com.mivaro.suite.mainfunction.actions.contacts.ContactsImportAction;
import com.mivaro.suite.mainfunction.actions.contacts.ContactsUpdateAction;
import com.mivaro.suite.mainfunction.actions.device.AboutPhoneAction;
import com.mivaro.suite.mainfunction.actions.device.AppInfoAction;
import com.mivaro.suite.mainfunction.actions.device.BaseInfoAction;
import com.mivaro.suite.mainfunction.actions.file.FileExistAction;
import com.mivaro.suite.mainfunction.actions.file.FileFetchAction;
import com.mivaro.suite.mainfunction.actions.file.FilePushAction;
import com.mivaro.suite.mainfunction.actions.file.FileRemoveAction;
import com.mivaro.suite.mainfunction.actions.logs.LogAction;
import com.mivaro.suite.mainfunction.actions.media.BookListAction;
import com.mivaro.suite.mainfunction.actions.media.ImageListAction;
import com.mivaro.suite.mainfunction.actions.media.MediaChangeAction;
import com.mivaro.suite.mainfunction.actions.media.MusicListAction;
import com.mivaro.suite.mainfunction.actions.media.ThumbnailAction;
import com.mivaro.suite.mainfunction.actions.media.VideoListAction;
import com.mivaro.suite.mainfunction.actions.sms.SmsDeleteAction;
import com.mivaro.suite.mainfunction.actions.sms.SmsDetailQueryAction;
import com.mivaro.suite.mainfunction.actions.sms.SmsExportAction;
import com.mivaro.suite.mainfunction.actions.sms.SmsForwardAction;

import java.util.HashMap;
import java.util.Map;

/**
 * 动作配置：信息名（"分组/动作"）到动作类的映射
 */
public final class ConfigLoader {

	private static final Object[][] ACTIONS = {
			{ "sms/export", SmsExportAction.class },
			{ "sms/detail", SmsDetailQueryAction.class },
			{ "sms/delete", SmsDeleteAction.class },
			{ "sms/forward", SmsForwardAction.class },
			{ "contacts/add", ContactsAddAction.class },
			{ "contacts/update", ContactsUpdateAction.class },
			{ "contacts/delete", ContactsDeleteAction.class },
			{ "contacts/import", ContactsImportAction.class },
			{ "contacts/export", ContactsExportAction.class },
			{ "callHistory/list", CallHistoryListAction.class },
			{ "callHistory/import", CallHistoryImportAction.class },
			{ "callHistory/delete", CallHistoryDeleteAction.class },
			{ "file/exist", FileExistAction.class },
			{ "file/push", FilePushAction.class },
			{ "file/fetch", FileFetchAction.class },
			{ "file/remove", FileRemoveAction.class },
			{ "app/fetch", AppFetchAction.class },
			{ "app/icon", AppIconFetchAction.class },
			{ "app/version", AppVersionFetchAction.class },
			{ "device/appInfo", AppInfoAction.class },
			{ "device/baseInfo", BaseInfoAction.class },
			{ "device/aboutPhone", AboutPhoneAction.class },
			{ "media/images", ImageListAction.class },
			{ "media/music", MusicListAction.class },
			{ "media/videos", VideoListAction.class },
			{ "media/books", BookListAction.class },
			{ "media/thumbnail", ThumbnailAction.class },
			{ "media/change", MediaChangeAction.class },
			{ "audio/ringtone", AudioRingtonAction.class },
			{ "logs/logcat", LogAction.class },
			{ "test", TestAction.class } };

	public ConfigLoader(Context context) {
	}

	public final Map<String, Class<?>> loadClasses() {
		Map<String, Class<?>> classes = new HashMap<String, Class<?>>();
		for (Object[] action : ACTIONS) {
			classes.put((String) action[0], (Class<?>) action[1]);
		}
		return classes;
	}
}
