/*
 * Drives a keyword search page: it fetches a list of suggested keywords, shows them two per row,
 * and searches by a tapped keyword or by the typed text, filling a paged pull-down list. Both
 * server calls go through doSoapRequest and come back to onHandlerReturn, which tells them apart
 * by INITDATA_WHAT and REFFOOT_WHAT. The keyword request uses pageVo's endpoint and the result
 * request uses the first item VO's endpoint. Page state is shared through keyWord, footcurrPage
 * and itemVoLinklist. The keyword panel and the result list swap visibility, so only one shows at
 * a time.
 */
package com.sollavan.mcd3_53.activity.dyn;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sollavan.mcd.util.MyAlphaAnima;
import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.base.ItemVo;
import com.sollavan.mcd.vo.dyn.DynMagazineSearchItemVo;
import com.sollavan.mcd.vo.dyn.DynMagazineSearchVo;
import com.sollavan.mcd.vo.dynreturn.DynMagazineSearchReturnVo;
import com.sollavan.mcd.vo.dynreturn.DynMagazineSearchWordReturnVo;
import com.sollavan.mcd.widget.LoadDataProgress;
import com.sollavan.mcd.widget.PullDownListView;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BaseDynPageActivity;
import com.sollavan.mcd3_53.activity.base.OneItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.adapter.dyn.DynMagazineSearchAdapter;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DynMagazineSearchList extends BaseDynPageActivity{
	
	private DynMagazineSearchVo pageVo;
	/**
	 * Only element 0 is ever read: it supplies the result request's endpoint, the adapter's
	 * styling VO and the navigation target for a tapped result.
	 */
	private ArrayList<DynMagazineSearchItemVo> pageItemVo;
	
	private LinearLayout lin_back;

	private PullDownListView listView;
	private EditText et_keyword;
	private Button btn_search;
	private Button btn_back;
	/**
	 * Holds only the most recently parsed page of results.
	 */
	private ArrayList<DynMagazineSearchReturnVo> itemVoList;
	/**
	 * Accumulates every loaded page and backs the adapter, so list positions index into it.
	 */
	private LinkedList<DynMagazineSearchReturnVo> itemVoLinklist = new LinkedList<DynMagazineSearchReturnVo>();
	private DynMagazineSearchAdapter adapter;
	private LinearLayout lin_search;
	private LinearLayout lin_keyword;
	/**
	 * Last submitted keyword, reused by footer refresh so later pages query the same term.
	 */
	private String keyWord;
	/**
	 * Cached suggestion list; the back button redraws the panel from it without a new request.
	 */
	private ArrayList<DynMagazineSearchWordReturnVo> searchWordVoList;
	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new OneItemClassParsedProvider() {

			@Override
			public Class<? extends ItemVo> getParsedItemVoClass() {
				return DynMagazineSearchItemVo.class;
			}

			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return DynMagazineSearchVo.class;
			}
		};
	}
	@Override
	protected void onTempVoCreate(Bundle savedInstanceState,TempVoResult result) {
		setContentView(R.layout.dyn_magazinesearchlist);
		
		pageVo=(DynMagazineSearchVo) result.getMyBaseDynPageVo();
		pageItemVo=(ArrayList)result.getMyBaseDynPageItemVoList();
		
		load = (LoadDataProgress)findViewById(R.id.wid_loaddata);
		// baseParam must be built before initData, which prefixes every request body with it.
		baseParam = initBaseParam(pageVo);
		
		lin_back=(LinearLayout) findViewById(R.id.dyn_magazinesearchlist_lin_back);
		FunctionPublic.setBackground(lin_back, pageVo.getBgType()+"", pageVo.getBgPic(), pageVo.getBgColor());
		
		initWidget();
		initData();
		
		
	}

	@Override
	protected void initWidget() {
		listView=(PullDownListView) findViewById(R.id.dyn_magazinesearchlist_listView);
		et_keyword=(EditText) findViewById(R.id.dyn_magazinesearchlist_et_key);
		btn_search=(Button) findViewById(R.id.dyn_magazinesearchlist_btn_search);
		btn_back=(Button) findViewById(R.id.dyn_magazinesearchlist_btn_back);
		lin_search=(LinearLayout) findViewById(R.id.dyn_magazinesearchlist_lay_search);
		lin_keyword=(LinearLayout) findViewById(R.id.dyn_magazinesearchlist_lay_word);
		
		FunctionPublic.setBackground(lin_search, pageVo.getSearchBarBGType(), 
				pageVo.getSearchBarBGPic(), pageVo.getSearchBarBGColor());
		FunctionPublic.setViewBackByHeight(btn_search, pageVo.getSearchBarButtonPic(), "30");
		FunctionPublic.setViewBackByHeight(btn_back, pageVo.getSearchBarClearBtnPic(), "30");
		btn_back.setOnTouchListener(new MyAlphaAnima());
		btn_search.setOnTouchListener(new MyAlphaAnima());
		//占位符
		et_keyword.setHint(pageVo.getSerachPrompt());
		//设置文字选中高亮颜色
		et_keyword.setHighlightColor(Color.DKGRAY);
		
		// The false argument goes to PullDownListView alongside an empty handler, so pulling down
		// does nothing here.
		listView.setonRefreshListener(new PullDownListView.OnRefreshListener() {
			public void onRefresh() {
				// 下拉刷新不做处理
			}
		}, false);
		// 设置向上拉刷新事件监听
		listView.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener() {
			public void onFootRefresh() {
				// The page number is advanced before the request, so the first footer pull after a
				// search asks for page 2.
				footcurrPage = footcurrPage + 1;
				refFootData(keyWord,footcurrPage);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Subtracts one from the list position before indexing, so position 1 opens the
				// first result.
				DynMagazineSearchReturnVo item=itemVoLinklist.get(position-1);
				// Navigation only happens when the first item VO carries a positive template id;
				// otherwise the tap is ignored.
				if(pageItemVo.get(0).getnTemplateid()>0){
					goNext(pageItemVo.get(0).getnTemplateid(), pageItemVo.get(0).getnPageid(), true, item.getContentId());
				}
				
			}
		});
		listView.setVisibility(View.GONE);
		
		btn_search.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				footcurrPage=1;
				// Resets to page 1 and stores the typed text, which routes the response through
				// initDynData and replaces any earlier results.
				keyWord=et_keyword.getText().toString();
				refFootData(keyWord,footcurrPage);
			}
		});
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				listView.setVisibility(View.GONE);
				btn_back.setVisibility(View.GONE);
				lin_keyword.setVisibility(View.VISIBLE);
				// Rebuilds the keyword rows from the cached list; if no keyword response has
				// arrived yet, the panel stays as it is.
				initKeyWordData();
			}
		});
	}
	/**
	 * Renders the suggestions two per inflated row, storing each word's list index as the TextView
	 * id so the shared click logic can read it back through v.getId().
	 */
	private void initKeyWordData(){
		btn_back.setVisibility(View.GONE);
		if(searchWordVoList !=null){
			lin_keyword.removeAllViews();
			int size=searchWordVoList.size();
			LinearLayout.LayoutParams lineParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lineParam.setMargins(10, 10, 10, 10);
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// 每行显示两个关键词
			for(int i=0;i<size;i++){
				View viewline= mInflater.inflate(R.layout.dyn_magazinesearchlist_keyword, null);
				TextView tva=(TextView) viewline.findViewById(R.id.dyn_magazinesearchlist_keyword_tva);
				TextView tvb=(TextView) viewline.findViewById(R.id.dyn_magazinesearchlist_keyword_tvb);
				ImageView imga=(ImageView) viewline.findViewById(R.id.dyn_magazinesearchlist_keyword_imga);
				ImageView imgb=(ImageView) viewline.findViewById(R.id.dyn_magazinesearchlist_keyword_imgb);
				
				FunctionPublic.setBackground(pageVo.getKeyBgPic(), tva);
				FunctionPublic.setBackground(pageVo.getKeyBgPic(), tvb);
				FunctionPublic.setBackground(pageVo.getKeyLeftPic(), imga);
				FunctionPublic.setBackground(pageVo.getKeyLeftPic(), imgb);
				
				tva.setId(i);
				tva.setText(searchWordVoList.get(i).getKeyWord());
				tva.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						et_keyword.setText(searchWordVoList.get(v.getId()).getKeyWord());
						footcurrPage=1;
						keyWord=et_keyword.getText().toString();
						refFootData(keyWord,footcurrPage);
					}
				});
				tva.setOnTouchListener(new MyAlphaAnima());
				
				Animation anim = AnimationUtils.loadAnimation(this, R.anim.left_in);
		        anim.setDuration(500);
				// The delay grows with the row's first index: rows at i=0, 2 and 4 start their
				// slide-in at 0, 100 and 200 ms. Each text view and its icon share one Animation
				// object.
				anim.setStartOffset(i*50);
				tva.setAnimation(anim);
				imga.setAnimation(anim);
				
				// For an odd count the final row has no partner, so the right slot is made
				// INVISIBLE rather than GONE and keeps its space.
				if(i+1<size){
					tvb.setId(i+1);
					tvb.setText(searchWordVoList.get(i+1).getKeyWord());
					tvb.setOnClickListener(new View.OnClickListener() {
						
						public void onClick(View v) {
							et_keyword.setText(searchWordVoList.get(v.getId()).getKeyWord());
							footcurrPage=1;
							keyWord=et_keyword.getText().toString();
							refFootData(keyWord,footcurrPage);
						}
					});
					tvb.setOnTouchListener(new MyAlphaAnima());
					
					anim = AnimationUtils.loadAnimation(this, R.anim.left_in);
			        anim.setDuration(500);
					anim.setStartOffset(i*50);
					tvb.setAnimation(anim);
					imgb.setAnimation(anim);
				}else{
					tvb.setVisibility(View.INVISIBLE);
					imgb.setVisibility(View.INVISIBLE);
				}				
				lin_keyword.addView(viewline,lineParam);
				i++;
			}
		}
	}
	private void initDynData() {
		// With no results or no page VO, it falls back to the keyword panel.
		if(itemVoList==null || pageVo==null){
			listView.setVisibility(View.GONE);
			lin_keyword.setVisibility(View.VISIBLE);
			btn_back.setVisibility(View.GONE);
		}else{
			// The response handler has already appended this page, so clearing and re-adding
			// leaves exactly the page-1 results.
			itemVoLinklist.clear();
			itemVoLinklist.addAll(itemVoList);
			adapter=new DynMagazineSearchAdapter(context,itemVoLinklist,pageItemVo.get(0));
			listView.setAdapter(adapter);
			if(itemVoList.size()>0){
				// Passes the total taken from the first result's count (via str2int) and the
				// number of results now held; this is skipped when the page is empty.
				listView.onFootNodata(FunctionPublic.str2int(itemVoList.get(0).getCount()), itemVoLinklist.size());
			}
			listView.setVisibility(View.VISIBLE);
			lin_keyword.setVisibility(View.GONE);
			btn_back.setVisibility(View.VISIBLE);
		}
	}
	@Override
	protected void initData() {
		if(itemVoLinklist!=null){
			itemVoLinklist.clear();
		}
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
		load.show(R.string.loaddata, true, true, "100");
		
		initArray();
		param.add("json");
		// This request carries only a pageSize of 15 after baseParam, closing the JSON object
		// itself.
		value.add(baseParam+"\"pageSize\":\"15\"} ");
		
		doSoapRequest(INITDATA_WHAT,publicHandler, param, value, 
				pageVo.getDomainName(),
				pageVo.getSubmitURL(), 
				pageVo.getFunctionName());
	}
	/**
	 * Sends one page of search results for the keyword, reusing the param and value lists that
	 * initArray resets.
	 */
	private void refFootData(String keyWord,int curPage){
		initArray();
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);    
        imm.hideSoftInputFromWindow(et_keyword.getWindowToken(), 0); 
		// The full-screen loader shows only for a new search; later pages rely on the list
		// footer's own indicator.
		if(curPage==1){
			load.show(R.string.loaddata, true, true, "100");
		}
		// 转义关键词中的反斜杠和引号，避免破坏JSON
		String safeKeyWord = keyWord == null ? null : keyWord.replace("\\", "\\\\").replace("\"", "\\\"");
		param.add("json");
		// The body adds fid from contentId, a fixed pageSize of 10, the escaped keyword and the
		// page number after baseParam, then closes the object.
		value.add(baseParam+
				"\"fid\":\"" + contentId+"\"," +
				"\"pageSize\":\"" + 10+"\"," +
				"\"keyword\":\"" + safeKeyWord+"\"," +
				"\"currPage\":\"" + curPage+"\"} ");
		
		doSoapRequest(REFFOOT_WHAT,publicHandler, param, value, 
				pageItemVo.get(0).getDomainName(),
				pageItemVo.get(0).getSubmitURL(), 
				pageItemVo.get(0).getFunctionName());
		
	}
	@Override
	protected void onHandlerReturn(String result, Message msg) {
		// The footer's refresh state is ended first, even when the result is empty, so the footer
		// does not stay spinning after a failure.
		if(msg.what==REFFOOT_WHAT){
			listView.onFootRefreshComplete();
		}
		if (checkNull(result)) {
			showToast(R.string.loaddatano);
			load.hidden();
        } else {
	        switch (msg.what) {
		        case INITDATA_WHAT:
		        	java.lang.reflect.Type keyWordListType= new TypeToken<List<DynMagazineSearchWordReturnVo>>() {}.getType();
					// Parses the keyword list with parseJson2ChildList and draws it immediately.
					searchWordVoList=(ArrayList<DynMagazineSearchWordReturnVo>) jsonParse.parseJson2ChildList(result, keyWordListType);
					initKeyWordData();
					break;
		        case REFFOOT_WHAT:
		        	java.lang.reflect.Type resultListType= new TypeToken<List<DynMagazineSearchReturnVo>>() {}.getType();
					itemVoList=(ArrayList<DynMagazineSearchReturnVo>) jsonParse.parseJson2List(result, resultListType);
					// Appends the new page to the accumulated list before deciding whether this
					// was a fresh search.
					for(int i=0;i<itemVoList.size();i++){
						itemVoLinklist.addLast(itemVoList.get(i));
					}
					// Page 1 rebuilds the adapter through initDynData; later pages only update the
					// footer count and refresh the existing adapter, which already holds
					// itemVoLinklist.
					if(footcurrPage==1){
						initDynData();
					}else{
						if(itemVoList.size()>0){
							listView.onFootNodata(FunctionPublic.str2int(itemVoList.get(0).getCount()), itemVoLinklist.size());
						}
						adapter.notifyDataSetChanged();
					}
					
					break;
	        }
        }
		
	}
	
}
