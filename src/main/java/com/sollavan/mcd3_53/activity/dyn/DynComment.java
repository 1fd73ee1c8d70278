/*
 * Shows a paged comment list for one content item and lets the user post a new comment to it. The
 * request prefix is built in onTempVoCreate. Each onResume sets up the widgets again and asks for
 * page 1. Load-more requests pass footcurrPage, and a submit request is sent with code 4 to a
 * second server function. onHandlerReturn routes each reply by its code: page 1 replaces the rows,
 * a foot page appends them, and a successful submit puts a local row for the new comment at the
 * top. When the listener is called with request 5 and result 1, the current text is sent again.
 */
package com.sollavan.mcd3_53.activity.dyn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.sollavan.mcd.util.ButtonColorFilter;
import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.base.ItemVo;
import com.sollavan.mcd.vo.dyn.DynCommentVo;
import com.sollavan.mcd.vo.dynreturn.DynCommentReturnVo;
import com.sollavan.mcd.widget.LoadDataProgress;
import com.sollavan.mcd.widget.PullDownListView;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BaseDynPageActivity;
import com.sollavan.mcd3_53.activity.base.MultItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.adapter.dyn.DynCommentAdapter;
import com.sollavan.mcd3_53.base.OnActivityGroupResultListener;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Registered as a group result listener so a result delivered to the activity group can trigger
 * the comment submit again.
 */
public class DynComment extends BaseDynPageActivity implements OnActivityGroupResultListener {
	
	private LinearLayout 		fra_back;
	private LinearLayout 		lin_subback;
	private PullDownListView		listView;
	private Button				btn_sub;
	private EditText			et_content;
	private DynCommentAdapter	adapter;
	
	private DynCommentVo 		pageVo;
	private ArrayList<DynCommentReturnVo> itemVoList;
	/**
	 * The adapter's backing list; new comments are put at its head and foot pages at its tail.
	 */
	private LinkedList<DynCommentReturnVo>	itemVoLinklist = new LinkedList<DynCommentReturnVo>();
	
	
	@Override
	protected void onTempVoCreate(Bundle savedInstanceState,TempVoResult result)
	{
		setContentView(R.layout.dyn_comment);
		pageVo = (DynCommentVo)result.getMyBaseDynPageVo();
		
		// An open JSON object ending in a comma; each request adds its own fields and the closing
		// brace.
		baseParam ="{\"appId\":\""+HQCHApplication.CLIENT_FLAG + "\",\"amsTemplateId\":\""+pageVo.getTemplateid()
				+"\",\"amsPageId\":\""+pageVo.getPageid() +"\",";
		load = (LoadDataProgress) findViewById(R.id.wid_loaddata);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs on every resume, so page 1 is requested again (initDynData then replaces the rows)
		// and the widgets and listeners are set up again each time the page returns.
		initData();
		// Set up here rather than in onTempVoCreate, so the views are found again on each return
		// to the page.
		initWidget();
	}
	
	@Override
	protected void initWidget()
	{
		fra_back = (LinearLayout) findViewById(R.id.dyn_comment_fra_back);
		FunctionPublic.setBackground(fra_back, pageVo.getBgType()+"", pageVo.getBgPic(), pageVo.getBgColor());
		listView = (PullDownListView) findViewById(R.id.dyn_comment_listView);
		FunctionPublic.setDivider(listView, pageVo.getDividerType(), pageVo.getDividerPic(), 
				pageVo.getDividerColor(), pageVo.getDividerHeight());
		
		//刷新事件
		listView.setonRefreshListener(new PullDownListView.OnRefreshListener() {
			// Pulling down does nothing on this page; fresh data comes only through onResume.
			public void onRefresh() {
			}
		}, false);
		//加载更多事件
		listView.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener() {
			public void onFootRefresh() {
				refFootData();
			}
		});
		
		
        btn_sub = (Button) findViewById(R.id.dyn_comment_btn_submit);
        FunctionPublic.setButtonBackGround(btn_sub,pageVo.getSendButtonPic());
        /**为提交按钮设置颜色过渡*/
		ButtonColorFilter.setButtonFocusChanged(btn_sub);
		
		et_content = (EditText)  findViewById(R.id.dyn_comment_et_comment);
		et_content.setHint(pageVo.getSendPlaceHolder());
		
		/**设置提交区域背景*/
		lin_subback = (LinearLayout)  findViewById(R.id.dyn_comment_lin_submit);
		FunctionPublic.setBackground(lin_subback, pageVo.getSendBgType(), pageVo.getSendBgPic(), pageVo.getSendBgColor());
		
		/**点击提交按钮*/
		btn_sub.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{
				// Text of only spaces counts as empty and is not sent.
				if("".equals(et_content.getText().toString().trim()))
				{
					showToast("请填写评论");
				}
				else
				{
					subData(et_content.getText().toString());
					// After sending, the keyboard is forced open on the comment box if the button
					// holds focus, and hidden otherwise.
					if (v.hasFocus())
					{
						InputMethodManager imm	= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 得到InputMethodManager的实例
						imm.showSoftInput(et_content, InputMethodManager.SHOW_FORCED);
					}
					else
					{
						InputMethodManager imm = (InputMethodManager) getSystemService(
								Context.INPUT_METHOD_SERVICE);// 得到InputMethodManager的实例
						imm.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
					}
				}
			}});
	}
	
	private void initDynData() {
		if(itemVoList!=null && pageVo!=null)
		{
			// A first page replaces the rows already held, and paging starts again from it.
			itemVoLinklist.clear();
			// The handler then moves this to 2, so the first foot load asks for page 2, e.g. with
			// pageSize 10 it fetches rows 11 to 20.
			footcurrPage = 1;
			itemVoLinklist.addAll(itemVoList);
			
			adapter = new DynCommentAdapter(context,itemVoLinklist,pageVo);
			listView.setAdapter(adapter);
			
		} else
		{
			load.show(R.string.loaddatano, true, false);
		}
	}
	
	@Override
	protected void initData()
	{
		// The loader covers the list until the first page comes back.
		load.show(R.string.loaddata, true, true,"100");
		initArray();
		param.add("json");
		value.add(new StringBuilder().append(baseParam)
				.append("\"fid\":\""+contentId+"\",")
				.append("\"pageSize\":\""+pageVo.getItemNum()+"\",")
				.append("\"currPage\":\"1\"} ")
				.toString());
		doSoapRequest(INITDATA_WHAT, publicHandler, param, value, pageVo.getDomainName(),pageVo.getSubmitURL(),pageVo.getFunctionName());
	}
	
	/**
	 * 提交评论
	 */
	private void subData(String content) {
		
		load.show(R.string.loaddata, true, true,"100");
		initArray();
		param.add("json");
		// title and contentId both carry contentId; name is the current user flag; the text is
		// escaped so quotes or new lines cannot break the JSON.
		value.add(new StringBuilder().append(baseParam)
				.append("\"title\":\""+contentId+"\",")
				.append("\"name\":\""+HQCHApplication.mHelper.getUserFlag().toString()+"\",")
				.append("\"content\":\""+escapeJson(et_content.getText().toString())+"\",")
				.append("\"contentId\":\""+contentId+"\",")
				.append("\"pageName\":\""+pageVo.getPageName()+"\"} ")
				.toString());
		// Request code 4 sends the reply to case 4 of onHandlerReturn; getFunctionName2 picks the
		// submit function, not the list one.
		doSoapRequest(4, publicHandler, param, value, pageVo.getDomainName(),pageVo.getSubmitURL(),pageVo.getFunctionName2());
	}

	/** 转义用户输入，使其可安全放入JSON字符串 */
	private static String escapeJson(String text) {
		// Backslashes are doubled first so the backslashes added for quotes are not doubled again,
		// e.g. a"b\c becomes a\"b\\c.
		return text.replace("\\", "\\\\").replace("\"", "\\\"")
				.replace("\n", "\\n").replace("\r", "\\r");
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
	

    /* (non-Javadoc)
     * @see com.sollavan.mcd3_53.activity.base.BaseDynPageActivity#getParsedVoClass()
     */
    @Override
    protected VoClassParsedProvider getParsedVoClass() {
        return new MultItemClassParsedProvider() {
            
            @Override
            public Class<? extends ContainerVo> getParsedContainerVoClass() {
                return DynCommentVo.class;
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
		// Only foot loads show a spinner here, so only they need it stopped.
		if( msg.what == REFFOOT_WHAT){
			listView.onFootRefreshComplete();
		}
		switch (msg.what) {
			case INITDATA_WHAT:
				if(!checkNull(result)){
					Type type = new TypeToken<List<DynCommentReturnVo>>() {}.getType();
					// Parsed only when the reply is not null; a null reply leaves the rows as they
					// are.
					itemVoList = (ArrayList<DynCommentReturnVo>) jsonParse.parseJson2ChildList(result,type);
					
					initDynData();
					if(itemVoList!=null && itemVoList.size()>0){
						listView.onFootNodata(FunctionPublic.str2int(itemVoList.get(0).getCount()), itemVoLinklist.size());
					}
					footcurrPage++;
				}
				break;
			case REFFOOT_WHAT:
				Type type2 = new TypeToken<List<DynCommentReturnVo>>() {}.getType();
				// Parsed without a null check; a reply that yields no list leaves the rows and
				// page number unchanged.
				itemVoList = (ArrayList<DynCommentReturnVo>) jsonParse.parseJson2ChildList(result,type2);
				if(itemVoList == null) break;
				for (int i = 0; i < itemVoList.size(); i++) {
					itemVoLinklist.addLast(itemVoList.get(i));
				}
				//如果有数据，设置总条数
				if(itemVoList.size()>0){
					listView.onFootNodata(FunctionPublic.str2int(itemVoList.get(0).getCount()), itemVoLinklist.size());
				}
				// The adapter wraps itemVoLinklist, so a notify shows the appended rows.
				adapter.notifyDataSetChanged();
				footcurrPage++;
				break;
			case 4:
				// A null submit reply is counted as failed and ends the loader.
				if(checkNull(result))
				{
					if(load != null ) load.hidden();
					showToast("评论提交失败");
				}
				else
				{
					// The server reports success only as the exact string "1"; any other reply is
					// shown as a failure.
					if("1".equals(result))
					{
						//提交成功
						//添加一行消息
						DynCommentReturnVo newComment = new DynCommentReturnVo();
						newComment.setCommentuser(HQCHApplication.mHelper.getUserFlag().toString());
						newComment.setCommenttime("刚刚");
						newComment.setContent(et_content.getText().toString());
						// The new row is added on the device only, at the top, with its time shown
						// as "刚刚", so the list does not need to be fetched again.
						itemVoLinklist.addFirst(newComment);
						if(adapter==null)
						{
							// No adapter yet means no first page was shown, so one is made here
							// and the total is set to one row.
							adapter = new DynCommentAdapter(context,itemVoLinklist,pageVo);
							listView.setAdapter(adapter);		
							//更新总数
							listView.onFootNodata(1, itemVoLinklist.size());
						}
						else
						{
							adapter.notifyDataSetChanged();
						}
						// Tells the user the comment is waiting for review.
						showToast("评论提交成功,等待审核");
					}else
					{
						showToast("评论提交失败");
					}
					
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onActivityGroupResult(int requestCode, int resultCode, Intent data) 
	{
		// Only request 5 with result 1 sends again, and it uses whatever text is in the box at
		// that moment.
		if(requestCode == 5 && resultCode == 1){
			subData(et_content.getText().toString());
		}
	}
}
