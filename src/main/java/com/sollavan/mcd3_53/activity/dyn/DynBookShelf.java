/*
 * Shows a paged, pull-to-refresh shelf list for one page configuration and caches the first page
 * on the device. onTempVoCreate builds the request prefix, wires the list's head and foot refresh
 * listeners, and then either shows the cached JSON before refreshing, or asks the server for page
 * 1. Each reply comes back through onHandlerReturn. A first-page or head-refresh reply is saved,
 * parsed and rebuilds the adapter; a foot reply is appended. footcurrPage holds the next page
 * number for "load more".
 */
package com.sollavan.mcd3_53.activity.dyn;

import android.os.Bundle;
import android.os.Message;
import android.widget.FrameLayout;

import com.google.gson.reflect.TypeToken;
import com.sollavan.mcd.util.file.PrivateFileReadSave;
import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.base.ItemVo;
import com.sollavan.mcd.vo.dyn.DynBookShelfVo;
import com.sollavan.mcd.vo.dynreturn.DynBookShelfReturnVo;
import com.sollavan.mcd.widget.LoadDataProgress;
import com.sollavan.mcd.widget.PullDownListView;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BaseDynPageActivity;
import com.sollavan.mcd3_53.activity.base.MultItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.adapter.dyn.DynBookShelfAdapter;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 *书架列表
 */
public class DynBookShelf extends BaseDynPageActivity{
	private FrameLayout lin_back;

	private PullDownListView	listView;
	/**
	 * Set once in onTempVoCreate; every request reads its domain, URL, function name and page
	 * size.
	 */
	private DynBookShelfVo 		pageVo;
	private DynBookShelfAdapter adapter;

	/**
	 * Holds the rows parsed from the latest reply only.
	 */
	private ArrayList<DynBookShelfReturnVo> itemVoList;
	/**
	 * The adapter's backing list: replaced on a first page or head refresh, appended to on each
	 * foot load.
	 */
	private LinkedList<DynBookShelfReturnVo>	itemVoLinklist = new LinkedList<DynBookShelfReturnVo>();

	/**
	 * Device file store holding the last first-page JSON, under the key templateid + pageid +
	 * contentId.
	 */
	private PrivateFileReadSave 				pf = new PrivateFileReadSave();


	@Override
	protected void onTempVoCreate(Bundle savedInstanceState,TempVoResult result)
	{
		setContentView(R.layout.dyn_bookshelf);
		pageVo = (DynBookShelfVo)result.getMyBaseDynPageVo();

		/**初始化控件*/
		load = (LoadDataProgress) findViewById(R.id.wid_loaddata);
		// Must run before initData, since every request body begins with baseParam.
		baseParam = initBaseParam(pageVo);
		initWidget();
		initData();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	protected void initWidget()
	{
		lin_back = (FrameLayout) findViewById(R.id.dyn_bookshelf_lin_back);
		listView = (PullDownListView) findViewById(R.id.dyn_bookshelf_listView);
		FunctionPublic.setBackground(lin_back, pageVo.getBgType()+"", pageVo.getBgPic(), pageVo.getBgColor());

		//刷新事件
		listView.setonRefreshListener(new PullDownListView.OnRefreshListener(){
			@Override
			public void onRefresh() {
				// Pulling down always asks again for page 1.
				refHeadData();
			}
		}, true);
		//加载更多事件
		listView.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener() {
			@Override
			public void onFootRefresh() {
				// Reaching the foot asks for page footcurrPage.
				refFootData();
			}
		});
		listView.setDividerHeight(0);
	}

	@Override
	protected void initData()
	{
		// A null read means nothing was cached yet for this template, page and content.
		String result = pf.read(pageVo.getTemplateid()+pageVo.getPageid()+contentId, context);
		if(result != null )
		{
			// 先显示缓存数据，再刷新
			Message msg = publicHandler.obtainMessage();
			// The cached JSON goes out with the first-page code under the key soresult, and a live
			// page-1 request follows at once.
			msg.what = INITDATA_WHAT;
			Bundle reg = new Bundle();
			reg.putString("soresult", result);
			msg.setData(reg);
			publicHandler.sendMessage(msg);
			refHeadData();
		}else
		{
			// With no cache, the loader shows until the first reply arrives.
			load.show(R.string.loaddata, true,true,"100");
			initArray();
			// param and value are filled in step: one key, json, whose value is the body, e.g.
			// baseParam + "fid":"7","pageSize":"10","currPage":"1"} .
			param.add("json");
			value.add(new StringBuilder().append(baseParam)
					.append("\"fid\":\""+contentId+"\",")
					.append("\"pageSize\":\""+pageVo.getItemNum()+"\",")
					.append("\"currPage\":\"1\"} ")
					.toString());
			doSoapRequest(INITDATA_WHAT, publicHandler, param, value, pageVo.getDomainName(),pageVo.getSubmitURL(),pageVo.getFunctionName());
		}
	}

	private void refHeadData() {
		// Shows the head-refresh spinner; onHandlerReturn ends it when the reply comes.
		listView.autoHeadRefresh();
		initArray();
		param.add("json");
		value.add(new StringBuilder().append(baseParam)
				.append("\"fid\":\""+contentId+"\",")
				.append("\"pageSize\":\""+pageVo.getItemNum()+"\",")
				.append("\"currPage\":\"1\"} ")
				.toString());
		doSoapRequest(REFHEAD_WHAT, publicHandler, param, value, pageVo.getDomainName(),pageVo.getSubmitURL(),pageVo.getFunctionName());
	}

	private void initDynData() {
		if(itemVoList!=null && pageVo!=null)
		{
			if(itemVoLinklist != null)
			{
				itemVoLinklist.clear();
			}
			//将解析的itemVoList保存到itemVoLinklist中
			itemVoLinklist.addAll(itemVoList);

			// A new adapter over the same linked list, so the list view is reset to the fresh
			// rows.
			adapter = new DynBookShelfAdapter(context,pageVo,itemVoLinklist);
			listView.setAdapter(adapter);
		} else
		{
			// No parsed rows: the loader shows its no-data message.
			load.show(R.string.loaddatano, true, false);
		}
	}

	private void refFootData() {
		initArray();
		param.add("json");
		value.add(new StringBuilder().append(baseParam)
				.append("\"fid\":\""+contentId+"\",")
				.append("\"pageSize\":\""+pageVo.getItemNum()+"\",")
				.append("\"currPage\":\""+footcurrPage+"\"} ")
				.toString());
		doSoapRequest(REFFOOT_WHAT, publicHandler, param, value, pageVo.getDomainName(),pageVo.getSubmitURL(),pageVo.getFunctionName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

    /* (non-Javadoc)
     * @see com.sollavan.mcd3_53.activity.base.BaseDynPageActivity#getParsedVoClass()
     */
    @Override
    protected VoClassParsedProvider getParsedVoClass() {
        // Replies are read into DynBookShelfVo, with no per-item classes.
        return new MultItemClassParsedProvider() {
            
            @Override
            public Class<? extends ContainerVo> getParsedContainerVoClass() {
                return DynBookShelfVo.class;
            }
            
            @Override
            public Class<? extends ItemVo>[] getMultiParsedItemVoClass() {
                return null;
            }
        };
    }

	@Override
	protected void onHandlerReturn(String result, Message msg)
	{
		// Spinners are stopped before the null check, so an empty or failed reply still ends the
		// refresh animation.
		if( msg.what == REFHEAD_WHAT){
			listView.onHeadRefreshComplete();
		}else if( msg.what == REFFOOT_WHAT){
			listView.onFootRefreshComplete();
		}
		if(!checkNull(result))
		switch (msg.what) {
			case INITDATA_WHAT:
				// Only first-page replies are cached, so the cache always holds page 1.
				pf.save(pageVo.getTemplateid()+pageVo.getPageid()+contentId ,result, context);
				Type type = new TypeToken<List<DynBookShelfReturnVo>>() {}.getType();
				itemVoList = (ArrayList<DynBookShelfReturnVo>) jsonParse.parseJson2List(result,type);

				initDynData();
				if(itemVoList!=null && itemVoList.size()>0){
					// The total comes from the first row's count field, e.g. count "25" with 10
					// rows loaded lets the foot know more rows exist.
					listView.onFootNodata(FunctionPublic.str2int(itemVoList.get(0).getCount()), itemVoLinklist.size());
				}
				// After the first page this becomes 2, if the field began at 1.
				footcurrPage++;
				break;
			case REFHEAD_WHAT:
				pf.save(pageVo.getTemplateid()+pageVo.getPageid()+contentId ,result, context);
				Type type1 = new TypeToken<List<DynBookShelfReturnVo>>() {}.getType();
				itemVoList = (ArrayList<DynBookShelfReturnVo>) jsonParse.parseJson2List(result,type1);
				initDynData();
				if(itemVoList!=null && itemVoList.size()>0){
					listView.onFootNodata(FunctionPublic.str2int(itemVoList.get(0).getCount()), itemVoLinklist.size());
				}
				// A head refresh always reloads page 1, so the next foot load must ask for page 2.
				footcurrPage=2;
				break;
			case REFFOOT_WHAT:
				Type type2 = new TypeToken<List<DynBookShelfReturnVo>>() {}.getType();
				itemVoList = (ArrayList<DynBookShelfReturnVo>) jsonParse.parseJson2List(result,type2);
				// A reply that does not parse adds nothing and leaves the page number as it is.
				if(itemVoList == null) break;
				for (int i = 0; i < itemVoList.size(); i++) {
					itemVoLinklist.addLast(itemVoList.get(i));
				}
				if(itemVoList.size()>0){
					listView.onFootNodata(FunctionPublic.str2int(itemVoList.get(0).getCount()), itemVoLinklist.size());
				}
				// The adapter already wraps itemVoLinklist, so a notify is enough to show the
				// appended rows.
				adapter.notifyDataSetChanged();
				footcurrPage++;
				break;
			default:
				break;
		}
	}

}
