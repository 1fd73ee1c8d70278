/*
 * Shows a keyword search result list whose rows come from a remote request and are paged in by
 * pull-down and pull-up gestures. initData clears the list, then either replays a cached response
 * through publicHandler and refreshes from the top, or shows a loading indicator and requests page
 * 1. refHeadData re-requests page 1, and refFootData requests the page held in footcurrPage. Every
 * response arrives in onHandlerReturn, keyed by INITDATA_WHAT, REFHEAD_WHAT or REFFOOT_WHAT: the
 * first two rebuild the list through initDynData and reset footcurrPage to 2, while the last
 * appends rows and advances it. Only head refresh responses are written to the cache, under a key
 * built from template id, page id and contentId.
 */
package com.sollavan.mcd3_53.activity.dyn;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sollavan.mcd.util.file.PrivateFileReadSave;
import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.base.ItemVo;
import com.sollavan.mcd.vo.dyn.DynSearchListVo;
import com.sollavan.mcd.vo.dynreturn.DynSearchListReturnVo;
import com.sollavan.mcd.widget.LoadDataProgress;
import com.sollavan.mcd.widget.PullDownListView;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BaseDynPageActivity;
import com.sollavan.mcd3_53.activity.base.MultItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.adapter.dyn.DynSearchListAdapt;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 搜索结果列表
 * 
 */
public class DynSearchList extends BaseDynPageActivity {
	
	private LinearLayout lin_back;
	private PullDownListView listView;
	private TextView tv_keyword;
	private Button btn_search;
	private LinearLayout lin_search;
	
	private PrivateFileReadSave pf = new PrivateFileReadSave();
	
	private DynSearchListVo pageVo;
	
	private DynSearchListAdapt adapter;
	private ArrayList<DynSearchListReturnVo> itemVoList;
	/**
	 * The list the adapter shows; it is cleared and refilled in place, and item clicks and footer
	 * paging both read from it.
	 */
	private LinkedList<DynSearchListReturnVo> itemVoLinklist = new LinkedList<DynSearchListReturnVo>();
	
	@Override
	protected void onTempVoCreate(Bundle savedInstanceState,TempVoResult result) {
		setContentView(R.layout.dyn_searchlist);		
		
		pageVo = (DynSearchListVo) result.getMyBaseDynPageVo();
		load = (LoadDataProgress) findViewById(R.id.wid_loaddata);
		
		baseParam 	= initBaseParam(pageVo);
		initWidget();
		initData();
	}

	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void initWidget() {
		lin_back 		= (LinearLayout) 	findViewById(R.id.dyn_searchlist_lin_back);
		listView   		= (PullDownListView)findViewById(R.id.dyn_searchlist_listView);
		tv_keyword      = (TextView)        findViewById(R.id.dyn_searchlist_et_key);
		btn_search      = (Button)          findViewById(R.id.dyn_searchlist_btn_search);
		lin_search      = (LinearLayout)    findViewById(R.id.dyn_searchlist_lay_search);
		
		// Only "0" hides the search bar; any other value, including null, shows it.
		if("0".equals(pageVo.getShowSearchBar())){ // 不显示
			lin_search.setVisibility(View.GONE);
		}else{
			lin_search.setVisibility(View.VISIBLE);
		}
		
		// 设置分割线
		FunctionPublic.setDivider(	listView, pageVo.getDividerType(), pageVo.getDividerPic(), 
									pageVo.getDividerColor(), pageVo.getDividerHeight());
		// 设置页面背景
		FunctionPublic.setBackground(lin_back, pageVo.getBgType()+"", pageVo.getBgPic(), pageVo.getBgColor());
		
		listView.setonRefreshListener(new PullDownListView.OnRefreshListener() {
			public void onRefresh() {
				refHeadData();
			}
		}, true);
		
		listView.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener() {
			public void onFootRefresh() {
				refFootData();
			}		
		});
		
		// 列表选项点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions are one ahead of itemVoLinklist indexes, so position 1 maps to
				// the first loaded row.
				DynSearchListReturnVo item = itemVoLinklist.get(position - 1);
				// Navigation happens only when nFlag is "1", and it opens the configured page with
				// the clicked row's contentId.
				if("1".equals(pageVo.getnFlag())){
					goNext(pageVo.getnTemplateid(), pageVo.getnPageid(), true, item.getContentId());
				}
			}
		});
		
		btn_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new search restarts from initData, so a cached result may appear briefly
				// before the fresh result for the typed keyword replaces it.
				initData();			
			}
		});
		
	}


	private void initDynData() {	
		// A null itemVoList means the last parse produced nothing, so the no-data message is shown
		// instead of a list.
		if(itemVoList != null && pageVo != null){														// 有返回			
			if(itemVoLinklist != null) itemVoLinklist.clear();					     
			itemVoLinklist.addAll(itemVoList);															
			adapter = new DynSearchListAdapt(context,pageVo,itemVoLinklist);
			listView.setAdapter(adapter);
			if(itemVoList.size()>0){
				// Passes the first row's count, converted by str2int, together with the number of
				// rows now loaded.
				listView.onFootNodata(FunctionPublic.str2int(itemVoList.get(0).getCount()),itemVoLinklist.size());
			}
		}else{
			load.show(R.string.loaddatano, true,false);
		}
	}
	
	// 转义关键字中的反斜杠和引号
	private String escapeJson(String text){
		// Backslashes must be doubled before quotes are escaped; in the reverse order the
		// backslash added for a quote would be doubled again. For example, a"b becomes a\"b.
		return text.replace("\\", "\\\\").replace("\"", "\\\"");
	}
	
	@Override
	protected void initData(){
		if(itemVoLinklist != null) itemVoLinklist.clear();
		if(adapter != null) adapter.notifyDataSetChanged();
		// 读取本地缓存
		String result = pf.read(pageVo.getTemplateid()+pageVo.getPageid()+contentId,context);
		
		// On a cache hit, the cached text goes through the handler as INITDATA_WHAT so it renders
		// like a network result, and refHeadData then fetches fresh data.
		if(result != null){
			Message msg = publicHandler.obtainMessage();
			msg.what = INITDATA_WHAT;
			Bundle reg = new Bundle();
			reg.putString("soresult", result);
			msg.setData(reg);
			publicHandler.sendMessage(msg);
			// 更新数据
			refHeadData();
		}else{
			load.show(R.string.loaddata, true,true,"100");
			initArray();
			param.add("json");
			// The request body closes the JSON object that baseParam begins; contentId "0" with
			// currPage "1" asks for the first page.
			value.add(baseParam+
					"\"fid\":\""+contentId+"\","+
					"\"pageSize\":\""+pageVo.getItemNum()+"\","+
					"\"contentId\":\""+0+"\","+
					"\"keyword\":\"" +escapeJson(tv_keyword.getText().toString())+"\","+
					"\"currPage\":\"1\"} ");
			doSoapRequest(INITDATA_WHAT,publicHandler,param,value,
					pageVo.getDomainName(),pageVo.getSubmitURL(),pageVo.getFunctionName());
		}
	}
	private void refHeadData(){
		listView.autoHeadRefresh();
		initArray();
		param.add("json");
		value.add(baseParam+
				"\"fid\":\""+contentId+"\","+
				"\"pageSize\":\""+pageVo.getItemNum()+"\","+
				"\"contentId\":\""+0+"\","+
				"\"keyword\":\"" +escapeJson(tv_keyword.getText().toString())+"\","+
				"\"currPage\":\"1\"} ");
		// Tagged REFHEAD_WHAT, so the reply replaces the list and is cached.
		doSoapRequest(REFHEAD_WHAT,publicHandler,param,value,
				pageVo.getDomainName(),pageVo.getSubmitURL(),pageVo.getFunctionName());
	}
	private void refFootData(){
		initArray();
		param.add("json");
		value.add(baseParam+
				"\"fid\":\""+contentId+"\","+
				"\"pageSize\":\""+pageVo.getItemNum()+"\","+
				"\"contentId\":\""+itemVoLinklist.get(itemVoLinklist.size()-1).getContentId()+"\","+
				"\"keyword\":\"" +escapeJson(tv_keyword.getText().toString())+"\","+
				"\"currPage\":\""+footcurrPage+"\"} ");
		doSoapRequest(REFFOOT_WHAT,publicHandler,param,value,
				pageVo.getDomainName(),pageVo.getSubmitURL(),pageVo.getFunctionName());
	}

	
	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new MultItemClassParsedProvider() {
			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return DynSearchListVo.class;
			}

			@Override
			public Class<? extends ItemVo>[] getMultiParsedItemVoClass() {
				return null;
			}
		};
	}
	
	@Override
	protected void onHandlerReturn(String result, Message msg) {
		// Refresh indicators are finished before the null check, so they stop even when the result
		// is rejected.
		if(msg.what == REFHEAD_WHAT){
			this.listView.onHeadRefreshComplete();
		}else if(msg.what == REFFOOT_WHAT){
			this.listView.onFootRefreshComplete();
		}
		// A result that checkNull rejects is ignored, and the list and page counter stay
		// unchanged.
		if(!checkNull(result)){
			switch(msg.what){
				case INITDATA_WHAT:	
					Type type = new TypeToken<List<DynSearchListReturnVo>>(){}.getType(); 
					itemVoList = (ArrayList<DynSearchListReturnVo>) jsonParse.parseJson2List(result,type);
					
					initDynData();
					// Page 1 is now shown, so the next footer request asks for page 2.
					footcurrPage = 2;
					break;
				case REFHEAD_WHAT: 
					// Only head refresh responses are saved, and the saved text is what initData
					// replays next time.
					pf.save(pageVo.getTemplateid()+pageVo.getPageid()+contentId,result,context);
					
					type = new TypeToken<List<DynSearchListReturnVo>>(){}.getType();
					itemVoList = (ArrayList<DynSearchListReturnVo>) jsonParse.parseJson2List(result,type);
					
					initDynData();
					
					if(itemVoList != null && itemVoList.size()>0) listView.onFootNodata(FunctionPublic.str2int(itemVoList.get(0).getCount()),itemVoLinklist.size());
					footcurrPage = 2;
					break;
				case REFFOOT_WHAT:
					type = new TypeToken<List<DynSearchListReturnVo>>(){}.getType(); 
					itemVoList = (ArrayList<DynSearchListReturnVo>) jsonParse.parseJson2List(result,type);
					// A failed parse leaves footcurrPage unchanged, so the next pull-up asks for
					// the same page again.
					if(itemVoList == null) break;
					for(int i=0;i<itemVoList.size();i++){
						itemVoLinklist.addLast(itemVoList.get(i));	
					}
					if(itemVoList.size()>0) listView.onFootNodata(FunctionPublic.str2int(itemVoList.get(0).getCount()),itemVoLinklist.size());
					adapter.notifyDataSetChanged();
					// For example, after the first load the counter is 2, and after one footer
					// load it becomes 3.
					footcurrPage++;
					break;
			}
		}
	}	
}
