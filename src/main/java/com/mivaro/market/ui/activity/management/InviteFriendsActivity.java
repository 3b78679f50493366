/*
 * Offers two ways to invite friends: one opens NoTrafficInviteFriendsActivity, the other opens an
 * SMS composer filled with an invitation text. The SMS path picks an intent by platform level. If
 * starting that intent throws, it tries once more with a generic SMS intent.
 */
package com.mivaro.market.ui.activity.management;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;

/**
 * 邀请好友
 */
public class InviteFriendsActivity extends FinalFragmentActivity implements View.OnClickListener,TopBarCallBack {
	
	@ViewInject(id = R.id.rl_invite_friends_no_traffic)
	private RelativeLayout noTrafficLayout;
	@ViewInject(id = R.id.rl_invite_friends_sms)
	private RelativeLayout smsLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_invite_friends);
		
		smsLayout.setOnClickListener(this);
		noTrafficLayout.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public final void onTitleClick() {
	}

	@Override
	public final void onTopBarRegistered(TopBarFragment fragment) {
		fragment.setSearchButtonVisibility(View.GONE);
		fragment.setDownloadVisibility(View.GONE);
		fragment.setTitle(getResources().getString(R.string.manage_title_invite_friends));
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.rl_invite_friends_no_traffic:
			startActivity(new Intent(InviteFriendsActivity.this, NoTrafficInviteFriendsActivity.class));
			break;
		case R.id.rl_invite_friends_sms:
			String smsInfo = getResources().getString(R.string.manage_info_share14);
			try {
				Uri smsToUri = Uri.parse("smsto:10001");
				// From KITKAT on, a SEND intent carrying plain text is sent to the default SMS app
				// when one is reported; when none is reported, the system picks the handler.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
					String defaultSmsApp = Telephony.Sms.getDefaultSmsPackage(this);
					Intent smsIntent = new Intent(Intent.ACTION_SEND, smsToUri);
					smsIntent.setDataAndType(smsToUri, "text/plain");
					smsIntent.putExtra(Intent.EXTRA_TEXT, smsInfo);
					if(defaultSmsApp != null){
						smsIntent.setPackage(defaultSmsApp);
					}
					startActivity(smsIntent);
				}else {
					// Before KITKAT the message goes in "sms_body" and the intent is pinned to the
					// "com.android.mms" package.
					Intent smsIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
					smsIntent.setPackage("com.android.mms");
					smsIntent.putExtra("sms_body", smsInfo);
					startActivity(smsIntent);
				}
			} catch (Exception e) {
				// Reached when either launch above throws, such as when no activity handles it; if
				// this fallback also throws, the click does nothing.
				try{
					Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:10001"));
					sendIntent.setType("vnd.android-dir/mms-sms");
					sendIntent.putExtra("sms_body", smsInfo);
					startActivity(sendIntent);
				}catch(Exception ex){}
			}
			break;
		}
	}
}
