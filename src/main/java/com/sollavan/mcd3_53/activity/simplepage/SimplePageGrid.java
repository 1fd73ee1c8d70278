/*
 * Shows the page's items as a grid whose column count, side padding and spacing come from string
 * settings in the parsed SimplePageNineVo, each converted with FunctionPublic.str2int. The base
 * class parses the container and its item list with the classes getParsedVoClass names and passes
 * them in as tempVo. The same itemList feeds both the adapter and the click handler, so a grid
 * position maps straight to an item whose template and page ids goNextPage opens.
 */
package com.sollavan.mcd3_53.activity.simplepage;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.base.ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageNineItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageNineVo;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BasePageActivity;
import com.sollavan.mcd3_53.activity.base.OneItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.adapter.simple.SimplePageGridAdapter;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.util.ArrayList;

/**
 * 简单图文_N宫格
 */
public class SimplePageGrid extends BasePageActivity
{
	// =========================================================================
	// 私有变量
	// =========================================================================
	
	/** List中只配置1张图和文字的展示形式使用该集合存放多条信息 */
	private ArrayList<SimplePageNineItemVo>	itemList;
	
	SimplePageNineVo 						pageItem;
	
	SimplePageGridAdapter 					adapter;
	
	
	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult tempVo)
	{
		// 页面初始化
		setContentView(R.layout.simplepage_nine);
	
		GridView mGridView = (GridView) findViewById(R.id.simplePageNine_GridView);
		pageItem = (SimplePageNineVo) tempVo.getPageVo();
		itemList = (ArrayList) tempVo.getPageItemVoList();
		
		// The background type is turned into a string before it is handed over with the picture
		// and color.
		FunctionPublic.setBackground(mGridView, pageItem.getBgType() + "",
				pageItem.getBgPic(), pageItem.getBgColor());

		adapter = new SimplePageGridAdapter(this, pageItem, itemList);
		
		// The margin setting pads only the left and right edges; top and bottom padding stay 0.
		mGridView.setPadding(FunctionPublic.str2int(pageItem.getMarginSpace()), 0,
					FunctionPublic.str2int(pageItem.getMarginSpace()), 0);
		// Row and column gaps come from separate settings, e.g. a row space of "10" puts 10 pixels
		// between rows.
		mGridView.setVerticalSpacing(FunctionPublic.str2int(pageItem.getRowSpace()));
		mGridView.setHorizontalSpacing(FunctionPublic.str2int(pageItem.getColumnSpace()));
		
		//设置Cache为null
		mGridView.setCacheColorHint(0);
		//设置适配器
		mGridView.setAdapter(adapter);
		//设置列数
		mGridView.setNumColumns(FunctionPublic.str2int(pageItem.getPageColumns()));
		
        mGridView.setOnItemClickListener( new AdapterView.OnItemClickListener( )
        {
	        public void onItemClick(AdapterView< ? > parent , View view , int position , long id)
	        {
	        	// The position indexes itemList directly because the adapter was built from that
	        	// same list.
	        	SimplePageNineItemVo vo = itemList.get(position);
	    		
	    		goNextPage(vo.getnTemplateid(), vo.getnPageid(), true);
	        }       
        } );
	}
	
	/**
	 * One container class and one item class; the base class uses them to fill the page vo and the
	 * item list read in onTempVoCreate.
	 */
	@Override
	protected VoClassParsedProvider getParsedVoClass()
	{
		return new OneItemClassParsedProvider()
		{
			@Override
			public Class<? extends ItemVo> getParsedItemVoClass()
			{
				return SimplePageNineItemVo.class;
			}
			
			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass()
			{
				return SimplePageNineVo.class;
			}
		};
	}

}
