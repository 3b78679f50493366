/*
 * Offers this app's own package file for download. It enables the access point through
 * WifiApManager, starts WebDownloadService with the file's path, and shows connection text plus a
 * QR code built from the same pieces. onDestroy reverses both steps, access point first and then
 * the service, so they run only while this screen exists.
 */
package com.mivaro.market.ui.activity.management;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.service.WebDownloadService;
import com.mivaro.market.extra.zxing.encode.QrBitmapEncoder;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.util.net.WifiApManager;

/**
 * 无流量分享
 */
public class NoTrafficInviteFriendsActivity extends FinalFragmentActivity implements TopBarCallBack{

	@ViewInject(id = R.id.tv_no_traffic_info)
	private TextView trafficInfoText;
	@ViewInject(id = R.id.tv_qrcode_info)
	private TextView qrcodeInfoText;
	@ViewInject(id = R.id.iv_qrcode_info)
	private ImageView qrcodeImage;
	
	private WifiApManager shareServer;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_no_traffic_invite_friends);
		
		String filePath = this.getApplicationInfo().sourceDir;
		// The name is the text after the last "/", so "/a/b/base.apk" gives "base.apk". With no
		// slash, lastIndexOf gives -1 and the whole path is kept.
		String fileName = filePath.substring(filePath.lastIndexOf("/")+1);

		//打开服务
		Intent serverIntent = new Intent(NoTrafficInviteFriendsActivity.this, WebDownloadService.class);
		serverIntent.putExtra("download_file_path", filePath);
		
		// Kept in a field because onDestroy uses the same manager to turn the access point off.
		shareServer = new WifiApManager(this);
		shareServer.setApEnabled(true);
		
		startService(serverIntent);
		//设置信息
		trafficInfoText.setText(getResources().getString(R.string.manage_info_share15) + "DemoShareAp" + 
				getResources().getString(R.string.manage_info_share16) + "12345678");
		qrcodeInfoText.setText(getResources().getString(R.string.manage_info_share17) 
				+ getResources().getString(R.string.manage_info_share20) + "9999"
				+ getResources().getString(R.string.manage_info_share18) + fileName
				+ getResources().getString(R.string.manage_info_share19));
		//生成二维码
		try {
			// The encoded text is the second info line without its first and last strings. On
			// WriterException the image view is left unset and only a stack trace is printed.
			Bitmap bitmap = QrBitmapEncoder.encodeToBitmap((getResources().getString(R.string.manage_info_share20)) 
					+ "9999" + getResources().getString(R.string.manage_info_share18) + fileName);
			qrcodeImage.setImageBitmap(bitmap);
		} catch (com.google.zxing.WriterException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		shareServer.setApEnabled(false);
		//停止服务
		stopService(new Intent(NoTrafficInviteFriendsActivity.this, WebDownloadService.class));
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Shown on every resume, not only when the screen first opens.
		Toast.makeText(this, getResources().getString(R.string.manage_info_share21), Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onTopBarRegistered(TopBarFragment fragment) {
        fragment.setSearchButtonVisibility(View.GONE);
        fragment.setDownloadVisibility(View.GONE);
        fragment.setTitle(getResources().getString(R.string.manage_title_share_no_traffic));
	}
	
	@Override
	public final void onTitleClick() {
	}
}
