/*
 * Shares the text and image path from the launching intent by SMS, Sina or QQ. Network calls run
 * on worker threads, which report back to MyHandler on the main thread. When a service already has
 * a stored token pair, the post is sent at once. Otherwise a request-token thread runs, the
 * handler opens that service's web view for authorization, and onActivityResult calls release4Sina
 * or release4qq again on a success result code. Threads and handler share fields such as
 * requestToken, errorcode, oauth and the token strings, so each field is written before its
 * message is sent.
 */
package com.sollavan.mcd3_53.activity.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.sollavan.mcd.weibo.qqweibo.OAuth;
import com.sollavan.mcd.weibo.qqweibo.TokenStore;
import com.sollavan.mcd.weibo.qqweibo.api.T_API;
import com.sollavan.mcd.weibo.qqweibo.utils.Configuration;
import com.sollavan.mcd.weibo.qqweibo.utils.OAuthClient;
import com.sollavan.mcd.weibo.qqweibo.utils.Utils;
import com.sollavan.mcd.weibo.sinaweibo.sinaapi.OAuthConstant;
import com.sollavan.mcd.weibo.sinaweibo.sinaapi.Weibo;
import com.sollavan.mcd.weibo.sinaweibo.sinaapi.WeiboException;
import com.sollavan.mcd.weibo.sinaweibo.sinaapi.http.RequestToken;
import com.sollavan.mcd.weibo.sinaweibo.sinaapi.util.ConfigUtil;
import com.sollavan.mcd3_53.R;

import java.io.File;

import org.json.JSONObject;

/**
 * 分享到新浪微博、腾讯微博或短信
 */
public class ReleaseAct extends Activity {
	/**
	 * Lets the inner listener and handler classes build toasts and intents without naming the
	 * outer instance.
	 */
	private Context context = this;
	private Button btn_sina, btn_qq,btn_sms,btn_clear;
	private ProgressBar progress;
	/**
	 * Written by SinaSendWeiboThread and read by MyHandler for SINA_MSG_UPDATE_FAIL; it becomes
	 * null when the exception message is not JSON with an "error" key.
	 */
	private String errorcode="";
	// sina
	private Weibo weibo_sina;
	private RequestToken requestToken;
	// qq
	public static OAuth oauth;
	public static OAuthClient auth;
	private String clientIp;
	private MyHandler handler;

	/**
	 * These defaults are always overwritten in onCreate by the launch extras.
	 */
	private String content="share";
	private String imgpath="/mnt/sdcard/mcd2/mcd2_pib1/pic/ilogob.gif";
	
	private String oauth_token, oauth_token_secret;
	/**
	 * Values of msg.what that MyHandler dispatches on; each must stay distinct, because its switch
	 * has one case per value.
	 */
	private static final int SINA_MSG_TOKENGET_OK = 1;
	private static final int SINA_MSG_TOKENGET_FAIL = -1;
	private static final int SINA_MSG_UPDATE_OK = 3;
	private static final int SINA_MSG_UPDATE_FAIL = -3;
	private static final int QQ_MSG_TOKENGET_OK = 2;
	private static final int QQ_MSG_TOKENGET_FAIL = -2;
	private static final int QQ_MSG_UPDATE_REP = 4;
	private static final int QQ_MSG_UPDATE_OK = 5;
	private static final int QQ_MSG_UPDATE_FAIL=-5;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.release);
		Intent intent=getIntent();
		Bundle bundle=intent.getExtras();
		// Expects extras under "content" and "imgpath"; a missing key yields null, which replaces
		// the default.
		content=bundle.getString("content");
		imgpath=bundle.getString("imgpath");
		System.out.println("content:"+content);
		System.out.println("imgpath:"+imgpath);
		initWidget();
		
	}

	/**
	 * 初始化组件
	 */
	private void initWidget() {

		this.btn_sina = (Button) this.findViewById(R.id.release_btn_sinashare);
		this.btn_qq = (Button) this.findViewById(R.id.release_btn_qqshare);
		this.btn_sms=(Button)this.findViewById(R.id.release_btn_sms);
		this.btn_clear=(Button)this.findViewById(R.id.release_btn_clear);
		this.progress = (ProgressBar) this
				.findViewById(R.id.release_progress_load);
		handler = new MyHandler();

		MyBtnClickListener mBtnClickListener = new MyBtnClickListener();
		btn_sina.setOnClickListener(mBtnClickListener);
		btn_qq.setOnClickListener(mBtnClickListener);
		btn_sms.setOnClickListener(mBtnClickListener);
		btn_clear.setOnClickListener(mBtnClickListener);

		// Sets the static consumer credentials before any Sina call; release4Sina copies them into
		// system properties.
		Weibo.CONSUMER_KEY = "YOUR_SINA_CONSUMER_KEY";
		Weibo.CONSUMER_SECRET = "YOUR_SINA_CONSUMER_SECRET";
	}

	private void release4Sina() {
		// Published under the weibo4j.oauth keys before either Sina thread creates or uses a Weibo
		// instance.
		System.setProperty("weibo4j.oauth.consumerKey", Weibo.CONSUMER_KEY);
		System.setProperty("weibo4j.oauth.consumerSecret",
				Weibo.CONSUMER_SECRET);

		String oAuthToken = ConfigUtil.getString(context, "oAuthToken");
		String oAuthSecret = ConfigUtil.getString(context, "oAuthSecret");

		// A Sina token pair counts as stored only when both strings are non-null and non-empty;
		// otherwise a fresh request token is fetched.
		if (oAuthToken != null && !"".equals(oAuthToken) && oAuthSecret != null
				&& !"".equals(oAuthSecret)) {
			weibo_sina = OAuthConstant.getInstance().getWeibo();
			weibo_sina.setToken(oAuthToken, oAuthSecret);
			this.progress.setVisibility(View.VISIBLE);
			// The spinner stays visible until MyHandler receives a message.
			new Thread(new SinaSendWeiboThread()).start();
		} else {
			this.progress.setVisibility(View.VISIBLE);
			new Thread(new SinaTokenThread()).start();
		}

	}

	/**
	 * 分享图片
	 */
	private void release4qq() {

		WifiManager wifiManager = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiinfo = wifiManager.getConnectionInfo();
		int ipAddress = wifiinfo.getIpAddress();
		// Converts the Wi-Fi address with Utils.intToIp, keeps it in Configuration.wifiIp, and
		// passes it to add_pic as the client IP.
		Configuration.wifiIp = Utils.intToIp(ipAddress);
		clientIp = Configuration.wifiIp;

		oauth = new OAuth();
		oauth.oauth_consumer_key = "YOUR_QQ_CONSUMER_KEY";
		oauth.oauth_consumer_secret = "YOUR_QQ_CONSUMER_SECRET";

		String[] oauth_token_array = TokenStore.fetch(this);

		// Index 0 is the token and index 1 the secret; unlike the Sina check, only null counts as
		// missing, so empty strings still take the send path.
		oauth_token = oauth_token_array[0];
		oauth_token_secret = oauth_token_array[1];

		if (oauth_token != null&&oauth_token_secret!=null) {
			this.progress.setVisibility(View.VISIBLE);
			new Thread(new QQSendWeiboThread()).start();
		} else {
			// auth is created only on the token path, and QQTokenThread uses it with the freshly
			// built oauth.
			auth = new OAuthClient();
			try {
				this.progress.setVisibility(View.VISIBLE);
				new Thread(new QQTokenThread()).start();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 提示
	 * 
	 * @param tips
	 */
	private void showToast(int tips) {
		Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Dispatches on resultCode alone, because both web views are started with request code 0;
		// the two result constants must therefore differ.
		switch (resultCode) {
		case WebViewQQAct.RESULT_QQ_OK:
			release4qq();
			break;
		case WebViewSINAAct.RESULT_SINA_OK:
			release4Sina();
			break;
		}
	}

	


	/**
	 * Parses jsonString and returns the value under key code as a string, or null when parsing
	 * fails or the key is absent, since both throw and are caught; for example, {"ret":0} with key
	 * "ret" gives "0".
	 */
	public static String getJsonCode(String jsonString,String code) {
		String value=null;
		try {
			JSONObject jb = new JSONObject(jsonString);
			value=jb.getString(code);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return value;
	}

	private class MyBtnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.release_btn_sms:
				// "smsto:" has no recipient, so the messaging app opens with content prefilled
				// from sms_body and the user chooses the number.
				Uri smsToUri = Uri.parse("smsto:");
				Intent mIntent = new Intent( Intent.ACTION_SENDTO, smsToUri );
				mIntent.putExtra( "sms_body", content );
				startActivity( mIntent );
				break;
			case R.id.release_btn_sinashare:
				release4Sina();
				break;
			case R.id.release_btn_qqshare:
				release4qq();
				break;
				 
			case R.id.release_btn_clear://清除key
				// Removes both services' saved tokens, so the next share goes through
				// authorization again.
				ConfigUtil.cleanKey(context, "oAuthToken");
				ConfigUtil.cleanKey(context, "oAuthSecret");
				TokenStore.cleanKey(context);
				Toast.makeText(context, "清除key成功", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}

	}

	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// Any message ends the wait, so the spinner is hidden before the branch runs.
			progress.setVisibility(View.INVISIBLE);

			switch (msg.what) {
			// 授权连接
			case SINA_MSG_TOKENGET_OK:
				// SinaTokenThread sets requestToken before sending this message, so it is filled
				// in here.
				String Url = requestToken.getAuthenticationURL();
				Intent intent = new Intent(context, WebViewSINAAct.class);
				Bundle b = new Bundle();
				b.putString("url", Url);
				intent.putExtras(b);
				startActivityForResult(intent, 0);

				break;

			// 授权失败提示
			case SINA_MSG_TOKENGET_FAIL:
				showToast(R.string.gettokenfail);
				break;

			// 发送成功提示
			case SINA_MSG_UPDATE_OK:
				showToast(R.string.sinasharesuccess);
				break;
			// 发送失败或内容重复
			case SINA_MSG_UPDATE_FAIL:	
				// errorcode may be null when the exception message could not be parsed; an error
				// string containing 40025 gets the no-repeat toast instead of the generic failure.
				if(errorcode != null && errorcode.contains("40025")){
					showToast(R.string.norepeat);
				}else{
					showToast(R.string.sinasharefail);
				}
				break;
			// QQ授权连接
			case QQ_MSG_TOKENGET_OK:
				String oauth_token = oauth.getOauth_token();
				// Builds the authorization page from the request token that QQTokenThread left in
				// oauth.
				String url = "http://open.t.qq.com/cgi-bin/authorize?oauth_token=" + oauth_token;
				Intent intentqq = new Intent(context, WebViewQQAct.class);
				Bundle bqq = new Bundle();
				bqq.putString("url", url);
				intentqq.putExtras(bqq);
				startActivityForResult(intentqq, 0);
				break;

			// 授权失败提示
			case QQ_MSG_TOKENGET_FAIL:
				showToast(R.string.gettokenfail);
				break;

			// 发送成功提示
			case QQ_MSG_UPDATE_OK:	
				showToast(R.string.qqsharesuccess);
				break;
			// 内容重复
			case QQ_MSG_UPDATE_REP:	
				showToast(R.string.norepeat);
				break;
			case QQ_MSG_UPDATE_FAIL:
				showToast(R.string.qqsharefail);
				break;
			}
		}
	}

	// ----------------------sina 发送线程-------------------------

	private class SinaSendWeiboThread implements Runnable {
		@Override
		public void run() {
			try {
				File file= new File(imgpath);
				// Only WeiboException is caught, so its message is parsed for the "error" field
				// before failure is signalled.
				weibo_sina.uploadStatus(content, file);
				handler.sendEmptyMessage(SINA_MSG_UPDATE_OK);
			} catch (WeiboException e) {
				// Must be assigned before the message is sent, so the handler reads this attempt's
				// code.
				errorcode=getJsonCode(e.getMessage(),"error");
				handler.sendEmptyMessage(SINA_MSG_UPDATE_FAIL);
			}
		}
	}

	/**
	 * 请求sina token
	 */

	private class SinaTokenThread implements Runnable {
		@Override
		public void run() {
			try {
				Weibo weibo = new Weibo();
				requestToken = weibo.getOAuthRequestToken();
				// Stored both in the field MyHandler reads and in the OAuthConstant singleton.
				OAuthConstant.getInstance().setRequestToken(requestToken);
				handler.sendEmptyMessage(SINA_MSG_TOKENGET_OK);
			} catch (WeiboException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(SINA_MSG_TOKENGET_FAIL);
			}
		}
	}

	/**
	 * 发送微博 qq
	 */
	private class QQSendWeiboThread implements Runnable {
		@Override
		public void run() {
			try {
				// Applies the token pair read in release4qq to the shared oauth before posting.
				oauth.setOauth_token(oauth_token);
				oauth.setOauth_token_secret(oauth_token_secret);
				T_API tapi = new T_API();
				String response=tapi.add_pic(oauth, "json", content, clientIp, imgpath);
				System.out.println("re:"+response);
				// A ret of "0" means success, and "4" and "5" both show the no-repeat toast. Any
				// other value, including null from an unparsable response, means failure.
				if("0".equals(getJsonCode(response,"ret"))){
					handler.sendEmptyMessage(QQ_MSG_UPDATE_OK);
				}else if("4".equals(getJsonCode(response,"ret"))){
					handler.sendEmptyMessage(QQ_MSG_UPDATE_REP);
				}else if("5".equals(getJsonCode(response,"ret"))){
					handler.sendEmptyMessage(QQ_MSG_UPDATE_REP);
				}else{
					handler.sendEmptyMessage(QQ_MSG_UPDATE_FAIL);
				}
			} catch (Exception e) {
				// Catches any exception from the request, so a failed post still signals failure
				// and hides the spinner.
				handler.sendEmptyMessage(QQ_MSG_UPDATE_FAIL);
				e.printStackTrace();
			}
		}
	}

	/**
	 * 请求qq token
	 */

	private class QQTokenThread implements Runnable {
		@Override
		public void run() {
			try {
				// Replaces the static oauth with the returned object, which the handler reads;
				// status 1 counts as failure and any other status as success.
				oauth = auth.requestToken(oauth);
				if (oauth.getStatus() == 1) {
					handler.sendEmptyMessage(QQ_MSG_TOKENGET_FAIL);
				} else {
					handler.sendEmptyMessage(QQ_MSG_TOKENGET_OK);
				}

			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(QQ_MSG_TOKENGET_FAIL);
			}
		}
	}
}
