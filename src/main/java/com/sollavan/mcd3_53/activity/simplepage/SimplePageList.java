/*
 * Shows the page's items as a plain list whose background and divider style come from the parsed
 * SimplePageListVo. The base class parses the container and its item list with the classes
 * getParsedVoClass names and passes them in as tempVo. The same itemList backs the adapter and the
 * click handler, so a row position picks the item whose template and page ids goNextPage opens;
 * the divider is applied after the adapter is set.
 */
package com.sollavan.mcd3_53.activity.simplepage;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.base.ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageListItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageListVo;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BasePageActivity;
import com.sollavan.mcd3_53.activity.base.OneItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.adapter.simple.SimplePageListAdapter;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.util.ArrayList;

/**
 * 简单图文_列表
 */
public class SimplePageList extends BasePageActivity
{
	// =========================================================================
	// 私有变量
	// =========================================================================
	
	/** List中只配置1张图和文字的展示形式使用该集合存放多条信息 */
	private ArrayList<SimplePageListItemVo>	itemList;
	
	private SimplePageListVo 						pageItem;
	
	private SimplePageListAdapter adapter;
	
	
	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult tempVo)
	{
		// 页面初始化
		setContentView(R.layout.simplepage_list);
		
		ListView mList = (ListView) findViewById(R.id.simplePageList_ListView);
		
		pageItem = (SimplePageListVo) tempVo.getPageVo();
		itemList = (ArrayList) tempVo.getPageItemVoList();
		FunctionPublic.setBackground(mList, pageItem.getBgType() + "",
				pageItem.getBgPic(), pageItem.getBgColor());
		
        adapter = new SimplePageListAdapter(this, pageItem, itemList);
        // Color.TRANSPARENT is 0, the same hint the other pages use, keeping the background
        // visible while scrolling.
        mList.setCacheColorHint(Color.TRANSPARENT);
        mList.setAdapter(adapter);
        //设定分割效果
        FunctionPublic.setDivider(mList, pageItem.getDividerType(),pageItem.getDividerPic(),pageItem.getDividerColor(), pageItem.getDividerHeight() );
       
        
        mList.setOnItemClickListener( new AdapterView.OnItemClickListener( )
        {
	        public void onItemClick(AdapterView< ? > parent , View view , int position , long id)
	        {
	        	// Marks the adapter's data as invalid, prompting the list to rebuild its rows,
	        	// before the clicked item is read from the same itemList and the next page opens.
	        	adapter.notifyDataSetInvalidated();
	        	SimplePageListItemVo vo = itemList.get(position);

	    		goNextPage(vo.getnTemplateid(), vo.getnPageid(),true);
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
				return SimplePageListItemVo.class;
			}
			
			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass()
			{
				return SimplePageListVo.class;
			}
		};
	}
}
