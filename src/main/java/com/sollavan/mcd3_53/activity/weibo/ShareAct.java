/*
 * Forwards the extras it was launched with, unchanged, to SinaShareAct or QQShareAct depending on
 * the button pressed, then finishes so that back does not return here; with no extras, both
 * buttons only show a toast.
 */
package com.sollavan.mcd3_53.activity.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.sollavan.mcd3_53.R;

/**
 * 选择分享平台
 */
public class ShareAct extends Activity {
	private Context context = this;
	private Button btn_sina, btn_qq,btn_clear;

	/**
	 * Launch extras kept for forwarding; null when the activity was started without extras.
	 */
	Bundle bundle;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shareact);
		Intent intent=getIntent();
		bundle=intent.getExtras();
		initWidget();
	}

	/**
	 * 初始化组件
	 */
	private void initWidget() {

		this.btn_sina = (Button) this.findViewById(R.id.shareact_btn_sinashare);
		this.btn_qq = (Button) this.findViewById(R.id.shareact_btn_qqshare);

		MyBtnClickListener mBtnClickListener = new MyBtnClickListener();
		btn_sina.setOnClickListener(mBtnClickListener);
		btn_qq.setOnClickListener(mBtnClickListener);
	}

	


	private class MyBtnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.shareact_btn_sinashare:
				// Stops with a toast rather than opening a share screen with no content.
				if(bundle==null){
					Toast.makeText(context, "内容为空,分享失败", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(ShareAct.this, SinaShareAct.class);
				intent.putExtras(bundle);
				startActivity(intent);
				// Finishing right after starting the next screen removes this chooser from the
				// back stack.
				ShareAct.this.finish();
				break;
			case R.id.shareact_btn_qqshare:
				if(bundle==null){
					Toast.makeText(context, "内容为空,分享失败", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intentqq = new Intent(ShareAct.this, QQShareAct.class);
				intentqq.putExtras(bundle);
				startActivity(intentqq);
				ShareAct.this.finish();
				break;
			default:
				break;
			}
		}

	}


	
}
