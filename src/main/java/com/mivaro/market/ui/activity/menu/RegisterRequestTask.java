/*
 * Sends the account-creation request, which AuthCodeRequestTask starts when it receives returnCode
 * "1002". doInBackground builds a form with the phone number, a fixed channel value and the
 * password encrypted with App.publicKey. onPostExecute reads returnStatus. The task shows no
 * dialog of its own: it relies on the activity.loadingDialog that AuthCodeRequestTask opened and
 * closes it when the reply arrives.
 */
package com.mivaro.market.ui.activity.menu;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.mivaro.security.encrypt.codec.impl.PasswordEncoder;
import com.mivaro.security.encrypt.rsa.impl.PasswordCipher;
import com.mivaro.market.App;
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

final class RegisterRequestTask extends AsyncTask {
    final RegisterActivity activity;

	private RegisterRequestTask(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	RegisterRequestTask(RegisterActivity registerActivity, byte ignored) {
		this(registerActivity);
	}

    private String requestRegister() {
    	String result = null;
    	// Created only after the form is built, so an exception during encryption leaves it null;
    	// the finally block checks for that case.
    	HttpClient httpClient = null;
    	try {
    		String startLogin = App.mobileHomeUrl+"appbuy/register/doregister.do";
    		HttpPost httpPost = new HttpPost(startLogin);
    		httpPost.addHeader("User-Agent", "Mozilla/5.0 (iPhone; U; CPU iPhone OS 3_0 like Mac OS X; en-us) AppleWebKit/528.18 (KHTML, like Gecko) Version/4.0 Mobile/7A341 Safari/528.16");
			
    		// 设置请求参数,实例化一个参数集合
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			
			// 设置用户名
			String username = activity.usernameEdit.getEditableText().toString().trim();
			params.add(new BasicNameValuePair("mobileNum",username));
			
			// 设置注册渠道
			params.add(new BasicNameValuePair("accountCreatedChannel","208000202006"));
			// 设置密码
			String passwordBeforeEncrypt = activity.passwordEdit.getEditableText().toString().trim();
			String publicKey = App.publicKey;
			PasswordCipher accountPasswordEncryptor = new PasswordCipher();
			// The trimmed password is encoded as UTF-8. Decoding and re-encoding it on the next
			// line gives those same bytes, which PasswordCipher encrypts with App.publicKey.
			byte[] byteArrayToEncrypt = passwordBeforeEncrypt.getBytes("UTF-8");
			byte[] encryptedPassword = accountPasswordEncryptor.encrypt(new String(byteArrayToEncrypt,"UTF-8").getBytes("UTF-8"), publicKey);
			// PasswordEncoder turns the ciphertext into the text value sent as the password field.
			String passwordEncryptedBase64 = PasswordEncoder.encode(encryptedPassword);
			params.add(new BasicNameValuePair("password",passwordEncryptedBase64));
    		
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			httpClient=new DefaultHttpClient();
			HttpResponse httpResponse=httpClient.execute(httpPost);
			// Any non-200 status leaves result null, which onPostExecute reports as a registration
			// failure.
			if(httpResponse.getStatusLine().getStatusCode()==200){
				result  = EntityUtils.toString(httpResponse.getEntity());
				Log.i(RegisterActivity.class.getSimpleName(), "result = "+result);
			}
    	}catch(Exception e) {
    		e.printStackTrace();
    	}finally {
    		if(httpClient != null){
    			httpClient.getConnectionManager().shutdown();
    		}
    	}
    	
		return result;
    }

	@Override
	protected Object doInBackground(Object... params) {
		return requestRegister();
	}
	
	@Override
    protected void onPostExecute(Object objResult) {
    	String result = (String)objResult;
        super.onPostExecute(result);
        // Dismisses the dialog AuthCodeRequestTask left open, before any outcome is shown.
        activity.loadingDialog.dismiss();
	        
		if(TextUtils.isEmpty(result)){
			activity.promptText.setVisibility(View.VISIBLE);
			activity.promptText.setText("注册失败，请稍后重试！");
		}else {
			try {
	            JSONObject jsonObject = new JSONObject(result);
	            // getString throws when returnStatus is absent, sending that reply to the
	            // JSONException branch.
	            String returnStatus = jsonObject.getString("returnStatus");
	            // COMPLETE shows a toast and closes the registration screen. FAIL shows the
	            // server's returnMessage, or a default text if there is none. Any other status
	            // changes nothing beyond the dismissed dialog.
	            if("COMPLETE".equals(returnStatus)){
	            	Toast.makeText(activity, "注册成功！", Toast.LENGTH_SHORT).show();
	            	// 注册成功
	            	activity.finish();
	            } else if("FAIL".equals(returnStatus)){
	            	String returnMessage;
	            	if(jsonObject.has("returnMessage")){
	            		returnMessage = jsonObject.getString("returnMessage");
	            	}else{
	            		returnMessage="注册失败，请稍后重试！";
	            	}
	            	activity.promptText.setVisibility(View.VISIBLE);
	    			activity.promptText.setText(returnMessage);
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
        // Nothing to prepare, because the loading dialog is already showing from
        // AuthCodeRequestTask.
        super.onPreExecute();
    }

}
