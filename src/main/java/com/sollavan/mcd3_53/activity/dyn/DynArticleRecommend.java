/*
 * Shows a paged list of recommended articles in a PullDownListView, and a tapped row opens a next
 * page for that article. If a reply is cached in a private file keyed by template id, page id and
 * contentId, initData posts it through publicHandler as an INITDATA_WHAT message and then
 * refreshes from the server. With no cache, it requests a page directly. A head refresh reloads
 * page 1 and rewrites the cache, while a foot refresh appends the next page. itemVoLinklist is the
 * single list the adapter shows, and footcurrPage, advanced in onHandlerReturn, sets which page a
 * foot refresh asks for.
 */
package com.sollavan.mcd3_53.activity.dyn;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.google.gson.reflect.TypeToken;
import com.sollavan.mcd.util.file.PrivateFileReadSave;
import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.base.ItemVo;
import com.sollavan.mcd.vo.dyn.DynArticleRecommendVo;
import com.sollavan.mcd.vo.dynreturn.DynArticleRecommendReturnVo;
import com.sollavan.mcd.widget.LoadDataProgress;
import com.sollavan.mcd.widget.PullDownListView;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BaseDynPageActivity;
import com.sollavan.mcd3_53.activity.base.MultItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.adapter.dyn.DynArticleRecommendAdapter;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * <p>描述：艺廊荐推列表</p>
 */
public class DynArticleRecommend extends BaseDynPageActivity {
	
	// 页码对应的Vo
	private DynArticleRecommendVo pageVo;
	// 背景
	private FrameLayout fra_back;
	// 界面控件
	private PullDownListView listView;
	private DynArticleRecommendAdapter adapter;
	// 返回Vo列表
	private ArrayList<DynArticleRecommendReturnVo> itemVoList;
	// 保存领结果
	private LinkedList<DynArticleRecommendReturnVo> itemVoLinklist = new LinkedList<DynArticleRecommendReturnVo>();
	/**
	 * Reads and writes the cached reply; initData and onHandlerReturn build the same key from
	 * template id, page id and contentId.
	 */
	private PrivateFileReadSave pf = new PrivateFileReadSave();
	
	// 临时Vo解析完成
	@Override
	protected void onTempVoCreate(Bundle savedInstanceState,
			TempVoResult result) {
		setContentView(R.layout.dyn_articlerecommend);
		pageVo = (DynArticleRecommendVo) result.getMyBaseDynPageVo();
		// 基础报文头赋值
		baseParam = super.initBaseParam(pageVo);
		// 设置进度信息
		this.load = (LoadDataProgress) this.findViewById(R.id.wid_loaddata);
		// initWidget must run before initData, since initData may call refHeadData, which uses
		// listView at once.
		initWidget();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 初始化控件
	@Override
	protected void initWidget() {
		// 背景设置
		fra_back = (FrameLayout) this.findViewById(R.id.dyn_articlerecommend_fra_back);
		FunctionPublic.setBackground(fra_back, pageVo.getBgType() + "",pageVo.getBgPic(), pageVo.getBgColor());
		// 下拉列表控件
		listView = (PullDownListView) findViewById(R.id.dyn_articlerecommend_listView);
		FunctionPublic.setDivider(listView, pageVo.getDividerType(),pageVo.getDividerPic(), pageVo.getDividerColor(),pageVo.getDividerHeight());

		// 设置下拉刷新的时候监听接口
		listView.setonRefreshListener(new PullDownListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refHeadData();
			}
		}, true);

		// 底部刷新
		listView.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener() {
					@Override
					public void onFootRefresh() {
						refFootData();
					}
				});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 列表首行为下拉刷新头部, 故下标减一
				DynArticleRecommendReturnVo item = itemVoLinklist.get(position - 1);
				// Rows open the next page only when the config flag is "1"; with any other value a
				// tap does nothing.
				if ("1".equals(pageVo.getnFlag())) {
					goNext(pageVo.getnTemplateid(),pageVo.getnPageid(), true, item.getContentId());
				}
			}
		});
		// 获取焦点
		listView.requestFocus();
	}

	// 拼界面
	private void initDynData() {
		// Without a parsed list or config, the load widget shows the no-data message and the
		// current rows stay as they are.
		if (itemVoList == null || pageVo == null) {
			load.show(R.string.loaddatano, true, false);
			return;
		}
		if(itemVoLinklist!=null){
			// The list is cleared and refilled rather than replaced, because an earlier adapter
			// may hold this same instance; a new adapter is still created on each call.
			itemVoLinklist.clear();
		}
		itemVoLinklist.addAll(itemVoList);
		
		// 初始化适配器
		adapter = new DynArticleRecommendAdapter(context, itemVoLinklist, pageVo);
		listView.setAdapter(adapter);
	}

	// 初始化默认要执行的动作
	@Override
	protected void initData() {
		// 先显示本地缓存, 再刷新请求数据
		String result = pf.read(pageVo.getTemplateid()+pageVo.getPageid()+contentId,context);
		if (result != null) {
			// The cached text is queued under the key "soresult" with INITDATA_WHAT, so the cached
			// rows are handled after initData returns, while refHeadData asks for page 1 right
			// away.
			Message msg = publicHandler.obtainMessage();
			msg.what = INITDATA_WHAT;
			Bundle reg = new Bundle();
			reg.putString("soresult", result);
			msg.setData(reg);
			publicHandler.sendMessage(msg);
			refHeadData();
		} else {
			load.show(R.string.loaddata, true,true, "100");
			initArray();
			param.add("json");
			// pageSize is fixed at 10 here and in both refreshes. currPage is footcurrPage, which
			// the INITDATA reply then advances.
			value.add(baseParam 
					+ "\"fid\":\"" + contentId + "\","
					+ "\"pageSize\":\"" + 10 + "\","
					+ "\"currPage\":\"" + footcurrPage + "\"} ");

			// 请求动态数据
			doSoapRequest(INITDATA_WHAT, publicHandler, param, value, pageVo.getDomainName(), pageVo.getSubmitURL(), pageVo.getFunctionName());

		}
	}

	// 刷新头部数据
	private void refHeadData() {
		listView.autoHeadRefresh();
		// 刷新请求数据
		initArray();
		param.add("json");
		value.add(baseParam 
				+ "\"fid\":\"" + contentId + "\","
				+ "\"pageSize\":\"" + 10 + "\","
				+ "\"currPage\":\"" + 1 + "\"} ");
		// Always asks for page 1; its reply replaces all rows and sets footcurrPage to 2.
		doSoapRequest(REFHEAD_WHAT, publicHandler, param, value, pageVo.getDomainName(), pageVo.getSubmitURL(), pageVo.getFunctionName());
	}

	// 刷新底部数据
	private void refFootData() {
		// 刷新请求数据
		initArray();
		param.add("json");
		// The first row's content id is sent along with the page number ("0" while no row is held).
		value.add(baseParam 
				+ "\"fid\":\"" + contentId + "\","
				+ "\"pageSize\":\"" + 10 + "\","
				+ "\"contentId\":\"" + (itemVoLinklist.isEmpty() ? "0" : itemVoLinklist.get(0).getContentId()) + "\","
				+ "\"currPage\":\"" + footcurrPage + "\"} ");
		// The reply to this request is appended to the rows already held rather than replacing
		// them.
		doSoapRequest(REFFOOT_WHAT,publicHandler, param, value, pageVo.getDomainName(), pageVo.getSubmitURL(), pageVo.getFunctionName());
	}
	
	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new MultItemClassParsedProvider() {
			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return DynArticleRecommendVo.class;
			}

			@Override
			public Class<? extends ItemVo>[] getMultiParsedItemVoClass() {
				return null;
			}
		};
	}
	
	// 收集后台返回数据并处理
	@SuppressWarnings({ "unchecked", "unused" })
	@Override
	protected void onHandlerReturn(String result, Message msg) {
		// The spinners are stopped before the null check so that a failed or empty reply still
		// ends the refresh.
		if(msg.what == REFHEAD_WHAT){
			listView.onHeadRefreshComplete();
		}else if(msg.what == REFFOOT_WHAT){
			listView.onFootRefreshComplete();
		}
		
		if(!checkNull(result)){
			switch (msg.what) {
			case INITDATA_WHAT:
				// The first-page reply overwrites the cache that initData reads the next time the
				// page opens.
				pf.save(pageVo.getTemplateid()+pageVo.getPageid()+contentId,result, context);
				Type type = new TypeToken<List<DynArticleRecommendReturnVo>>() {}.getType();
				itemVoList = (ArrayList<DynArticleRecommendReturnVo>) jsonParse.parseJson2List(result, type);
				initDynData();//处理动态界面
				if (itemVoList != null && itemVoList.size() > 0) {
					// onFootNodata receives the total count carried on the first row and the
					// number of rows now held, for example 25 and 10.
					listView.onFootNodata(FunctionPublic.str2int(itemVoList.get(0).getCount()),itemVoLinklist.size());
				}
				// The page counter advances only for a non-empty reply. After an empty one, the
				// next foot refresh asks for the same page again.
				footcurrPage++;
				break;
			case REFHEAD_WHAT:
				pf.save(pageVo.getTemplateid()+pageVo.getPageid()+contentId,result, context);
				type = new TypeToken<List<DynArticleRecommendReturnVo>>() {}.getType();
				itemVoList = (ArrayList<DynArticleRecommendReturnVo>) jsonParse.parseJson2List(result, type);
				initDynData();//处理动态界面
				if (itemVoList != null && itemVoList.size() > 0) {
					listView.onFootNodata(FunctionPublic.str2int(itemVoList.get(0).getCount()),itemVoLinklist.size());
				}
				// Page 1 was just loaded, so the next foot refresh asks for page 2.
				footcurrPage = 2;
				break;
			case REFFOOT_WHAT:
				type = new TypeToken<List<DynArticleRecommendReturnVo>>() {}.getType();
				itemVoList = (ArrayList<DynArticleRecommendReturnVo>) jsonParse.parseJson2List(result, type);
				// New rows go after the held ones; a null parse adds nothing.
				for (int i = 0; itemVoList != null && i < itemVoList.size(); i++) {
					itemVoLinklist.addLast(itemVoList.get(i));
				}
				if (itemVoList != null && itemVoList.size() > 0) {
					System.out.println("");
					listView.onFootNodata(FunctionPublic.str2int(itemVoList.get(0).getCount()),itemVoLinklist.size());
				}
				// initDynData creates the adapter, so this case relies on a first-page or head
				// reply having been handled earlier.
				adapter.notifyDataSetChanged();
				// For example, after a head refresh footcurrPage is 2; a foot reply for page 2
				// raises it to 3.
				footcurrPage++;
				break;

			default:
				break;
			}
		}
		
	}

}
