/*
 * Runs the verification-code check of registration off the main thread. onPreExecute shows a
 * LoadingDialog kept in the activity's shared loadingDialog field. doInBackground posts the
 * trimmed phone number and entered code as a UTF-8 form. onPostExecute reads returnCode from the
 * JSON reply. Code "1002" hands control to RegisterRequestTask with the dialog still showing; an
 * empty reply, a parse failure or another code dismisses the dialog and shows a message.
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
import com.mivaro.market.util.verification.VerifyCodeResult;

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

final class AuthCodeRequestTask extends AsyncTask {
    final RegisterActivity activity;

	private AuthCodeRequestTask(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	/**
	 * The byte argument is unused; this overload only opens the private constructor to the
	 * package.
	 */
	AuthCodeRequestTask(RegisterActivity registerActivity, byte ignored) {
		this(registerActivity);
	}

    private String requestAuthCode() {
    	HttpPost httpPost=new HttpPost(App.mobileHomeUrl+"appbuy/register/validateauthcode.do");
		httpPost.addHeader("User-Agent", "Mozilla/5.0 (iPhone; U; CPU iPhone OS 3_0 like Mac OS X; en-us) AppleWebKit/528.18 (KHTML, like Gecko) Version/4.0 Mobile/7A341 Safari/528.16");
		
    	// 设置请求参数,实例化一个参数集合
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		// 设置手机号
		params.add(new BasicNameValuePair("mobilenum",activity.usernameEdit.getEditableText().toString().trim()));
		// 设置验证码
		params.add(new BasicNameValuePair("authcode",activity.verifyEdit.getEditableText().toString().trim()));
		
		// Stays null unless the server answers 200, so a thrown exception and a non-200 status
		// both reach onPostExecute as null.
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
			// Shutting the connection manager down in finally releases this one-shot client's
			// connections on success and failure alike.
			httpClient.getConnectionManager().shutdown();
		} 
    	
		return result;
    }

	@Override
	protected Object doInBackground(Object... params) {
		return requestAuthCode();
	}
	
	@Override
    protected void onPostExecute(Object objResult) {
    	String result = (String)objResult;
        super.onPostExecute(result);
        
        // TextUtils.isEmpty treats both null (failed request) and an empty body as failure.
        if(TextUtils.isEmpty(result)){
        	Toast.makeText(activity.getApplicationContext(), "请求失败", Toast.LENGTH_LONG).show();
        	activity.loadingDialog.dismiss();
        }else {
        	try {
        		JSONObject jsonObject = new JSONObject(result);
        		if(jsonObject.has("returnCode")){
        			String returnCode = jsonObject.getString("returnCode");
	            	// The dialog is not dismissed on this path; RegisterRequestTask dismisses
	            	// activity.loadingDialog in its own onPostExecute, so one dialog stays up
	            	// across both requests.
	            	if("1002".equals(returnCode)){
	            		// 进入注册
	            		new RegisterRequestTask(activity, (byte) 0).execute(new Void[0]);
	            	}else{
	            		activity.loadingDialog.dismiss();
	            		// Other codes are turned into display text by VerifyCodeResult and shown
	            		// in promptText, which is made visible first.
	            		String errorInfo = VerifyCodeResult.messageOf(returnCode);
		            	activity.promptText.setVisibility(View.VISIBLE);
						activity.promptText.setText(errorInfo);
	            	}
        		}
        		
	        } catch (JSONException e) {
	        	e.printStackTrace();
	        	activity.loadingDialog.dismiss();
				// A reply that is not valid JSON shows the message SmsCodeResult gives for a null
				// code.
				String mobileInfo = SmsCodeResult.messageOf(null);
				activity.promptText.setVisibility(View.VISIBLE);
				activity.promptText.setText(mobileInfo);
	        }
        }
    }

	@Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A new dialog replaces whatever activity.loadingDialog held, so later dismiss calls
        // through that field close this one.
        activity.loadingDialog = new LoadingDialog(activity);
		activity.loadingDialog.setTitleText("获取验证码");
		activity.loadingDialog.setMessageText("正在注册，请稍候...");
		activity.loadingDialog.show();
    }

}
