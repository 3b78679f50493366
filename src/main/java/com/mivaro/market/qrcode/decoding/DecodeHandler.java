package com.mivaro.market.qrcode.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mivaro.market.R;
import com.mivaro.market.qrcode.camera.CameraManager;

import java.util.Map;

/**
 * Runs on the decode thread: reads a code from one preview frame and tells the capture handler.
 */
final class DecodeHandler extends Handler {

	private final Handler captureHandler;
	private final MultiFormatReader reader = new MultiFormatReader();

	DecodeHandler(Looper looper, Handler captureHandler, Map<DecodeHintType, Object> hints) {
		super(looper);
		this.captureHandler = captureHandler;
		reader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.decode) {
			decode((byte[]) message.obj, message.arg1, message.arg2);
		} else if (message.what == R.id.quit) {
			getLooper().quit();
		}
	}

	/** The camera delivers landscape frames; they are turned upright before decoding. */
	private void decode(byte[] data, int width, int height) {
		byte[] rotated = new byte[data.length];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				rotated[x * height + height - y - 1] = data[x + y * width];
			}
		}
		PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(rotated, height, width);
		Result result = null;
		try {
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// no code in this frame
		} finally {
			reader.reset();
		}
		if (result == null) {
			captureHandler.sendEmptyMessage(R.id.decode_failed);
		} else {
			Message message = captureHandler.obtainMessage(R.id.decode_succeeded, result);
			Bundle bundle = new Bundle();
			bundle.putParcelable("barcode_bitmap", toBitmap(source));
			message.setData(bundle);
			message.sendToTarget();
		}
	}

	private static Bitmap toBitmap(PlanarYUVLuminanceSource source) {
		int[] pixels = source.renderThumbnail();
		int width = source.getThumbnailWidth();
		int height = source.getThumbnailHeight();
		return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.ARGB_8888);
	}
}
