/*
 * Shows a page of HTML text in a WebView over a solid background colour, both read from the parsed
 * SimplePageRichTextVo; getParsedVoClass names only that container class, without an item class.
 */
package com.sollavan.mcd3_53.activity.simplepage;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.simplepage.SimplePageRichTextVo;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BasePageActivity;
import com.sollavan.mcd3_53.activity.base.NoItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.function.FunctionPublic;

/*
 *  富文本
 */
public class SimplePageRichText extends BasePageActivity{

	 SimplePageRichTextVo pageItem;
	@Override
	protected void onTempVoCreate(Bundle savedInstanceState,
			TempVoResult result) {
		setContentView(R.layout.simplepage_richtext);
		LinearLayout mLinearLayout = (LinearLayout)findViewById(R.id.simplePageRichText_LinearLayout);
		WebView mWebView =(WebView)findViewById(R.id.simplePageRichText_WebView) ;
		//获取当前RickTextVo
		pageItem = (SimplePageRichTextVo)result.getPageVo();
		//设置背景
		int pageBKColor = FunctionPublic.convertColor(pageItem.getPageBKColor());
		// The same colour goes on both the layout and the WebView, so no band of a different
		// colour shows around the HTML content.
		mLinearLayout.setBackgroundColor(pageBKColor);
		mWebView.setBackgroundColor(pageBKColor);
		//加载文本
		mWebView.loadDataWithBaseURL("", pageItem.getTextHtml(), "text/html", "UTF-8","");
	}

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		// A no-item provider is used because this page needs only the container object.
		return new NoItemClassParsedProvider(){

			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return SimplePageRichTextVo.class;
			}			
		};
	}
}
