/*
 * Shows the stored play list in a pull-down list under a configurable top bar. On each resume it
 * shows a loading indicator and reads all entries from Main.playListDao on a worker thread,
 * passing the result in an INITDATA_WHAT message. onHandlerReturn copies that result into
 * itemVoList, the one list bound to PlayListAdapt, creating the adapter on the first non-empty
 * load and refreshing it afterwards. The edit button flips each item's show flag and swaps the
 * button picture. deleteData removes an entry from the dao by url and from itemVoList by position,
 * then posts DELETEDATA_WHAT so the list redraws.
 */
package com.sollavan.mcd3_53.activity.simpleheight;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sollavan.mcd.util.ButtonColorFilter;
import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.base.ItemVo;
import com.sollavan.mcd.vo.simpleheight.HPlayListPageItemVo;
import com.sollavan.mcd.vo.simpleheight.HPlayListPageVo;
import com.sollavan.mcd.widget.LoadDataProgress;
import com.sollavan.mcd.widget.PullDownListView;
import com.sollavan.mcd3_53.Main;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BaseDynPageActivity;
import com.sollavan.mcd3_53.activity.base.MultItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.adapter.simpleheight.PlayListAdapt;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.util.ArrayList;

/**
 * 播放列表
 */
public class HPlayList extends BaseDynPageActivity {

	private HPlayListPageVo pageVo;
	private LinearLayout fra_back;
	private PullDownListView listView;
	private PlayListAdapt adapter;
	/**
	 * Holds only the message payload while it is copied into itemVoList, then is cleared and set
	 * back to null.
	 */
	private ArrayList<HPlayListPageItemVo> loadedList;
	/**
	 * Created once and never replaced, so the adapter keeps pointing at this instance and only its
	 * contents change.
	 */
	private ArrayList<HPlayListPageItemVo> itemVoList = new ArrayList<HPlayListPageItemVo>();
	private Button btn_menuback, btn_menuedit;
	private LinearLayout lay_menutop;
	
	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {
		setContentView(R.layout.h_playlist);
		pageVo = (HPlayListPageVo) result.getMyBaseDynPageVo();
		load = (LoadDataProgress) findViewById(R.id.wid_loaddata);
		initTopMenu();
		initWidget();
	}
	
	private void initTopMenu() {
		lay_menutop = (LinearLayout) findViewById(R.id.h_playlist_lay_topmenu);
		btn_menuback = (Button) findViewById(R.id.h_playlist_btn_menuback);
		btn_menuedit = (Button) findViewById(R.id.h_playlist_btn_menuedit);
		
		// Read from the layout before anything changes it, so it is the unscaled layout height,
		// turned into a string for scaleNumber.
		String topMenuHeight=lay_menutop.getLayoutParams().height+"";
		// Any value but "1" returns early. The bar then stays as laid out, with no background, no
		// height scaling and no click listeners on either button.
		if(!"1".equals(pageVo.getHisBarShowFlag())){
			return;
		}else{
			FunctionPublic.setBackground(lay_menutop, pageVo.getHisBarBgType(), pageVo.getHisBarBgPic(), pageVo.getHisBarBgColor());
			ButtonColorFilter.setButtonFocusChanged(btn_menuback);
			lay_menutop.getLayoutParams().height=FunctionPublic.scaleNumber(topMenuHeight);
			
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
					// The first item's flag decides the direction. Turning the flags off restores
					// the normal right-button picture, and turning them on shows HisRightEndBtnPic
					// instead; the text style is the same both ways.
					if(itemVoList.size()>0&&itemVoList.get(0).isShow()){
						// The height is read again here and is now the scaled value set earlier in
						// initTopMenu.
						String topMenuHeight=lay_menutop.getLayoutParams().height+"";
						if("2".equals(pageVo.getHisRightBtnType())){
							FunctionPublic.setViewBackByHeight(btn_menuedit, pageVo.getHisRightBtnPic(),topMenuHeight);
						}else if("1".equals(pageVo.getHisRightBtnType())){
							btn_menuedit.setBackgroundColor(Color.TRANSPARENT);
							btn_menuedit.setText(pageVo.getHisRightBtnText());
						}else{
							btn_menuedit.setVisibility(View.INVISIBLE);
						}
						for(int i=0;i<itemVoList.size();i++){
							itemVoList.get(i).setShow(false);
						}
					}else{
						String topMenuHeight=lay_menutop.getLayoutParams().height+"";
						if("2".equals(pageVo.getHisRightBtnType())){
							FunctionPublic.setViewBackByHeight(btn_menuedit, pageVo.getHisRightEndBtnPic(),topMenuHeight);
						}else if("1".equals(pageVo.getHisRightBtnType())){
							btn_menuedit.setBackgroundColor(Color.TRANSPARENT);
							btn_menuedit.setText(pageVo.getHisRightBtnText());
						}else{
							btn_menuedit.setVisibility(View.INVISIBLE);
						}
						for(int i=0;i<itemVoList.size();i++){
							itemVoList.get(i).setShow(true);
						}
					}
					// adapter is null before the first non-empty load, and in that case only the
					// flags change.
					if(adapter!=null){
						adapter.notifyDataSetChanged();
					}
				}
			});
		}
		
	}

	@Override
	protected void onResume() {
		initData();
		super.onResume();
	}

	@Override
	protected void initWidget() {
		fra_back = (LinearLayout) findViewById(R.id.h_playlist_fra_back);
		FunctionPublic.setBackground(fra_back, pageVo.getBgType() + "",
				pageVo.getBgPic(), pageVo.getBgColor());

		listView = (PullDownListView) findViewById(R.id.h_playlist_listView);
		FunctionPublic.setDivider(listView, pageVo.getDividerType(),
				pageVo.getDividerPic(), pageVo.getDividerColor(),
				pageVo.getDividerHeight());

		// Both the pull-down and the foot refresh listeners have empty bodies, so the list is
		// reloaded only on resume.
		listView.setonRefreshListener(new PullDownListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
					}
				}, false);

		listView.setonFootRefreshListener(new PullDownListView.OnFootRefreshListener() {
			@Override
			public void onFootRefresh() {
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
					// The position is shifted down by one before indexing, so list position 1
					// opens item 0. Every row opens the same template and page ids from pageVo,
					// differing only by the item's content id, and only when the template id is
					// above zero.
					HPlayListPageItemVo vo = itemVoList.get((position - 1));
					if (pageVo.getnTemplateid() > 0)
						goNext(pageVo.getnTemplateid(), pageVo.getnPageid(),
								true, vo.getContentid());
			}
		});
	}

	@Override
	protected void initData() {
		load.show(R.string.loaddata, true, true, "100");

		new Thread(new Runnable() {
			@Override
			public void run() {
				// Each load's result rides in its own message; loadedList and the list bound to
				// the adapter are only changed in message 1 on the main thread.
				Message message = publicHandler.obtainMessage();
				message.obj = Main.playListDao.getAll();
				message.what = INITDATA_WHAT;
				publicHandler.sendMessage(message);
			}
		}).start();
	}

	public void deleteData(String url, int position) {
		// The dao entry is matched by url while the in-memory item is matched by position, so a
		// caller must pass both for the same entry.
		Main.playListDao.delete(url);

		itemVoList.remove(position);

		Message msg = publicHandler.obtainMessage();
		msg.what = DELETEDATA_WHAT;
		msg.arg1 = 1;
		publicHandler.sendMessage(msg);
	}

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new MultItemClassParsedProvider() {
			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return HPlayListPageVo.class;
			}

			@Override
			public Class<? extends ItemVo>[] getMultiParsedItemVoClass() {
				return null;
			}
		};
	}

	@Override
	protected void onHandlerReturn(String result, Message msg) {
		// Checked before the switch, which has no case for REFFOOT_WHAT.
		if (msg.what == REFFOOT_WHAT)
			listView.onFootRefreshComplete();
		switch (msg.what) {
		case INITDATA_WHAT:
			// Unchecked cast; in this class the worker thread in initData is the only sender of
			// INITDATA_WHAT, and it puts the dao's list in obj.
			loadedList = (ArrayList<HPlayListPageItemVo>) msg.obj;
			// An empty result leaves itemVoList and the adapter as they were and shows the no-data
			// message.
			if (loadedList.size() > 0) {
				if (load != null)
					load.hidden();
				itemVoList.clear();
				itemVoList.addAll(loadedList);
				if (adapter == null) {
					adapter = new PlayListAdapt(context, itemVoList, pageVo, this);
					listView.setAdapter(adapter);
					listView.onFootNodata(0, itemVoList.size());
				} else {
					adapter.notifyDataSetChanged();
				}
			} else {
				load.show(R.string.loaddatano, true, false, "100");
			}

			// addAll copied the element references, so clearing loadedList here does not empty
			// itemVoList.
			loadedList.clear();
			loadedList = null;
			break;
		case DELETEDATA_WHAT: // 删除结果
			if (msg.arg1 == 1){ // 成功
				adapter.notifyDataSetChanged();
				showToast("删除成功");
			}
			else
				showToast("删除失败");
			break;
		}
	};
}
