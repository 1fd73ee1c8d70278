/*
 * Shows the page's items in a Gallery through SimplePagePicGalleryAdapter, after painting the
 * gallery background the way the page asks. getParsedVoClass makes the base class parse a
 * SimplePagePicGalleryVo container and a list of SimplePagePicGalleryItemVo, and onTempVoCreate
 * reads both back from the result.
 */
package com.sollavan.mcd3_53.activity.simplepage;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Gallery;

import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.base.ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePagePicGalleryItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePagePicGalleryVo;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BasePageActivity;
import com.sollavan.mcd3_53.activity.base.OneItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.adapter.simple.SimplePagePicGalleryAdapter;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.util.ArrayList;

public class SimplePagePicGallery extends BasePageActivity {

	SimplePagePicGalleryVo pageItem;
	
	private ArrayList<SimplePagePicGalleryItemVo> itemList;
    
    SimplePagePicGalleryAdapter adapter;
	
	@Override
	protected void onTempVoCreate(Bundle savedInstanceState,
			TempVoResult result) {
		setContentView(R.layout.simplepage_picgallery);
		Gallery mGallery;
		mGallery = (Gallery)findViewById(R.id.simplePagePicGallery_Gallery);

		pageItem = (SimplePagePicGalleryVo)result.getPageVo();
		// Raw cast: the list is expected to hold only SimplePagePicGalleryItemVo, the item class
		// named in getParsedVoClass.
		itemList = (ArrayList)result.getPageItemVoList();

        
        // background type: 0 transparent, 1 color, 2 picture
    	switch (pageItem.getGalleryBGType()) {
		// A type other than 0, 1 or 2 matches no case and leaves the layout's own background.
		case 0:
			mGallery.setBackgroundColor(Color.TRANSPARENT);
			// getBackground returns the color drawable set just above, so it is not null here;
			// alpha 0 makes it fully clear.
			mGallery.getBackground().setAlpha(0);
			break;
		case 1:
			int bgColor = FunctionPublic.convertColor(pageItem.getGalleryBGColor());
			mGallery.setBackgroundColor(bgColor);
			break;
		case 2:
			Drawable drawable = getCachedDrawable(pageItem.getGalleryBGPic());
			mGallery.setBackgroundDrawable(drawable);
			break;
		}
    	
    	adapter = new SimplePagePicGalleryAdapter(this, pageItem , itemList);
    	
    	// Items appear only once the adapter is set, after the background has been chosen.
    	mGallery.setAdapter(adapter);
	}

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		// Both the container class and the item class are given, so the result carries the item
		// list that onTempVoCreate reads.
		return new OneItemClassParsedProvider(){
			public Class<? extends ContainerVo > getParsedContainerVoClass()	
			{		return SimplePagePicGalleryVo.class;}
			public Class<? extends ItemVo > getParsedItemVoClass()	
			{		return SimplePagePicGalleryItemVo.class;}
		};
	}

	
	
}
