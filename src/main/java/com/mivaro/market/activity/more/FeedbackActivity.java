/*
 * Builds the feedback screen from new_feedback and configures only its title bar. It shows the
 * back button, divider and title, sets the title text and resizes the bar to a scaled height from
 * AppUtils.getScaledSize(90, 1).
 */
package com.mivaro.market.activity.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.util.AppUtils;

public class FeedbackActivity extends Activity {
    private ImageButton backButton;
    private TextView titleView;
    private View titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_feedback);

        backButton = (ImageButton) findViewById(R.id.img_btn_handle);
        titleView = (TextView) findViewById(R.id.title);
        // The bar's parent must be a LinearLayout, because its layout params are cast to
        // LinearLayout.LayoutParams below.
        titleBar = findViewById(R.id.feedback_title_bar);

        backButton.setVisibility(View.VISIBLE);
        backButton.setBackgroundResource(R.drawable.fanhui);
        findViewById(R.id.divide).setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);

        titleView.setText("反馈");
        // The params object is edited in place and then set on the view again, so the new height
        // is applied.
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        p.height = AppUtils.getScaledSize(90, 1);
        titleBar.setLayoutParams(p);
    }
}
