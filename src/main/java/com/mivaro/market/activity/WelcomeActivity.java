/*
 * Shows the welcome layout and then hands off to SplashLauncher. onCreate inflates the view, runs
 * setup, posts one empty message with what = 1 to the inherited handler and starts the launcher.
 * handleMessage has no cases, so it does nothing with any message.
 */
package com.mivaro.market.activity;

import android.os.Bundle;
import android.os.Message;

import com.mivaro.market.R;
import com.mivaro.market.util.SplashLauncher;

public class WelcomeActivity extends BaseActivity {
    private final int initialFlag = 0x00000001;

    @Override
    protected final void handleMessage(Message msg) {
        switch (msg.what) {
        default:
            break;
        }
    }

    @Override
    protected final void initView() {
        setContentView(R.layout.welcome_activity_layout);
    }

    @Override
    protected final void onSetup() {
        super.onSetup();
    }

    @Override
    public final void onEvent() {
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        
        onSetup();

        // The value is 1. The handleMessage below has no case for it, so nothing here acts on it.
        handler.sendEmptyMessage(initialFlag);
        
        new SplashLauncher().start(this);
    }
    
    public static void doNothing(){
        
    }
}
