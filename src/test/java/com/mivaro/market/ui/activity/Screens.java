package com.mivaro.market.ui.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.ui.activity.menu.LoginActivity;
import com.mivaro.market.ui.activity.menu.RegisterActivity;
import com.mivaro.market.util.CommonUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Test steps shared by the screen and service tests: starting screens as their callers do, waiting for background work (stubs/server answers), installing packages, signing in. */
public final class Screens {
    private Screens() {
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The intent of the last screen a click or a job started. */
    public static Intent started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            intent = next;
        }
        return intent;
    }

    /** Runs the main looper until the condition holds (background HTTP answers), 8 s at most. */
    public static void waitFor(Callable<Boolean> condition) {
        waitFor("timed out", condition);
    }

    /** As waitFor(condition); a timeout fails with what was awaited. */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 8000;
        try {
            while (true) {
                ShadowLooper.idleMainLooper();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail(what);
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The text of every shown TextView under the view, one per line. */
    public static String text(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder b = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                b.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /** Installs a package on the device the way the market sees it: label, version and APK file; returns the APK file. */
    public static File install(String packageName, String label, int versionCode, String versionName, int flags) throws Exception {
        File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), packageName + ".apk");
        Files.write(apk.toPath(), packageName.getBytes());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.versionName = versionName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return apk;
    }

    /** Puts the device on WLAN, where downloads run without the mobile-data prompts. */
    public static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    public static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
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

    /** Taps v as a user can: once it shows on the laid-out screen with a size (fails when it never does). */
    public static void tapShown(View v) {
        waitFor(v + " shown with a size", () -> v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        v.performClick();
    }

    /** A press or release on v, as the wallpaper grids read taps. */
    public static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1, 1, 0));
    }

    /** The names of the apps the list under the view holds. */
    public static String apps(View view) {
        StringBuilder out = new StringBuilder();
        android.widget.Adapter adapter = find(view, ListView.class).getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof ApkModel) {
                out.append(((ApkModel) adapter.getItem(i)).getApkName()).append(',');
            }
        }
        return out.toString();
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
        RegisterActivity screen = open(RegisterActivity.class);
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
            waitFor("SMS code sent", () -> p.matcher(sms.toString()).find());
            code = p.matcher(sms.toString());
            code.find();
        } finally {
            System.setOut(out);
        }
        type(screen, R.id.et_register_verify, code.group(1));
        screen.findViewById(R.id.bt_register).performClick();
        waitFor("registered", screen::isFinishing);
    }

    /** Signs in on the login screen against the passport stand-in; returns the screen. */
    public static LoginActivity login(String account, String password) {
        LoginActivity screen = open(LoginActivity.class);
        type(screen, R.id.et_account, account);
        type(screen, R.id.et_password, password);
        screen.findViewById(R.id.btn_login).performClick();
        waitFor("login answered", () -> screen.isFinishing() || text(screen.getWindow().getDecorView(), R.id.tv_hint_state).length() > 0);
        return screen;
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
