/*
 * Shows a paged list of items from a SOAP service, drawing a cached copy of the first page before
 * fresh data arrives. initData either posts the cached text as an INITDATA message and then starts
 * a head refresh, or shows the loader and requests page 1 directly. The pull-down and pull-up
 * gestures call refHeadData and refFootData. Every reply returns through onHandlerReturn, which
 * parses the list, refills or extends itemVoLinklist and keeps footcurrPage on the next page to
 * ask for.
 */
package com.sollavan.mcd3_53.activity.dyn;

import android.os.Bundle;
import android.os.Message;
import android.widget.FrameLayout;

import com.google.gson.reflect.TypeToken;
import com.sollavan.mcd.util.file.PrivateFileReadSave;
import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.base.ItemVo;
import com.sollavan.mcd.vo.dyn.DynNineGridVo;
import com.sollavan.mcd.vo.dynreturn.DynNineGridReturnVo;
import com.sollavan.mcd.widget.LoadDataProgress;
import com.sollavan.mcd.widget.PullDownListView;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BaseDynPageActivity;
import com.sollavan.mcd3_53.activity.base.MultItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.adapter.dyn.DynNineGridAdapter;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DynNineGrid extends BaseDynPageActivity {
	
	private FrameLayout lin_back;
	private PullDownListView listView;
	
	private DynNineGridVo pageVo;
	private  ArrayList<DynNineGridReturnVo> itemVoList;
	/**
	 * The same list instance is handed to every adapter: it is cleared and refilled for page 1 and
	 * appended to for later pages.
	 */
	private LinkedList<DynNineGridReturnVo> itemVoLinklist = new LinkedList<DynNineGridReturnVo>();
	private DynNineGridAdapter adapter;
	private PrivateFileReadSave pf = new PrivateFileReadSave();

	@Override
	protected void onTempVoCreate(Bundle savedInstanceState,
			TempVoResult tempVoResult) {
		setContentView(R.layout.dyn_ninegrid);
		pageVo = (DynNineGridVo)tempVoResult.getMyBaseDynPageVo();
		load = (LoadDataProgress) findViewById(R.id.wid_loaddata);
		baseParam = super.initBaseParam(pageVo);
		initWidget();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void initWidget() {

		lin_back = (FrameLayout) findViewById(R.id.dyn_ninegrid_lin_back);
		listView = (PullDownListView) findViewById(R.id.dyn_ninegrid_listView);
		FunctionPublic.setBackground(lin_back, String.valueOf(pageVo.getBgType()), 
				pageVo.getBgPic(), pageVo.getBgColor());
		//下拉刷新
		listView.setonRefreshListener(new PullDownListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refHeadData();
			}
		}, true);
		//上拉加载更多
		listView.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener() {
			@Override
			public void onFootRefresh() {
				refFootData();
			}
		});
		
		listView.setDividerHeight(0);
	}

	@Override
	protected void initData() {
		// The cache key joins templateid, pageid and contentId with no separator, the same key
		// that onHandlerReturn saves page-1 replies under.
		String result = pf.read(pageVo.getTemplateid()+
				pageVo.getPageid()+contentId, context);
		if (result != null) {
			//先显示缓存数据,再请求更新
			Message msg = publicHandler.obtainMessage();
			msg.what = INITDATA_WHAT;
			Bundle reg = new Bundle();
			reg.putString("soresult", result);
			msg.setData(reg);
			publicHandler.sendMessage(msg);
			// The cached list stays on screen until the REFHEAD_WHAT reply to this refresh
			// replaces it.
			refHeadData();
		} else {
			//初始化读条
			load.show(R.string.loaddata, true, true, "100");
			//初始化请求参数列表
			initArray();
			//编写请求参数
			param.add("json");
			//编写请求参数的值列表
			value.add(baseParam+
					"\"fid\":\""+contentId+"\","+
					"\"pageSize\":\""+pageVo.getItemNum()+"\","+
					"\"currPage\":\"1\"} ");
			//启用线程发送请求
			doSoapRequest(INITDATA_WHAT, publicHandler, param, value, pageVo
					.getDomainName(), pageVo.getSubmitURL(), pageVo
					.getFunctionName());
		}

	}
	
	private void initDynData() {
		// A null itemVoList means the reply gave no list, so the no-data message is shown instead
		// of an adapter.
		if (itemVoList == null || pageVo == null) {//判断数据列表是否为空
			load.show(R.string.loaddatano, true, false);
		} else {
			if (itemVoLinklist != null) {
				itemVoLinklist.clear();
			}
			// The list is refilled in place rather than replaced because foot refresh later
			// appends to this same list.
			itemVoLinklist.addAll(itemVoList);
			adapter = new DynNineGridAdapter(context, pageVo, itemVoLinklist);
			listView.setAdapter(adapter);
		}
	}
	
	private void refHeadData() {
		listView.autoHeadRefresh();
		initArray();
		param.add("json");
		// This always asks for page 1, with pageSize from getItemNum, so a head refresh drops any
		// extra pages loaded by foot refresh.
		value.add(baseParam+
				"\"fid\":\""+contentId+"\","+
				"\"pageSize\":\""+pageVo.getItemNum()+"\","+
				"\"currPage\":\"1\"} ");
		doSoapRequest(REFHEAD_WHAT, publicHandler, param,
				value, pageVo.getDomainName(), pageVo.getSubmitURL(), pageVo
						.getFunctionName());
	}
	
	private void refFootData() {
		initArray();
		param.add("json");
		// footcurrPage is the next page to fetch; e.g. with itemNum 10 right after a head refresh
		// it is 2, so this asks for items 11 to 20, and the reply raises it to 3.
		value.add(baseParam+
				"\"fid\":\""+contentId+"\","+
				"\"pageSize\":\""+pageVo.getItemNum()+"\","+
				"\"currPage\":\""+footcurrPage+"\"} ");
		doSoapRequest(REFFOOT_WHAT, publicHandler, param, value, pageVo
				.getDomainName(), pageVo.getSubmitURL(), pageVo
				.getFunctionName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new MultItemClassParsedProvider() {
			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return DynNineGridVo.class;
			}

			@Override
			public Class<? extends ItemVo>[] getMultiParsedItemVoClass() {
				return null;
			}
		};
	}

	@Override
	protected void onHandlerReturn(String result, Message msg) {
		//关闭下拉刷新条
		if(msg.what == REFHEAD_WHAT){ 
			// The indicators are closed before the null check so that an empty or failed reply
			// still stops them.
			listView.onHeadRefreshComplete();
		}else if(msg.what == REFFOOT_WHAT){ 
			listView.onFootRefreshComplete();
		}
		if (checkNull(result)) {
			return;
		}
		switch (msg.what) {
		case INITDATA_WHAT: // 初始化接收到的数据
			// Only page-1 replies are cached; later pages never are.
			pf.save(pageVo.getTemplateid()+
					pageVo.getPageid()+contentId, result, context);
			Type type = new TypeToken<List<DynNineGridReturnVo>>() {}.getType();
			itemVoList = (ArrayList<DynNineGridReturnVo>) jsonParse.parseJson2List(result, type);
			initDynData();
			//设置脚注显示条数
			if (itemVoList.size() > 0) {
				// This passes the total count carried on the first item, together with how many
				// items are now loaded, for the footer to compare.
				listView.onFootNodata(FunctionPublic.str2int(itemVoList.get(0).getCount()),
						itemVoLinklist.size());
			}
			footcurrPage ++;
			break;
		case REFHEAD_WHAT://下拉刷新更新数据
			pf.save(pageVo.getTemplateid()+
					pageVo.getPageid()+contentId, result, context);
			Type type2 = new TypeToken<List<DynNineGridReturnVo>>(){}.getType();
			itemVoList = (ArrayList<DynNineGridReturnVo>) jsonParse.parseJson2List(result, type2);
			initDynData();
			if (itemVoList.size() > 0) {
				System.out.println("itemVoList.get(0).getCount():" + itemVoList.get(0).getCount());
			}
			System.out.println("itemVoLinklist:" + itemVoLinklist.size());
			//设置脚注显示条数
			if (itemVoList.size() > 0) {
				listView.onFootNodata(FunctionPublic.str2int(itemVoList.get(0).getCount()),
						itemVoLinklist.size());
			}
			// footcurrPage is set to 2 rather than incremented because the list now holds only
			// page 1, whatever was loaded before.
			footcurrPage = 2;
			break;
		case REFFOOT_WHAT://加载更多条目
			Type type3 = new TypeToken<List<DynNineGridReturnVo>>(){}.getType();
			itemVoList = (ArrayList<DynNineGridReturnVo>) jsonParse.parseJson2List(result,type3);
			// The adapter keeps this same list, so appending and then calling notifyDataSetChanged
			// is enough to show the new rows.
			for (int i = 0; i < itemVoList.size(); i++) {
				itemVoLinklist.addLast(itemVoList.get(i));
			}
			if (itemVoList.size() > 0) {
				listView.onFootNodata(FunctionPublic.str2int(itemVoList.get(0).getCount()),
						itemVoLinklist.size());
			}
			adapter.notifyDataSetChanged();
			// The page counter advances after every non-null reply, even one with zero items.
			footcurrPage ++;
			break;
		}
	}
}
