/*
 * Stands in for the phone that starts the market: under Robolectric, which creates App from the manifest, it
 * launches the launcher activity from a MAIN/LAUNCHER intent as the home screen does, starts each activity the
 * program starts (the activity manager's part), laying each out, as a phone's first frame, before the answers to
 * its requests run, binds its bound service (FileTransferService) as bindService's BIND_AUTO_CREATE does, and on
 * a first run does what the user does on the way to the main screen (swipes left past the last guide page, skips
 * the phone-essentials page). Then it prints the text the main screen shows and writes its window, drawn with
 * Robolectric's native graphics, to target/screen.png.
 *   mvn -B -q test -Dtest=MarketHost [-Dmarket.port=N]
 */
package com.mivaro.market.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.core.service.FileTransferService;
import com.mivaro.market.ui.activity.IndexActivity;
import com.mivaro.market.ui.activity.home.MainActivity;
import com.mivaro.market.ui.activity.home.PhoneNessaryActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class MarketHost {

    /** The activities started so far, by simple name. */
    static final List<String> path = new ArrayList<>();

    @Test
    public void run() throws Exception {
        // The phone's IMEI, which the start path sends as a request header.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("860000000000001");
        Activity main = launch();
        View window = main.getWindow().getDecorView();
        waitFor(() -> listShown(window), 15000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("Start path: " + String.join(" -> ", path));
        System.out.println("Screen: " + main.getClass().getName());
        System.out.print(text(window));
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window drawn to target/screen.png (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    /** Launches the launcher activity from a MAIN/LAUNCHER intent, as the home screen does. */
    public static Activity startLauncher() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(home, 0);
        home.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        path.clear();
        Intent bound = new Intent(RuntimeEnvironment.getApplication(), FileTransferService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(bound.getComponent(),
                Robolectric.buildService(FileTransferService.class, bound).create().get().onBind(bound));
        return start(home);
    }

    /** Launches the launcher activity and follows the start path until MainActivity is shown. */
    public static Activity launch() {
        Activity top = startLauncher();
        for (long end = System.currentTimeMillis() + 20000; !(top instanceof MainActivity); ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("start path stopped at " + top.getClass().getName());
            }
            if (top instanceof IndexActivity) {
                swipePastLastPage((IndexActivity) top);
            } else if (top instanceof PhoneNessaryActivity) {
                top.findViewById(R.id.skipBt).performClick();
            }
            Activity next = follow();
            top = next != null ? next : top;
        }
        return top;
    }

    /** Runs the main looper and background work briefly; starts the activity the program started, if any. */
    public static Activity follow() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                return start(started);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return null;
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            path.add(type.getSimpleName());
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume();
            // As a phone's first frame: the window is added and laid out before the answers to its requests run.
            Activity activity = screen.get();
            activity.getWindow().getAttributes().type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
            ReflectionHelpers.setField(activity, "mDecor", activity.getWindow().getDecorView());
            ReflectionHelpers.callInstanceMethod(activity, "makeVisible");
            ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getParent(), "doTraversal");
            return screen.visible().topActivityResumed(true).get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The user's left swipe on the last guide page, through the pager's touch listener. */
    public static void swipePastLastPage(IndexActivity index) {
        ViewPager pager = (ViewPager) index.findViewById(R.id.index_viewpager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 40}, {MotionEvent.ACTION_UP, 40}}) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], e[1], 200, 0));
        }
    }

    /** Waits, running the main looper, until the condition holds or the time is up. */
    public static void waitFor(BooleanSupplier condition, long millis) {
        for (long end = System.currentTimeMillis() + millis; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The text of the shown text views that lie on the screen, one a line. */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** True when a shown list holds rows of its own (beyond its header and footer views). */
    public static boolean listShown(View view) {
        if (view instanceof AbsListView && view.isShown() && ((AbsListView) view).getAdapter() != null) {
            int own = ((AbsListView) view).getAdapter().getCount();
            if (view instanceof ListView) {
                own -= ((ListView) view).getHeaderViewsCount() + ((ListView) view).getFooterViewsCount();
            }
            if (own > 0) {
                return true;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (listShown(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
