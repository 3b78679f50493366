/*
 * Lets the user take one photo with the device camera app, show a scaled-down copy of it, retake
 * it or delete it. The photo lives under a fixed file name in a folder below the app data path.
 * The camera is told to write to that file, and onSetup, onActivityResult and the clear button all
 * read or delete that same file. Decoded images are subsampled toward half the screen width and
 * turned 90 degrees when they are wider than tall. After each change a refresh message goes
 * through the handler, and handleMessage picks the empty layout or the photo layout depending on
 * whether bitmap is null.
 */
package com.mivaro.market.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.market.R;
import com.mivaro.market.json.helper.DataPathHelper;
import com.mivaro.market.util.AppUtils;

import java.io.File;
import java.util.List;

public class TakePhotoActivity extends BaseActivity implements View.OnClickListener {
	private ImageView returnIcon;
	private TextView messageView;
	private ImageView photoView;
	private LinearLayout topLayout;
	private LinearLayout firstLayout;
	private LinearLayout secondLayout;
	private Button takePhotoButton;
	private Button reTakePhotoButton;
	private Button returnButton;
	private Button clearButton;
	private RelativeLayout normalLayout;

	/**
	 * Photo currently shown. Null means there is no photo, and handleMessage uses that to choose
	 * between the two layouts.
	 */
	private Bitmap bitmap;
	/**
	 * Message code for the layout refresh. State changes post it instead of setting visibilities
	 * directly.
	 */
	private final int refreshWhat = 100;
	/**
	 * Request code passed to startActivityForResult. onActivityResult ignores results that carry
	 * any other code.
	 */
	private int requestCode = 10000;
	/**
	 * The single file name in getPhotoDir used for capture output, loading and deletion, so a new
	 * capture overwrites the previous one.
	 */
	String photoName = "photo.jpg";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must run first because onSetup writes to photoView, which initData looks up.
		initData();
		onSetup();
	}

	/**
	 * Returns source rotated 90 degrees about its center, so a W by H image becomes H by W; null
	 * in gives null out. On success the old bitmap is recycled unless createBitmap returned the
	 * same object, so callers must not use source afterwards. If memory runs out, the unrotated
	 * source is returned instead.
	 */
	private static Bitmap rotateBitmap(Bitmap source) {
		Bitmap bitmap = null;
		if (source != null) {
			Matrix m = new Matrix();
			/* 在图像的中心位置旋转图像 */
			m.setRotate(90, (float) source.getWidth() / 2,
					(float) source.getHeight() / 2);
			try {
				/* 根据源图像和旋转矩阵创建新的图像 */
				bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(),
						source.getHeight(), m, true);
				if (source != bitmap) {
					source.recycle();
				}
			} catch (OutOfMemoryError err) {
				err.printStackTrace();
				bitmap = source;
			}
		}
		return bitmap;
	}

	/**
	 * Decodes in two passes. The first pass reads only the dimensions through inJustDecodeBounds,
	 * then a sample factor is chosen, and the second pass decodes the pixels. It returns null for
	 * a null file or when decoding fails.
	 */
	private Bitmap decodeScaled(File file) {
		if (file == null) {
			return null;
		}
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
		factoryOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), factoryOptions);
		// Target edge length: half the display width in pixels.
		int scaledSize = metrics.widthPixels / 2;
		int imageWidth = factoryOptions.outWidth;
		int imageHeight = factoryOptions.outHeight;
		// Example on a 1080 pixel wide display: scaledSize is 540, and a 3000 by 4000 image gives
		// max(5, 7) = 7.
		int scaleFactor = Math.max(imageWidth / scaledSize, imageHeight
				/ scaledSize);
		// Zero means both sides are below scaledSize under integer division, so the image is
		// decoded at full size.
		if (scaleFactor == 0) {
			scaleFactor = 1;
		} else if (scaleFactor > 1) {
			// Backs off by one when the factor would push a side below the target. With 7, the
			// width gives 3000/7 = 428, which is under 540, so the factor drops to 6. The height
			// then gives 4000/6 = 666, which stays above 540, so the second check keeps 6. Neither
			// check can take the factor below 1.
			if (imageWidth > scaledSize && (imageWidth / scaleFactor) < scaledSize) {
				scaleFactor--;
			}
			if (scaleFactor > 1 && imageHeight > scaledSize && (imageHeight / scaleFactor) < scaledSize) {
				scaleFactor--;
			}
		}
		factoryOptions.inSampleSize = scaleFactor;
		factoryOptions.inJustDecodeBounds = false;
		factoryOptions.inDither = false;
		factoryOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap tempBitmap = BitmapFactory.decodeFile(file.getPath(), factoryOptions);
		// A landscape decode is rotated into portrait; square images are left as they are.
		if (tempBitmap != null && tempBitmap.getWidth() > tempBitmap.getHeight()) {
			tempBitmap = rotateBitmap(tempBitmap);
		}
		return tempBitmap;
	}

	// 用系统的图片查看程序打开照片
	static void showImage(TakePhotoActivity activity, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "image/*");
		activity.startActivity(intent);
	}

	final String getPhotoDir() {
		// The data path is joined to the folder name with no separator added, so the data path
		// itself must end in one. mkdir creates only this last level, and the path is returned
		// whether or not creation succeeded.
		File file = new File(DataPathHelper.getDataPath(this) + "GuaranteePic");
		if (!file.exists()) {
			file.mkdir();
		}
		return file.getPath();
	}

	/**
	 * Decodes the captured file from the photo folder. Returns null when the file is missing or
	 * cannot be decoded.
	 */
	private Bitmap loadCapturedBitmap() {
		File file = new File(getPhotoDir(), photoName);
		Bitmap localBitmap1 = decodeScaled(file);
		return localBitmap1;
	}

	@Override
	protected final void initData() {
		setContentView(R.layout.takephoto_activity_layout);
		topLayout = (LinearLayout) findViewById(R.id.layout_top);
		topLayout.getLayoutParams().height = AppUtils.getScaledSize(90, 1);
		returnIcon = (ImageView) findViewById(R.id.iv_return);
		messageView = (TextView) findViewById(R.id.tv_message);
		photoView = (ImageView) findViewById(R.id.iv_image);
		firstLayout = (LinearLayout) findViewById(R.id.layout1);
		secondLayout = (LinearLayout) findViewById(R.id.layout2);
		takePhotoButton = (Button) findViewById(R.id.btn_takephoto);
		reTakePhotoButton = (Button) findViewById(R.id.btn_re_takephoto);
		returnButton = (Button) findViewById(R.id.ta_returnBtn);
		clearButton = (Button) findViewById(R.id.btn_clear);
		normalLayout = (RelativeLayout) findViewById(R.id.ll_normal);
		// All five controls share onClick, which dispatches on the view id.
		returnIcon.setOnClickListener(this);
		returnButton.setOnClickListener(this);
		takePhotoButton.setOnClickListener(this);
		reTakePhotoButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
	}

	@Override
	protected final void handleMessage(Message message) {
		switch (message.what) {
		case refreshWhat:
			if (this.bitmap == null) {
				// 0, 8 and 4 are View.VISIBLE, GONE and INVISIBLE. Without a photo, the first row
				// and normalLayout are shown and the second row is removed.
				this.firstLayout.setVisibility(0);
				this.secondLayout.setVisibility(8);
				this.messageView
						.setText(getString(R.string.tpa_please_take_photo));
				this.normalLayout.setVisibility(0);

			} else {
				// With a photo the rows swap, and normalLayout turns INVISIBLE so it still keeps
				// its space.
				this.firstLayout.setVisibility(8);
				this.secondLayout.setVisibility(0);
				this.messageView.setText(getString(R.string.tpa_please_take_photo));
				this.normalLayout.setVisibility(4);
			}
			
			break;
		}
	}

	@Override
	protected final void onSetup() {
		// Restores a photo saved by an earlier capture, so it is shown again when the activity is
		// recreated.
		File localFile = new File(getPhotoDir(), this.photoName);
		if (localFile.exists()) {
			this.bitmap = decodeScaled(localFile);
			this.photoView.setImageBitmap(this.bitmap);
			// The preview tap listener is attached only when decoding produced a bitmap.
			if (this.bitmap != null) {
				this.photoView
						.setOnClickListener(new PhotoPreviewClickListener(this, localFile));
			}

		}
		this.handler.sendEmptyMessage(refreshWhat);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 0xFFFFFFFF is -1, the value of Activity.RESULT_OK. Any other result skips the update but
		// still reaches the refresh below.
		if ((requestCode == this.requestCode) && (resultCode == 0xFFFFFFFF)) {
			if (data != null) {
				Bundle localBundle = data.getExtras();
				this.bitmap = null;
				if (localBundle != null) {
					// Prefers a bitmap in the "data" extra. Without one, it decodes the file the
					// camera was asked to write.
					this.bitmap = ((Bitmap) localBundle.get("data"));
				}
				if (this.bitmap == null) {
					this.bitmap = loadCapturedBitmap();
				}

			} else {
				this.bitmap = loadCapturedBitmap();
			}

			this.photoView.setImageBitmap(this.bitmap);

		}
		// The refresh runs for every result, so the layout always matches bitmap afterwards.
		this.handler.sendEmptyMessage(refreshWhat);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.iv_return:
		case R.id.ta_returnBtn:
			finish();
			break;
		case R.id.btn_takephoto:
		case R.id.btn_re_takephoto:
			// Take and retake share this path. The "output" extra asks the camera app to save the
			// full image to the fixed photo file.
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			intent.putExtra("output", Uri.fromFile(new File(getPhotoDir(), this.photoName)));
			PackageManager packageManager = getPackageManager();
			// Checks that at least one activity can handle the intent, because starting one with
			// no handler would throw.
			List<ResolveInfo> resolInfoList = packageManager
					.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
			boolean flag = resolInfoList.size() > 0;
			if (flag) {
				startActivityForResult(intent, this.requestCode);
			} else {
				Toast.makeText(this, "相机程序不存在", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_clear:
			// Deletes the stored file too, so onSetup finds nothing next time. The refresh then
			// shows the empty layout.
			File localFile = new File(getPhotoDir(), photoName);
			if (localFile.exists()) {
				localFile.delete();
			}
			bitmap = null;
			this.photoView.setImageBitmap(this.bitmap);
			this.handler.sendEmptyMessage(refreshWhat);
			break;
		}
	}

}
