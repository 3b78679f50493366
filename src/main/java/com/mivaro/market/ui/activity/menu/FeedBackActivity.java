package com.mivaro.market.ui.activity.menu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.framework.http.RequestParams;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.util.ApkUtils;
import com.mivaro.market.util.DeviceBinder;
import com.mivaro.market.util.QrCodeUtil;

/**
 * Feedback form: validates the suggestion and the contact, then posts them to feedback.php.
 */
public class FeedBackActivity extends FinalFragmentActivity implements
		TopBarCallBack {

	@ViewInject(id = R.id.edt_feedback_advise)
	EditText adviseEdit;
	@ViewInject(id = R.id.btn_feedback_sub)
	private Button submitButton;
	@ViewInject(id = R.id.edt_feedback_contant)
	EditText contactEdit;
	@ViewInject(id = R.id.pb_common)
	LinearLayout progressLayout;

	@ViewInject(id = R.id.feedback_content)
	LinearLayout contentLayout;
	@ViewInject(id = R.id.tv_destination)
	private TextView destinationText;

	@Override
	public final void onTopBarRegistered(TopBarFragment topBarFragment) {
		topBarFragment.setTitle(this.getString(R.string.menu_feedback_str));
	}

	@Override
	public final void onTitleClick() {
	};

	/**
	 * Checks run in order and stop at the first hit. First comes an empty suggestion. Next, an SN
	 * code found in the suggestion binds the device instead of sending feedback and skips the
	 * contact checks. Then come an empty contact and an invalid contact.
	 */
	public void onClickView(final View v) {
		switch (v.getId()) {
		case R.id.btn_feedback_sub:
			Animation animation = AnimationUtils
					.loadAnimation(this, R.anim.shake);
			String advise = adviseEdit.getText().toString();
			String snCode = contactEdit.getText().toString();
			String urlCode = QrCodeUtil.extractSnNumber(advise);
			if (advise == null || "".equals(advise)) {
				adviseEdit.startAnimation(animation);
				Toast.makeText(this, "反馈内容不能为空！", Toast.LENGTH_SHORT).show();
			} else if (!TextUtils.isEmpty(urlCode)) {
				new DeviceBinder(this).bindSn(urlCode);
			} else if (snCode == null || "".equals(snCode)) {
				contactEdit.startAnimation(animation);
				Toast.makeText(this, "联系方式不能为空！", Toast.LENGTH_SHORT).show();
			} else if (!ApkUtils.isValidAccount(snCode)) {
				Toast.makeText(this, "请输入正确的联系方式！", Toast.LENGTH_SHORT).show();
			} else {
				RequestParams params = new RequestParams();
				String url = App.apiBaseUrl + "feedback.php";
				params.put("suggest", advise);
				params.put("contact", snCode);
				// Reached only when every check passes; the reply is handled by FeedBackCallback.
				httpClient.post(url, params, new FeedBackCallback(this));
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_feedback);
		// Keeps the soft keyboard closed when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		destinationText.setText(this.getString(R.string.feedback_loading));
		adviseEdit.addTextChangedListener(new MaxLengthTextWatcher(this));

		submitButton.setOnClickListener(new FeedBackClickListener(this));
	}

}
