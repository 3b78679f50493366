/*
 * Displays the app-moving screen from layout_app_move. It shows the back button and title, sets
 * the title text and fills the phone progress bar to a fixed value.
 */
package com.mivaro.market.activity.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.market.R;

public class MoveAppActivity extends Activity {
    private ImageButton backButton;
    private TextView titleView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_app_move);
        backButton = (ImageButton) findViewById(R.id.img_btn_handle);
        titleView = (TextView) findViewById(R.id.title);
        progressBar = (ProgressBar) findViewById(R.id.progress_phone);
        backButton.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        backButton.setBackgroundResource(R.drawable.fanhui);

        titleView.setText("软件搬家");
        // The value 80 is set once, at creation, and the code shown never updates it.
        progressBar.setProgress(80);
    }
}
