package com.mivaro.market.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.http.RequestParams;
import com.mivaro.market.core.model.ConnotationJokeModel;
import com.mivaro.market.core.model.NewModel;
import com.mivaro.market.util.InnerAppValidator;
import com.mivaro.market.util.LogUtil;

/**
 * Comment form for three kinds chosen by the "commentType" extra: 1 news, 2 joke, 3 app.
 */
public class CommentActivity extends FinalFragmentActivity implements
        View.OnClickListener, TopBarCallBack {
    static final String TAG = CommentActivity.class.getSimpleName();

    TextView wordSizeView;
    float score;
    Button commitButton;
    int commentType;
    private NewModel newModel;
    private ConnotationJokeModel jokeModel;

    private String apkId;
    private String packageName;
    private String apkName;
    private boolean isInside = false;

    private TextView titleView;
    private RatingBar scoreBar;
    private EditText contentEdit;

    /**
     * Posts the parameters to the given URL; the reply is handled by CommentCallback.
     */
    private void sendComment(String url, RequestParams params) {
        LogUtil.debug(TAG, "wholeUrl=" + url + ";AjaxParams=" + params.getParamString());
        App.getInstance().getDataManager()
                .post(url, params, new CommentCallback(this)
                );
    }

    /**
     * 获取topBar
     */
    @Override
    public void onTopBarRegistered(TopBarFragment topBar) {
        topBar.isSearchBarShown();
        topBar.setTitle("评论");
    }
    
    /**
     * 提交评论
     */
    public void commitComment() {
        // Connectivity is checked first; with no available network only a toast shows and nothing
        // is sent.
        ConnectivityManager cMgr = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo network = cMgr.getActiveNetworkInfo();
        if (network != null && network.isAvailable()) {
            // An empty app comment is replaced by a default sentence; any other comment under 3
            // characters after trimming is rejected, even for apps.
            if (commentType == 3
                    && contentEdit.getText().toString().trim().length() == 0) {
                contentEdit.setText("我很懒，暂时不想评论");
            } else if (contentEdit.getText().toString().trim().length() < 3) {
                Toast.makeText(this, "评论内容太短啦！", Toast.LENGTH_SHORT).show();
                return;
            }
            // News comments need a nonzero score; score starts at 0 for news and only changes
            // through the rating bar listener.
            if (score == 0f && commentType == 1) {
                Toast.makeText(getApplicationContext(), "请滑动评级！", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // A commentType other than 1, 2 or 3 sends nothing.
                switch (commentType) {
                case 1: // 资讯评论
                    RequestParams newsParams = new RequestParams();
                    String newsWholeUrl = App.appJsonUrl + "news_comment.php?";
                    newsParams.put("newid", newModel.getId());
                    newsParams.put("content", contentEdit.getText().toString().trim());
                    newsParams.put("score", String.valueOf(score));
                    newsParams.put("action", "addcomment");
                    sendComment(newsWholeUrl, newsParams);
                    break;
                case 2: // 段子评论
                    RequestParams jokeParams = new RequestParams();
                    String jokeWholeUrl = App.appJsonUrl
                            + "/joke_add_comment.php?";
                    jokeParams.put("content", contentEdit.getText().toString().trim());
                    // Time is sent in whole seconds, e.g. 1700000000123 ms becomes "1700000000".
                    jokeParams.put("add_time", String.valueOf(System.currentTimeMillis() / 1000));
                    jokeParams.put("joke_id", String.valueOf(jokeModel.getId()));
                    jokeParams.put("comment_from",
                            String.valueOf(2));
                    sendComment(jokeWholeUrl, jokeParams);
                    break;
                case 3: // 应用评论
                    RequestParams appParams = new RequestParams();
                    String appWholeUrl;
                    // Inside mode posts to a different URL and also sends package, app name and
                    // account number.
                    if (isInside) {
                        appWholeUrl = App.addMsgUrl;
                        appParams.put("content", contentEdit.getText().toString()
                                .trim());
                        appParams.put("apkId", apkId);
                        appParams.put("score", String.valueOf(score));
                        appParams.put("pack", packageName);
                        appParams.put("appname", apkName);

                        InnerAppValidator validator = new InnerAppValidator();
                        final String accountNo = validator.getValidName(this);
                        appParams.put("suning_no", accountNo);
                        Log.d("debug", "------------->appWholeUrl->>>>"
                                + appWholeUrl);
                        Log.d("debug", "------------->appParams->>>>"
                                + appParams);
                    } else {
                        appParams.put("content", contentEdit.getText().toString()
                                .trim());
                        appParams.put("apkId", apkId);
                        appParams.put("score", String.valueOf(score));
                        appWholeUrl = App.appJsonUrl + "addmsg.php?";
                        Log.d("debug", "------------->appWholeUrl->>>>"
                                + appWholeUrl);
                    }
                    LogUtil.debug(TAG, appParams.toString());
                    sendComment(appWholeUrl, appParams);
                    break;
                }
            }
        } else {
            Toast.makeText(this, "评论失败，请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTitleClick() {
        
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.confirm_comment:
            commitComment();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycomment);
        
        titleView = (TextView) findViewById(R.id.title_comment);
        scoreBar = (RatingBar) findViewById(R.id.score_comment);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scoreBar
                .getLayoutParams();
        // The bar height is set to the star bitmap's height.
        Bitmap image = BitmapFactory.decodeResource(getResources(),
                R.drawable.star_small_selected);
        params.height = image.getHeight();
        scoreBar.setLayoutParams(params);
        scoreBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        commitButton = (Button) findViewById(R.id.confirm_comment);
        commitButton.setOnClickListener(this);

        // Defaults to a news comment when the extra is absent.
        commentType = getIntent().getIntExtra("commentType", 1);
        contentEdit = (EditText) findViewById(R.id.content_comment);
        if (commentType == 1) {
            // News mode needs a "newModel" extra; without it getTitle fails.
            newModel = (NewModel) getIntent().getSerializableExtra("newModel");
            titleView.setText(newModel.getTitle());
            // News and joke comments start with the commit button disabled.
            commitButton.setEnabled(false);
        } else if (commentType == 2) {
            // Joke mode hides title and rating bar, so its score is never checked.
            jokeModel = (ConnotationJokeModel) getIntent().getSerializableExtra("connotationJokeModel");
            titleView.setVisibility(View.GONE);
            scoreBar.setVisibility(View.GONE);
            commitButton.setEnabled(false);
        } else if (commentType == 3) {
            contentEdit.setHint("我很懒，暂时不想评论");
            titleView.setText(getIntent().getStringExtra("apkName"));

            apkName = getIntent().getStringExtra("apkName");
            apkId = getIntent().getStringExtra("apkId");
            // App mode defaults to a score of 4.0 when none is passed, and shows it on the bar.
            score = getIntent().getFloatExtra("score", 4.0f);
            isInside = getIntent().getBooleanExtra("isinside", false);
            packageName = getIntent().getStringExtra("pack");
            scoreBar.setRating(score);
            commitButton.setEnabled(true);
        }

        contentEdit.setOnKeyListener(new CommentKeyListener(this));
        wordSizeView = (TextView) findViewById(R.id.word_size_comment);
        contentEdit
                .addTextChangedListener(new CommentTextWatcher(this));
        // 限制输入的个数
        contentEdit
                .setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                        200) });
    }
}
