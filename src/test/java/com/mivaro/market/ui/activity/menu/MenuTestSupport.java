package com.mivaro.market.ui.activity.menu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mivaro.market.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Starting screens, waiting for the server replacement and reading screens, for the menu and category tests. */
public final class MenuTestSupport {
    private MenuTestSupport() {
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Runs the main looper until the condition holds (background HTTP included), 8 s at most. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        for (int i = 0; i < 160 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue(what, condition.getAsBoolean());
    }

    /** The text of the visible text views under the view, each in brackets. */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() == null)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The first view of the type under the view, depth first. */
    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static String screenText(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    public static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String newPhone() {
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    /**
     * Registers the phone number with the password on the register screen; the SMS code is read
     * where the server replacement "sends" it (its output).
     */
    public static void register(String phone, String password) {
        RegisterActivity screen = start(RegisterActivity.class);
        type(screen, R.id.et_register_username, phone);
        type(screen, R.id.et_register_password, password);
        type(screen, R.id.et_register_password2, password);
        PrintStream out = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        System.setOut(new PrintStream(sms, true));
        Matcher code;
        try {
            screen.findViewById(R.id.tv_register_verify).performClick();
            Pattern p = Pattern.compile("SMS to " + phone + ": (\\d+)");
            waitUntil("SMS code sent", () -> p.matcher(sms.toString()).find());
            code = p.matcher(sms.toString());
            code.find();
        } finally {
            System.setOut(out);
        }
        type(screen, R.id.et_register_verify, code.group(1));
        screen.findViewById(R.id.bt_register).performClick();
        waitUntil("registered", screen::isFinishing);
    }

    /** Signs in on the login screen; returns the screen. */
    public static LoginActivity login(String account, String password) {
        LoginActivity screen = start(LoginActivity.class);
        type(screen, R.id.et_account, account);
        type(screen, R.id.et_password, password);
        screen.findViewById(R.id.btn_login).performClick();
        waitUntil("login answered", () -> screen.isFinishing() || screen.stateText.getText().length() > 0);
        return screen;
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
