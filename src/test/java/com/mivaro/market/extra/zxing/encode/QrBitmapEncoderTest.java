package com.mivaro.market.extra.zxing.encode;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QrBitmapEncoderTest {

    /** The invite code carries the share address; non-ASCII text must come back as written. */
    @Test
    public void encodedCodeDecodesToTheSameUtf8Text() throws Exception {
        String text = "http://192.168.43.1:9999/?filename=市场 App.apk";
        Bitmap bitmap = QrBitmapEncoder.encodeToBitmap(text);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            // The code is drawn over the screen's white background.
            if (pixels[i] == 0) pixels[i] = 0xffffffff;
        }
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        assertEquals(text, new QRCodeReader().decode(image).getText());
    }
}
