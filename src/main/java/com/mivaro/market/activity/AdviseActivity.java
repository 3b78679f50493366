/*
 * Lets the user rate an app and post a comment on it, using the app id and info object passed as
 * intent extras. A tap on submit checks the rating and text, shows a loading dialog and posts
 * message 0, whose handler starts the submit task. The HTTP result comes back through onResponse,
 * which only stores the body and headers and maps the status to another handler message.
 * handleMessage does all the UI work: it closes the dialog, re-enables the button and reports the
 * result, and on success broadcasts a refresh to the comment list and finishes.
 */
package com.mivaro.market.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.market.R;
import com.mivaro.market.dialog.LoadingDialog;
import com.mivaro.market.http.HttpCallback;
import com.mivaro.market.json.bean.SoftInfoData;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.TitleBar;
import com.mivaro.market.view.TipView;

import java.util.List;
import java.util.Map;

public class AdviseActivity extends BaseActivity implements OnClickListener,
		HttpCallback {
	private View topBar;
	private ImageView iconView;
	private TextView appNameView;
	private TitleBar titleBar;
	private EditText commentInput;
	protected String responseBody = "";
	private Button submitButton;
	protected Map<String, List<String>> responseHeaders;
	private RatingBar ratingBar;
	Bitmap iconBitmap = null;
	/**
	 * True while the message-10 star animation runs; onClick refuses to submit during it and won't
	 * start a second animation.
	 */
	private boolean scoring = false;// 是否正在显示评分动画
	String apkId;// 应用ID
	SoftInfoData softInfo = null; //软件信息对象
	float score;// 评分分数
	Context context;
	private LoadingDialog loadingDialog;
	private void showToast(String string) {
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onResponse(final int stateResult, final String errorMsg,
			final Map<String, List<String>> headers, final String body,
			final Exception exception) {
		// 获取响应信息
		responseBody = body;
		responseHeaders = headers;
		// Status codes map to handler messages: 4 to 8, 3 to 9, 1 to 1, and anything else to 3; no
		// view is touched here.
		if (stateResult == 4) { // 参数错误
			handler.sendEmptyMessage(8);
		} else if (stateResult == 3) {// 没有网络
			handler.sendEmptyMessage(9);
		} else if (stateResult == 1) {// 成功状态
			handler.sendEmptyMessage(1);
		} else { // 连接失败
			exception.printStackTrace();
			handler.sendEmptyMessage(3);
		}
	}

	@Override
	protected final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 0:
			new CommentSubmitTask(this).start();
			break;
		case 1:
			// Success is relayed to message 2, which holds the result handling.
			handler.sendEmptyMessage(2);
			break;
		case 2:
			submitButton.setEnabled(true);
			loadingDialog.dismiss();
			// A body containing "-1" anywhere counts as a rejected comment; for example "1"
			// succeeds while "-1" or "-12" fails.
			if (!responseBody.contains("-1")) {
				showToast(getString(R.string.advise_seccess));
				//给评论列表发送刷新广播
				sendBroadcast(new Intent("RefreshCommentList"));
				finish();
			} else {
				showToast(getString(R.string.advise_faile));
			}
			break;
		// Each failure case undoes what a submit did: it re-enables the button and closes the
		// loading dialog before the toast.
		case 4:
			submitButton.setEnabled(true);
			loadingDialog.dismiss();
			showToast(getString(R.string.request_data_err));
			break;
		case 9:
			submitButton.setEnabled(true);
			loadingDialog.dismiss();
			showToast(getString(R.string.request_no_network));
			break;
		case 3:
			submitButton.setEnabled(true);
			loadingDialog.dismiss();
			showToast(getString(R.string.request_connect_fail));
			break;
		case 6:
			submitButton.setEnabled(true);
			loadingDialog.dismiss();
			showToast(getString(R.string.request_no_data));
			break;
		case 8:
			submitButton.setEnabled(true);
			loadingDialog.dismiss();
			showToast(getString(R.string.request_parameter_err));
			break;
		case 10:
			scoring = true;
			// Every 50 ms the score grows by 0.3 and the bar shows score+1; starting from 0 that
			// is 16 frames up to 4.8, then 5.1 is clamped to 5, the bar is cleared and the
			// animation stops, leaving score at 5.
			score += 0.3f;
			if (score > 5f)
				score = 5f;
			if (score != 5f) {
				handler.sendEmptyMessageDelayed(10, 50);
				ratingBar.setRating(score+1);
			} else { // 停止动画
				ratingBar.setRating(0);
				scoring = false;
			}
			break;
		case 11:
			// Sets the icon only when both the view and a decoded bitmap are present.
			if (iconView != null && iconBitmap != null)
				iconView.setImageBitmap(iconBitmap);
			break;
		default:
			break;
		}
	}
	String commentText;
	@Override
	public void onClick(View v) {
		Animation shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake);
		switch (v.getId()) {
		case R.id.comment_sub:
			// Runs of blank lines collapse to single line breaks: "a", three newlines, "b" becomes
			// "a", one newline, "b". This happens before the length check.
			commentText = commentInput.getText().toString().trim();
			while(commentText.contains("\n\n")){
				commentText = commentText.replace("\n\n", "\n");
			}
			// Submitting needs a nonzero score and no running animation; otherwise the hint
			// animation starts if it is idle and a toast asks for a rating first.
			if (score != 0 && !scoring) {
				// An empty comment is still sent, with a fixed default text in its place.
				if ("".equals(commentText)) {

					loadingDialog = new LoadingDialog(this);
					loadingDialog.setTitleText(getString(R.string.advise_dialg_title));
					loadingDialog.setMessageText(getString(R.string.advise_dialg_body));
					// Touching outside doesn't close the dialog; only the result messages dismiss
					// it.
					loadingDialog.setCanceledOnTouchOutside(false);
					loadingDialog.show();
					commentText = "我很懒，暂时不想评论";
					// The button stays disabled until a result message re-enables it, so further
					// taps don't fire a second submit.
					submitButton.setEnabled(false);
					handler.sendEmptyMessage(0);
				} else if (commentText.length() < 3) {
					///评论太短
					commentInput.startAnimation(shakeAnim);
					showToast(getString(R.string.advise_toshort));
				} else {
					loadingDialog = new LoadingDialog(this);
					loadingDialog.setTitleText(getString(R.string.advise_dialg_title));
					loadingDialog.setMessageText(getString(R.string.advise_dialg_body));
					loadingDialog.setCanceledOnTouchOutside(false);
					loadingDialog.show();
					submitButton.setEnabled(false);
					handler.sendEmptyMessage(0);
				}
			} else {// 尚未评分
				if (!scoring) {
					scoring = true;
					handler.sendEmptyMessage(10);
				}
				showToast(getString(R.string.plese_get_score_first));
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment);
		context = this;
		// Extras may be absent, which leaves apkId and softInfo null; the app name is then not
		// set.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			apkId = bundle.getString("apkId");
			softInfo = (SoftInfoData) bundle
					.getSerializable("softInfoData");
		}
		titleBar = new TitleBar(this, "评论");
		titleBar.setBackIcon(R.drawable.btn_back_bg);
		titleBar.initViews();
		titleBar.refresh();
		titleBar.setHandler(handler);
		topBar=findViewById(R.id.comment_top_bar);
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) topBar.getLayoutParams();
		params.height= AppUtils.scale(90, 1);
		iconView = (ImageView) findViewById(R.id.comment_icon_apk);
		appNameView = (TextView) findViewById(R.id.comment_apk_name);
		commentInput = (EditText) findViewById(R.id.comment_info);
		submitButton = (Button) findViewById(R.id.comment_sub);
	   	LinearLayout.LayoutParams params1=(LinearLayout.LayoutParams) commentInput.getLayoutParams();
	   	params1.height= AppUtils.scale(557, 1);
		if (softInfo != null) {
			appNameView.setText(softInfo.getApkName());
		}
		ratingBar = (RatingBar) findViewById(R.id.comment_rating_star);
		RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) ratingBar.getLayoutParams();
	   	// The rating bar's height is taken from the height of the star drawable's bitmap.
	   	int height=BitmapFactory.decodeResource(context.getResources(),
				R.drawable.star_slide_0).getHeight();
       	layoutParams.height=height;
		ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
		popup = new TipView(this);
		submitButton.setEnabled(true);
		submitButton.setOnClickListener(this);
		new CommentLoadTask(this).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the tip view created in onCreate.
		if (popup != null) {
			popup.release();
		}
	}
	private TipView popup;
}
