package com.mivaro.market.extra.zxing.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.Result;
import com.mivaro.market.R;
import com.mivaro.market.extra.zxing.dialog.ScanningCheckDialog;
import com.mivaro.market.extra.zxing.view.ViewfinderView;
import com.mivaro.market.qrcode.camera.CameraManager;
import com.mivaro.market.qrcode.decoding.CaptureHandler;
import com.mivaro.market.qrcode.decoding.InactivityTimer;
import com.mivaro.market.util.QrCodeUtil;

import java.io.IOException;

/**
 * 扫描二维码：命令链接交给 QrCodeUtil，网址可打开，其他内容可复制。
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {

	private CaptureHandler handler;
	private ViewfinderView viewfinderView;
	private boolean hasSurface;
	private InactivityTimer inactivityTimer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.closeDriver();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	private void initCamera(SurfaceHolder holder) {
		try {
			CameraManager.get().openDriver(holder);
		} catch (IOException e) {
			cameraUnavailable();
			return;
		} catch (RuntimeException e) {
			cameraUnavailable();
			return;
		}
		if (handler == null) {
			handler = new CaptureHandler(this, null, null);
		}
	}

	private void cameraUnavailable() {
		Toast.makeText(this, R.string.camera_unavailable, Toast.LENGTH_SHORT).show();
		finish();
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	public void resetViewfinder() {
		viewfinderView.clearResultBitmap();
	}

	/** A code was read: a command link runs at once, anything else is shown for the user to act on. */
	public void handleDecode(Result result, Bitmap barcode) {
		inactivityTimer.onActivity();
		final String text = result.getText();
		if (QrCodeUtil.handleQrCommand(this, text)) {
			finish();
			return;
		}
		final ScanningCheckDialog dialog = new ScanningCheckDialog(this);
		final boolean isUrl = text.startsWith("http://") || text.startsWith("https://");
		dialog.setTitle(R.string.scan_result);
		dialog.setMessage(text);
		if (isUrl) {
			dialog.useOpenLabel();
		}
		View.OnClickListener rescan = new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				restartScan();
			}
		};
		dialog.setCheckListener(rescan);
		dialog.setCancelListener(rescan);
		dialog.setOkListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				if (isUrl) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(text)));
				} else {
					ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
					Toast.makeText(CaptureActivity.this, R.string.scan_copied, Toast.LENGTH_SHORT).show();
				}
				restartScan();
			}
		});
		dialog.show();
	}

	private void restartScan() {
		if (handler != null) {
			handler.sendEmptyMessage(R.id.restart_preview);
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}
}
