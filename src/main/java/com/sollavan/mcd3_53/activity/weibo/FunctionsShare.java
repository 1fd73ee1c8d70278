/*
 * Opens a share chooser for a content file. It reads the file named by the "xml" extra from the
 * app's resource directory and parses it as JSON into a FunctionsShareVo. Either button builds a
 * Bundle with the text and an optional image path, starts SinaShareAct or QQShareAct with it, and
 * closes this screen.
 */
package com.sollavan.mcd3_53.activity.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.sollavan.mcd.vo.functions.FunctionsShareVo;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FunctionsShare extends Activity {
	
	/**
	 * Holds this activity so the listener can build Intents with it.
	 */
	private Context context = this;
	
	private Button btn_sina,btn_qq,btn_clear;
	
	FunctionsShareVo funcItem;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shareact);
		
		String xml = this.getIntent().getStringExtra("xml");
		// The extra is a file name resolved against the resource directory.
		File file = new File(HQCHApplication.getInstance().getResourceDir(),xml);

		/*以下代码用于拿JSON数据*/
		try {
			InputStream in = new FileInputStream(file);
			funcItem = (FunctionsShareVo) HQCHApplication.getInstance().mJsonParserProvider.getPageVoParser().parseData(in,FunctionsShareVo.class);
			// A null parse result is turned into an exception, so empty and unparsable files both
			// take the same finish path.
			if (funcItem == null) throw new IOException(xml + " is empty or not JSON");
		} catch (Exception e) {
			e.printStackTrace();
			// Returning after finish keeps initWidget from running without a funcItem.
			finish();
			return;
		}
		
		
		initWidget();
	}
	
	private void initWidget(){
		btn_sina = (Button)findViewById(R.id.shareact_btn_sinashare);
		btn_qq = (Button)findViewById(R.id.shareact_btn_qqshare);
		
		btn_sina.setOnClickListener(new MyBtnClickListener());
		btn_qq.setOnClickListener(new MyBtnClickListener());
	}
	
	private class MyBtnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			 
	    	Bundle bund = new Bundle();
	    	bund.putString("content", funcItem.getText());

	    	// "imgpath" is added only when pic is non-empty, as an absolute path under the
	    	// resource directory: directory /x with pic a.png gives /x/a.png.
	    	if(!"".equals(funcItem.getPic())&&funcItem.getPic()!=null){
				bund.putString("imgpath", HQCHApplication.getInstance().getResourceDir()+"/"+funcItem.getPic());
			}
			switch (v.getId()) {
			case R.id.shareact_btn_sinashare:{
				Intent intent = new Intent(context, SinaShareAct.class);
				intent.putExtras(bund);
				startActivity(intent);
				// Finishing here means pressing back on the share screen skips this chooser.
				FunctionsShare.this.finish();
				break;
				}
			case R.id.shareact_btn_qqshare:{
					Intent intent = new Intent(context, QQShareAct.class);
				    intent.putExtras(bund);
					startActivity(intent);
				FunctionsShare.this.finish();
				break;
			}
			}		
		}
	}
}
