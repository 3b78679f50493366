package com.mivaro.market.qrcode.decoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.mivaro.market.R;
import com.mivaro.market.extra.zxing.encode.QrBitmapEncoder;
import com.mivaro.market.qrcode.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DecodeHandlerTest {

    private final List<Message> replies = new ArrayList<Message>();

    /** A landscape camera frame showing a code inside the viewfinder square is read after turning it upright. */
    @Test
    public void codeInTheViewfinderOfACameraFrameIsRead() throws Exception {
        CameraManager.init(RuntimeEnvironment.getApplication());
        Rect frame = CameraManager.get().getFramingRect();
        int screenW = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        int screenH = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
        byte[] upright = new byte[screenW * screenH];
        java.util.Arrays.fill(upright, (byte) 0xff);
        Bitmap code = QrBitmapEncoder.encodeToBitmap("http://app.shop.example/qcode/?command&top");
        int side = frame.width();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // the code, scaled to fill the viewfinder square
                if (pixels[y * code.getHeight() / side * code.getWidth() + x * code.getWidth() / side] != 0) {
                    upright[(frame.top + y) * screenW + frame.left + x] = 0;
                }
            }
        }
        // The camera delivers the picture turned a quarter: width = screen height.
        int width = screenH, height = screenW;
        byte[] landscape = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                landscape[x + y * width] = upright[x * screenW + (height - 1 - y)];
            }
        }

        decode(landscape, width, height);

        assertEquals(R.id.decode_succeeded, replies.get(0).what);
        assertEquals("http://app.shop.example/qcode/?command&top", ((Result) replies.get(0).obj).getText());
        assertNotNull(replies.get(0).getData().getParcelable("barcode_bitmap"));
    }

    @Test
    public void frameWithoutACodeAsksForTheNextFrame() {
        CameraManager.init(RuntimeEnvironment.getApplication());
        byte[] blank = new byte[640 * 480];
        decode(blank, 640, 480);
        assertEquals(R.id.decode_failed, replies.get(0).what);
    }

    private void decode(byte[] data, int width, int height) {
        Handler capture = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Message copy = Message.obtain(msg);
                replies.add(copy);
            }
        };
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        DecodeHandler decoder = new DecodeHandler(Looper.getMainLooper(), capture, hints);
        decoder.handleMessage(decoder.obtainMessage(R.id.decode, width, height, data));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
