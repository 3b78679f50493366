/*
 * Lets the user enter a start date (year, month and day) plus a year offset and a month offset,
 * and checks the fields as they change. On the close button or the back key, the offsets are added
 * to the date. If the result falls in a later year, it is broadcast as "result_data_filter" with
 * the extra "new_date", and all five fields are saved in the "date_xml" preferences, which
 * onCreate reloads next time. With no saved values, the date fields start at today's date and the
 * offset fields start empty. A separate button opens TakePhotoActivity, but only while external
 * storage is mounted.
 */
package com.mivaro.market.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mivaro.market.R;
import com.mivaro.market.view.TipView;

import java.util.Calendar;
import java.util.Date;

public class SetDateActivity extends Activity implements View.OnClickListener {
    private Button takePhotoButton;
    private Button closeButton;
    EditText yearEdit, monthEdit, dateEdit, yearPtEdit, monthPtEdit;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * The preference file and keys are shared by saveDate and onCreate. onCreate treats an empty
     * key_year as meaning nothing has been saved.
     */
    private String prefFileName = "date_xml";
    private final String yearKey = "key_year";
    private final String monthKey = "key_month";
    private final String dateKey = "key_dates";
    private final String yearPtKey = "key_year_pt";
    private final String monthPtKey = "key_month_pt";
    private TipView sdDialog;
    Boolean pending = false;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.butn_check_or_take_pho:

                // The photo screen opens only when external storage is mounted; otherwise the
                // TipView shows the setdate_SD message.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    startActivity(new Intent(SetDateActivity.this, TakePhotoActivity.class));
                } else {
                    sdDialog.showMessage(getString(R.string.setdate_SD));
                    sdDialog.show();
                }
                break;
            case R.id.btn_close:
                // Saves before finishing, so the close button and the back key give the same
                // result.
                saveDate();
                finish();
                break;
            default:
                break;
        }

    }
	/**
	 * Does nothing unless all five fields are non-empty. The month and the month offset are summed
	 * and wrapped at most once. That is enough because the watchers keep both values at 12 or
	 * less, so the sum is at most 24. Example: month 11, month offset 3 and year offset 1 from
	 * year Y give 14, which wraps to month 2 of year Y+2 and is sent as "(Y+2)-2-day". The day
	 * text is passed through without being parsed.
	 */
	private void saveDate() {
        String yearString = yearEdit.getText().toString();
        String monthString = monthEdit.getText().toString();
        String dateString = dateEdit.getText().toString();
        String yearPtString = yearPtEdit.getText().toString();
        String monthPtString = monthPtEdit.getText().toString();
        if (!yearString.equals("") && !monthString.equals("") && !dateString.equals("")
                && !yearPtString.equals("") && !monthPtString.equals("")) {
            int newMonth = Integer.parseInt(monthString) + Integer.parseInt(monthPtString);
            int newYear = Integer.parseInt(yearString) + Integer.parseInt(yearPtString);
            // This is the entered year before any offset. The result is used only when newYear
            // exceeds it. So month 5 with a year offset of 0 and a month offset of 3 stays in year
            // Y, and nothing is sent or saved.
            int datePt = Integer.parseInt(yearString);
            if (newMonth > 12) {
                newYear++;
                newMonth = newMonth - 12;
            }
            if (newYear - datePt > 0) {
                String lastDate = newYear + "-" + newMonth + "-" + dateString;
                Intent intent = new Intent("result_data_filter");
                intent.putExtra("new_date", lastDate);
                sendBroadcast(intent);

                prefsEditor.putString(yearKey, yearString);
                prefsEditor.putString(monthKey, monthString);
                prefsEditor.putString(dateKey, dateString);
                prefsEditor.putString(yearPtKey, yearPtString);
                prefsEditor.putString(monthPtKey, monthPtString);
                // Preferences are written only for accepted results, after the broadcast. commit
                // writes them synchronously.
                prefsEditor.commit();
            }
        }
	}

    // Keeps the day field within 1..31
    static void limitDateTo31(SetDateActivity activity, int date) {
        if (date > 31) {
            activity.dateEdit.setText("31");
            // setSelection puts the cursor after the replacement text, whose length is 2 for "31"
            // and 1 for "1".
            activity.dateEdit.setSelection(2);
        } else if (date <= 0) {
            activity.dateEdit.setText("1");
            activity.dateEdit.setSelection(1);
        }
    }

    // Keeps the day field within 1..30
    static void limitDateTo30(SetDateActivity activity, int date) {
        if (date > 30) {
            // Same cursor placement as in limitDateTo31, with 30 as the top value.
            activity.dateEdit.setText("30");
            activity.dateEdit.setSelection(2);
        } else if (date <= 0) {
            activity.dateEdit.setText("1");
            activity.dateEdit.setSelection(1);
        }
    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        setContentView(R.layout.setdate_activity_layout);
        sdDialog = new TipView(this);
        takePhotoButton = (Button)findViewById(R.id.butn_check_or_take_pho);
        closeButton = (Button)findViewById(R.id.btn_close);
        yearEdit = (EditText)findViewById(R.id.et_year);
        // The watchers are attached before the fields are filled below, so default or restored
        // values also pass through their range checks.
        yearEdit.addTextChangedListener(yearWatcher);
        monthEdit = (EditText)findViewById(R.id.et_month);
        dateEdit = (EditText)findViewById(R.id.et_date);
        yearPtEdit = (EditText)findViewById(R.id.et_year_pt);
        monthPtEdit = (EditText)findViewById(R.id.et_month_pt);
        monthEdit.addTextChangedListener(monthWatcher);
        monthPtEdit.addTextChangedListener(monthPtWatcher);
        dateEdit.addTextChangedListener(dateWatcher);
        takePhotoButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        prefs = getSharedPreferences(prefFileName, MODE_PRIVATE);
        prefsEditor = prefs.edit();
        
        Date sysTime = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(sysTime);
        // No saved year means first use, so today's date is filled in. 1 is added because
        // Calendar.MONTH counts from 0, so index 2 is shown as 3. The offsets stay empty, so
        // saveDate does nothing until they are filled.
        if (prefs.getString(yearKey, "").equals("")) {
            yearEdit.setText("" + cal.get(Calendar.YEAR));
            monthEdit.setText("" + (cal.get(Calendar.MONTH) + 1));
            dateEdit.setText("" + cal.get(Calendar.DATE));
        } else {
            yearEdit.setText(prefs.getString(yearKey, ""));
            monthEdit.setText(prefs.getString(monthKey, ""));
            dateEdit.setText(prefs.getString(dateKey, ""));
            yearPtEdit.setText(prefs.getString(yearPtKey, ""));
            monthPtEdit.setText(prefs.getString(monthPtKey, ""));
        }
    }

    TextWatcher dateWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Accepts offsets from 0 to 12. Any other value empties the field and shows a toast.
     */
    private TextWatcher monthPtWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String data = s.toString();
            if (!data.equals("")) {
                int month = Integer.parseInt(data);
                if (month > 12 || month < 0) {
                    // Clearing the field calls afterTextChanged again with empty text, which
                    // returns early, so there is no loop.
                    monthPtEdit.setText("");
                    Toast.makeText(SetDateActivity.this, "请输入正确的月份", Toast.LENGTH_SHORT).show();
                }
            }
        }

    };

    private TextWatcher yearWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Rejects only negative years; any value of 0 or more is kept.
            String data = s.toString();
            if (!data.equals("")) {
                int month = Integer.parseInt(data);
                if (month < 0) {
                    yearEdit.setText("");
                    Toast.makeText(SetDateActivity.this, "请输入正确的年份", Toast.LENGTH_SHORT).show();
                }
            }
        }

    };
    
    private TextWatcher monthWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String data = s.toString();
            if (!data.equals("")) {
                int month = Integer.parseInt(data);
                // Keeps the month within 0 to 12, which matches the single wrap in saveDate.
                if (month > 12 || month < 0) {
                    monthEdit.setText("");
                    Toast.makeText(SetDateActivity.this, "请输入正确的月份", Toast.LENGTH_SHORT).show();
                }
            }
        }

    };
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the tip so it is not left showing after the activity is gone.
        if (sdDialog != null) {
            sdDialog.dismiss();
        }
    }
    

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                // Back saves in the same way as the close button, then the default key handling
                // runs.
                saveDate();
                break;

        }
        return super.onKeyUp(keyCode, event);
    }
}
