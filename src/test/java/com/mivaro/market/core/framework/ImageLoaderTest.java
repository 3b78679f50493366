package com.mivaro.market.core.framework;

import static com.mivaro.market.ui.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.mivaro.market.core.framework.image.display.DisplayOptionsBuilder;
import com.mivaro.market.core.framework.image.display.callback.ImageLoadCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private File png(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(context.getFilesDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    private static final class Events implements ImageLoadCallback {
        final List<String> events = new ArrayList<String>();

        public void onLoadStart() {
            events.add("start");
        }

        public void onLoadComplete(Bitmap bitmap) {
            events.add("complete " + bitmap.getWidth());
        }

        public void onLoadFailed() {
            events.add("failed");
        }

        public void onLoadCancelled() {
            events.add("cancelled");
        }
    }

    @Test
    public void aLocalFileIsShownDecodedDownToTheAskedSize() throws Exception {
        File file = png("shot.png", 64, 32);
        ImageView view = new ImageView(context);
        ImageLoader.getInstance(context).displayImage(view, file.getAbsolutePath(),
                new DisplayOptionsBuilder().imageWidth(16).cacheInMemory().build());
        for (int i = 0; i < 500 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(16, shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(0, 0));
    }

    @Test
    public void callbacksTellFailureAndAViewTakenOverByAnotherImage() throws Exception {
        ImageLoader loader = ImageLoader.getInstance(context);
        ImageView view = new ImageView(context);
        Events missing = new Events();
        loader.loadImage(new File(context.getFilesDir(), "none.png").getAbsolutePath(), view, missing);
        waitFor(() -> missing.events.size() >= 2);
        assertEquals("[start, failed]", missing.events.toString());
        assertNull(view.getDrawable());

        Events first = new Events();
        Events second = new Events();
        loader.loadImage(png("a.png", 8, 8).getAbsolutePath(), view, first);
        loader.loadImage(png("b.png", 4, 4).getAbsolutePath(), view, second);
        waitFor(() -> first.events.size() >= 2);
        waitFor(() -> second.events.size() >= 2);
        assertEquals("[start, cancelled]", first.events.toString());
        assertEquals("[start, complete 4]", second.events.toString());
    }
}
