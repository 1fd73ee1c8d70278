/*
 * Main is the activity group that hosts every screen of the client in three stacked areas: a top
 * bar, a middle page area and a bottom bar. onCreate reads optional deep-link extras and records
 * the screen size. It starts the LBS service when enabled, binds the download and audio services
 * and then sends control either to AppSelector or into initClient. From there, a fresh install
 * runs InitClient for a result first; otherwise clientBase.json is parsed, the window and
 * background are styled, and PageGroup is embedded in the middle. Pages call createTop and
 * createBottom to embed navigation bars described by nav_<template>_<page>.json files. The static
 * fields share the services and DAOs with other code.
 */
package com.sollavan.mcd3_53;

import android.app.ActivityGroup;
import android.app.Instrumentation;
import android.app.LocalActivityManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sollavan.mcd.db.DownloadDao;
import com.sollavan.mcd.db.PlayListDao;
import com.sollavan.mcd.vo.client.ClientBaseVo;
import com.sollavan.mcd.widget.IphoneDialog;
import com.sollavan.mcd3_53.activity.dyn.DynMp3;
import com.sollavan.mcd3_53.activity.navigation.NavigationHistory;
import com.sollavan.mcd3_53.activity.navigation.NavigationTab2;
import com.sollavan.mcd3_53.activity.service.DownLoadService;
import com.sollavan.mcd3_53.activity.service.IDownLoad;
import com.sollavan.mcd3_53.activity.service.LBSService;
import com.sollavan.mcd3_53.activity.service.Mp3PlayService;
import com.sollavan.mcd3_53.base.AppSelector;
import com.sollavan.mcd3_53.base.InitClient;
import com.sollavan.mcd3_53.function.FunctionPublic;
import com.sollavan.mcd3_53.network.FileUpdater;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 主类
 */
public class Main extends ActivityGroup {
	/**
	 * Taken from getLocalActivityManager in onCreate. Every embedded activity is started through
	 * it under a string id, and asking for an id it already holds hands back that running
	 * activity.
	 */
	private LocalActivityManager activityManager;               //区域活动管理器
	/**
	 * Assigned only by createPageGroup, so it stays null until clientBase.json has been parsed;
	 * onKeyDown relies on that to decide what Back does.
	 */
	public PageGroup pageGroup;
	private LinearLayout linearLayoutTop,linearLayoutMiddle,linearLayoutBottom,linearLayoutMain;
	private LinearLayout.LayoutParams includeViewLayoutParams;   // 区域View布局
	/**
	 * The resource directory with a trailing separator. Nav file names are appended to it
	 * directly, and it is assigned only when a resource directory exists.
	 */
	private String sdcardPath;                                   // 资源目录路径
	private ImageView img;
	/**
	 * Static and filled only when the download service connects, so onCreate can skip binding
	 * again while an earlier connection still holds the service.
	 */
	public static IDownLoad downService = null;                      // 活动下载服务
	public static IDownLoad downShowAct = null;                      // 显示下载界面 activity
	public static DownloadDao downLoadDao = null;                    // 记录下载内容
	public static PlayListDao playListDao = null;                    // 已播放音频列队
	public static Mp3PlayService mp3PlayService=null;
	public static DynMp3 mp3PlayAct = null;
	private ClientBaseVo clientBaseItem;                       // clientBase.json对应的Vo对象
	private FileUpdater fileUpdater;                             // 手动检查更新的后台任务
	/**
	 * Becomes true once the user picks the update menu item; after that, initClient no longer
	 * starts its automatic FileUpdater run.
	 */
	private boolean manualCheckUpdate = false;                   // 假，自动；真，手动
	/**
	 * Set only by the exit menu item and read through isFinish.
	 */
	boolean finish=false;                                        // 记录是否正常退出
	/**
	 * Content id passed to PageGroup when a deep link supplies both pid and tid; it defaults to
	 * "0".
	 */
	private String ncontentid = "0";
	private String npid = null; 
	private String ntid = null;
	public DownLoadService.MyBinder binder= null;               // 下载服务 绑定对象
	public Mp3PlayService.Mp3Binder mp3Binder = null;
	
	
	/**
	 * 下载服务 绑定
	 */
	private ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast relies on DownLoadService returning its MyBinder from onBind; the same
			// pattern is used for the audio service below.
			binder = (DownLoadService.MyBinder) service;
			downService = binder.getService();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};
	
	private ServiceConnection mp3Conn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mp3Binder = (Mp3PlayService.Mp3Binder) service;
			mp3PlayService = mp3Binder.getService();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		Intent intent = getIntent();
		Bundle bund = intent.getExtras();
		// pid and tid are read only when a contentid extra is present; otherwise npid and ntid
		// stay null and createPageGroup opens the home page from clientBase.json.
		if(bund != null){
			if(bund.get("contentid") != null){
				ncontentid = bund.getString("contentid");
				npid = bund.getString("pid");
				ntid = bund.getString("tid");
			}
		}
		// 屏幕大小/分辨率 的处理，Density
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		HQCHApplication.screenHeight = dm.heightPixels;
		HQCHApplication.screenWidth = dm.widthPixels;
		// The scale is the screen width relative to a 320-pixel base; a 720-pixel-wide screen
		// gives 720 / 320.0 = 2.25.
		HQCHApplication.scaleUnite=(float)(HQCHApplication.screenWidth/320.0);
		// 声明LinearLayout的LinearLayout布局
		linearLayoutMain = (LinearLayout) findViewById(R.id.LinearLayoutMain);
		linearLayoutTop = (LinearLayout) findViewById(R.id.LinearLayoutTop);
		linearLayoutMiddle = (LinearLayout) findViewById(R.id.LinearLayoutMiddle);
		linearLayoutBottom = (LinearLayout) findViewById(R.id.LinearLayoutBottom);
		img = (ImageView)findViewById(R.id.img);
		//将Main这个全局对象加入应用程序中，以供全局使用
		HQCHApplication.mainActivity=this;

		setActivityManager(getLocalActivityManager());
		// 区域View布局参数，宽和高填满父布局
		includeViewLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
		// 启动lbs 服务
		if (HQCHApplication.isLBSopen) {
			startService(new Intent(Main.this, LBSService.class));
		}
		// 下载服务尚未绑定时,打开下载服务
		if (HQCHApplication.isOpenDownLoad && downService == null) {
			Intent downIntent = new Intent(this, DownLoadService.class);
			bindService(downIntent, conn, BIND_AUTO_CREATE);
			downLoadDao = new DownloadDao(this);
		}
		playListDao = new PlayListDao(this);
		// 启动播放音频服务
		Intent mp3Intent = new Intent(this, Mp3PlayService.class);
		bindService(mp3Intent, mp3Conn, BIND_AUTO_CREATE);

		// A "flag" extra replaces the client flag before the routing check below.
		if(getIntent().getStringExtra("flag")!=null){
			HQCHApplication.instance.setClientFlag(getIntent().getStringExtra("flag"));
		}
		// Main continues only when a client flag is known and either the all-apps selector is off
		// or a flag came with the intent; otherwise it opens AppSelector and finishes itself.
		if (HQCHApplication.CLIENT_FLAG != null && (HQCHApplication.SHOW_ALL_APP == false || getIntent().getStringExtra("flag")!=null)) {
			// With no resource directory only the error dialog is shown, so pageGroup stays null
			// and Back simply finishes Main.
			if (HQCHApplication.instance.getResourceDir() == null) 
			{
				showSDCardErrorMessage();
			}
			else 
			{
				sdcardPath = HQCHApplication.instance.getResourceDir() + File.separator;
				initClient();
			}
		}
		else 
		{
			Intent activityIntent  = new Intent(this,AppSelector.class);
			startActivity(activityIntent);
			finish();
		}
		
		
	}

	@Override
	protected void onResume() {
		HQCHApplication.mainActivity=this;
		super.onResume();
	}
	protected void initClient() {
		// A log flag of 0 registers the app through saveLog; 1 and any other value do nothing.
		int initLog=HQCHApplication.mHelper.getLogFlag();
		switch(initLog)
		{
		case 0:
			HQCHApplication.instance.saveLog.regApp();
			break;
		case 1:
		default:
			break;
		}
		int initFlag = HQCHApplication.mHelper.getInitFlag();
		// An init flag of 0 means resources are not set up yet. InitClient is started for a
		// result, and the rest of the setup continues in onActivityResult.
		if (initFlag == 0) {
			initClientFromResource();
			File noMedia = new File(HQCHApplication.getInstance().mDirGenerator.getMcd3Path()+".nomedia");
			if(!noMedia.exists()){
				noMedia.mkdir();
			}
		} else {
			// Any exception from parsing or page setup falls back to running InitClient, which
			// leads back into the same setup through onActivityResult.
			try {
				parserClientBase();
				initClientBase();
				createPageGroup();
				if (!manualCheckUpdate) {
					new FileUpdater(this, false).execute((Void) null);
				}
			} catch (Exception e) {
				e.printStackTrace();
				initClientFromResource();
			}
		}
	}

	private void initClientFromResource() 
	{
		Intent intent = new Intent(this, InitClient.class);
		intent.putExtra("sdcardPath", sdcardPath);
		// Request code 1. onActivityResult does not check the request code, so any returning
		// result runs the setup.
		startActivityForResult(intent, 1);
	}

	protected void parserClientBase() throws Exception {
		File file = new File(HQCHApplication.instance.getResourceDir(), "clientBase.json");
		// When the file is missing, a tip is shown, the image is made visible and clientBaseItem
		// is left as it was.
		if (!file.exists()) {
			Toast.makeText(Main.this,R.string.inittip, Toast.LENGTH_LONG).show();
			img.setVisibility(View.VISIBLE);
			// 模拟按下菜单键
			new Thread() 
			{
				@Override
				public void run() {
					try {
						// Instrumentation's synchronous key injection blocks until the key is
						// handled, so it runs on its own thread; it presses Menu to open the
						// options menu, and any failure is ignored.
						Instrumentation inst = new Instrumentation();
						inst.sendKeyDownUpSync(KeyEvent.KEYCODE_MENU);
					} catch (Exception e) {
					}
				}
			}.start();
		}
		else 
		{
			img.setVisibility(View.GONE);
			InputStream in = new FileInputStream(file);
			// The JSON parser turns the stream into the ClientBaseVo that the style and home-page
			// steps read.
			clientBaseItem = (ClientBaseVo) HQCHApplication.instance.mJsonParserProvider.getPageVoParser().parseData(in,ClientBaseVo.class);
		}
	}

	protected void createPageGroup() 
	{
		Intent intent = new Intent(Main.this,PageGroup.class);
		// The middle area is cleared first so only one decor view is ever attached; the fixed id
		// "PageGroup" lets the activity manager reuse a running PageGroup.
		linearLayoutMiddle.removeAllViews();
		View page = getActivityManager().startActivity("PageGroup", intent).getDecorView();
		linearLayoutMiddle.addView(page, includeViewLayoutParams);
		pageGroup = (PageGroup) getActivityManager().getActivity("PageGroup");
		// A deep link takes priority. For example, pid "12" and tid "3" lead to goNextPage(3,
		// "12", false, contentid), with the tid converted to an int by str2int.
		if(npid != null  && ntid != null){
			pageGroup.goNextPage(FunctionPublic.str2int(ntid), npid, false,ncontentid);
		}else{
			pageGroup
			.goNextPage(clientBaseItem.getnTemplateid(),
					clientBaseItem.getnPageid(), false,"0");
		}

	}

	protected void initClientBase() 
	{
		// 全屏
		if ("1".equals(clientBaseItem.getFullScreenFlag())) 
		{
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		// The background type is an int and is passed as a string through concatenation.
		FunctionPublic.setBackground(linearLayoutMain,clientBaseItem.getBgType()+"",clientBaseItem.getBgPic(),clientBaseItem.getBgColor());
	}
	
	// 创建上导航条
	public void createTop(int navFlag,int navTemplateid, String navPageid, String fPageName, int fTemplateid,String fPageid) 
	{
		// 展现/隐藏导航条
		if (navFlag==0 || navTemplateid == 0) 
		{
			// The top bar is hidden when its flag is 0 or no template is given.
			linearLayoutTop.setVisibility(View.GONE);
		} 
		else 
		{
			linearLayoutTop.setVisibility(View.VISIBLE);
			// For example, template 4000 with page "10" reads sdcardPath + "nav_4000_10.json".
			String navXmlName = "nav_" + navTemplateid + "_" + navPageid+ ".json";
			File file = new File(sdcardPath + navXmlName);
			if (!file.exists()) 
			{
				Toast.makeText(Main.this, navXmlName + " 不存在",Toast.LENGTH_LONG).show();
			} 
			else 
			{
				// The file name doubles as the activity id, so each nav file maps to one embedded
				// activity that is reused on later calls.
				String id = navXmlName;
				Intent intent = null;
				// 新建/更新Intent
				switch (navTemplateid) 
				{
				// 历史导航条
				case 4000:
					// For the history bar (4000), a running instance gets its bar text updated in
					// place and the new fPageName written into its existing intent; otherwise a
					// new intent is built.
					NavigationHistory currentActivity = (NavigationHistory) getActivityManager().getActivity(id);
					// 更新Intent中的“fPageName”
					if (currentActivity != null) 
					{
						currentActivity.setNavHistoryBar(fPageName);
						intent = getActivityManager().getActivity(id).getIntent();
						intent.putExtra("fPageName", fPageName);
					} 
					else
					{
						intent = new Intent(this, NavigationHistory.class);
						intent.putExtra("containerXml", navXmlName);
						intent.putExtra("fPageName", fPageName);
					}
					break;
				case 5000:
					// For the tab bar (5000), a running instance only receives the new fTemplateid
					// and fPageid; a new one also gets the container and item file names, e.g.
					// navItem_5000_10.json.
					if (getActivityManager().getActivity(id) != null) 
					{
						intent = getActivityManager().getActivity(id).getIntent();
						intent.putExtra("fTemplateid", fTemplateid);
						intent.putExtra("fPageid", fPageid);
					} 
					else 
					{
						intent = new Intent(this, NavigationTab2.class);
						// 读取相应Json文件信息
						String navItemXmlName = "navItem_" + navTemplateid + "_" + navPageid + ".json";
						intent.putExtra("containerXml", navXmlName);
						intent.putExtra("ItemXml1", navItemXmlName);
						intent.putExtra("fTemplateid", fTemplateid);
						intent.putExtra("fPageid", fPageid);
					}
					break;
				default:
					// An unknown template shows a toast and returns before any activity is
					// started, leaving the area visible as it is.
					Toast.makeText(Main.this, "没有找到匹配的模板id:" + navTemplateid,Toast.LENGTH_SHORT).show();
					return;
				}
				// 启动Top的Activity
				startTopActivity(id, intent);
			}
		}
	}
	// 创建下导航条
	public void createBottom(int navFlag,int navTemplateid, String navPageid, String fPageName, int fTemplateid,String fPageid) 
	{
		// 展现/隐藏导航条
		if (navFlag==0 || navTemplateid == 0) 
		{
			// The bottom bar follows the same rules as the top bar.
			linearLayoutBottom.setVisibility(View.GONE);
		} 
		else 
		{
			linearLayoutBottom.setVisibility(View.VISIBLE);
			String navXmlName = "nav_" + navTemplateid + "_" + navPageid+ ".json";
			File file = new File(sdcardPath + navXmlName);
			if (!file.exists()) 
			{
				Toast.makeText(Main.this, navXmlName + " 不存在",Toast.LENGTH_LONG).show();
			} 
			else 
			{
				String id = navXmlName;
				Intent intent = null;
				// 新建/更新Intent
				switch (navTemplateid) 
				{
				case 4000:
					NavigationHistory currentActivity = (NavigationHistory) getActivityManager().getActivity(id);
					// 更新Intent中的“fPageName”
					if (currentActivity != null) 
					{
						currentActivity.setNavHistoryBar(fPageName);
						intent = getActivityManager().getActivity(id).getIntent();
						intent.putExtra("fPageName", fPageName);
					} 
					else 
					{
						intent = new Intent(this, NavigationHistory.class);
						intent.putExtra("containerXml", navXmlName);
						intent.putExtra("fPageName", fPageName);
					}
					break;
				case 5000:
					if (getActivityManager().getActivity(id) != null) 
					{
						intent = getActivityManager().getActivity(id).getIntent();
						intent.putExtra("fTemplateid", fTemplateid);
						intent.putExtra("fPageid", fPageid);
					} 
					else
					{
						intent = new Intent(this, NavigationTab2.class);
						// 读取相应Json文件信息
						String navItemXmlName = "navItem_" + navTemplateid + "_" + navPageid + ".json";
						intent.putExtra("containerXml", navXmlName);
						intent.putExtra("ItemXml1", navItemXmlName);
						intent.putExtra("fTemplateid", fTemplateid);
						intent.putExtra("fPageid", fPageid);
					}
					break;
				case 0:
				default:
					// Unlike the top bar, an unknown template here returns silently without a
					// toast.
					return;
				}
				// 启动Bottom的Activity
				startBottomActivity(id, intent);
			}
		}
	}
	// 启动Top的Activity
	protected void startTopActivity(String id, Intent intent) 
	{
		// The decor view of the started or reused activity replaces whatever the top area held.
		linearLayoutTop.removeAllViews();
 		View page = getActivityManager().startActivity(id, intent).getDecorView();
		linearLayoutTop.addView(page, includeViewLayoutParams);
	}
	
	// 启动Bottom的Activity
	protected void startBottomActivity(String id, Intent intent) 
	{
		linearLayoutBottom.removeAllViews();
 		View page = getActivityManager().startActivity(id, intent).getDecorView();
		linearLayoutBottom.addView(page, includeViewLayoutParams);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) 
		{
		case KeyEvent.KEYCODE_BACK:
			// Before pageGroup exists, Back finishes Main. After that it is handed to PageGroup
			// and always reported as handled, so the default Back handling never runs.
			if (pageGroup==null)
			{
				finish();
			}
			else
			{
				pageGroup.onKeyDown(keyCode, event);
			}
			
			handled = true;
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}
		return handled;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) 
		{
			Toast.makeText(Main.this,R.string.copyfileerror,Toast.LENGTH_SHORT).show();
		}
		// The setup is retried whatever the result code. Failures are only printed, and the update
		// check runs even if a manual check was made.
		try 
		{
			parserClientBase();
			initClientBase();
			createPageGroup();
			new FileUpdater(this, false).execute((Void) null);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{	
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.mainmenu, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) 
	{
		switch (item.getItemId()) 
		{
		case R.id.menuCkeckUpdate:
			// An AsyncTask can execute only once, so the reference is dropped after execute and
			// the next selection builds a fresh updater.
			manualCheckUpdate = true;
			if (fileUpdater == null) 
			{
				fileUpdater = new FileUpdater(this, true);
			}
			if (!fileUpdater.isCancelled()) 
			{
				fileUpdater.execute((Void) null);
				fileUpdater=null;
			}
			break;
		case R.id.menuAbout:
			new IphoneDialog.Builder(this)
			.setTitle(R.string.aboutTitle)
			.setMessage(R.string.aboutMsg)
			.setPositiveButton (R.string.aboutOK,new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int which) {}
			})
			.show();
			break;
		case R.id.menuExit:
			// System.exit ends the process immediately after finish is requested.
			finish();
			finish = true;
			System.exit(0);
			break;
		}
		return true;
	}
	
	// 错误信息提示
	private void showSDCardErrorMessage() 
	{
		// Both the exit button and cancelling the dialog finish Main, since nothing can be shown
		// without a resource directory.
		IphoneDialog adAlertDialog = new IphoneDialog.Builder( Main.this)
		.setTitle(R.string.alertTitle2).setMessage(R.string.alert_no_sdcard)
		.setPositiveButton(R.string.exit,new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog,int which) 
			{
				finish();
			}
		}).create();
		adAlertDialog.setOnCancelListener (new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel (DialogInterface dialog) 
			{
				finish();
			}
		});
		adAlertDialog.show();
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		
		// These application flags are cleared so that a later Main neither starts LBS nor binds
		// the download service unless they are set again.
		HQCHApplication.isLBSopen = false;
		HQCHApplication.isOpenDownLoad = false;
		if (downLoadDao != null) 
		{
			downLoadDao.closeDB();
		}
		// The binders are non-null only after their services connected, so a service is unbound
		// only when it was actually bound.
		if (binder != null) 
		{
			unbindService(conn);
			binder = null;
		}
		if (mp3Binder!=null)
		{
			unbindService(mp3Conn);
			mp3Binder = null;
		}
		if (pageGroup != null)
		{
			pageGroup.destroy();
			pageGroup = null;
		}
		if (linearLayoutTop!=null)
		{
			linearLayoutTop.removeAllViews();
			linearLayoutTop = null;
		}
		if (linearLayoutMiddle!=null)
		{
			linearLayoutMiddle.removeAllViews();
			linearLayoutMiddle = null;
		}
		if (linearLayoutBottom!=null)
		{
			linearLayoutBottom.removeAllViews();
			linearLayoutBottom = null;
		}
		if (linearLayoutMain!=null)
		{
			linearLayoutMain.removeAllViews();
			linearLayoutMain = null;
		}
		// The current embedded activity is finished before the app-level cleanup, the drawable
		// cache is cleared and all embedded activities are removed.
		if (activityManager != null && activityManager.getCurrentActivity() != null) 
		{
			activityManager.getCurrentActivity().finish();
		}
		HQCHApplication.destroyAct(activityManager.getCurrentId(), activityManager);
		HQCHApplication.mLocalDrawableCaches.clear();
		activityManager.removeAllActivities();
		activityManager = null; 
		finish();
	}
	public boolean isFinish() 
	{
		return finish;
	}
	public PageGroup getPageGroup() 
	{
		return pageGroup;
	}
	public void setActivityManager(LocalActivityManager activityManager)
	{
		this.activityManager = activityManager;
	}
	public LocalActivityManager getActivityManager() 
	{
		return activityManager;
	}
}
