/*
 * Builds one page from a SimplePagePicTextVo: a background, two optional text lines, a third
 * styled text line, and a picture sized to the screen width. The page data arrives already parsed
 * in onTempVoCreate, and its type must match the class that getParsedVoClass returns. It is kept
 * in pageItem so the picture's click handler can read the target ids later. Tapping the picture
 * navigates only when a nonzero target template id is set.
 */
package com.sollavan.mcd3_53.activity.simplepage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.simplepage.SimplePagePicTextVo;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BasePageActivity;
import com.sollavan.mcd3_53.activity.base.NoItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.function.FunctionPublic;

public class SimplePagePicText extends BasePageActivity {
	/**
	 * Left and right padding in pixels for all three text views, applied after they are filled;
	 * top and bottom padding stay 0.
	 */
	protected static final int textPadding = 5;
	
	/**
	 * Assigned in onTempVoCreate and read again inside the picture's click listener, so it has to
	 * be set before that listener can fire.
	 */
	SimplePagePicTextVo pageItem;

	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {
		setContentView(R.layout.simplepage_pictext);
		
		LinearLayout mLinearLayout = (LinearLayout)findViewById(R.id.simplePagePicText_LinearLayout);
		TextView mTextView1 = (TextView)findViewById(R.id.simplePagePicText_TextView1);
		TextView mTextView2 = (TextView)findViewById(R.id.simplePagePicText_TextView2);
		TextView mTextView3 = (TextView)findViewById(R.id.simplePagePicText_TextView3);
		ImageView mImageView = (ImageView)findViewById(R.id.simplePagePicText_ImageView);
		
		pageItem = (SimplePagePicTextVo)result.getPageVo();
		
		// 设置背景		
		FunctionPublic.setBackground(mLinearLayout, pageItem.getBgType()+"", pageItem.getBgPic(), pageItem.getBgColor());
		// 设置文字1
		mTextView1.setTextSize(pageItem.getText1Size());		//设置文字大小
		int color1 = FunctionPublic.convertColor(pageItem.getText1Color());
		mTextView1.setTextColor(color1);
		// Text 1 is hidden when its content is null or empty. Its size and color are applied
		// first, so the view keeps them even when it is hidden.
		if(pageItem.getText1Content()!=null&&!"".equals(pageItem.getText1Content())){
			mTextView1.setText(pageItem.getText1Content());		//设置文字内容
		}else{
			mTextView1.setVisibility(View.GONE);
		}

		// 设置文字2
		mTextView2.setTextSize(pageItem.getText2Size());		//设置文字大小
		int color2 = FunctionPublic.convertColor(pageItem.getText2Color());
		mTextView2.setTextColor(color2);
		if(pageItem.getText2Content()!=null&&!"".equals(pageItem.getText2Content())){
			mTextView2.setText(pageItem.getText2Content());		//设置文字内容
		}else{
			mTextView2.setVisibility(View.GONE);
		}
		
		// 设置文字3
		FunctionPublic.setTextStyle(mTextView3, pageItem.getText3Content(), pageItem.getText3Size()+"", pageItem.getText3Color(), "0");

		FunctionPublic.setViewBackByWidth(mImageView, pageItem.getPic(),HQCHApplication.screenWidth);
		// A template id of 0 means there is no target page, so no listener is attached and tapping
		// the picture does nothing.
		if (pageItem.getPicNTemplateid() != 0) {
			mImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					goNextPage(pageItem.getPicNTemplateid(),pageItem.getPicNPageid(),true);

				}
			});
		}

		mTextView1.setPadding(textPadding , 0 , textPadding , 0);
		mTextView2.setPadding(textPadding , 0 , textPadding , 0);
		mTextView3.setPadding(textPadding , 0 , textPadding , 0);
	}

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new NoItemClassParsedProvider(){
			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				// onTempVoCreate casts result.getPageVo() to this same class, so the two must stay
				// in step.
				return SimplePagePicTextVo.class;
			}};
	}

}
