/*
 * Shows up to three styled text lines over a configurable background, all read from a parsed
 * SimplePageTextVo. A line is passed to FunctionPublic.setTextStyle when its content is neither
 * null nor empty; otherwise its view is hidden. All three views then get the same side padding.
 */
package com.sollavan.mcd3_53.activity.simplepage;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.simplepage.SimplePageTextVo;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BasePageActivity;
import com.sollavan.mcd3_53.activity.base.NoItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.function.FunctionPublic;

/*
 *  文本
 */
public class SimplePageText  extends BasePageActivity{
	/**
	 * Left and right padding for every text view; setPadding takes the value directly, so it is in
	 * pixels, not dp.
	 */
	protected static final int textPadding = 8;
	SimplePageTextVo pageItem;
    @Override
	protected void onTempVoCreate(Bundle savedInstanceState,
			TempVoResult result) {
		setContentView(R.layout.simplepage_text);
		LinearLayout layout = (LinearLayout)findViewById(R.id.simplePageText_LinearLayout);
		TextView  text1 = (TextView)findViewById(R.id.simplePageText_TextView1);
		TextView  text2 = (TextView)findViewById(R.id.simplePageText_TextView2);
		TextView  text3 = (TextView)findViewById(R.id.simplePageText_TextView3);
        pageItem = (SimplePageTextVo)result.getPageVo();
        //背景
        FunctionPublic.setBackground(layout, ""+pageItem.getBgType(), pageItem.getBgPic(), pageItem.getBgColor());
        //文本1
        if (pageItem.getText1Content() != null && !pageItem.getText1Content().equals("")){
        	// The size is turned into a string by concatenation, so a size of 16 is passed as
        	// "16". The final "0" is passed unchanged for all three lines.
        	FunctionPublic.setTextStyle(text1, pageItem.getText1Content(), ""+pageItem.getText1Size(), pageItem.getText1Color(), "0");
		}
		else{
			// GONE rather than INVISIBLE, so the hidden line takes no space and the remaining
			// lines close up.
			text1.setVisibility(View.GONE);
		}
        //文本2
		if (pageItem.getText2Content() != null && !pageItem.getText2Content().equals("")){
			FunctionPublic.setTextStyle(text2, pageItem.getText2Content(), ""+pageItem.getText2Size(), pageItem.getText2Color(), "0");
		}
		else{
			text2.setVisibility(View.GONE);
		}
        //文本3
		if (pageItem.getText3Content() != null && !pageItem.getText3Content().equals("")){
			FunctionPublic.setTextStyle(text3, pageItem.getText3Content(), ""+pageItem.getText3Size(), pageItem.getText3Color(), "0");
		}
		else{
			text3.setVisibility(View.GONE);
		}
        //四周边距
        text1.setPadding(textPadding, 0, textPadding, 0);
        // Padding is set even on hidden views, where it has no visible effect because GONE views
        // take no layout space.
        text2.setPadding(textPadding, 0, textPadding, 0);
        text3.setPadding(textPadding, 0, textPadding, 0);
	}

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new NoItemClassParsedProvider(){

			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return SimplePageTextVo.class;
			}
			
		};
	}
}
