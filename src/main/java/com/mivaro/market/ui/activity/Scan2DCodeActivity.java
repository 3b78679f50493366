package com.mivaro.market.ui.activity;

import android.os.Bundle;

import com.mivaro.market.core.framework.FinalFragmentActivity;

/**
 * Fragment activity whose onCreate adds nothing beyond the base class.
 */
public class Scan2DCodeActivity extends FinalFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
