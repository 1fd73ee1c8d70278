/*
 * Shows a configured web page inside an in-app WebView, with an optional slide-in navigation bar.
 * onTempVoCreate receives the SimplePageWebVo that getParsedVoClass tells the base class to parse.
 * It builds the bar from that object through initPageNavigationBar, then creates, configures and
 * loads the WebView. Links on the page's own host stay in the view, and all others go to an
 * external ACTION_VIEW activity. The bar's buttons share barClickListener, which toggles the bar
 * with animations and walks the WebView history, and pages can call back into Java through a
 * script object named mcd2.
 */
package com.sollavan.mcd3_53.activity.simplepage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.simplepage.SimplePageWebVo;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BasePageActivity;
import com.sollavan.mcd3_53.activity.base.NoItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.function.FunctionPublic;

public class SimplePageWeb extends BasePageActivity {
	/**
	 * Set once in onTempVoCreate before anything reads it; it supplies the URL, the bar flags, the
	 * colours and the image names.
	 */
	private SimplePageWebVo pageItem;
	private RelativeLayout popBar;
	private ImageView clickBtn;
	private LinearLayout viewToShow;
	/**
	 * The background given to the bar in initPageNavigationBar, reused as clickBtn's background
	 * while the bar is shown; it stays null when the bar type is neither 0 nor 1.
	 */
	private Drawable backgroundDrawable;
	
	private static final String TAG = "SimplePageWeb";
	
	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {
		setContentView(R.layout.simplepage_web);
		RelativeLayout rootView = (RelativeLayout)findViewById(R.id.simplePageWeb_RelativeLayout);
		// The cast holds because getParsedVoClass names SimplePageWebVo; pageItem must be set
		// before initPageNavigationBar, which reads it.
		pageItem = (SimplePageWebVo) result.getPageVo();
		initPageNavigationBar();
		// The WebView takes the parent activity as its context, not this activity.
		mWebView = new WebView(this.getParent());
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		// Index 0 puts the WebView first among the RelativeLayout's children, so the progress bar
		// and the bar drawn after it stay on top of the page.
		rootView.addView(mWebView, 0, lp);
		mProgressBar = (ProgressBar)findViewById(R.id.simplePageWeb_ProgressBar);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.getSettings().setJavaScriptEnabled(true);
        //加入插件支持: setPluginsEnabled已从WebSettings中去掉，WebView不再支持插件
        mWebView.requestFocus();
        // The cache is emptied before the first load, so under LOAD_CACHE_ELSE_NETWORK the first
        // page comes from the network and only later loads can be served from cache.
        mWebView.clearCache(true);//清除缓存
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setAllowFileAccess(true);
        //设置Web视图 
        mWebView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 本页面所在主机(或本地文件)的链接在页面内打开，其他链接交给系统浏览器
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(pageItem.getWebURL()).getHost())) {
                    view.loadUrl(url);
                } else {
                    // If no external activity can be started, for example because no app handles
                    // the URL, the error is only printed and the link is dropped.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The progress bar is visible from the start of each page load until
                // onPageFinished hides it.
                mProgressBar.setVisibility(View.VISIBLE);
            }
            public void onPageFinished(WebView view, String url){
            	super.onPageFinished(view, url);
            	mProgressBar.setVisibility(View.GONE);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient () {
            public boolean onJsAlert(WebView view, String url, String message,
                                        final JsResult result) {
                // Delegates to the default alert handling; no custom dialog is shown.
                return super.onJsAlert(view, url, message, result);
            }
        });
        // Pages reach this object as window.mcd2, and only methods marked @JavascriptInterface are
        // exposed to them.
        mWebView.addJavascriptInterface(new Object(){  
            @JavascriptInterface
            public void clickOnAndroid(String data){  
            	// WebView calls interface methods on its own background thread, so the value is
            	// stored and the logging is posted to mHandler, which runs it on the thread that
            	// created it. The Runnable reads htmlReturn when it runs, so it logs the latest
            	// stored value, not necessarily the one from this call.
            	htmlReturn = data;
                mHandler.post(new Runnable() {  
                public void run() {  
                    Log.i("javascript click",SimplePageWeb.this.htmlReturn);  
                }  
            });
        }        
        }, "mcd2");
        // The load comes last, after both clients and the interface are attached, so the first
        // page already uses them.
        mWebView.loadUrl(pageItem.getWebURL());
	}

	private WebView mWebView;
	private ProgressBar mProgressBar;
	/**
	 * Created while the activity is constructed, so it posts to the main thread.
	 */
	private Handler mHandler = new Handler();  
	/**
	 * The last string the page passed through clickOnAndroid.
	 */
	private String htmlReturn;
	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new NoItemClassParsedProvider() {
			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return SimplePageWebVo.class;
			}
		};
	}
	
	/**
	 * Sizes are raw pixels. A barShowFlag of 1 builds the bar; any other value hides the whole pop
	 * bar, leaving viewToShow and clickBtn null and attaching no listeners.
	 */
	private void initPageNavigationBar() {
		popBar = (RelativeLayout)findViewById(R.id.simplePageWeb_pop_bar);
		popBar.getLayoutParams().height = 40;
		if (pageItem.getBarShowFlag() == 1) {
			// 显示标题栏
			viewToShow = (LinearLayout)findViewById(R.id.simplePageWeb_viewToShow);
			ImageView leftBtn = (ImageView)findViewById(R.id.simplePageWeb_leftImageView);
			ImageView rightBtn = (ImageView)findViewById(R.id.simplePageWeb_rightImageView);
			clickBtn = (ImageView)findViewById(R.id.simplePageWeb_clickToPopImageView);
			// 计算按钮宽度
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) clickBtn.getLayoutParams();
			params.height = 40;
			Drawable d = getCachedDrawable(pageItem.getBarElicitPic());
			// The width keeps the image's aspect ratio at a height of 40 px: an image of 90 by 30
			// gives 40 * 3 = 120 px.
			params.width = (int)(params.height * ((float)d.getIntrinsicWidth() / d.getIntrinsicHeight()));
			// 设置按钮图片
			leftBtn.setImageDrawable(getCachedDrawable(pageItem.getBarLeftPic()));
			rightBtn.setImageDrawable(getCachedDrawable(pageItem.getBarRightPic()));
			clickBtn.setImageDrawable(getCachedDrawable(pageItem.getBarElicitPic()));
			// 设置按钮监听
			clickBtn.setOnClickListener(barClickListener);
			leftBtn.setOnClickListener(barClickListener);
			rightBtn.setOnClickListener(barClickListener);
			// Type 0 paints a solid colour, type 1 an image; any other type leaves the bar without
			// a background.
			switch (pageItem.getBarType()) {
			case 0:
				Log.i("SimplePageWeb", "bar color:" + pageItem.getBarColor());
				int color = FunctionPublic.convertColor(pageItem.getBarColor());
				ColorDrawable colorDrawable = new ColorDrawable(color);
				// BarAlpha is a percentage from 0 to 100 mapped onto 0 to 255: 50 gives 127 (127.5
				// truncated). Values outside that range leave the alpha as it is.
				if (pageItem.getBarAlpha() <= 100 && pageItem.getBarAlpha() >= 0)
					colorDrawable.setAlpha((int)(pageItem.getBarAlpha()*255/100f));
				viewToShow.setBackgroundDrawable(colorDrawable);
				backgroundDrawable = colorDrawable;
				break;
			case 1:
				Drawable drawable = getCachedDrawable(pageItem.getBarPic());
				if (pageItem.getBarAlpha() <= 100 && pageItem.getBarAlpha() >= 0)
					drawable.setAlpha((int) (pageItem.getBarAlpha()*255 / 100f));
				Log.i("SimplePageWeb", "Drawable:" + drawable + ",alpha:" + pageItem.getBarAlpha());
				viewToShow.setBackgroundDrawable(drawable);
				backgroundDrawable = drawable;
				break;
			}
		} else {
			popBar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Shared by all three bar buttons, which it tells apart by view id.
	 */
	private View.OnClickListener barClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.simplePageWeb_clickToPopImageView:
				// When hiding, the icon goes back to the elicit picture, and viewToShow is set
				// GONE only when the slide-out ends, so it stays visible while it animates.
				if (viewToShow.getVisibility() == View.VISIBLE) {
					clickBtn.setImageDrawable(getCachedDrawable(pageItem.getBarElicitPic()));
					Animation anim = AnimationUtils.loadAnimation(SimplePageWeb.this, R.anim.push_right_out);
					viewToShow.startAnimation(anim);
					anim.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}
						@Override
						public void onAnimationRepeat(Animation animation) {
						}
						@Override
						public void onAnimationEnd(Animation animation) {
							viewToShow.setVisibility(View.GONE);
							clickBtn.setBackgroundDrawable(null);
						}
						
					});
				} else {
					clickBtn.setImageDrawable(getCachedDrawable(pageItem.getBarLeadPic()));
					// When showing, the view is made visible before the slide-in starts so the
					// animation can be seen, and clickBtn takes backgroundDrawable, which the hide
					// animation removes again at its end.
					viewToShow.setVisibility(View.VISIBLE);
					Animation anim = AnimationUtils.loadAnimation(SimplePageWeb.this, R.anim.push_left_in);
					viewToShow.startAnimation(anim);
					clickBtn.setBackgroundDrawable(backgroundDrawable);
				}
				break;
			case R.id.simplePageWeb_leftImageView:
				// Back and forward do nothing when there is no history in that direction.
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				}
				break;
			case R.id.simplePageWeb_rightImageView:
				if (mWebView.canGoForward()) {
					mWebView.goForward();
				}
				break;
			}
		}
	};
	
	/**
	 * 网页后退功能
	 */
	public void webGoBack() {
		// Same guard as the bar's left button, exposed publicly so other code can move the page
		// back.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		}
	}
}
