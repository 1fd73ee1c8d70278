/*
 * Builds a message form: for each parsed item it adds a label to the left column and an empty
 * EditText to the right column, taking the page background and the label style from the page
 * object. Each EditText carries its item's message parameter as its tag, which ties the input back
 * to that item. The page and item casts rely on getParsedVoClass naming these same classes.
 */
package com.sollavan.mcd3_53.activity.simplepage;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.base.ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageMessageBordItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageMessageBordVo;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BasePageActivity;
import com.sollavan.mcd3_53.activity.base.OneItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.util.ArrayList;

/**
 * 留言板：单页面
 */
public class SimplePageMessageBord extends BasePageActivity {

	private SimplePageMessageBordVo pageItem;
	private ArrayList<SimplePageMessageBordItemVo> itemList;
	private LinearLayout.LayoutParams addViewLayoutParams;
	/**
	 * Right column of input fields, one per item, in itemList order.
	 */
	private LinearLayout mRight;

	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {
		// 留言板
		setContentView(R.layout.simplepage_messagebord);
		// 页面布局
		LinearLayout mPage = (LinearLayout) findViewById(R.id.SimplePageMessageBord_LinearLayout);
		// 文字区域
		LinearLayout mLeft = (LinearLayout) findViewById(R.id.SimplePageMessageBord_Left);
		// 输入区域
		mRight = (LinearLayout) findViewById(R.id.SimplePageMessageBord_Right);
		// 发送按钮
		Button button = (Button) findViewById(R.id.SimplePageMessageBord_Button);
		
		// One params object is shared by every label and field, and its weight of 1 gives each
		// child of a column an equal share.
		addViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
		
		pageItem = (SimplePageMessageBordVo) result.getPageVo();
		itemList = (ArrayList<SimplePageMessageBordItemVo>) result.getPageItemVoList();

		// 留言板背景
		switch (pageItem.getMessageBKType()) {
		case 1: // 颜色
			int color = FunctionPublic.convertColor(pageItem.getMessageBKColor());
			mPage.setBackgroundColor(color);
			break;
		case 2: // 图片
			Drawable drawable = getCachedDrawable(pageItem.getMessageBKPic());
			mPage.setBackgroundDrawable(drawable);
			break;
		}
		
		// 标签字体颜色
		int color1 = FunctionPublic.convertColor(pageItem.getTextColor());
		
		// Label i and field i are added in the same pass, so both columns hold the same count in
		// the same order; an empty itemList adds nothing.
		for (int i = 0; i < itemList.size(); i++) {
			
			SimplePageMessageBordItemVo item = itemList.get(i);
			
			// 文字区域
			TextView mTextView = new TextView(this);
			mTextView.setTextColor(color1);
			// 垂直居中显示
			mTextView.setGravity(Gravity.CENTER_VERTICAL);
			mTextView.setTextSize(pageItem.getTextSize());
			mTextView.setText(item.getMessageName());
			mLeft.addView(mTextView,addViewLayoutParams);
			// 留言信息区域
			EditText mEditView = new EditText(this);
			// The tag holds the message param, not the label text shown beside the field.
			mEditView.setTag(item.getMessageParam());
			mRight.addView(mEditView,addViewLayoutParams);
		}
		
	}

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new OneItemClassParsedProvider() {

			@Override
			public Class<? extends ItemVo> getParsedItemVoClass() {
				return SimplePageMessageBordItemVo.class;
			}

			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return SimplePageMessageBordVo.class;
			}
		};
	}

}
