/*
 * Displays device details: model, IMEI or MEID with a label chosen by phone type, a phone number
 * string and a saved date. The date button opens SetDateActivity; a MyReceiver registered in
 * onCreate takes the "result_data_filter" broadcast, updates dateText and writes the date through
 * preferencesEditor into the "configuration" preferences, from which onCreate reads it on the next
 * launch. The call button opens the dialer.
 */
package com.mivaro.market.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.market.R;

public class PhoneBaseMessgeActivity extends BaseActivity implements
        View.OnClickListener {

	private TextView phoneTypeText;
	private TextView imeiText;
	private TextView deviceIdText;
	private TextView phoneNumText;
	/**
	 * Package-private together with preferencesEditor because MyReceiver writes to both; onCreate
	 * sets both before the receiver is registered.
	 */
	TextView dateText;
	private Button dateButton;
	private Button callButton;
	private SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;
	private MyReceiver receiver;
	private String preferencesName = "configuration";
	private final String dateKey = "key_date";

	@Override
	protected final void handleMessage(Message msg) {

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.ima_but:
			Intent intent1 = new Intent(PhoneBaseMessgeActivity.this,
			        SetDateActivity.class);
			startActivity(intent1);
			break;
		case R.id.call_but:
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_DIAL);
			// ACTION_DIAL only fills the dialer with this number; the user still has to place the
			// call.
			Uri data = Uri.parse("tel:555-0100");
			intent.setData(data);
			startActivity(intent);

			break;

		}

	}

	@Override
	public final void loadData() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phonebasemessge_activity_layout);
		phoneTypeText = (TextView) findViewById(R.id.tv_phonetype);
		imeiText = (TextView) findViewById(R.id.tv_imei);
		deviceIdText = (TextView) findViewById(R.id.device_id);
		dateText = (TextView) findViewById(R.id.tv_date);
		phoneNumText = (TextView) findViewById(R.id.tv_phoneNum);
		dateButton = (Button) findViewById(R.id.ima_but);
		callButton = (Button) findViewById(R.id.call_but);
		callButton.setOnClickListener(this);
		dateButton.setOnClickListener(this);
		preferences = getSharedPreferences(preferencesName, 0);
		preferencesEditor = preferences.edit();
		receiver = new MyReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("result_data_filter");
		registerReceiver(receiver, filter);

		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		String imei = telephonyManager.getDeviceId();
		String phoneType = Build.MODEL;
		phoneTypeText.setText(phoneType);
		// getDeviceId returns a MEID on CDMA phones and an IMEI on GSM phones, so the label
		// follows the phone type.
		if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
			deviceIdText.setText("MEID:");
		} else {
			deviceIdText.setText("IMEI:");
		}
		imeiText.setText(imei);
		phoneNumText.setText(getString(R.string.PhoneBase_phonum));
		// An empty stored value means no date was ever saved, so the default date text is shown
		// instead.
		String text = preferences.getString(dateKey, "");
		if (text != null && !"".equals(text)) {
			dateText.setText(text);
		} else {
			dateText.setText(getString(R.string.PhoneBase_phodate));
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; leaving it registered would keep the activity
		// referenced after destruction.
		unregisterReceiver(receiver);
	}

}
