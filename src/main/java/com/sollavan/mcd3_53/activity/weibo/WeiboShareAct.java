/*
 * Base screen for posting text and an optional picture to a microblog service. The extras fill the
 * editor and a thumbnail. Pressing send calls release(), which checks the text, asks the
 * subclass's prepareSend for a task and runs it on a new thread while the button is disabled and a
 * spinner shows. Worker threads report only through handler messages. MyHandler restores the
 * controls, then opens the subclass's auth activity for a result, shows a toast, or finishes on
 * success. A matching auth result reruns release(), and prepareSend then finds the stored token
 * and returns a sender.
 */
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

import com.sollavan.mcd3_53.R;

import java.io.File;

/**
 * 分享到微博(腾讯、新浪共用，布局weibo_share): extra "content" 为文字，可选 "imgpath" 为图片。
 * 发送时由prepareSend()给出发送线程(已保存token)或申请request token的线程，
 * 取得request token后打开授权页，授权返回后再发送
 */
public abstract class WeiboShareAct extends Activity {
	protected Context context = this;
	private EditText edit_content;
	private ImageView img_pic;
	private Button btn_send;
	private ProgressBar progress;

	/**
	 * Defaults to "" so that a missing extra gives an empty editor rather than null text.
	 */
	protected String content = "";
	protected String imgpath;
	protected MyHandler handler;

	/**
	 * The worker threads of both subclasses post these codes; each code selects exactly one branch
	 * in MyHandler.
	 */
	protected static final int MSG_TOKENGET_OK = 1;
	protected static final int MSG_TOKENGET_FAIL = -1;
	protected static final int MSG_UPDATE_REP = 2;
	protected static final int MSG_UPDATE_OK = 3;
	protected static final int MSG_UPDATE_FAIL = -3;

	/** 标题 */
	protected abstract int getTitleRes();

	/** 发送成功提示 */
	protected abstract int getSuccessRes();

	/** 发送失败提示 */
	protected abstract int getFailRes();

	/** 授权页 */
	protected abstract Class<? extends WebViewAuthAct> getAuthAct();

	/** 授权页成功的结果码 */
	protected abstract int getAuthResultOk();

	/** 授权页地址(取得request token之后) */
	protected abstract String getAuthUrl();

	/** 准备账号: 已保存token时返回发送线程，否则返回申请request token的线程 */
	protected abstract Runnable prepareSend();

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
		((TextView) findViewById(R.id.weiboshare_title)).setText(getTitleRes());
		edit_content = (EditText) findViewById(R.id.weiboshare_edit_content);
		img_pic = (ImageView) findViewById(R.id.weiboshare_img_pic);
		btn_send = (Button) findViewById(R.id.weiboshare_btn_send);
		progress = (ProgressBar) findViewById(R.id.weiboshare_progress_load);
		// Created on the UI thread so that worker messages run on the main looper. It must exist
		// before any send.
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
				release();
			}
		});
	}

	private void release() {
		// The text is re-read from the editor so that edits are sent, including on the resend
		// after authorization.
		content = edit_content.getText().toString();
		// Text that is only whitespace is rejected before any account or network work starts.
		if ("".equals(content.trim())) {
			Toast.makeText(context, R.string.weibo_content_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		// prepareSend runs here on the UI thread, before the spinner appears.
		Runnable task = prepareSend();
		progress.setVisibility(View.VISIBLE);
		btn_send.setEnabled(false);
		new Thread(task).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 授权成功后重新发送
		if (resultCode == getAuthResultOk()) {
			release();
		}
	}

	private void showToast(int tips) {
		Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
	}

	protected class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Every message ends the busy state, including token success while the auth page
			// opens.
			progress.setVisibility(View.INVISIBLE);
			btn_send.setEnabled(true);
			switch (msg.what) {
			case MSG_TOKENGET_OK:
				Intent intent = new Intent(context, getAuthAct());
				// getAuthUrl is called only now, after the token thread has stored what it needs.
				intent.putExtra("url", getAuthUrl());
				startActivityForResult(intent, 0);
				break;
			case MSG_TOKENGET_FAIL:
				showToast(R.string.gettokenfail);
				break;
			case MSG_UPDATE_OK:
				showToast(getSuccessRes());
				// Only success closes the screen. A duplicate or a failure keeps the text so it
				// can be edited and sent again.
				finish();
				break;
			case MSG_UPDATE_REP:
				showToast(R.string.norepeat);
				break;
			case MSG_UPDATE_FAIL:
				showToast(getFailRes());
				break;
			}
		}
	}
}
