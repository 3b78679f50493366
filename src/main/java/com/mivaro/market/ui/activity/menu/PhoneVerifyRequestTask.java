/*
 * Sends the typed phone number to the server before registration, off the main thread.
 * onPreExecute shows the shared loading dialog and starts a 60-second SmsCountdownTimer.
 * doInBackground posts the trimmed number as a UTF-8 form. onPostExecute dismisses the dialog and
 * reports the result: a toast for code "1001", or a promptText message for other codes and
 * unparseable replies.
 */
package com.mivaro.market.ui.activity.menu;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.mivaro.market.App;
import com.mivaro.market.ui.dialoag.LoadingDialog;
import com.mivaro.market.util.verification.SmsCodeResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

final class PhoneVerifyRequestTask extends AsyncTask {
    final RegisterActivity activity;

	private PhoneVerifyRequestTask(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	PhoneVerifyRequestTask(RegisterActivity registerActivity, byte ignored) {
		this(registerActivity);
	}

    private String requestPhoneVerify() {
    	HttpPost httpPost=new HttpPost(App.mobileHomeUrl+"appbuy/register/verifyphoneunique.do");
		httpPost.addHeader("User-Agent", "Mozilla/5.0 (iPhone; U; CPU iPhone OS 3_0 like Mac OS X; en-us) AppleWebKit/528.18 (KHTML, like Gecko) Version/4.0 Mobile/7A341 Safari/528.16");
		
    	// 设置请求参数,实例化一个参数集合
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		// 设置手机号
		params.add(new BasicNameValuePair("mobilenum",activity.usernameEdit.getEditableText().toString().trim()));
		
		// Null unless the status is 200; exceptions are logged and also leave it null.
		String result = null;
		HttpClient httpClient=new DefaultHttpClient();
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse httpResponse=httpClient.execute(httpPost);
			if(httpResponse.getStatusLine().getStatusCode()==200){
				result = EntityUtils.toString(httpResponse.getEntity());
				Log.i(RegisterActivity.class.getSimpleName(), "result = "+result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Released in finally, whether or not the request succeeded.
			httpClient.getConnectionManager().shutdown();
		}
    	
		return result;
    }

	@Override
	protected Object doInBackground(Object... params) {
		return requestPhoneVerify();
	}
	
	@Override
    protected void onPostExecute(Object objResult) {
    	String result = (String)objResult;
        super.onPostExecute(result);
        
        // Dismissed before any branch, so every outcome, an empty reply included, closes the
        // dialog.
        activity.loadingDialog.dismiss();
        if(TextUtils.isEmpty(result)){
        	Toast.makeText(activity.getApplicationContext(), "请求失败!", Toast.LENGTH_LONG).show();
        }else {
        	try {
        		JSONObject jsonObject = new JSONObject(result);
        		if(jsonObject.has("returnCode")){
        			String returnCode = jsonObject.getString("returnCode");
	            	// Only "1001" counts as success and shows a short toast; the countdown started
	            	// earlier keeps running.
	            	if("1001".equals(returnCode)){
	            		Toast.makeText(activity.getApplicationContext(), "验证码已发送至手机，请查看！", Toast.LENGTH_SHORT).show();
	            	}else {
	            		// Any other code becomes a message from SmsCodeResult in promptText. The
	            		// countdown is not cancelled, so the verify button stays unclickable until
	            		// it ends.
	            		String errorInfo = SmsCodeResult.messageOf(returnCode);
		            	activity.promptText.setVisibility(View.VISIBLE);
						activity.promptText.setText(errorInfo);
	            	}
        		}
        		
	        } catch (JSONException e) {
	        	e.printStackTrace();
				String mobileInfo = SmsCodeResult.messageOf(null);
				activity.promptText.setVisibility(View.VISIBLE);
				activity.promptText.setText(mobileInfo);
	        }
        }
    }

	@Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Replaces the shared loadingDialog field, which onPostExecute later dismisses.
        activity.loadingDialog = new LoadingDialog(activity);
		activity.loadingDialog.setTitleText("获取验证码");
		activity.loadingDialog.setMessageText("正在获取验证码，请稍候...");
		activity.loadingDialog.show();
		// The timer starts before the request returns, so the verify button is locked for the full
		// 60 seconds even if the request fails.
		activity.requestHelper = new SmsCountdownTimer(activity);
		activity.requestHelper.start();
    }

}
