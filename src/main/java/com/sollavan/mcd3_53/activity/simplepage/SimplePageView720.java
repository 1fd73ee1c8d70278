/*
 * Shows a full-screen page with no title bar in which a BallSurfaceView720, built from the cached
 * picture named by the parsed SimplePageView720Vo, is the entire content view. onResume and
 * onPause are passed on to that view so that it follows the activity's lifecycle.
 */
package com.sollavan.mcd3_53.activity.simplepage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.simplepage.SimplePageView720Vo;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.activity.base.BasePageActivity;
import com.sollavan.mcd3_53.activity.base.NoItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;

/**
 * 720页面
 */
public class SimplePageView720 extends BasePageActivity{
	/**
	 * onResume and onPause dereference this field, so onTempVoCreate must have created it before
	 * they run.
	 */
	BallSurfaceView720 mGLSurfaceView;   	
	Bitmap bitmap;
	private SimplePageView720Vo pageVo;

	@Override
	protected void onResume() {
		super.onResume();
		mGLSurfaceView.onResume();
	}

	@Override
	protected void onPause(){
		super.onPause();
		mGLSurfaceView.onPause();
	}

    @Override
	protected void onTempVoCreate(Bundle savedInstanceState,
			TempVoResult result) {
    	//无标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);	
		pageVo = (SimplePageView720Vo)result.getPageVo();
		// The title feature and the fullscreen flag are both set before setContentView below,
		// because requestWindowFeature must be called before any content is added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		bitmap = HQCHApplication.getInstance().getCachedBitmap(pageVo.getPic());
		// The bitmap is taken from the application's cache by the picture name in the page object
		// and passed straight to the view's constructor.
		mGLSurfaceView = new BallSurfaceView720(this, bitmap);  
		mGLSurfaceView.requestFocus();//获取焦点 
		mGLSurfaceView.setFocusableInTouchMode(true);//设置为可触控  
		setContentView(mGLSurfaceView);  
	}

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new NoItemClassParsedProvider(){
			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return SimplePageView720Vo.class;
			}			
		};
	}
}
