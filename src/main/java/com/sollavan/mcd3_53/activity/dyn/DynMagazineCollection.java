/*
 * Shows a paged list of collected items, with pull-up loading of further pages and deletion by
 * long press. onTempVoCreate requests the first page, the foot refresh requests later pages, and a
 * delCollect call under request code 9 deletes an item. Every reply lands in onHandlerReturn,
 * which keeps itemVoLinklist as the one list behind the adapter. footcurrPage moves forward after
 * page replies are handled. deleteindex carries the long-pressed row through the dialog to the
 * delete reply, so the local entry can be removed.
 */
package com.sollavan.mcd3_53.activity.dyn;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.google.gson.reflect.TypeToken;
import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.base.ItemVo;
import com.sollavan.mcd.vo.dyn.DynMagazineCollectionVo;
import com.sollavan.mcd.vo.dynreturn.DynMagazineCollectionReturnVo;
import com.sollavan.mcd.widget.IphoneDialog;
import com.sollavan.mcd.widget.LoadDataProgress;
import com.sollavan.mcd.widget.PullDownListView;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BaseDynPageActivity;
import com.sollavan.mcd3_53.activity.base.MultItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.adapter.dyn.DynMagazineCollectionAdapter;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DynMagazineCollection extends BaseDynPageActivity {
	private DynMagazineCollectionVo pageVo;
	private FrameLayout fra_back;	//背景
	private ArrayList<DynMagazineCollectionReturnVo> itemVoList;
	private PullDownListView listView;
	private DynMagazineCollectionAdapter adapter;
	/**
	 * Holds every loaded page and is the adapter's data. A confirmed delete removes its entry from
	 * here directly.
	 */
	private LinkedList<DynMagazineCollectionReturnVo> itemVoLinklist = new LinkedList<DynMagazineCollectionReturnVo>();
	/**
	 * Index into itemVoLinklist of the row last long-pressed. It is read when the dialog is
	 * confirmed and again when the delete reply arrives.
	 */
	private int deleteindex = 0;
	
	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {
		setContentView(R.layout.dyn_magazinecollection);
		pageVo = (DynMagazineCollectionVo)result.getMyBaseDynPageVo();
		
		baseParam="{\"appId\":\""+HQCHApplication.CLIENT_FLAG+"\","
				+"\"amsTid\":\""+pageVo.getTemplateid()+"\","
				+"\"amsPid\":\""+pageVo.getPageid()+"\","
				;
		load = (LoadDataProgress)findViewById(R.id.wid_loaddata);
		// The first page request starts before the list view is configured. The adapter is
		// attached later, in initDynData, when the reply is handled.
		initData();
		initWidget();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void initWidget() {
		// 实例化
		fra_back = (FrameLayout)findViewById(R.id.dyn_magazinecollection_fra_back);
		FunctionPublic.setBackground(fra_back, pageVo.getBgType()+"", pageVo.getBgPic(), pageVo.getBgColor());
		
		listView = (PullDownListView)findViewById(R.id.dyn_magazinecollection_listView);
		FunctionPublic.setDivider(listView, pageVo.getDividerType(), pageVo.getDividerPic(), pageVo.getDividerColor(), pageVo.getDividerHeight());

		// The pull-down listener is empty. Only the foot listener loads data.
		listView.setonRefreshListener(new PullDownListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// 下拉刷新
			}
		}, false);
		listView.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener() {
			@Override
			public void onFootRefresh() {
				// 上拉加载更多
				refFootData();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				DynMagazineCollectionReturnVo item =itemVoLinklist.get(position-1);//the number 1 is the Head
				//nFlag为1 进入变形页面
				if("1".equals(pageVo.getnFlag())){
					// A tap opens the next page with the item's content id only when the page's
					// nFlag is "1".
					goNext(pageVo.getnTemplateid(),pageVo.getnPageid(), true, item.getContentId());
				}
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				deleteindex = position-1;//the number 1 is the Head
				// The confirm dialog is built on the application's main activity. Confirming sends
				// the delete for deleteindex; the negative button just closes the dialog.
				IphoneDialog dialog = new IphoneDialog.Builder(HQCHApplication.mainActivity)
				.setTitle("确认信息")
				.setMessage("确认删除该收藏吗？")
				.setPositiveButton(R.string.alertYES,new DialogInterface.OnClickListener() {
				                public void onClick(DialogInterface dialog, int which) {
				                   deleteData(deleteindex);
				                }
				                })
				.setNegativeButton(R.string.alertNO, new DialogInterface.OnClickListener() {
				                public void onClick(DialogInterface dialog, int which) {
				                    return;
				                    }
				                }).create();
				dialog.show();
				return true;
			}
		});
		listView.setDividerHeight(0);
	}
	
	private void initDynData() {
		// If nothing parsed, or there is no page config, the no-data message is shown and no
		// adapter is created.
		if(itemVoList!=null&&pageVo!=null){
			// addAll appends, so the first page goes after anything already held in the list.
			itemVoLinklist.addAll(itemVoList);
			adapter = new DynMagazineCollectionAdapter(context, itemVoLinklist, pageVo);
			listView.setAdapter(adapter);
		}else{
			load.show(R.string.loaddatano, true, false);
		}
	}

	@Override
	protected void initData() {
		load.show(R.string.loaddata, true, true, "100");
		// 传参
		initArray();
		param.add("json");
		// Uses the same page size of 10 as the foot requests. footcurrPage chooses the page.
		value.add(baseParam + "\"fid\":\""+contentId+"\","
				+ "\"pageSize\":\"" + 10 + "\","
				+ "\"currPage\":\"" + footcurrPage + "\"} ");
		doSoapRequest(INITDATA_WHAT,publicHandler,param,value,pageVo.getDomainName(),pageVo.getSubmitURL(),pageVo.getFunctionName());
	}
	
	protected void deleteData(int index){
		String methodName = "delCollect";
		load.show(R.string.loaddata, true, true, "100");
		// 传参
		initArray();
		param.add("json");
		// The delete sends only the common prefix plus the item's contentId. It goes to the same
		// domain and URL but calls the delCollect method, under request code 9, which
		// onHandlerReturn checks.
		value.add(baseParam + 
				"\"contentId\":\"" + itemVoLinklist.get(index).getContentId() + "\"} ");
		doSoapRequest(9,publicHandler,param,value,pageVo.getDomainName(),pageVo.getSubmitURL(),methodName);
	}
	
	/**
	 * Request code 3 appends to the list. It names the first loaded item, or "0" when every item
	 * has been deleted.
	 */
	private void refFootData() {
		// 底部刷新
		initArray();
		param.add("json");
		// Besides the paging fields, this sends the head item's id. For example, when the first
		// row's id is 42 it sends "contentId":"42".
		value.add(baseParam + "\"fid\":\""+contentId+"\","
				+ "\"pageSize\":\"" + 10 + "\","
				+ "\"contentId\":\"" + (itemVoLinklist.isEmpty() ? "0" : itemVoLinklist.get(0).getContentId()) + "\","
				+ "\"currPage\":\"" + footcurrPage + "\"} ");
		doSoapRequest(REFFOOT_WHAT,publicHandler,param,value,pageVo.getDomainName(),pageVo.getSubmitURL(),pageVo.getFunctionName());
	}
	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new MultItemClassParsedProvider() {
			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return DynMagazineCollectionVo.class;
			}

			@Override
			public Class<? extends ItemVo>[] getMultiParsedItemVoClass() {
				return null;
			}
		};
	}

	@Override
	protected void onHandlerReturn(String result, Message msg) {
		// Refresh indicators are ended before the null check, so the header or footer stops even
		// when the reply is empty.
		if (msg.what == REFHEAD_WHAT) {
			listView.onHeadRefreshComplete();
		} else if (msg.what == REFFOOT_WHAT) {
			listView.onFootRefreshComplete();
		}
		if (!checkNull(result)) {
			switch (msg.what) {
			case INITDATA_WHAT:
				Type type = new TypeToken<List<DynMagazineCollectionReturnVo>>() {
				}.getType();
				// 解析数据，初始化页面数据
				itemVoList = (ArrayList<DynMagazineCollectionReturnVo>) jsonParse.parseJson2List(result,type);
				initDynData();
				// Passes onFootNodata the total count carried by the first item and the number of
				// items loaded so far, for example 25 and 10.
				if(itemVoList!=null && itemVoList.size()>0)
					listView.onFootNodata(FunctionPublic.str2int(itemVoList.get(0).getCount()), itemVoLinklist.size());
				// Incremented even when nothing parsed, so the next foot request asks for the
				// following page.
				footcurrPage++;
				break;
			case REFFOOT_WHAT:
				Type type3 = new TypeToken<List<DynMagazineCollectionReturnVo>>() {
				}.getType();
				itemVoList = (ArrayList<DynMagazineCollectionReturnVo>) jsonParse.parseJson2List(result, type3);
				// A null parse leaves both the list and footcurrPage unchanged, so the next foot
				// request asks for the same page again.
				if(itemVoList == null) break;
				for (int i = 0; i < itemVoList.size(); i++) {
					itemVoLinklist.addLast(itemVoList.get(i));
				}
				if(itemVoList.size()>0)
					listView.onFootNodata(FunctionPublic.str2int(itemVoList.get(0).getCount()), itemVoLinklist.size());
				// The adapter already holds itemVoLinklist, so notifying it is enough to show the
				// appended rows.
				adapter.notifyDataSetChanged();
				// 底部刷新后索引加1
				footcurrPage++;
				break;
			case 9:
				// Only a reply of exactly "1" removes the row at deleteindex from the local list.
				// Any other reply keeps the list as it is and shows the failure toast.
				if("1".equals(result)){
					showToast("删除成功");
					itemVoLinklist.remove(deleteindex);
					adapter.notifyDataSetChanged();
				}else{
					showToast("删除失败");
				}
				break;
			default:
				break;
			}
		}
	}
}
