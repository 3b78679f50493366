/*
 * Runs the camera QR scan screen. onCreate sets up the title bar, viewfinder and inactivity timer.
 * onResume opens the camera once the preview surface exists, either at once or later from
 * surfaceCreated, and builds a CaptureHandler; onPause tears that handler and the camera driver
 * down again. A decoded result reaches handleDecode, which beeps, vibrates and shows the text in a
 * notice dialog. Closing that dialog stops the preview and posts msgQuit to the UI handler, which
 * finishes the activity; the other dialogs copy text or restart the preview one second after they
 * close.
 */
package com.mivaro.market.qrcode;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.ClipboardManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mivaro.market.R;
import com.mivaro.market.activity.BookWebviewActivity;
import com.mivaro.market.download.DownloadService;
import com.mivaro.market.model.DownloadData;
import com.mivaro.market.qrcode.camera.CameraManager;
import com.mivaro.market.qrcode.decoding.CaptureHandler;
import com.mivaro.market.qrcode.decoding.InactivityTimer;
import com.mivaro.market.qrcode.dialog.NoResultDialog;
import com.mivaro.market.qrcode.dialog.NoticeDialog;
import com.mivaro.market.qrcode.dialog.ScanDialog;
import com.mivaro.market.qrcode.dialog.TextDialog;
import com.mivaro.market.qrcode.view.ViewfinderView;
import com.mivaro.market.util.TitleBar;
import com.mivaro.market.util.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.Vector;

//访问摄像头扫描二维码的activity

public class QrcodeActivity extends Activity implements SurfaceHolder.Callback,
		HttpCallback {
	/**
	 * Last decoded text, set in handleDecode and read later by OnNoticeB, so it is null until the
	 * first decode.
	 */
	String resultText = null;
	private CaptureHandler captureHandler;
	private ViewfinderView viewfinderView;
	/**
	 * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
	 * the camera at once and waiting for the surface callback.
	 */
	private boolean hasSurface;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private boolean vibrate;
	private Camera camera;
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private TitleBar titleBar;
	/**
	 * What codes understood by UiHandler.handleMessage.
	 */
	private final int msgRestart = 1;
	private final int msgQuit = 2;
	private final int msgDecode = 3;
	private View topView;
	boolean isScanning = true;
	ScanDialog scanDialog = null;
	NoticeDialog noticeDialog = null;
	NoResultDialog noResultDialog = null;
	TextDialog textDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrcode);
		titleBar = new TitleBar(this,R.drawable.btn_back_bg," 扫描二维码");
		titleBar.initLeftButton();
		titleBar.initRightButton();
		topView = findViewById(R.id.top);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) topView.getLayoutParams();
		params.height = CommonUtils.scaleSize(90, 1);
		// Initialises CameraManager ahead of the CameraManager.get() calls in initCamera, onPause
		// and ViewfinderView.onDraw.
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (camera != null) {
			CameraManager.releaseCamera();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the decode loop before the camera driver closes, and drops the handler so the next
		// initCamera builds a fresh one.
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		CameraManager.get();
		CameraManager.closeDriver();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		surfaceHolder = surfaceView.getHolder();
		// If the surface still exists the camera opens now; otherwise surfaceCreated opens it once
		// the holder is ready.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			// Push buffers is the surface type the camera preview needs on older Android releases;
			// newer releases ignore the setting.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent and vibrate ringer modes turn the beep off for this resume.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		// The player is built once and reused across resumes; a failed load leaves it null, which
		// handleDecode treats as no beep.
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(completionListener);
			AssetFileDescriptor file = this.getResources()
					.openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(0.10f, 0.10f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
		vibrate = true;
	}

	/**
	 * Opens the camera on the given surface. Any failure returns quietly and leaves captureHandler
	 * as it was (null after onPause), so getHandler then returns null.
	 */
	private void initCamera(SurfaceHolder holder) {
		try {
			CameraManager.get().openDriver(holder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		if (captureHandler == null) {
			captureHandler = new CaptureHandler(this, decodeFormats,
					characterSet);
		}
	}

	/* 启动下载服务 */
	private void startDownload(DownloadData data) {
		// Hands the item to DownloadService with operation code 100 under "download_operation";
		// the service is started, not bound.
		Intent intent = new Intent(this, DownloadService.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("downloadData", data);
		bundle.putInt("download_operation", 100);
		intent.putExtras(bundle);
		startService(intent);
	}

	/* 根据地址生成下载数据 */
	private static DownloadData createDownloadData(String url) {
		// Builds the record from the url alone; icon, size, version and package name stay null.
		DownloadData data = new DownloadData();
		File file = new File(url);
		// The millisecond time cast to int keeps only the low 32 bits, so the id can be negative.
		data.setDownloadId(Integer.valueOf((int) System.currentTimeMillis()));
		// File.getName returns the text after the last slash, with the query string included.
		data.setFileName(file.getName());
		data.setDownloadUrl(url);
		data.setIconUrl(null);
		data.setFileSize(null);
		// 取地址中 "n=" 之后、第一个 "_" 之前的部分
		data.setAppName(url.split("n=")[1].split("_")[0]);
		data.setVersion(null);
		data.setPackageName(null);
		return data;
	}

	public final ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * Reached through msgDecode in UiHandler. It gives feedback first (the result bitmap frozen in
	 * the viewfinder, a beep, a 200 ms vibration), then shows the text in a notice dialog whose
	 * three listeners decide what follows.
	 */
	public final void handleDecode(Result result, Bitmap barcode) {
		inactivityTimer.onActivity();
		viewfinderView.setResultBitmap(barcode);
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(200);
		}
		if (result.getText().toString() != null) {
			// Kept in a field because OnNoticeB reads it only after the dialog is confirmed.
			resultText = result.getText().toString();
			String url = result.getText().toString();
			noticeDialog = new NoticeDialog(QrcodeActivity.this);
			noticeDialog.setConfirmListener(new OnNoticeB());
			noticeDialog.setCancelListener(new OnNoticeC());
			noticeDialog.setDismissListener(new OnNoticeA());
			noticeDialog.setTitleText("扫描结果");
			noticeDialog.setMessageText(url);
			noticeDialog.show();
		}
	}

	/* 展示信息的文本 */
	public final void showResultText(final String url) {
		// Null, empty or whitespace-only text swaps in the no-result dialog instead; the text
		// dialog is built in either case.
		textDialog = new TextDialog(QrcodeActivity.this);
		if (url == null || url.trim().equals("")) {
			textDialog.dismiss();
			showNoResultDialog();
		} else {
			textDialog.setMessageText(url);
			textDialog.setConfirmListener(new OnTextConfirm(url));
			textDialog.setCancelListener(new OnTextCancel());
			textDialog.setDismissListener(new OnTextDismiss());
			textDialog.setTitleText("扫描结果");
			textDialog.show();
		}
	}

	@Override
	public final void onResponse(int id, String url, Map<String, List<String>> headers,
				  String responseContent, Exception e) {
	}

	/**
	 * Fires however the notice closes: confirm, cancel or back. The preview always stops;
	 * msgQuit is posted only while a capture handler exists.
	 */
	final class OnNoticeA implements DialogInterface.OnDismissListener {

		@Override
		public void onDismiss(DialogInterface dialog) {
			CameraManager.get().stopPreview();
			if (captureHandler != null) {
				// The quit goes through the UI handler queue, so finish runs only after the
				// current dismiss, and after any startActivity in the click that caused it.
				Message msg = handler.obtainMessage();
				msg.what = msgQuit;
				handler.sendMessage(msg);
			}
		}

	}

	final class OnNoticeB implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			Intent intent = null;
			if (resultText.startsWith("http://")) {
				intent = new Intent(QrcodeActivity.this,
						BookWebviewActivity.class);
				intent.putExtra("result", resultText);
				intent.putExtra("Title", "扫描结果");
			} else {
				intent = new Intent(QrcodeActivity.this,
						BookWebviewActivity.class);
				intent.putExtra("result", resultText);
				intent.putExtra("Title", "扫描结果");
			}

			// Dismissing fires OnNoticeA, which posts msgQuit. That message is handled later, so
			// startActivity still runs from a live activity and the scan screen then finishes
			// behind the web view.
			dialog.dismiss();
			startActivity(intent);
		}

	}

	final class OnNoticeC implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Cancel only dismisses; OnNoticeA then stops the preview and, when a capture handler
			// exists, finishes the activity.
			dialog.dismiss();
		}

	}

	/**
	 * Copies the text captured when the dialog was built, then closes the dialog and confirms with
	 * a toast.
	 */
	final class OnTextConfirm implements DialogInterface.OnClickListener {
		String url;

		public OnTextConfirm(String url) {
			super();
			this.url = url;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			copyMethod(url);
			textDialog.close();
			Toast.makeText(QrcodeActivity.this, "复制成功", Toast.LENGTH_SHORT)
					.show();
		}

	}

	final class OnTextCancel implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			textDialog.close();
		}

	}

	final class OnTextDismiss implements Dialog.OnDismissListener {
		@SuppressWarnings("unchecked")
		@Override
		public void onDismiss(DialogInterface dialog) {
			restartPreview();
		}
	}

	final class OnScanDialogAction implements Dialog.OnDismissListener {
		@SuppressWarnings("unchecked")
		@Override
		public void onDismiss(DialogInterface dialog) {
			QrcodeActivity.this.restartPreview();
		}
	}

	final class OnNoResultConfirm implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
            restartPreview();
		}

	}

	final class OnNoResultCancel implements Dialog.OnDismissListener {
		@Override
		public void onDismiss(DialogInterface dialog) {
			QrcodeActivity.this.restartPreview();
		}
	}

	/**
	 * The clipboard gets the trimmed text and the broadcast the untrimmed text: "  abc " is stored
	 * as "abc" but sent as "  abc ". Because the broadcast is sticky, receivers registered later
	 * still get it.
	 */
	void copyMethod(String str) {
		ClipboardManager cmb = (ClipboardManager) QrcodeActivity.this
				.getSystemService(CLIPBOARD_SERVICE);
		cmb.setText(str.trim());
		Intent it = new Intent("com.mivaro.clipboard_changed");
		it.putExtra("currentClipboard", str);
		QrcodeActivity.this.sendStickyBroadcast(it);
	}

	/* 扫描进程 */
	public final Handler getHandler() {
		// Null until initCamera has built a handler, and null again after onPause.
		return captureHandler;
	}

	public final void resetViewfinder() {
		viewfinderView.clearResultBitmap();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so the next onResume waits for surfaceCreated instead of opening the camera on a
		// surface that is gone.
		hasSurface = false;
		if (camera != null) {
			CameraManager.releaseCamera();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	/* 弹出扫描对话框 */
	public final void showScanDialog() {
		scanDialog = new ScanDialog(QrcodeActivity.this);
		scanDialog.setDismissListener(new OnScanDialogAction());
		scanDialog.setTitleText("扫描结果");
		scanDialog.show();
	}


	/* 弹出无结果对话框 */
	public final void showNoResultDialog() {
		noResultDialog = new NoResultDialog(QrcodeActivity.this);
		noResultDialog.setConfirmListener(new OnNoResultConfirm());
		noResultDialog.setDismissListener(new OnNoResultCancel());
		noResultDialog.setTitleText("扫描结果");
		noResultDialog.show();

	}

	/* 重新启动扫描预览 */
	public final void restartPreview() {
		if (captureHandler != null) {
			// R.id.restart_preview reaches the capture handler one second later; with no handler,
			// only the viewfinder is shown again.
			captureHandler.sendEmptyMessageDelayed(R.id.restart_preview, 1000);
		}
		viewfinderView.setVisibility(View.VISIBLE);
	}

	/**
	 * Built during construction on the main thread, so its messages run on the UI thread.
	 */
	Handler handler=new UiHandler(this);
	private class UiHandler extends Handler
	{
		private WeakReference<QrcodeActivity> tActivity;

		public UiHandler(QrcodeActivity tActivity)
		{
			super();
			this.tActivity = new WeakReference<QrcodeActivity>(tActivity);
		}

		@Override
		public void handleMessage(Message msg)
		{
			// A message is dropped when the weak reference returns null.
			QrcodeActivity activity = this.tActivity.get();
			if (activity != null) {
				switch (msg.what) {
					case msgRestart:
						activity.isScanning = true;
						break;
					case msgQuit:
						activity.finish();
						break;
					case msgDecode:
                        activity.handleDecode((Result) msg.obj,
								(Bitmap) msg.getData().getParcelable("bitmap"));
						break;
					default:
						break;
				}
			}
		}
	}



	Runnable resultRunnable = new ResultRunnable();

	class ResultRunnable implements Runnable {

		public ResultRunnable()
		{
			super();
		}

		@Override
		public void run()
		{
			// Needs showScanDialog to have run first; otherwise scanDialog is null and this throws
			// NullPointerException.
			QrcodeActivity.this.scanDialog.close();
		}
	}


	/* 提示音播放完毕后回到开头 */
	private final MediaPlayer.OnCompletionListener completionListener = new CompletionListener();

	final class CompletionListener implements
			MediaPlayer.OnCompletionListener {
		@Override
		public void onCompletion(MediaPlayer mp) {
			// Rewinding after each play lets the same prepared player beep again on the next
			// decode.
			mp.seekTo(0);
		}
	}

}
