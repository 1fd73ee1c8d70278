/*
 * Shows the saved collection entries as a list under a configurable top bar. On each resume it
 * shows a loading indicator, reads all entries from CollectionDao on a worker thread and posts
 * message 3. onHandlerReturn then binds a new CollectionAdapt or shows the no-data state. The edit
 * button flips a show flag on every item and posts COLLECTION_SHOWMENU so the rows redraw. A
 * confirmed long press makes deleteData remove the entry from the database and from itemVoList,
 * then post DELETEDATA_WHAT so the adapter redraws. itemVoList is shared by the worker thread, the
 * click handlers and the adapter.
 */
package com.sollavan.mcd3_53.activity.simpleheight;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sollavan.mcd.db.CollectionDao;
import com.sollavan.mcd.util.ButtonColorFilter;
import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.base.ItemVo;
import com.sollavan.mcd.vo.simpleheight.HCollectionPageItemVo;
import com.sollavan.mcd.vo.simpleheight.HCollectionPageVo;
import com.sollavan.mcd.widget.IphoneDialog;
import com.sollavan.mcd.widget.LoadDataProgress;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BaseDynPageActivity;
import com.sollavan.mcd3_53.activity.base.MultItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.adapter.simpleheight.CollectionAdapt;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏
 */

public class HCollection extends BaseDynPageActivity{

	/**
	 * Message code posted by showHideDeleteBtn; onHandlerReturn answers it by calling
	 * notifyDataSetChanged so the rows pick up the changed show flags.
	 */
	public static final int COLLECTION_SHOWMENU=8;
	
	private ListView listView;
	private LinearLayout fra_back;
	/**
	 * Null until the first load finishes, and each load replaces it with the list read from the
	 * database. The adapter built in onHandlerReturn holds this same list, so removals from it
	 * show up after notifyDataSetChanged.
	 */
	private ArrayList<HCollectionPageItemVo> itemVoList;
	private CollectionAdapt adapter;
	private HCollectionPageVo pageVo;
	/**
	 * Row position saved by the long-press handler and read back when the dialog's confirm button
	 * is pressed.
	 */
	private int deleteindex=0;

	private LinearLayout lay_menutop;
	private Button btn_menuback;
	private Button btn_menuedit;

	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {
		setContentView(R.layout.h_collection);
		// pageVo must be set before initTopMenu and initWidget run, because both read their
		// styling from it.
		pageVo = (HCollectionPageVo) result.getPageVo();
		load=(LoadDataProgress)findViewById(R.id.wid_loaddata);
		
		initTopMenu();
		initWidget();
	}
	
	@Override
	protected void onResume() {
		// initData runs on every resume, not only at creation, so the list is rebuilt from the
		// database each time the page comes back to the front.
		initData();
		super.onResume();
	}
	
	//初始化顶部导航------------------------------------------------------------------
	private void initTopMenu() {
		lay_menutop=(LinearLayout)findViewById(R.id.hcollection_lay_topmenu);
		btn_menuback=(Button)findViewById(R.id.hcollection_btn_menuback);
		btn_menuedit=(Button)findViewById(R.id.hcollection_btn_menuedit);
		
		FunctionPublic.setBackground(lay_menutop, pageVo.getHisBarBgType(), pageVo.getHisBarBgPic(), pageVo.getHisBarBgColor());
		ButtonColorFilter.setButtonFocusChanged(btn_menuback);
		ButtonColorFilter.setButtonFocusChanged(btn_menuedit);
		// Only "1" shows the bar. Any other value, null included, hides it and leaves both buttons
		// without click listeners.
		if(!"1".equals(pageVo.getHisBarShowFlag())){
			lay_menutop.setVisibility(View.GONE);
		}else{
			String topMenuHeight=pageVo.getHisBarHeight();
			// The configured height string is scaled for the bar, while the same unscaled string
			// is passed on when sizing the button pictures.
			lay_menutop.getLayoutParams().height=FunctionPublic.scaleNumber(topMenuHeight);
			
			// Button type "2" uses a picture and "1" shows text on a transparent background.
			// Anything else makes the button invisible but keeps its space in the bar.
			if("2".equals(pageVo.getHisLeftBtnType())){
				FunctionPublic.setViewBackByHeight(btn_menuback, pageVo.getHisLeftBtnPic(),topMenuHeight);
			}else if("1".equals(pageVo.getHisLeftBtnType())){
				btn_menuback.setBackgroundColor(Color.TRANSPARENT);
				btn_menuback.setText(pageVo.getHisLeftBtnText());
			}else{
				btn_menuback.setVisibility(View.INVISIBLE);
			}
			
			if("2".equals(pageVo.getHisRightBtnType())){
				FunctionPublic.setViewBackByHeight(btn_menuedit, pageVo.getHisRightBtnPic(),topMenuHeight);
			}else if("1".equals(pageVo.getHisRightBtnType())){
				btn_menuedit.setBackgroundColor(Color.TRANSPARENT);
				btn_menuedit.setText(pageVo.getHisRightBtnText());
			}else{
				btn_menuedit.setVisibility(View.INVISIBLE);
			}
			
			btn_menuback.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					pageBack();
				}
			});
			
			btn_menuedit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// One shared flag drives all rows: if the first item shows its delete button,
					// every row is hidden, otherwise every row is shown. An empty list just posts
					// the refresh; before the first load there is no list and nothing happens.
					if(itemVoList!=null) showHideDeleteBtn(itemVoList);
				}
			});
		}
		
	}
	
	//初始化
	@Override
	protected void initWidget() {
		fra_back=(LinearLayout)findViewById(R.id.h_collection_fra_back);
		FunctionPublic.setBackground(fra_back, pageVo.getBgType()+"", pageVo.getBgPic(), pageVo.getBgColor());
		
		listView=(ListView)findViewById(R.id.h_collection_listView);
		FunctionPublic.setDivider(listView, pageVo.getDividerType(), pageVo.getDividerPic(), pageVo.getDividerColor(), pageVo.getDividerHeight());
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// position indexes itemVoList directly, and rows whose tid is null do nothing on
				// click.
				HCollectionPageItemVo vo=itemVoList.get(position);
				if(vo.getTid()!=null)
					goNext(FunctionPublic.str2int(vo.getTid()), vo.getPid(), true, vo.getContentId());
			}
		});
		
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				deleteindex=position;
				// The dialog is built on HQCHApplication.mainActivity instead of this activity,
				// and choosing NO only closes it.
				new IphoneDialog.Builder(HQCHApplication.mainActivity)
					.setTitle("确认信息").setMessage("确认删除该收藏吗？")
					.setPositiveButton(R.string.alertYES, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
							deleteData(deleteindex);
						}
					})
					.setNegativeButton(R.string.alertNO, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
						}
					}).create().show();
					
				return true;
			}
		});
	}

	@Override
	protected void initData() {
		// The indicator stays up until message 3 either hides it or switches it to the no-data
		// text.
		load.show(R.string.loaddata, true, true, "100");
		// The shown rows are dropped here, on the main thread, with the adapter told.
		if(itemVoList!=null) itemVoList.clear();
		if(adapter!=null) adapter.notifyDataSetChanged();
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				CollectionDao collectionDao = new CollectionDao(context);
				// This runs off the main thread, and message 3 is posted only after the new list
				// has been assigned to the field.
				itemVoList=collectionDao.getAll("0");
				
				Message msg = publicHandler.obtainMessage();
				msg.what = 3;
				publicHandler.sendMessage(msg);
			}
		}).start();
	}

	public void deleteData(int position){
		CollectionDao dao = new CollectionDao(context);
		// The row's _id is turned into a string key for the delete. This must run before remove so
		// the id is read from the right item.
		dao.delete(itemVoList.get(position).get_id()+"");
		
		// Removing from the same list the adapter holds makes the row disappear once
		// DELETEDATA_WHAT triggers notifyDataSetChanged.
		itemVoList.remove(position);
		
		Message msg = publicHandler.obtainMessage();
		msg.what=DELETEDATA_WHAT;
		// arg1 of 1 selects the success toast in onHandlerReturn.
		msg.arg1=1;
		publicHandler.sendMessage(msg);
	}

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new MultItemClassParsedProvider(){
			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return HCollectionPageVo.class;
			}
			@Override
			public Class<? extends ItemVo>[] getMultiParsedItemVoClass() {
				// No item classes are parsed for this page; its rows come from CollectionDao
				// instead.
				return null;
			}
		};
	}
	
	@Override
	protected void onHandlerReturn(String result, Message msg) {
		switch(msg.what){
		case 3:
			
			// A null or empty list keeps the indicator up with the no-data message. Otherwise
			// every load builds a new adapter over the current list.
			if (itemVoList == null || itemVoList.size()<1) {
				load.show(R.string.loaddatano, true, false, "100");
			}else{
				load.hidden();
				adapter = new CollectionAdapt(context, itemVoList, pageVo, this);
				listView.setAdapter(adapter);
			}
			break;
		case COLLECTION_SHOWMENU:
			if(adapter!=null){
				adapter.notifyDataSetChanged();
			}
			break;
		case DELETEDATA_WHAT: //删除结果
			if(msg.arg1==1){ //成功
				adapter.notifyDataSetChanged();
				showToast("删除成功");
			}
			else showToast("删除失败");
			break;
		}
	};
	
	private void showHideDeleteBtn( List<HCollectionPageItemVo> itemVoList){
		// The first item alone decides the direction. Example: with three items whose first has
		// show true, all three become false; if the first is false, all three become true,
		// whatever the other two held.
		if(itemVoList.size()>0&&itemVoList.get(0).isShow()){
			for(int i=0;i<itemVoList.size();i++){
				itemVoList.get(i).setShow(false);
			}
		}else{
			for(int i=0;i<itemVoList.size();i++){
				itemVoList.get(i).setShow(true);
			}
		}
		Message message=publicHandler.obtainMessage();
		message.what=COLLECTION_SHOWMENU;
		publicHandler.sendMessage(message);
	}
	
}
