/*
 * Builds a page from a parsed container object and its item list, which the base activity supplies
 * in a TempVoResult: an optional picture, two optional styled text lines and a clickable list.
 * getParsedVoClass tells the base activity which container and item classes to parse.
 * onTempVoCreate then reads the parsed objects, hides any view whose content is null, and wires
 * the picture and the list rows to goNextPage using their target template and page ids. itemList
 * is shared by the adapter and the row click listener, so a clicked position is also an index into
 * that list.
 */
package com.sollavan.mcd3_53.activity.simplepage;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.base.ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePagePicTextGroupListItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePagePicTextGroupListVo;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BasePageActivity;
import com.sollavan.mcd3_53.activity.base.OneItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.adapter.simple.SimplePagePicTextGroupListItemAdapter;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.util.ArrayList;

/*
 *  图文组
 */
public class SimplePagePicTextGroupList  extends BasePageActivity{
	/**
	 * Kept as a field because the picture click listener reads its target ids after onTempVoCreate
	 * has returned.
	 */
	SimplePagePicTextGroupListVo pageItem;
	private ArrayList<SimplePagePicTextGroupListItemVo> itemList;
    @Override
	protected void onTempVoCreate(Bundle savedInstanceState,
			TempVoResult result) {
		setContentView(R.layout.simplepage_pictextgrouplist);
		LinearLayout mLinearLayout = (LinearLayout)findViewById(R.id.simplePagePicTextGroupList_LinearLayout);
		TextView mTextView1 = (TextView)findViewById(R.id.simplePagePicTextGroupList_TextView1);
		TextView mTextView2 = (TextView)findViewById(R.id.simplePagePicTextGroupList_TextView2);
		ImageView mImageView = (ImageView)findViewById(R.id.simplePagePicTextGroupList_ImageView);
		ListView mListView = (ListView)findViewById(R.id.simplePagePicTextGroupList_ListView);
		pageItem = (SimplePagePicTextGroupListVo)result.getPageVo();
		// This unchecked cast relies on the items having been parsed as the class that
		// getParsedItemVoClass returns below.
		itemList = (ArrayList<SimplePagePicTextGroupListItemVo>)result.getPageItemVoList();
	    //背景
		FunctionPublic.setBackground(mLinearLayout, ""+pageItem.getBgType(), pageItem.getBgPic(), pageItem.getBgColor());
		
	    //图片信息
		if (pageItem.getPic() != null) {
    		Drawable drawable = getCachedDrawable(pageItem.getPic());
    		mImageView.setImageDrawable(drawable);
    		// When the template id is 0, no listener is attached and tapping the picture does
    		// nothing.
    		if(pageItem.getPicNTemplateid()!=0){
    			mImageView.setOnClickListener(new View.OnClickListener(){
    				public void onClick(View v) {
    					goNextPage(pageItem.getPicNTemplateid(), pageItem.getPicNPageid(), true);
    				}
    			});
    		}
    	}
		else{
			mImageView.setVisibility(View.GONE);
		}
		//文本1
		if (pageItem.getText1Content() != null){
    		// The text is styled and shown only when the content is non-null; an empty string
    		// still leaves the view visible, whereas SimplePageText also hides empty text.
    		mTextView1.setTextSize(pageItem.getText1Size());
    		int textColor = FunctionPublic.convertColor(pageItem.getText1Color());
    		mTextView1.setTextColor(textColor);
    		mTextView1.setText(pageItem.getText1Content());
    	}
		else{
			mTextView1.setVisibility(View.GONE);
		}
		//文本2
		if (pageItem.getText2Content() != null){
    		mTextView2.setTextSize(pageItem.getText2Size());
    		int textColor = FunctionPublic.convertColor(pageItem.getText2Color());
    		mTextView2.setTextColor(textColor);
    		mTextView2.setText(pageItem.getText2Content());
    	}
		else{
			mTextView2.setVisibility(View.GONE);
		}
		//列表
	    SimplePagePicTextGroupListItemAdapter adapter = new SimplePagePicTextGroupListItemAdapter(this,pageItem,itemList);
		// A cache colour hint of 0 is transparent, so the page background set above stays visible
		// behind the list while it scrolls.
		mListView.setCacheColorHint(0);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The position indexes itemList, the same list handed to the adapter, so each row
				// opens the target stored in its own item.
				SimplePagePicTextGroupListItemVo item = itemList.get(position);
				goNextPage(item.getnTemplateid(), item.getnPageid(), true);
			}
		});
	}

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		// Returning both classes makes the base activity parse a container plus a list of items
		// for this page.
		return new OneItemClassParsedProvider(){

			@Override
			public Class<? extends ItemVo> getParsedItemVoClass() {
				return SimplePagePicTextGroupListItemVo.class;
			}

			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return SimplePagePicTextGroupListVo.class;
			}
			
		};
	}
}
