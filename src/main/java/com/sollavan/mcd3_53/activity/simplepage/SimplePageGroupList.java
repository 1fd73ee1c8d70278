/*
 * Shows the page's items as a grouped list: the parsed SimplePageGroupListVo supplies the
 * background and, together with the item list, configures the adapter. The base class parses both
 * using the classes from getParsedVoClass and passes them in as tempVo. The same itemList backs
 * the adapter and the click handler, so a row position selects the item whose template and page
 * ids goNextPage opens.
 */
package com.sollavan.mcd3_53.activity.simplepage;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.base.ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageGroupListItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageGroupListVo;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BasePageActivity;
import com.sollavan.mcd3_53.activity.base.OneItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.adapter.simple.SimplePageGroupListItemAdapter;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.util.ArrayList;

/**
 * 简单图文_分组列表
 *
 */
public class SimplePageGroupList extends BasePageActivity
{
	// =========================================================================
	// 私有变量
	// =========================================================================
	
	/** List中只配置1张图和文字的展示形式使用该集合存放多条信息 */
	private ArrayList<SimplePageGroupListItemVo>	itemList;
	
	private SimplePageGroupListVo 	mPageVo;
	
	private SimplePageGroupListItemAdapter 		adapter;

	
	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult tempVo)
	{
		// 页面初始化
		setContentView(R.layout.simplepage_grouplist);

		ListView mListView = (ListView) findViewById(R.id.simplePageGroupList_ListView);
		
		mPageVo = (SimplePageGroupListVo) tempVo.getPageVo();
		itemList = (ArrayList) tempVo.getPageItemVoList();
		// The background type is turned into a string before it is handed over with the picture
		// and color.
		FunctionPublic.setBackground(mListView, mPageVo.getBgType() + "",
				mPageVo.getBgPic(), mPageVo.getBgColor());
		
        adapter = new SimplePageGroupListItemAdapter(this, mPageVo, itemList);
        
        // A cache color hint of 0 keeps the list background visible while it scrolls.
        mListView.setCacheColorHint(0);
        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener( new AdapterView.OnItemClickListener( )
        {
	        public void onItemClick(AdapterView< ? > parent , View view , int position , long id)
	        {
	        	// The click position is used as an index into itemList as it stands.
	        	SimplePageGroupListItemVo vo = itemList.get(position);

	    		goNextPage(vo.getnTemplateid(), vo.getnPageid(), true);
	        }       
        } );
	}

	/**
	 * This page answers false to the base class's parsedItem hook, whereas the other simple pages
	 * here keep the inherited answer.
	 */
	@Override
	protected boolean parsedItem()
	{
		return false;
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
				return SimplePageGroupListItemVo.class;
			}
			
			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass()
			{
				return SimplePageGroupListVo.class;
			}
		};
	}
}
