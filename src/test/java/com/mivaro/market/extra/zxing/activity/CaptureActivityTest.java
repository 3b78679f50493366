package com.mivaro.market.extra.zxing.activity;

import static com.mivaro.market.ui.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mivaro.market.R;
import com.mivaro.market.extra.zxing.encode.QrBitmapEncoder;
import com.mivaro.market.qrcode.camera.CameraManager;
import com.mivaro.market.ui.activity.details.DetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** A camera preview frame (landscape, as cameras deliver it) showing the code in the viewfinder. */
    private static byte[] frameShowing(String text, int width, int height) throws Exception {
        int screenW = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        int screenH = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
        Rect frame = CameraManager.get().getFramingRect();
        Bitmap code = QrBitmapEncoder.encodeToBitmap(text);
        byte[] data = new byte[width * height];
        java.util.Arrays.fill(data, (byte) 0xff);
        // The upright picture is height wide and width high; the viewfinder maps onto it by scale.
        int left = frame.left * height / screenW, top = frame.top * width / screenH;
        int w = frame.width() * height / screenW, h = frame.height() * width / screenH;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (code.getPixel(x * code.getWidth() / w, y * code.getHeight() / h) != 0) {
                    int ux = left + x, uy = top + y;
                    data[uy + (height - 1 - ux) * width] = 0;
                }
            }
        }
        return data;
    }

    @Test
    public void aScannedCommandOpensWhatItNames() throws Exception {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class,
                new Intent(app, CaptureActivity.class)).setup().get();
        SurfaceView preview = (SurfaceView) activity.findViewById(R.id.preview_view);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(CameraManager.get());
        assertTrue(shadowOf(camera).isPreviewing());
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frameShowing("http://app.shop.example/qcode/?command&appid=1001", size.width, size.height));
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("apkId"));
    }

    @Test
    public void aLinkIsOfferedToOpenAndOtherTextToCopy() {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        activity.handleDecode(new Result("https://example.org/a", null, null, BarcodeFormat.QR_CODE), null);
        ShadowDialog.getLatestDialog().findViewById(R.id.scanning_check_ok).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/a", view.getDataString());

        activity.handleDecode(new Result("SN12345678", null, null, BarcodeFormat.QR_CODE), null);
        ShadowDialog.getLatestDialog().findViewById(R.id.scanning_check_ok).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SN12345678", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(!activity.isFinishing());
    }
}
