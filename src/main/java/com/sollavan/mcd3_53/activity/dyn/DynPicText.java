/*
 * Shows one HTML article fetched from a SOAP service in a WebView, with buttons that step the text
 * size and a dialog that enlarges an image tapped in the page. onTempVoCreate fills the text-size
 * table and starts the request, and onResume sets up the WebView and its listeners.
 * onHandlerReturn loads the decoded reply into the page, opens the picture dialog for message 6
 * and reports image failures raised by loadImage.
 */
package com.sollavan.mcd3_53.activity.dyn;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sollavan.mcd.noproguard.DemoJavaScriptInterface;
import com.sollavan.mcd.util.BrowserSettings;
import com.sollavan.mcd.util.ButtonColorFilter;
import com.sollavan.mcd.util.imge.ImgLoad;
import com.sollavan.mcd.util.imge.ImgLoad.ImageCallback;
import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.base.ItemVo;
import com.sollavan.mcd.vo.dyn.DynPicTextVo;
import com.sollavan.mcd.widget.LoadDataProgress;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BaseDynPageActivity;
import com.sollavan.mcd3_53.activity.base.MultItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.network.webservice.SoapRequestThread;

import java.net.URLDecoder;
import java.util.ArrayList;

public class DynPicText extends BaseDynPageActivity{
	
	private WebView webView;
	private DynPicTextVo pageVo;
	/**
	 * This is an index into textSize, kept between 0 and 4; 2 is NORMAL, the size used until a
	 * button is pressed.
	 */
	private int sizeIndex = 2;

	
	private Dialog builder;
	private ProgressBar bar;
	private ImageView imView;
	/**
	 * The list is ordered from SMALLEST to LARGEST in onTempVoCreate, so raising sizeIndex
	 * enlarges the text.
	 */
	private ArrayList<TextSize> textSize;
	private ImgLoad imgLoader = new ImgLoad();
	private Dialog dialog;
	
	@Override
	protected void onTempVoCreate(Bundle savedInstanceState,
			TempVoResult tempVoResult) {
		setContentView(R.layout.dyn_pictext);
		load = (LoadDataProgress) findViewById(R.id.wid_loaddata);
		pageVo = (DynPicTextVo)tempVoResult.getMyBaseDynPageVo();
		baseParam = "{\"appId\":\""+HQCHApplication.CLIENT_FLAG+
			"\",\"amsTid\":\""+pageVo.getTemplateid()+
			"\",\"amsPid\":\""+pageVo.getPageid()+"\",";
		// 字体尺寸
		textSize = new ArrayList<TextSize>();
		// 增加字体大小
		textSize.add(TextSize.SMALLEST);
		textSize.add(TextSize.SMALLER);
		textSize.add(TextSize.NORMAL);
		textSize.add(TextSize.LARGER);
		textSize.add(TextSize.LARGEST);
		// initData reads load and pageVo, so both are set above before it runs.
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// initWidget runs on every resume, so the WebView settings, listeners, script interface
		// and dialog are set up again each time the screen returns.
		initWidget();
	}

	@Override
	protected void initWidget() {
		webView = (WebView) findViewById(R.id.dyn_pictext_webview);
		// 默认编码
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		// 拦截页面内的链接跳转,不打开新的网页
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true swallows every link tap, so the page never navigates away and no
				// browser opens.
				return true;
			}
		});
		// 滚动条覆盖在内容区域内
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		final WebSettings webSettings = webView.getSettings();
		// 启用不提示是否保留密码
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		// 设置支持JavaScript
		webSettings.setJavaScriptEnabled(true);
		// 禁止网页缩放
		webSettings.setSupportZoom(false);
		BrowserSettings.getInstance().addObserver(webView.getSettings());
		// The size is a static field pushed through the shared BrowserSettings instance, to which
		// this WebView's settings were just added as an observer.
		BrowserSettings.textSize = textSize.get(sizeIndex);
		BrowserSettings.getInstance().update();
		
		Button btn_big = (Button)findViewById(R.id.btn_big);
		Button btn_small = (Button)findViewById(R.id.btn_small);
		ButtonColorFilter.setButtonFocusChanged(btn_big);
		ButtonColorFilter.setButtonFocusChanged(btn_small);
		
		btn_big.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// The index is capped at 4, LARGEST: from 3 a press gives 4, and further presses
				// keep it at 4.
				if(sizeIndex < 4){
					sizeIndex ++;
				}else{
					sizeIndex = 4;
				}
				System.out.println("sizeIndex:" + sizeIndex);
				BrowserSettings.textSize = textSize.get(sizeIndex);
				BrowserSettings.getInstance().update();
			}
		});
		btn_small.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// From 1 a press gives 0 and from 0 it stays 0, so the index never goes below
				// SMALLEST.
				if(sizeIndex > 1){
					sizeIndex --;
				}else{
					sizeIndex = 0;
				}
				BrowserSettings.textSize = textSize.get(sizeIndex);
				BrowserSettings.getInstance().update();		
			}
		});
		//添加点击事件
		webView.addJavascriptInterface(new DemoJavaScriptInterface(publicHandler, 6), "loadimg");
		dialog = new Dialog(HQCHApplication.mainActivity, R.style.dialog);
	}

	@Override
	protected void initData() {
		//初始化读条
		load.show("数据加载", true, true);
		//初始化请求参数列表
		initArray();
		//编写请求参数
		param.add("json");
		//编写请求参数的值列表
		value.add("{\"appId\":\""+HQCHApplication.CLIENT_FLAG+
				"\",\"amsTid\":\""+pageVo.getTemplateid()+"\",\"amsPid\":\""+
				pageVo.getPageid()+"\",\"fid\":\""+contentId+"\",\"pageSize\":"
				+"\""+pageVo.getItemNum()+"\",\"currPage\":\"1\"} ");
		// The body repeats the appId, amsTid and amsPid fields of baseParam and adds fid, pageSize
		// and currPage 1; the reply is routed to the INITDATA_WHAT case below.
		SoapRequestThread thread = new SoapRequestThread(INITDATA_WHAT, publicHandler,
				param, value, pageVo.getDomainName(), pageVo
				.getSubmitURL(), pageVo.getFunctionName());
		new Thread(thread).start();
	}
	
	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new MultItemClassParsedProvider() {
			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return DynPicTextVo.class;
			}

			@Override
			public Class<? extends ItemVo>[] getMultiParsedItemVoClass() {
				return null;
			}
		};
	}
	
	public void loadImage(String url,final ImageView  img) {
		imgLoader.loadDrawable(url, new ImageCallback() {
			@Override
			public void imageLoaded(Drawable imageDrawable) {
				// A null drawable means the load failed; the failure is reported through the
				// handler, so the toast is raised from onHandlerReturn.
				if (imageDrawable != null) {
					img.setImageDrawable(imageDrawable);
				} else {
					Message msg = new Message();
					msg.what = IMGLOAD_FAIL_WHAT;
					publicHandler.sendMessage(msg);
				}
			}
		});
	}	
	
	@Override
	protected void onHandlerReturn(String result, Message msg) {
		// The loader is hidden on every message, including picture taps and image failures.
		if(load != null){
			load.hidden();
		}
		switch (msg.what) {
		case INITDATA_WHAT://初始化接收到的数据
			try {
				//json字符串转为java对象.
				JsonParser parser = new JsonParser();
				// The "item" string of the reply holds URL-encoded HTML, which is decoded as UTF-8
				// before loading; a missing field, bad JSON or bad encoding all fall into the
				// catch and show the no-data message.
				String webContent = ((JsonObject)parser.parse(result)).
						get("item").getAsString();
				webView.loadDataWithBaseURL(null, URLDecoder.decode(webContent,"utf-8"), "text/html", "utf-8", null);
			} catch (Exception e) {
				// 返回中没有图文内容
				e.printStackTrace();
				load.show(R.string.loaddatano, true, false);
			}
			break;
		case 6://点击查看大图
			View layout = getLayoutInflater().inflate(R.layout.dialog_pic, null);
			// A fresh layout is inflated for each tap and set into the one dialog, replacing the
			// previous picture.
			dialog.setContentView(layout);
			ImageView img = (ImageView)layout.findViewById(R.id.dialog_img);
			img.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}});
			// The picture is set into the dialog's view through the loader callback, and tapping
			// it dismisses the dialog.
			loadImage(msg.getData().getString("picurl"), img);
			dialog.show();
			break;
		case IMGLOAD_FAIL_WHAT://图片加载失败
			if (bar != null) {
				bar.setVisibility(View.INVISIBLE);
			}
			if (imView != null) {
				imView.setVisibility(View.INVISIBLE);
			}
			Toast.makeText(context, "图片加载失败",
					Toast.LENGTH_SHORT).show();
			if (builder != null) {
				builder.dismiss();
			}
			break;
		}
	}
}
