package com.mivaro.market.core.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.mivaro.market.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ErrorToastHandlerTest {

    @Test
    public void eachKnownErrorCodeShowsItsMessageAndOthersShowNothing() {
        Context context = RuntimeEnvironment.getApplication();
        ErrorToastHandler handler = new ErrorToastHandler(context);

        handler.sendEmptyMessage(4194309);
        ShadowLooper.shadowMainLooper().idle();
        assertNull(ShadowToast.getLatestToast());

        handler.sendEmptyMessage(4194307);
        ShadowLooper.shadowMainLooper().idle();
        assertEquals(context.getString(R.string.err_response_from_server), ShadowToast.getTextOfLatestToast());

        handler.sendEmptyMessage(4194308);
        ShadowLooper.shadowMainLooper().idle();
        assertEquals(context.getString(R.string.err_data_from_server), ShadowToast.getTextOfLatestToast());

        handler.sendEmptyMessage(4194310);
        ShadowLooper.shadowMainLooper().idle();
        assertEquals(context.getString(R.string.err_networks), ShadowToast.getTextOfLatestToast());
    }
}
