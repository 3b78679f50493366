/*
 * Copies the date carried in a "result_data_filter" broadcast into the owning
 * PhoneBaseMessgeActivity's date label and persists it under "key_date" through that activity's
 * shared editor.
 */
package com.mivaro.market.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {

	final PhoneBaseMessgeActivity activity;

	public MyReceiver(PhoneBaseMessgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("result_data_filter")) {
			String date = intent.getStringExtra("new_date");
			activity.dateText.setText(date);
			activity.preferencesEditor.putString("key_date", date);
			activity.preferencesEditor.commit();
		}
	}
}
