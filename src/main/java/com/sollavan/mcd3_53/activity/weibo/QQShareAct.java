package com.sollavan.mcd3_53.activity.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sollavan.mcd.weibo.qqweibo.OAuth;
import com.sollavan.mcd.weibo.qqweibo.TokenStore;
import com.sollavan.mcd.weibo.qqweibo.api.T_API;
import com.sollavan.mcd.weibo.qqweibo.utils.Configuration;
import com.sollavan.mcd.weibo.qqweibo.utils.OAuthClient;
import com.sollavan.mcd.weibo.qqweibo.utils.Utils;
import com.sollavan.mcd3_53.R;

import java.io.File;

/**
 * 分享到腾讯微博: extra "content" 为文字，可选 "imgpath" 为图片。
 * 已保存token时直接发送，否则申请request token并打开WebViewQQAct授权(共用ReleaseAct.oauth/auth)，
 * 授权返回后再发送
 */
public class QQShareAct extends Activity {
	private Context context = this;
	private EditText edit_content;
	private ImageView img_pic;
	private Button btn_send;
	private ProgressBar progress;

	private String content = "";
	private String imgpath;
	private String clientIp;
	private MyHandler handler;

	private static final int QQ_MSG_TOKENGET_OK = 2;
	private static final int QQ_MSG_TOKENGET_FAIL = -2;
	private static final int QQ_MSG_UPDATE_REP = 4;
	private static final int QQ_MSG_UPDATE_OK = 5;
	private static final int QQ_MSG_UPDATE_FAIL = -5;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.weibo_share);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.getString("content") != null) {
				content = bundle.getString("content");
			}
			imgpath = bundle.getString("imgpath");
		}
		initWidget();
	}

	private void initWidget() {
		((TextView) findViewById(R.id.weiboshare_title)).setText(R.string.qqshare_title);
		edit_content = (EditText) findViewById(R.id.weiboshare_edit_content);
		img_pic = (ImageView) findViewById(R.id.weiboshare_img_pic);
		btn_send = (Button) findViewById(R.id.weiboshare_btn_send);
		progress = (ProgressBar) findViewById(R.id.weiboshare_progress_load);
		handler = new MyHandler();

		edit_content.setText(content);
		if (imgpath != null && new File(imgpath).exists()) {
			img_pic.setImageBitmap(BitmapFactory.decodeFile(imgpath));
		} else {
			img_pic.setVisibility(View.GONE);
		}
		btn_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				release4qq();
			}
		});
	}

	private void release4qq() {
		content = edit_content.getText().toString();
		if ("".equals(content.trim())) {
			Toast.makeText(context, R.string.weibo_content_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiinfo = wifiManager.getConnectionInfo();
		Configuration.wifiIp = Utils.intToIp(wifiinfo.getIpAddress());
		clientIp = Configuration.wifiIp;

		OAuth oauth = new OAuth();
		oauth.oauth_consumer_key = "YOUR_QQ_CONSUMER_KEY";
		oauth.oauth_consumer_secret = "YOUR_QQ_CONSUMER_SECRET";
		ReleaseAct.oauth = oauth;

		String[] oauth_token_array = TokenStore.fetch(this);
		progress.setVisibility(View.VISIBLE);
		btn_send.setEnabled(false);
		if (oauth_token_array[0] != null && oauth_token_array[1] != null) {
			oauth.setOauth_token(oauth_token_array[0]);
			oauth.setOauth_token_secret(oauth_token_array[1]);
			new Thread(new QQSendWeiboThread(oauth)).start();
		} else {
			// WebViewQQAct用ReleaseAct.oauth/auth换取access token
			ReleaseAct.auth = new OAuthClient();
			new Thread(new QQTokenThread()).start();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 授权成功后重新发送
		if (resultCode == WebViewQQAct.RESULT_QQ_OK) {
			release4qq();
		}
	}

	private void showToast(int tips) {
		Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
	}

	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			progress.setVisibility(View.INVISIBLE);
			btn_send.setEnabled(true);
			switch (msg.what) {
			case QQ_MSG_TOKENGET_OK:
				String url = "http://open.t.qq.com/cgi-bin/authorize?oauth_token="
						+ ReleaseAct.oauth.getOauth_token();
				Intent intent = new Intent(context, WebViewQQAct.class);
				intent.putExtra("url", url);
				startActivityForResult(intent, 0);
				break;
			case QQ_MSG_TOKENGET_FAIL:
				showToast(R.string.gettokenfail);
				break;
			case QQ_MSG_UPDATE_OK:
				showToast(R.string.qqsharesuccess);
				finish();
				break;
			case QQ_MSG_UPDATE_REP:
				showToast(R.string.norepeat);
				break;
			case QQ_MSG_UPDATE_FAIL:
				showToast(R.string.qqsharefail);
				break;
			}
		}
	}

	private class QQSendWeiboThread implements Runnable {
		private OAuth oauth;

		QQSendWeiboThread(OAuth oauth) {
			this.oauth = oauth;
		}

		@Override
		public void run() {
			try {
				T_API tapi = new T_API();
				String re;
				if (imgpath != null && new File(imgpath).exists()) {
					re = tapi.add_pic(oauth, "json", content, clientIp, imgpath);
				} else {
					re = tapi.add(oauth, "json", content, clientIp);
				}
				// ret 0成功，4、5为内容重复
				String ret = ReleaseAct.getJasonCode(re, "ret");
				if ("0".equals(ret)) {
					handler.sendEmptyMessage(QQ_MSG_UPDATE_OK);
				} else if ("4".equals(ret) || "5".equals(ret)) {
					handler.sendEmptyMessage(QQ_MSG_UPDATE_REP);
				} else {
					handler.sendEmptyMessage(QQ_MSG_UPDATE_FAIL);
				}
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(QQ_MSG_UPDATE_FAIL);
			}
		}
	}

	private class QQTokenThread implements Runnable {
		@Override
		public void run() {
			try {
				ReleaseAct.oauth = ReleaseAct.auth.requestToken(ReleaseAct.oauth);
				if (ReleaseAct.oauth.getStatus() == 1) {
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
