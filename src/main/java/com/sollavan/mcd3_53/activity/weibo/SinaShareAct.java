package com.sollavan.mcd3_53.activity.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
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

import com.sollavan.mcd.weibo.sinaweibo.sinaapi.OAuthConstant;
import com.sollavan.mcd.weibo.sinaweibo.sinaapi.Weibo;
import com.sollavan.mcd.weibo.sinaweibo.sinaapi.WeiboException;
import com.sollavan.mcd.weibo.sinaweibo.sinaapi.http.RequestToken;
import com.sollavan.mcd.weibo.sinaweibo.sinaapi.util.ConfigUtil;
import com.sollavan.mcd3_53.R;

import java.io.File;

/**
 * 分享到新浪微博: extra "content" 为文字，可选 "imgpath" 为图片。
 * 已保存token时直接发送，否则申请request token并打开WebViewSINAAct授权，授权返回后再发送
 */
public class SinaShareAct extends Activity {
	private Context context = this;
	private EditText edit_content;
	private ImageView img_pic;
	private Button btn_send;
	private ProgressBar progress;

	private String content = "";
	private String imgpath;
	private String errorcode = "";
	private RequestToken requestToken;
	private MyHandler handler;

	private static final int SINA_MSG_TOKENGET_OK = 1;
	private static final int SINA_MSG_TOKENGET_FAIL = -1;
	private static final int SINA_MSG_UPDATE_OK = 3;
	private static final int SINA_MSG_UPDATE_FAIL = -3;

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
		((TextView) findViewById(R.id.weiboshare_title)).setText(R.string.sinashare_title);
		edit_content = (EditText) findViewById(R.id.weiboshare_edit_content);
		img_pic = (ImageView) findViewById(R.id.weiboshare_img_pic);
		btn_send = (Button) findViewById(R.id.weiboshare_btn_send);
		progress = (ProgressBar) findViewById(R.id.weiboshare_progress_load);
		handler = new MyHandler();

		edit_content.setText(content);
		// 有图片时显示缩略图
		if (imgpath != null && new File(imgpath).exists()) {
			img_pic.setImageBitmap(BitmapFactory.decodeFile(imgpath));
		} else {
			img_pic.setVisibility(View.GONE);
		}
		btn_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				release4Sina();
			}
		});

		Weibo.CONSUMER_KEY = "YOUR_SINA_CONSUMER_KEY";
		Weibo.CONSUMER_SECRET = "YOUR_SINA_CONSUMER_SECRET";
	}

	private void release4Sina() {
		content = edit_content.getText().toString();
		if ("".equals(content.trim())) {
			Toast.makeText(context, R.string.weibo_content_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		System.setProperty("weibo4j.oauth.consumerKey", Weibo.CONSUMER_KEY);
		System.setProperty("weibo4j.oauth.consumerSecret", Weibo.CONSUMER_SECRET);

		String oAuthToken = ConfigUtil.getString(context, "oAuthToken");
		String oAuthSecret = ConfigUtil.getString(context, "oAuthSecret");
		progress.setVisibility(View.VISIBLE);
		btn_send.setEnabled(false);
		if (oAuthToken != null && !"".equals(oAuthToken) && oAuthSecret != null
				&& !"".equals(oAuthSecret)) {
			Weibo weibo = OAuthConstant.getInstance().getWeibo();
			weibo.setToken(oAuthToken, oAuthSecret);
			new Thread(new SinaSendWeiboThread(weibo)).start();
		} else {
			new Thread(new SinaTokenThread()).start();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 授权成功后重新发送
		if (resultCode == WebViewSINAAct.RESULT_SINA_OK) {
			release4Sina();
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
			case SINA_MSG_TOKENGET_OK:
				Intent intent = new Intent(context, WebViewSINAAct.class);
				intent.putExtra("url", requestToken.getAuthenticationURL());
				startActivityForResult(intent, 0);
				break;
			case SINA_MSG_TOKENGET_FAIL:
				showToast(R.string.gettokenfail);
				break;
			case SINA_MSG_UPDATE_OK:
				showToast(R.string.sinasharesuccess);
				finish();
				break;
			case SINA_MSG_UPDATE_FAIL:
				// 40025: 内容重复
				if (errorcode != null && errorcode.contains("40025")) {
					showToast(R.string.norepeat);
				} else {
					showToast(R.string.sinasharefail);
				}
				break;
			}
		}
	}

	private class SinaSendWeiboThread implements Runnable {
		private Weibo weibo;

		SinaSendWeiboThread(Weibo weibo) {
			this.weibo = weibo;
		}

		@Override
		public void run() {
			try {
				if (imgpath != null && new File(imgpath).exists()) {
					weibo.uploadStatus(content, new File(imgpath));
				} else {
					weibo.updateStatus(content);
				}
				handler.sendEmptyMessage(SINA_MSG_UPDATE_OK);
			} catch (WeiboException e) {
				errorcode = ReleaseAct.getJasonCode(e.getMessage(), "error");
				handler.sendEmptyMessage(SINA_MSG_UPDATE_FAIL);
			}
		}
	}

	private class SinaTokenThread implements Runnable {
		@Override
		public void run() {
			try {
				Weibo weibo = new Weibo();
				requestToken = weibo.getOAuthRequestToken();
				OAuthConstant.getInstance().setRequestToken(requestToken);
				handler.sendEmptyMessage(SINA_MSG_TOKENGET_OK);
			} catch (WeiboException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(SINA_MSG_TOKENGET_FAIL);
			}
		}
	}
}
