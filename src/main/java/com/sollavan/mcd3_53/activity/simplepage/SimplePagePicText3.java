/*
 * Shows a page whose content is a local HTML file loaded into a WebView, with the file name taken
 * from the parsed SimplePagePicText3Vo.
 */
package com.sollavan.mcd3_53.activity.simplepage;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.simplepage.SimplePagePicText3Vo;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BasePageActivity;
import com.sollavan.mcd3_53.activity.base.NoItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;

public class SimplePagePicText3 extends BasePageActivity {
	
    WebView wView;
    private SimplePagePicText3Vo pageVo;

	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult voResult) {
		// Android throws if a window feature is requested after setContentView, so this call has
		// to stay first.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.simplepage_pictext3);
        this.pageVo=(SimplePagePicText3Vo)voResult.getPageVo();
        
        wView = (WebView)findViewById(R.id.webView);
        
        // Pages that declare no charset are decoded as GB2312.
        wView.getSettings().setDefaultTextEncodingName("gb2312");

        // The path from generateFilePath is prefixed with the file scheme, so the WebView loads it
        // from the local file system.
        wView.loadUrl("file:///"+generateFilePath(this.pageVo.getHtmlFile()));
	}

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new NoItemClassParsedProvider(){
			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return SimplePagePicText3Vo.class;
			}};
	}

}
