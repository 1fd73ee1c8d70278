/*
 * Builds a list page from parsed page data. The page object sets the background and divider, and
 * two parsed item lists feed SimplePageCustomListAdapter. onTempVoCreate must fill rowList and
 * rowItemList before initWidget builds the adapter. Tapping a row reads that row's template and
 * page ids and opens a function page for templates 6000 to 6999, or a normal page for any other
 * id.
 */
package com.sollavan.mcd3_53.activity.simpleheight;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.base.ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageCustomListRowItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageCustomListRowVo;
import com.sollavan.mcd.vo.simplepage.SimplePageCustomListVo;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BasePageActivity;
import com.sollavan.mcd3_53.activity.base.MultItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.adapter.simple.SimplePageCustomListAdapter;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.util.ArrayList;

/**
 * 自定义列表
 */
public class SimplePageCustomList extends BasePageActivity {

	ListView mList;
	private Context context = this;

	SimplePageCustomListAdapter adapter;
	/**
	 * One entry per list row; click positions index it directly.
	 */
	private ArrayList<SimplePageCustomListRowVo> rowList;
	/**
	 * Second parsed list, handed to the adapter together with rowList.
	 */
	private ArrayList<SimplePageCustomListRowItemVo> rowItemList;

	SimplePageCustomListVo pageItem;

	@Override
	protected void onTempVoCreate(Bundle savedInstanceState,  TempVoResult result) {
		setContentView(R.layout.simplepage_customlist);
		LinearLayout mPage = (LinearLayout) findViewById(R.id.simplePageCustomList_Page);
		mList = (ListView) findViewById(R.id.simplePageCustomList_ListView);

		// 页面属性对象
		pageItem = (SimplePageCustomListVo) result.getPageVo();
		// Index 0 and 1 follow the order of the classes in getMultiParsedItemVoClass; change both
		// together.
		rowList = (ArrayList) result.getMultiPageItemVoList()[0];
		rowItemList = (ArrayList) result.getMultiPageItemVoList()[1];

		// 点击列表项时不显示选中背景
		mList.setCacheColorHint(0);
		mList.setSelector(new ColorDrawable(0));

		// 页面背景
		FunctionPublic.setBackground(mPage, pageItem.getBgType()+"", pageItem.getBgPic(),pageItem.getBgColor());

		// 分割线
		FunctionPublic.setDivider(mList, pageItem.getDividerType()+"",pageItem.getDividerPic(),pageItem.getDividerColor(),pageItem.getDividerHeight()+"");

		initWidget();
	}

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new MultItemClassParsedProvider(){
			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return SimplePageCustomListVo.class;
			}
			@Override
			public Class<? extends ItemVo>[] getMultiParsedItemVoClass() {
				return new Class[]{SimplePageCustomListRowVo.class, SimplePageCustomListRowItemVo.class};
			}
		};
	}
	
	private void initWidget() {

		// This runs after setDivider in onTempVoCreate, so this height is the one that takes
		// effect.
		mList.setDividerHeight(pageItem.getDividerHeight()); // 设置分割线高度值
		// Both lists must already be filled from the parse result, since the adapter receives them
		// here.
		adapter = new SimplePageCustomListAdapter(this, rowList, rowItemList);
		mList.setCacheColorHint(0);
		mList.setAdapter(adapter);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// position maps straight to rowList, with no offset.
				SimplePageCustomListRowVo row = rowList.get(position);
				// Example: template 6500 gives true and calls goNextFunction, while 5999 and 7000
				// give false and call goNextPage with content id "0".
				boolean bFun = row.getnTemplateid() < 7000 && row.getnTemplateid() >= 6000;// 6000-6999为功能模板

				if (!bFun) {
					goNextPage(row.getnTemplateid(), row.getnPageid(), true, "0");// 跳转页面
				} else {
					goNextFunction(row.getnTemplateid(),row.getnPageid());
				}
			}
		});
	}
}
