package com.mivaro.market.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.ui.activity.menu.LoginActivity;
import com.mivaro.market.util.CommonUtils;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Shared steps of the gift, mobile-life, wallpaper and rank screen tests. */
public final class ScreenRun {

    /** Runs the main looper until done holds or about five seconds pass (background HTTP). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Signs in through the login screen against the passport stand-in. */
    public static void login(String account, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(App::isLoggedInFlag);
    }

    public static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Taps v with CommonUtils' double-tap guard cleared: its last accepted tap (on the real clock)
     * is static, so a tap in an earlier test of the same JVM could make this one count as a double.
     */
    public static void tapPastGuard(View v) throws ReflectiveOperationException {
        Field last = CommonUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        v.performClick();
    }

    /** A press or release on v, as the wallpaper grids read taps. */
    public static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1, 1, 0));
    }
}
