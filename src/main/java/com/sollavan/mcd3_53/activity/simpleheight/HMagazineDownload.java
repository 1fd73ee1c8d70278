/*
 * Shows the user's downloads in three lists (magazine, mp3, mp4), one per ViewFlipper child,
 * chosen with bottom tab buttons and styled from the page's HMagazineDownloadVo. The lists are
 * read from Main.downLoadDao on a worker thread, and adapters are built only when MyHandler
 * receives INIT_DATA. Download callbacks become Messages carrying a type code (0 magazine, 1 mp3,
 * 2 mp4) and the URL. MyHandler then finds the row layout in that type's URL-keyed map and updates
 * its progress, state icon and pause/start buttons. Pause, resume and delete are passed on to
 * Main.downService.
 */
package com.sollavan.mcd3_53.activity.simpleheight;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.Gson;
import com.sollavan.mcd.util.ButtonColorFilter;
import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.client.DownloadInfo;
import com.sollavan.mcd.vo.simpleheight.HMagazineDownloadVo;
import com.sollavan.mcd.widget.LoadDataProgress;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.Main;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BasePageActivity;
import com.sollavan.mcd3_53.activity.base.NoItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.activity.service.IDownLoad;
import com.sollavan.mcd3_53.adapter.simpleheight.DownLoadListAdapt;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HMagazineDownload extends BasePageActivity implements
		IDownLoad
{
	// 数据初始化结果消息
	public static final int INIT_DATA = 100;
	/**
	 * Both load-result codes sit well above the download event codes 1 to 8 that MyHandler also
	 * handles, so one switch can tell them apart.
	 */
	public static final int INIT_DATA_ERROR = 101;

	
	/**
	 * Assigned in onTempVoCreate before anything reads it; it supplies every background, divider,
	 * button type and tab picture used here, and it is also handed to each adapter.
	 */
	private HMagazineDownloadVo pageVo;
	
	/**
	 * Shown with the loading text while the worker thread queries, hidden on INIT_DATA, and shown
	 * again with the failure text on INIT_DATA_ERROR.
	 */
	protected LoadDataProgress load;
	
	// 下载数据列表：杂志/mp3/mp4
	private List<DownloadInfo> itemList_magazine = new ArrayList<DownloadInfo> ();
	/**
	 * The starting empty lists let onNewDownLoad add items before the DAO results replace them.
	 * Positions in these lists are used as row positions by the item click listeners and by the
	 * delete message.
	 */
	private List<DownloadInfo> itemList_mp3 = new ArrayList<DownloadInfo> ();
	private List<DownloadInfo> itemList_mp4 = new ArrayList<DownloadInfo> ();
	
	/**
	 * The magazine, mp3 and mp4 tab buttons show children 0, 1 and 2; childId mirrors the child
	 * shown.
	 */
	private ViewFlipper viewFlipper;
	private ListView lv_magazine;
	private ListView lv_mp3;
	private ListView lv_mp4;
	
	/**
	 * Each adapter stays null until INIT_DATA is handled with a non-null list, which is why
	 * onNewDownLoad checks before notifying.
	 */
	private DownLoadListAdapt adapter_magazine;
	private DownLoadListAdapt adapter_mp3;
	private DownLoadListAdapt adapter_mp4;
	
	private LinearLayout lay_menutop;
	private Button btn_menuback;
	private Button btn_menuedit;
	
	//上次编辑状态
	private boolean isShowEdit = true;
	
	private LinearLayout lay_menu;
	private Button btn_magazine;
	private Button btn_mp3;
	private Button btn_mp4;
	
	//child页id
	private int childId;
	
	/**
	 * Kept as a field so the anonymous listeners and adapters can use the activity as their
	 * Context.
	 */
	private Context context = this;
	
	/**
	 * These maps are keyed by download URL and handed to the adapter of the same type. MyHandler
	 * looks up a row's root layout here to reach its progress bar and buttons. When a lookup
	 * misses, that update is skipped.
	 */
	private Map<String, LinearLayout> linelayouts_magazine = new HashMap<String, LinearLayout> ();
	private Map<String, LinearLayout> linelayouts_mp3 = new HashMap<String, LinearLayout> ();
	private Map<String, LinearLayout> linelayouts_mp4 = new HashMap<String, LinearLayout> ();
	
	// 在主线程处理下载状态消息
	private MyHandler myHandler = new MyHandler ();
	
	// 格式化百分比
	private DecimalFormat df = new DecimalFormat ("0.00");
	
	/**
	 * setContentView must come first so findViewById works, and load must be assigned before
	 * initData calls load.show. MyHandler runs on the thread that built the activity. So INIT_DATA
	 * cannot be handled until this method returns, and by then initWidget has found the ListViews
	 * that initAdapter uses.
	 */
	@Override
	public void onTempVoCreate(Bundle savedInstanceState,
			TempVoResult voResult)
	{
		setContentView (R.layout.h_magazinedownload);
		pageVo = (HMagazineDownloadVo) voResult.getPageVo ();
		
		load = (LoadDataProgress) findViewById (R.id.wid_loaddata);
		
		initData ();//数据初始化
		initWidget ();// 查找,设置控件和监听器
	}
	
	//初始化数据
	private void initData ()
	{
		// The three DAO queries run off the main thread. The lists are replaced here and only read
		// after the handler receives INIT_DATA or INIT_DATA_ERROR. The loader is shown here, on
		// the main thread.
		load.show (R.string.loaddata, true, true, "" + INIT_DATA);
		new Thread (new Runnable ()
		{
			@Override
			public void run ()
			{
				// A message from Message.obtain has no target; sending it through myHandler
				// supplies one.
				Message message = Message.obtain ();
				try
				{
					//查询下载数据
					itemList_magazine = Main.downLoadDao.getAll ("0");
					// The DAO keys "0", "1" and "2" line up with the int type codes 0, 1 and 2
					// that route download callbacks to these same lists.
					itemList_mp3 = Main.downLoadDao.getAll ("1");
					itemList_mp4 = Main.downLoadDao.getAll ("2");
					message.what = INIT_DATA;
				}
				catch (Exception e)
				{
					// If any query throws, the lists already reassigned keep their new contents;
					// only the message code reports the failure.
					message.what = INIT_DATA_ERROR;
				}
				myHandler.sendMessage (message);
			}
		}).start ();
	}
	
	/**
	 * Called only from the INIT_DATA branch of MyHandler, once the lists hold the query results.
	 */
	private void initDynData ()
	{
		initAdapter ();
	}
	
	private void initWidget ()
	{
		// With no DAO, no view is looked up and no listener is set, so the page stays blank behind
		// the loader.
		if (Main.downLoadDao != null) {
			viewFlipper = (ViewFlipper) findViewById(R.id.dyn_hmagazinedownload_viewflipper);
			
			lv_magazine = (ListView) findViewById(R.id.dyn_hmagazinedownload_lv_magazine);
			lv_mp3 = (ListView) findViewById(R.id.dyn_hmagazinedownload_lv_mp3);
			lv_mp4 = (ListView) findViewById(R.id.dyn_hmagazinedownload_lv_mp4);
			
			FunctionPublic
			.setBackground(viewFlipper, pageVo.getBgType()
					+ "", pageVo.getBgPic(), pageVo.getBgColor());

			FunctionPublic.setDivider(lv_magazine, pageVo.getDividerType(),
					pageVo.getDividerPic(), pageVo.getDividerColor(),
					pageVo.getDividerHeight());
			FunctionPublic.setDivider(lv_mp3, pageVo.getDividerType(),
					pageVo.getDividerPic(), pageVo.getDividerColor(),
					pageVo.getDividerHeight());
			FunctionPublic.setDivider(lv_mp4, pageVo.getDividerType(),
					pageVo.getDividerPic(), pageVo.getDividerColor(),
					pageVo.getDividerHeight());
			
			//初始化顶部菜单
			lay_menutop = (LinearLayout) findViewById (R.id.dyn_hmagazinedownload_lay_topmenu);
			btn_menuback = (Button) findViewById (R.id.dyn_hmagazinedownload_btn_menuback);
			btn_menuedit = (Button) findViewById (R.id.dyn_hmagazinedownload_btn_menuedit);
			
			// Read before the bar is scaled below. The picture buttons are therefore sized against
			// the unscaled layout height, while the edit listener later reads the height after
			// scaling.
			String topMenuHeight = lay_menutop.getLayoutParams ().height+"";
			
			// Only the flag value "1" shows the top bar; any other value hides it with GONE, so it
			// takes no space.
			if ("1".equals (pageVo.getHisBarShowFlag ()))
			{
				FunctionPublic.setBackground (lay_menutop,
						pageVo.getHisBarBgType (),
						pageVo.getHisBarBgPic (),
						pageVo.getHisBarBgColor ());
				ButtonColorFilter.setButtonFocusChanged (btn_menuback);
				// 屏幕适配
				lay_menutop.getLayoutParams ().height = FunctionPublic.scaleNumber (topMenuHeight);
				
				// Button type "2" uses a picture fitted to the bar height, and "1" uses a
				// transparent background with text. Any other value hides the button with
				// INVISIBLE, which keeps its space so the other button does not shift.
				if ("2".equals (pageVo.getHisLeftBtnType ()))
				{
					FunctionPublic.setViewBackByHeight (btn_menuback, pageVo.getHisLeftBtnPic (), topMenuHeight);
				}
				else if ("1".equals (pageVo.getHisLeftBtnType ()))
				{
					btn_menuback.setBackgroundColor (0);
					btn_menuback.setText (pageVo.getHisLeftBtnText ());
				}
				else
				{
					btn_menuback.setVisibility (View.INVISIBLE);
				}

				if ("2".equals (pageVo.getHisRightBtnType ()))
				{
					FunctionPublic.setViewBackByHeight (btn_menuedit, pageVo.getHisRightBtnPic (), topMenuHeight);
				}
				else if ("1".equals (pageVo.getHisRightBtnType ()))
				{
					btn_menuedit.setBackgroundColor (0);
					btn_menuedit.setText (pageVo.getHisRightBtnText ());
				}
				else
				{
					btn_menuedit.setVisibility (View.INVISIBLE);
				}
				
				btn_menuback.setOnClickListener (new View.OnClickListener ()
				{
					
					@Override
					public void onClick (View v)
					{
						pageBack ();
					}
				});
				
				//顶部菜单 编辑按钮
				btn_menuedit.setOnClickListener (new View.OnClickListener ()
				{
					
					// Each click flips the delete buttons in all three lists and toggles
					// isShowEdit. With a picture button, the first click (isShowEdit starts true)
					// shows the end picture, and the next click restores the normal one. A text
					// button keeps its text.
					@Override
					public void onClick (View v)
					{
						showHideDeleteBtn (itemList_magazine);
						showHideDeleteBtn (itemList_mp3);
						showHideDeleteBtn (itemList_mp4);
						
						if (!isShowEdit)
						{
							isShowEdit = true;
							//还原原来状态
							
							String topMenuHeight = lay_menutop.getLayoutParams ().height+"";
							if ("2".equals (pageVo.getHisRightBtnType ()))
							{
								FunctionPublic.setViewBackByHeight (btn_menuedit, pageVo.getHisRightBtnPic (), topMenuHeight);
							}
							
						}else if (isShowEdit)
						{
							isShowEdit = false;
							//显示完成状态
							
							String topMenuHeight = lay_menutop.getLayoutParams ().height+"";
							if ("2".equals (pageVo.getHisRightBtnType ()))
							{
								FunctionPublic.setViewBackByHeight (btn_menuedit, pageVo.getHisRightEndBtnPic (), topMenuHeight);
							}
						}
						
					}
				});
				
				
				
			}
			else
			{
				lay_menutop.setVisibility (View.GONE);
			}
			//初始化底部菜单
			lay_menu = (LinearLayout) findViewById (R.id.dyn_hmagazinedownload_lay_menu);
			btn_magazine = (Button) findViewById (R.id.dyn_hmagazinedownload_btn_magazine);
			btn_mp3 = (Button) findViewById (R.id.dyn_hmagazinedownload_btn_mp3);
			btn_mp4 = (Button) findViewById (R.id.dyn_hmagazinedownload_btn_mp4);
			
			// A separate listener object is made for each button, but they behave the same, since
			// the branch is picked by the clicked view's id.
			btn_magazine.setOnClickListener (new myBtnClick ());
			btn_mp3.setOnClickListener (new myBtnClick ());
			btn_mp4.setOnClickListener (new myBtnClick ());
			
			// The page always opens on the magazine list. childId is set to match so the first
			// magazine tab click does not flip again.
			viewFlipper.setDisplayedChild(0);
			childId = 0;
			
			//设置底部菜单
			FunctionPublic.setBackground (lay_menu, pageVo.getTabBgType (),
					pageVo.getTabBgPic (), pageVo.getTabBgColor ());
			lay_menu.getLayoutParams ().height = FunctionPublic.scaleNumber (pageVo.getTabHeight ());
			
			
			// In the tab pictures, the second digit 2 marks the selected tab and 1 an unselected
			// one. On the magazine tab that gives 12, 21 and 31; on the mp3 tab 11, 22 and 31; on
			// the mp4 tab 11, 21 and 32.
			FunctionPublic.setViewBackByHeightNo (btn_magazine,pageVo.getTabBtnPic12 (), pageVo.getTabHeight ());
			FunctionPublic.setViewBackByHeightNo (btn_mp3,pageVo.getTabBtnPic21 (), pageVo.getTabHeight ());
			FunctionPublic.setViewBackByHeightNo (btn_mp4,pageVo.getTabBtnPic31 (), pageVo.getTabHeight ());
			
			// lv_mp3 item 的点击事件
			lv_mp3.setOnItemClickListener (new AdapterView.OnItemClickListener ()
			{
				@Override
				public void onItemClick (AdapterView<?> parent, View view,
						int position, long id) {
					// The click position is used directly as an index into itemList_mp3, so the
					// list must match what the adapter shows.
					DownloadInfo info = itemList_mp3.get (position);
					// Only items whose state MyHandler set to 1 on a finish message open the
					// detail page. Clicks on other rows do nothing.
					if (info.getState () == 1)
					{
						//跳到下载本实体明细
						Gson gson = new Gson ();
						String json = gson.toJson (info);
						// The whole DownloadInfo goes to the next page as JSON. The mp3 page id
						// comes from getMtid converted with str2int, and the item id from getMpid.
						goNextPage (FunctionPublic.str2int (info.getMtid ()), info.getMpid (), true, "", json);
					}
					
					
				}
			});
			
			// lv_mp4 item 的点击事件
			lv_mp4.setOnItemClickListener (new AdapterView.OnItemClickListener ()
			{
				@Override
				public void onItemClick (AdapterView<?> parent, View view,
						int position, long id) {
					DownloadInfo info = itemList_mp4.get (position);
					if (info.getState () == 1)
					{
						//跳到下载本实体明细
						Gson gson = new Gson ();
						String json = gson.toJson (info);
						// mp4 rows use getVtid and getVpid for the next page, in place of the mp3
						// fields.
						goNextPage (FunctionPublic.str2int (info.getVtid ()), info.getVpid (), true, "", json);
					}
				}
			});
			
			// lv_magazine item 的点击事件
			lv_magazine.setOnItemClickListener (new AdapterView.OnItemClickListener ()
			{
				@Override
				public void onItemClick (AdapterView<?> parent, View view,
						int position, long id) {
					DownloadInfo info = itemList_magazine.get (position);
					if (info.getState () == 1)
					{
						//跳到下载本实体明细
						Gson gson = new Gson ();
						String json = gson.toJson (info);
						// Magazine rows open their page through the main activity's pageGroup
						// rather than this page's own goNextPage, using getCtid and getCpid.
						HQCHApplication.mainActivity.pageGroup.goNextPage (FunctionPublic.str2int (info.getCtid ()), info.getCpid (), true, "", json);
					}
				}
			});
			
		}
	}
	
	//初始化适配器
	private void initAdapter ()
	{
		// Each adapter gets the very list objects that onNewDownLoad and the delete message later
		// change before calling notifyDataSetChanged. It also gets the URL map for its type, and
		// this page as its IDownLoad listener.
		if (itemList_magazine != null)
		{
			adapter_magazine = new DownLoadListAdapt (context,
					itemList_magazine,
					linelayouts_magazine, 
					this,
					pageVo);
			lv_magazine.setAdapter (adapter_magazine);
		}
		if (itemList_mp3 != null)
		{
			adapter_mp3 = new DownLoadListAdapt (context,
					itemList_mp3,
					linelayouts_mp3, 
					this,
					pageVo);
			lv_mp3.setAdapter (adapter_mp3);
		}
		if (itemList_mp4 != null) 
		{
			adapter_mp4 = new DownLoadListAdapt (context, 
					itemList_mp4,
					linelayouts_mp4, 
					this,
					pageVo);
			lv_mp4.setAdapter (adapter_mp4);
		}
	}
	
	@Override
	protected void onResume ()
	{
		super.onResume ();
		// Each return to the foreground republishes this instance through the static
		// Main.downShowAct.
		Main.downShowAct = this;
	}
	
	/**
	 * An item is added only if no item of the same type already has an equal URL. For example, a
	 * second callback for an mp3 URL already listed leaves itemList_mp3 unchanged. Type codes
	 * other than 0, 1 and 2 are ignored. Unlike the other callbacks, this one edits the list
	 * directly instead of going through MyHandler.
	 */
	@Override
	public void onNewDownLoad (DownloadInfo info) {
		boolean alreadyListed = false;
		switch (info.getType ())
		{
		case 0:
			int size_magazine = itemList_magazine.size ();
			for (int i = 0; i < size_magazine; i ++)
			{
				if (info.getUrl ().equals (itemList_magazine.get (i).getUrl ()))
				{
					alreadyListed = true;
					break;
				}
			}
			if (!alreadyListed)
			{
				itemList_magazine.add (info);
				// Before INIT_DATA is handled, or after the load failed, there is no adapter yet.
				if (adapter_magazine != null)
				{
					adapter_magazine.notifyDataSetChanged ();
				}
			}
			break;
		case 1:
			int size_mp3 = itemList_mp3.size ();
			for (int i = 0; i < size_mp3; i ++)
			{
				if (info.getUrl ().equals (itemList_mp3.get (i).getUrl ()))
				{
					alreadyListed = true;
					break;
				}
			}
			if (!alreadyListed)
			{
				itemList_mp3.add (info);
				if (adapter_mp3 != null)
				{
					adapter_mp3.notifyDataSetChanged ();
				}
			}
			break;
		case 2:
			int size_mp4 = itemList_mp4.size ();
			for (int i = 0; i < size_mp4; i ++)
			{
				if (info.getUrl ().equals (itemList_mp4.get (i).getUrl ()))
				{
					alreadyListed = true;
					break;
				}
			}
			if (!alreadyListed)
			{
				itemList_mp4.add (info);
				if (adapter_mp4 != null)
				{
					adapter_mp4.notifyDataSetChanged ();
				}
			}
			break;
		}
		
	}

	/**
	 * Posts message 4. MyHandler shows the row's pause button, hides its start button, and sets
	 * the progress maximum to endpos unless endpos is 0.
	 */
	@Override
	public void onDownLoadStart (DownloadInfo info) {
		//设置最大length
		Bundle data = new Bundle ();
		data.putInt ("type", info.getType ());
		data.putString ("urlstr", info.getUrl ());
		data.putInt ("endpos", info.getEndPos ());
		Message message = myHandler.obtainMessage ();
		message.what = 4;
		message.setData (data);
		myHandler.sendMessage (message);
		
	}

	/**
	 * Posts message 1, which marks the matching list item as state 1 (openable on click) and swaps
	 * the row to its finished look.
	 */
	@Override
	public void onDownLoadFinish (DownloadInfo info) {
		Bundle data = new Bundle ();
		data.putInt ("type", info.getType ());
		data.putString ("urlstr", info.getUrl ());
		Message message = myHandler.obtainMessage ();
		message.what = 1;
		message.setData (data);
		myHandler.sendMessage (message);
	}

	/**
	 * The Bundle is passed through unchanged. MyHandler reads "type", "urlstr", "compeleteSize"
	 * and "endPos" from it, spelled exactly so.
	 */
	@Override
	public void onDownLoading (Bundle data) {
		Message message = myHandler.obtainMessage ();
		message.what = 2;
		message.setData (data);
		myHandler.sendMessage (message);
	}

	@Override
	public void onDownLoadPause (DownloadInfo info) {
		// Only forwards the request to the download service when one exists. No message is posted,
		// so this page's row is not changed here.
		if (Main.downService != null)
		{
			Main.downService.onDownLoadPause (info);
		}
		
	}

	@Override
	public void onDownLoadResume (DownloadInfo info) {
		if (Main.downService != null)
		{
			Main.downService.onDownLoadResume (info);
		}
		
	}

	/**
	 * Posts message 5, which puts the row back to its paused look: start shown, pause hidden.
	 */
	@Override
	public void onDownLoadError (DownloadInfo info) {
		Bundle data = new Bundle ();
		data.putInt ("type", info.getType ());
		data.putString ("urlstr", info.getUrl ());
		Message message = Message.obtain ();
		message.what = 5;
		message.setData (data);
		myHandler.sendMessage (message);
		
	}

	/**
	 * Posts message 6. MyHandler gives it the same button change as an error and does not read the
	 * endpos stored here.
	 */
	@Override
	public void onDownLoadFull (DownloadInfo info) {
		Bundle data = new Bundle ();
		data.putInt ("type", info.getType ());
		data.putString ("urlstr", info.getUrl ());
		data.putInt ("endpos", info.getEndPos ());
		Message message = Message.obtain ();
		message.what = 6;
		message.setData (data);
		myHandler.sendMessage (message);
	}

	/**
	 * The service is told first, then message 7 drops the row's map entry by URL and its list
	 * entry by position. The position must therefore still match the list index when the message
	 * is handled.
	 */
	@Override
	public void onDownLoadDelete (DownloadInfo info, int position) {
		if (Main.downService != null)
		{
			Main.downService.onDownLoadDelete (info, position);
		}
		Bundle data = new Bundle ();
		data.putInt ("type", info.getType ());
		data.putString ("urlstr", info.getUrl ());
		data.putInt ("position", position);
		Message message = Message.obtain ();
		message.what = 7;
		message.setData (data);
		myHandler.sendMessage (message);
	}

	/**
	 * Tells the base page to parse this page's configuration into HMagazineDownloadVo with no item
	 * class, which is the type onTempVoCreate casts to.
	 */
	@Override
	protected VoClassParsedProvider getParsedVoClass()
	{
		return new NoItemClassParsedProvider()
		{

			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass()
			{
				return HMagazineDownloadVo.class;
			}
		};
	}
	
	/**
	 * Created as a field initializer, so it is bound to the thread that built the activity. Every
	 * list change after loading and every row view update runs here.
	 */
	private class MyHandler extends Handler
	{
		@Override
		public void handleMessage (Message msg)
		{
			super.handleMessage (msg);
			Bundle bund = msg.getData ();
			
			switch (msg.what)
			{
			case 1:
				LinearLayout lay_root = null;
				String urlstr = bund.getString ("urlstr");
				int type = bund.getInt ("type");
				switch (type)
				{
				case 0:
					lay_root = linelayouts_magazine.get (urlstr);
					
					int size_magazine = itemList_magazine.size ();
					for (int i = 0; i < size_magazine; i ++)
					{
						if (urlstr.equals (itemList_magazine.get (i).getUrl ()))
						{
							itemList_magazine.get (i).setState (1);
							break;
						}
					}
					// Only the magazine branch returns early when its row is not registered; the
					// mp3 and mp4 branches fall through to the null check below. In both cases the
					// list item's state has already been set to 1.
					if (lay_root == null)
					{
						return;
					}
					break;
				case 1:
					lay_root = linelayouts_mp3.get (urlstr);
					
					int size_mp3 = itemList_mp3.size ();
					for (int i = 0; i < size_mp3; i ++)
					{
						if (urlstr.equals (itemList_mp3.get (i).getUrl ()))
						{
							itemList_mp3.get (i).setState (1);
							break;
						}
					}
					break;
				case 2:
					lay_root = linelayouts_mp4.get (urlstr);
					
					int size_mp4 = itemList_mp4.size ();
					for (int i = 0; i < size_mp4; i ++)
					{
						if (urlstr.equals (itemList_mp4.get (i).getUrl ()))
						{
							itemList_mp4.get (i).setState (1);
							break;
						}
					}
					break;
				}
				
				if (lay_root != null)
				{
					//隐藏进度条和暂停按钮
					LinearLayout lay_down = (LinearLayout) lay_root
							.findViewById (R.id.dyn_hmagazinedownload_item_lay_download);
					ImageView img = (ImageView) lay_root
							.findViewById (R.id.dyn_hmagazinedownload_item_img_state);
					
					if (img != null)
					{
						FunctionPublic.setBackground (pageVo.getStatusPic2 (), img);
					}
					
					if (lay_down != null)
					{
						lay_down.setVisibility (View.GONE);
					}
					
				}
				break;
			case 2:
				LinearLayout lay_root_p = null;
				int type_p = bund.getInt ("type");
				switch (type_p)
				{
				case 0:
					lay_root_p = linelayouts_magazine.get (bund.getString ("urlstr"));
					break;
				case 1:
					lay_root_p = linelayouts_mp3.get (bund.getString ("urlstr"));
					break;
				case 2:
					lay_root_p = linelayouts_mp4.get (bund.getString ("urlstr"));
					break;
				}
				if (lay_root_p != null)
				{
					ProgressBar bar = (ProgressBar) lay_root_p
							.findViewById (R.id.dyn_hmagazinedownload_item_progressbar);
					TextView tv = (TextView) lay_root_p
							.findViewById (R.id.dyn_hmagazinedownload_item_tv_pro);
					
					int completeSize_p = bund.getInt ("compeleteSize");
					int endPos_p = bund.getInt ("endPos");
					
					if (bar != null)
					{
						bar.setProgress (completeSize_p);
					}
					if (tv != null)
					{
						// The division is done in double. For example, compeleteSize 512 and
						// endPos 2048 give 25.0, shown as "%25.00". An endPos of 0 does not throw;
						// the result is infinity, or NaN when compeleteSize is also 0.
						double percent = completeSize_p / (double) endPos_p * 100;// 计算百分数
						tv.setText ("%" + df.format (percent));
					}
				}
				break;
			case 4:
				LinearLayout lay_root_s = null;
				// 设置最大值
				String urlstr_s = bund.getString ("urlstr");
				int endpos = bund.getInt ("endpos");
				switch (bund.getInt ("type"))
				{
				case 0:
					if (linelayouts_magazine.get (urlstr_s) != null)
					{
						lay_root_s = linelayouts_magazine.get (urlstr_s);
					}
					break;
				case 1:
					if (linelayouts_mp3.get (urlstr_s) != null)
					{
						lay_root_s = linelayouts_mp3.get (urlstr_s);
					}
					break;
				case 2:
					if (linelayouts_mp4.get (urlstr_s) != null)
					{
						lay_root_s = linelayouts_mp4.get (urlstr_s);
					}
					break;
				}
				
				if (lay_root_s != null)
				{
					ProgressBar bar = (ProgressBar) lay_root_s
							.findViewById (R.id.dyn_hmagazinedownload_item_progressbar);
					Button btn_pause = (Button) lay_root_s
							.findViewById (R.id.dyn_hmagazinedownload_item_btn_pause);
					Button btn_start = (Button) lay_root_s
							.findViewById (R.id.dyn_hmagazinedownload_item_btn_start);
					btn_pause.setVisibility (View.VISIBLE);
					btn_start.setVisibility (View.GONE);
					
					// A zero endpos leaves the bar's current maximum in place.
					if (endpos != 0)
					{
						bar.setMax (endpos);
					}
				}
				break;
			case 5:
				LinearLayout lay_root_pa = null;
				String urlstr_pa = bund.getString ("urlstr");
				switch (bund.getInt ("type"))
				{
				case 0:
					if (linelayouts_magazine.get (urlstr_pa) != null)
					{
						lay_root_pa = linelayouts_magazine.get (urlstr_pa);
					}
					break;
				case 1:
					if (linelayouts_mp3.get (urlstr_pa) != null)
					{
						lay_root_pa = linelayouts_mp3.get (urlstr_pa);
					}
					break;
				case 2:
					if (linelayouts_mp4.get (urlstr_pa) != null)
					{
						lay_root_pa = linelayouts_mp4.get (urlstr_pa);
					}
					break;
				}
				
				if (lay_root_pa != null)
				{
					Button btn_pause = (Button) lay_root_pa
							.findViewById (R.id.dyn_hmagazinedownload_item_btn_pause);
					Button btn_start = (Button) lay_root_pa
							.findViewById (R.id.dyn_hmagazinedownload_item_btn_start);
					btn_pause.setVisibility (View.GONE);
					btn_start.setVisibility (View.VISIBLE);
				}
				break;
			case 6:
				LinearLayout lay_root_f = null;
				String urlstr_f = bund.getString ("urlstr");
				switch (bund.getInt ("type"))
				{
				case 0:
					if (linelayouts_magazine.get (urlstr_f) != null)
					{
						lay_root_f = linelayouts_magazine.get (urlstr_f);
					}
					break;
				case 1:
					if (linelayouts_mp3.get (urlstr_f) != null)
					{
						lay_root_f = linelayouts_mp3.get (urlstr_f);
					}
					break;
				case 2:
					if (linelayouts_mp4.get (urlstr_f) != null)
					{
						lay_root_f = linelayouts_mp4.get (urlstr_f);
					}
					break;
				}
				
				if (lay_root_f != null)
				{
					Button btn_pause = (Button) lay_root_f
							.findViewById (R.id.dyn_hmagazinedownload_item_btn_pause);
					Button btn_start = (Button) lay_root_f
							.findViewById (R.id.dyn_hmagazinedownload_item_btn_start);
					btn_pause.setVisibility (View.GONE);
					btn_start.setVisibility (View.VISIBLE);
				}
				break;
				
			case 7:
				String urlstr_d = bund.getString ("urlstr");
				int type_d = bund.getInt ("type");
				int position_d = bund.getInt ("position");
				
				switch (type_d)
				{
				case 0:
					linelayouts_magazine.remove (urlstr_d);
					// position_d is an int, so this removes by index, not by object; it must run
					// after the map removal uses the URL.
					itemList_magazine.remove (position_d);
					adapter_magazine.notifyDataSetChanged ();
					break;
				case 1:
					linelayouts_mp3.remove (urlstr_d);
					itemList_mp3.remove (position_d);
					adapter_mp3.notifyDataSetChanged ();
					break;
				case 2:
					linelayouts_mp4.remove (urlstr_d);
					itemList_mp4.remove (position_d);
					adapter_mp4.notifyDataSetChanged ();
					break;
				}
				break;

			case 8:
				// Sent by each showHideDeleteBtn call, so one edit click refreshes all three
				// adapters three times.
				adapter_mp3.notifyDataSetChanged ();
				adapter_mp4.notifyDataSetChanged ();
				adapter_magazine.notifyDataSetChanged ();
				break;
				
			case INIT_DATA:
				// The lists are only bound after the loader is hidden, on this thread, once the
				// worker has replaced them.
				load.hidden ();
				initDynData ();
				break;
			case INIT_DATA_ERROR:
				load.show (R.string.loadfail, true, false, "" + INIT_DATA);
				break;
			}
		}
	}
	
	/**
	 * The first item's flag decides for the whole list: if it is shown, every item is hidden;
	 * otherwise every item is shown. An empty list takes the else branch and changes nothing, but
	 * still posts a refresh.
	 */
	private void showHideDeleteBtn (List<DownloadInfo> itemVoList)
	{
		if (itemVoList.size () > 0 && itemVoList.get (0).isShow ())
		{
			for (int i = 0; i < itemVoList.size (); i ++)
			{
				itemVoList.get (i).setShow (false);
			}
		}
		else
		{
			for (int i = 0; i < itemVoList.size (); i ++)
			{
				itemVoList.get (i).setShow (true);
			}
		}
		Message message = myHandler.obtainMessage ();
		message.what = 8;
		myHandler.sendMessage (message);
	}
	
	/**
	 * childId stops a redundant flip when the current tab is pressed again. The three tab pictures
	 * are reset on every press.
	 */
	private class myBtnClick implements View.OnClickListener
	{

		@Override
		public void onClick (View v) 
		{
			switch (v.getId ())
			{
			case R.id.dyn_hmagazinedownload_btn_magazine:
				if (childId != 0)
				{
					viewFlipper.setDisplayedChild (0);
					childId = 0;
				}
				FunctionPublic.setViewBackByHeightNo (btn_magazine,pageVo.getTabBtnPic12 (), pageVo.getTabHeight ());
				FunctionPublic.setViewBackByHeightNo (btn_mp3,pageVo.getTabBtnPic21 (), pageVo.getTabHeight ());
				FunctionPublic.setViewBackByHeightNo (btn_mp4,pageVo.getTabBtnPic31 (), pageVo.getTabHeight ());
				break;
			case R.id.dyn_hmagazinedownload_btn_mp3:
				if (childId != 1)
				{
					viewFlipper.setDisplayedChild (1);
					childId = 1;
				}
				FunctionPublic.setViewBackByHeightNo (btn_magazine,pageVo.getTabBtnPic11 (), pageVo.getTabHeight ());
				FunctionPublic.setViewBackByHeightNo (btn_mp3,pageVo.getTabBtnPic22 (), pageVo.getTabHeight ());
				FunctionPublic.setViewBackByHeightNo (btn_mp4,pageVo.getTabBtnPic31 (), pageVo.getTabHeight ());
				break;
			case R.id.dyn_hmagazinedownload_btn_mp4:
				if (childId != 2)
				{
					viewFlipper.setDisplayedChild (2);
					childId = 2;
				}
				FunctionPublic.setViewBackByHeightNo (btn_magazine,pageVo.getTabBtnPic11 (), pageVo.getTabHeight ());
				FunctionPublic.setViewBackByHeightNo (btn_mp3,pageVo.getTabBtnPic21 (), pageVo.getTabHeight ());
				FunctionPublic.setViewBackByHeightNo (btn_mp4,pageVo.getTabBtnPic32 (), pageVo.getTabHeight ());
				break;
			
			}
			
		}
		
	}

}
