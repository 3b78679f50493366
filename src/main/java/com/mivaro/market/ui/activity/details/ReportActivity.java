/*
 * Collects a report about one app, from seven reason checkboxes, a free-text reason and an
 * optional contact, and posts them with the apkId from the launching intent to addreport.php.
 * onCheckedChanged keeps two of the boxes exclusive of others. onClick builds the comma-joined
 * reason text and checks network, reason and contact before sending, and ReportCallback shows the
 * result and closes the page on success.
 */
package com.mivaro.market.ui.activity.details;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.framework.http.RequestParams;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.util.ApkUtils;
import com.mivaro.market.util.CommonUtils;

public class ReportActivity extends FinalFragmentActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, TopBarCallBack {
    /**
     * The order of these boxes matters: onCreate puts them in reasonBoxes in this order, and
     * onCheckedChanged disables boxes by index.
     */
    @ViewInject(id = R.id.can_not_download)
    private CheckBox canNotDownloadBox;
    @ViewInject(id = R.id.can_not_open)
    private CheckBox canNotOpenBox;
    @ViewInject(id = R.id.piracy)
    private CheckBox piracyBox;
    @ViewInject(id = R.id.malicious_plugin)
    private CheckBox maliciousPluginBox;
    @ViewInject(id = R.id.malicious_service)
    private CheckBox maliciousServiceBox;
    @ViewInject(id = R.id.too_old)
    private CheckBox tooOldBox;
    @ViewInject(id = R.id.virus)
    private CheckBox virusBox;

    @ViewInject(id = R.id.other_reason)
    private EditText otherReasonInput;
    @ViewInject(id = R.id.contact)
    private EditText contactInput;

    @ViewInject(id = R.id.submit)
    private Button submitButton;

    /**
     * Read from the "apkId" intent extra and sent unchanged.
     */
    private String apkId;
    /**
     * Reason text built by onClick, rebuilt from scratch on each submit.
     */
    private String reasonText;
    /**
     * Index 0 is canNotDownloadBox and index 1 is canNotOpenBox, which is why the loops in
     * onCheckedChanged start at 1 or 2.
     */
    private CheckBox[] reasonBoxes;

    // Checking "can not download" or "can not open" disables and clears the reasons after it.
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.can_not_download:
                // can_not_download rules out every other box, indices 1 to 6, and unchecks them.
                // Unchecking it re-enables them but leaves them unchecked.
                if (isChecked) {
                    for (int i = 1; i < reasonBoxes.length; i++) {
                        reasonBoxes[i].setEnabled(false);
                        reasonBoxes[i].setChecked(false);
                    }
                } else {
                    for (int i = 1; i < reasonBoxes.length; i++) {
                        reasonBoxes[i].setEnabled(true);
                    }
                }
                break;
            case R.id.can_not_open:
                // can_not_open rules out can_not_download and the boxes from index 2 on; index 1
                // is this box itself, so it stays enabled. Unchecking it re-enables all of them.
                if (isChecked) {
                    canNotDownloadBox.setEnabled(false);
                    canNotDownloadBox.setChecked(false);

                    for (int i = 2; i < reasonBoxes.length; i++) {
                        reasonBoxes[i].setEnabled(false);
                        reasonBoxes[i].setChecked(false);
                    }
                } else {
                    canNotDownloadBox.setEnabled(true);
                    for (int i = 2; i < reasonBoxes.length; i++) {
                        reasonBoxes[i].setEnabled(true);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // Each checked box adds its label and a comma, then any other reason is appended.
                // With labels A and B checked, "spam" gives "A,B,spam", and the two boxes alone
                // give "A,B,".
                StringBuilder builder = new StringBuilder();
                String otherReason = otherReasonInput.getText().toString();
                String contact = contactInput.getText().toString();

                for (int i = 0; i < reasonBoxes.length; i++) {
                    if (reasonBoxes[i].isChecked()) {
                        builder.append(reasonBoxes[i].getText()).append(",");
                    }
                }
                if (!TextUtils.isEmpty(otherReason)) {
                    builder.append(otherReason);
                }
                reasonText = builder.toString();
                // Checks run in order: network, then a non-empty reason, then the contact, and
                // only the first one that fails shows a toast. An empty contact is allowed; only a
                // non-empty one must pass ApkUtils.isValidAccount.
                if (!CommonUtils.isNetworkConnected(this)) {
                    Toast.makeText(this, "无网络，请先检查网络是否连接", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(reasonText)) {
                    Toast.makeText(this, "请说明举报原因", Toast.LENGTH_LONG).show();
                } else if (
                        !TextUtils.isEmpty(contact) && !ApkUtils.isValidAccount(contact)) {
                    Toast.makeText(this, "请输入正确联系方式", Toast.LENGTH_LONG).show();
                }
                else {
                    // contact is sent even when empty, and the reply is handled by ReportCallback.
                    RequestParams params = new RequestParams();
                    params.put("apkId", apkId);
                    params.put("content", reasonText);
                    params.put("contact", contact);
                    httpClient.post(App.appJsonUrl + "addreport.php", params,
                            new ReportCallback(this));
                }
                break;
        }
    }

    @Override
    public final void onTopBarRegistered(TopBarFragment bottomPartFragment) {
        // Sets the top bar's title and shows its download and search buttons.
        bottomPartFragment.setTitleResId(R.string.report);
        bottomPartFragment.setDownloadVisibility(View.VISIBLE);
        bottomPartFragment.setSearchButtonVisibility(View.VISIBLE);
    }

    /**
     * Title clicks do nothing on this page.
     */
    @Override
    public final void onTitleClick() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        apkId = getIntent().getStringExtra("apkId");
        canNotDownloadBox.setOnCheckedChangeListener(this);
        canNotOpenBox.setOnCheckedChangeListener(this);
        piracyBox.setOnCheckedChangeListener(this);
        maliciousPluginBox.setOnCheckedChangeListener(this);
        maliciousServiceBox.setOnCheckedChangeListener(this);
        tooOldBox.setOnCheckedChangeListener(this);
        virusBox.setOnCheckedChangeListener(this);
        submitButton.setOnClickListener(this);
        // onCheckedChanged reads this array, so it must be filled before any box changes state.
        reasonBoxes = new CheckBox[]{canNotDownloadBox, canNotOpenBox, piracyBox, maliciousPluginBox,
                maliciousServiceBox, tooOldBox, virusBox};

    }
}
