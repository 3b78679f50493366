package com.mivaro.market.qrcode.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * The one camera of the scan screen: opens it on a surface, runs the preview in portrait and hands
 * single preview frames to a decoder.
 */
public final class CameraManager {

	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	private Rect framingRect;
	private boolean previewing;
	private Handler previewHandler;
	private int previewMessage;

	private CameraManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
			camera.setDisplayOrientation(90);
		}
	}

	/** Stops the preview and frees the camera for other apps. */
	public static void closeDriver() {
		CameraManager manager = cameraManager;
		if (manager != null && manager.camera != null) {
			manager.stopPreview();
			manager.camera.release();
			manager.camera = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewHandler = null;
			previewing = false;
		}
	}

	/** The next preview frame goes to handler as message what, with width and height as args. */
	public void requestPreviewFrame(Handler handler, int what) {
		if (camera != null && previewing) {
			previewHandler = handler;
			previewMessage = what;
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				public void onPreviewFrame(byte[] data, Camera cam) {
					Camera.Size size = cam.getParameters().getPreviewSize();
					Handler target = previewHandler;
					previewHandler = null;
					if (target != null) {
						target.obtainMessage(previewMessage, size.width, size.height, data).sendToTarget();
					}
				}
			});
		}
	}

	/** Focuses once, then sends what to handler, which asks again a moment later. */
	public void requestAutoFocus(final Handler handler, final int what) {
		if (camera != null && previewing) {
			camera.autoFocus(new Camera.AutoFocusCallback() {
				public void onAutoFocus(boolean success, Camera cam) {
					handler.sendEmptyMessageDelayed(what, 1500L);
				}
			});
		}
	}

	/** The square, in screen pixels, the code must be held in: 3/4 of the shorter screen side, centred. */
	public Rect getFramingRect() {
		if (framingRect == null) {
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 3 / 4;
			int left = (metrics.widthPixels - side) / 2;
			int top = (metrics.heightPixels - side) / 2;
			framingRect = new Rect(left, top, left + side, top + side);
		}
		return framingRect;
	}

	/**
	 * The part of a portrait frame (already turned upright, width x height) that lies under the
	 * framing rect.
	 */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		Rect frame = getFramingRect();
		int left = frame.left * width / metrics.widthPixels;
		int top = frame.top * height / metrics.heightPixels;
		int right = frame.right * width / metrics.widthPixels;
		int bottom = frame.bottom * height / metrics.heightPixels;
		return new PlanarYUVLuminanceSource(data, width, height, left, top, right - left, bottom - top, false);
	}
}
