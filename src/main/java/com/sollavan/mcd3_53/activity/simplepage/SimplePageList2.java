/*
 * Shows a page as a list: it takes the parsed page and item objects from the base class, styles
 * the ListView background from the page settings, binds the items through SimplePageList2Adapter,
 * and on a tap opens either another page or a function module chosen by the item's template id.
 * The casts in onTempVoCreate rely on getParsedVoClass naming the same page and item classes the
 * base class parses into.
 */
package com.sollavan.mcd3_53.activity.simplepage;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.base.ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageList2ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageList2Vo;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BasePageActivity;
import com.sollavan.mcd3_53.activity.base.OneItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.adapter.simple.SimplePageList2Adapter;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.util.ArrayList;

/**
 * 单页面List2 界面
 */
public class SimplePageList2 extends BasePageActivity{

	private ArrayList<SimplePageList2ItemVo> itemList;
	private SimplePageList2Vo pageItem;

	private SimplePageList2Adapter adapter;
	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {
		setContentView(R.layout.simplepage_list2);
		ListView mList = (ListView) findViewById(R.id.simplePageList2_ListView);

		pageItem =(SimplePageList2Vo)result.getPageVo();
		itemList =(ArrayList<SimplePageList2ItemVo>) result.getPageItemVoList();

		//设置背景
		FunctionPublic.setBackground(mList, pageItem.getBgType() +"", pageItem.getBgPic(), pageItem.getBgColor());

		adapter = new SimplePageList2Adapter(SimplePageList2.this, pageItem, itemList);

		// A cache color hint of 0 makes the list draw its cached rows transparently, so the
		// background set above stays visible while scrolling.
		mList.setCacheColorHint(0);

		mList.setAdapter(adapter);

		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.notifyDataSetInvalidated();
				// position indexes itemList directly, so the rows the adapter shows must follow
				// itemList's order with no extra rows.
				SimplePageList2ItemVo item = itemList.get(position);
				// 模板号 6000-6999 为功能模块
				boolean nextFunc =(item.getnTemplateid() < 7000 && item.getnTemplateid() >= 6000)?true:false;
				// Only ids from 6000 to 6999 go to goNextFunction: 6000 opens a function, while
				// 5999 or 7000 opens a page with the true flag passed to goNextPage.
				if (!nextFunc) {
					goNextPage(item.getnTemplateid(),item.getnPageid(),true);
				} else {
					goNextFunction(item.getnTemplateid(), item.getnPageid());
				}

			}
		});



	}

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new OneItemClassParsedProvider() {

			@Override
			public Class<? extends ItemVo> getParsedItemVoClass() {
				return SimplePageList2ItemVo.class;
			}

			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return SimplePageList2Vo.class;
			}
		};
	}

}
