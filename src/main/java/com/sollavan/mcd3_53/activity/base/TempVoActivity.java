/*
 * Abstract activity that loads one page's data from files named in its Intent and hands the parsed
 * objects to a subclass. onCreate opens the container file and item files under getResourceDir(),
 * parses them with the application's mJsonParserProvider into the classes given by the subclass's
 * VoClassParsedProvider, and fills the private fields read through voResult. It then calls the
 * three abstract hooks in a fixed order. Failures end in a download offer or in processThrowable's
 * dialogs. Key, menu and page-navigation calls are forwarded to HQCHApplication.mainActivity and
 * its pageGroup.
 */
package com.sollavan.mcd3_53.activity.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.sollavan.mcd.vo.base.BaseDynPageItemVo;
import com.sollavan.mcd.vo.base.BaseDynPageVo;
import com.sollavan.mcd.vo.base.BaseNavigationItemVo;
import com.sollavan.mcd.vo.base.BaseNavigationVo;
import com.sollavan.mcd.vo.base.BasePageItemVo;
import com.sollavan.mcd.vo.base.BasePageVo;
import com.sollavan.mcd.vo.base.ItemVo;
import com.sollavan.mcd.vo.base.TempIdentifier;
import com.sollavan.mcd.vo.simpleparser.IParsersProvider;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.Main;
import com.sollavan.mcd3_53.network.FileDownLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 模板页面抽象基类
 * <p>onCreate(Bundle)根据Intent中传入的文件名解析容器文件和单元文件，然后依次调用<br>
 * onBeforeTempVoCreate(TempVoResult)、onTempVoCreate(Bundle,TempVoResult)、onTempVoFinishCreated(TempVoResult)<br>
 * 需要解析的类由子类通过getParsedVoClass()提供，多于两个单元集合时由getExtraItemXmlNames()提供额外的文件名。
 */
public abstract class TempVoActivity extends Activity {
	
	/**
	 * Intent extra keys for the container file name and the first and second item file names.
	 * Callers must use these exact strings.
	 */
	public static final String CONTAINER_XML = "containerXml";
	public static final String ITEM_XML1 = "ItemXml1";
	public static final String ITEM_XML2 = "ItemXml2";
	
	/**
	 * Shared by processThrowable's error dialog, so that pressing its button returns to Main
	 * through restart().
	 */
	DialogInterface.OnClickListener restartListener=new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			restart();
		}
	};

	/** 原始容器描述文件 **/
	private String mContainerXml;

	private BaseNavigationItemVo mNavigationItemVo;
	private List<BaseNavigationItemVo> mNavigationItemVoList;
	private String firstItemXml;
	/** 原始单元文件描述名 **/
	private String secondItemXml;
	/**
	 * Both streams are reassigned for every parse, because a stream is read to its end and cannot
	 * be reused.
	 */
	private InputStream pageInStream;
	private InputStream itemInStream;

	private BaseNavigationVo mNavigationVo;
	private BasePageItemVo mPageItemVo;
	private List<BasePageItemVo> mPageItemVoList;
	/** 多个单元集合 **/
	private List<? extends ItemVo>[] multiItemLists; 
	
	private BasePageVo mPageVo;
	private BaseDynPageVo myDynPageVo;
	private BaseDynPageItemVo mPageDynItemVo;
	private List<BaseDynPageItemVo> mPageDynItemVoList;
	private IParsersProvider parsersProvider;
	
	/**
	 * Read-only view over the fields that onCreate fills. Each getter returns null for any kind of
	 * object that was not parsed.
	 */
	private final TempVoResult voResult=new TempVoResult() {

		@Override
		public BasePageVo getPageVo() {
			// Falls back to the dynamic page object when no plain page was parsed. This compiles
			// only because BaseDynPageVo can be assigned to BasePageVo.
			return mPageVo==null ? getMyBaseDynPageVo() : mPageVo;
		}

		@Override
		public BaseNavigationVo getNavigationVo() {
			return mNavigationVo;
		}

		@Override
		public BaseNavigationItemVo getNavigationItemVo() {
			return mNavigationItemVo;
		}

		@Override
		public List<? extends BaseNavigationItemVo> getNavigationItemVoList() {
			return mNavigationItemVoList;
		}

		@Override
		public List<? extends ItemVo>[] getMultiPageItemVoList() {
			return multiItemLists;
		}

		@Override
		public BasePageItemVo getPageItemVo() {
			return mPageItemVo;
		}

		@Override
		public List<? extends BasePageItemVo> getPageItemVoList() {
			return mPageItemVoList;
		}
		@Override
		public BaseDynPageVo getMyBaseDynPageVo() {
			return myDynPageVo;
		}

		@Override
		public List<? extends BaseDynPageItemVo> getMyBaseDynPageItemVoList() {
			return mPageDynItemVoList;
		}	
		@Override
		public BaseDynPageItemVo getMyDynPageItemVo(){
			return mPageDynItemVo;
		}
	};

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContainerXml = getIntent().getStringExtra(CONTAINER_XML);
		firstItemXml = getIntent().getStringExtra(ITEM_XML1);

		secondItemXml = getIntent().getStringExtra(ITEM_XML2);
		
		System.out.println("***********");
		System.out.println("---pag:\t\t" + mContainerXml);
		System.out.println("---pageItem:\t" + firstItemXml);
		System.out.println("---pageItem2:\t" + secondItemXml);
		System.out.println("***********");
		
		parsersProvider = HQCHApplication.getInstance().mJsonParserProvider;
		try{
			// A missing container file throws here, outside the inner IOException catch. So it
			// reaches processThrowable, not the download offer.
			pageInStream = new FileInputStream(
					new File(getResourceDir(), mContainerXml));
			
			final VoClassParsedProvider provider = getParsedVoClass();

			if (provider == null) {
				throw new NullPointerException(
						"VoClassParsedProvider不能为空，你是否正确重写了getParsedVoClass()?");
			}

			final Class<? extends TempIdentifier> containerVoClass = provider
					.getParsedContainerVoClass();
			try {
				// The dynamic type is tested first. A BaseDynPageVo subclass also passes the
				// BasePageVo test, so in the other order it would land in mPageVo. A class
				// matching none of the three leaves every container field null.
				if (BaseDynPageVo.class.isAssignableFrom(containerVoClass)) {
					myDynPageVo = (BaseDynPageVo) parsersProvider.getPageVoParser().parseData(
							pageInStream, (Class) containerVoClass);				
				} else if (BasePageVo.class.isAssignableFrom(containerVoClass)) {
					mPageVo = (BasePageVo) parsersProvider.getPageVoParser().parseData(
							pageInStream, (Class) containerVoClass);	
				} else if (BaseNavigationVo.class
						.isAssignableFrom(containerVoClass)) {
					mNavigationVo = (BaseNavigationVo) parsersProvider.getPageVoParser()
							.parseData(pageInStream, (Class) containerVoClass);					
				}	
			
			} catch (IOException e) {
				// An IOException other than FileNotFoundException shows nothing, and creation goes
				// on with the container fields left null.
				offerDownloadIfFileMissing(e, mContainerXml,null);
			}

			final Class<? extends TempIdentifier> itemVoClass = provider
					.getParsedItemVoClass();

			// A null item class skips all single-item parsing. Multi-list parsing below still
			// runs.
			if (itemVoClass != null)
				try {
					if (BasePageItemVo.class.isAssignableFrom(itemVoClass)) {
						// Single-object and list parsing both read firstItemXml, each from a
						// freshly opened stream. Overriding parsedItem() or parsedItemList() to
						// return false skips that branch. An IllegalStateException leaves the
						// field null.
						if (parsedItem()) {
							try {
								itemInStream = new FileInputStream(new File(
										getResourceDir(), firstItemXml));
								mPageItemVo = (BasePageItemVo) parsersProvider
										.getItemVoParser().parseData(
												itemInStream, (Class) itemVoClass);

							} catch (IllegalStateException e) {

							}
						}

						if (parsedItemList()) {
							try {
								itemInStream = new FileInputStream(new File(
										getResourceDir(), firstItemXml));
								mPageItemVoList = (List) parsersProvider
										.getItemVoListParser().parseItemList(
												itemInStream,
												(Class) itemVoClass);

							} catch (IllegalStateException e) {
							}
						}
					} 
					else if (BaseDynPageItemVo.class.isAssignableFrom(itemVoClass)){
						if (parsedItem()) {
							try {
								itemInStream = new FileInputStream(new File(
										getResourceDir(), firstItemXml));
								mPageDynItemVo = (BaseDynPageItemVo) parsersProvider
										.getItemVoParser().parseData(
												itemInStream, (Class) itemVoClass);
							} catch (IllegalStateException e) {

							}
						}

						if (parsedItemList()) {
							try {
								itemInStream = new FileInputStream(new File(
										getResourceDir(), firstItemXml));
								mPageDynItemVoList = (List) parsersProvider
										.getItemVoListParser().parseItemList(
												itemInStream,
												(Class) itemVoClass);

							} catch (IllegalStateException e) {
							}
						}
					}
					
					else if(BaseNavigationItemVo.class.isAssignableFrom(itemVoClass)){
						/**装载Item数据**/
						if (parsedItem()) {
							try {
								itemInStream = new FileInputStream(new File(
										getResourceDir(), firstItemXml));
								mNavigationItemVo = (BaseNavigationItemVo) parsersProvider
										.getItemVoParser()
										.parseData(itemInStream,(Class) itemVoClass);
							} catch (IllegalStateException e) {
							}
						}
						/**装载Items数据**/
						if (parsedItemList()) {
							try {
								itemInStream = new FileInputStream(new File(
										getResourceDir(), firstItemXml));
								mNavigationItemVoList = (List) parsersProvider
										.getItemVoListParser().parseItemList(
												itemInStream, (Class) itemVoClass);
							} catch (IllegalStateException e) {
							}
						}
					}
				} catch (IOException e1) {
					// Here a missing item file does reach the download offer, because the
					// FileInputStream is opened inside this try.
					offerDownloadIfFileMissing(e1, firstItemXml,null);
				}

			Class[] multiItemVoClass = null;

			if ((multiItemVoClass = provider.getMultiParsedItemVoClass()) != null) {
				try {
					// One slot per class. Slots are filled in class order through j.
					multiItemLists = new ArrayList[multiItemVoClass.length];
					
					int j = 0;
					// Class 0 parses firstItemXml and class 1 parses secondItemXml, however many
					// classes there are. A null secondItemXml makes File throw NullPointerException,
					// which reaches processThrowable.
					for (int i = 0; i < multiItemVoClass.length && i < 2; i++) {
						final String xmlNames[]=new String[]{firstItemXml,secondItemXml};
						
						final List<? extends ItemVo> mulItemVoList = (List) parsersProvider
						.getItemVoListParser().parseItemList(
								new FileInputStream(new File(
										getResourceDir(), xmlNames[i])),
								multiItemVoClass[i]);

						multiItemLists[j++] = mulItemVoList;
					}
					// Classes from index 2 on use getExtraItemXmlNames()[i - 2]. For example, four
					// classes need at least two extra names: with one, 4 > 1 + 2 throws.
					if(multiItemVoClass.length>2){
						final String mulItemXmls[]=getExtraItemXmlNames();
						if(mulItemXmls==null||multiItemVoClass.length>mulItemXmls.length+2)
							throw new RuntimeException("文件与被解析类的数量不匹配，类的数量大于解析的文件的数量。请确认是否重写了getExtraItemXmls()方法?");
						
						for (int i = 2, k = 0; i < multiItemVoClass.length; i++, k++) {
							final List<? extends ItemVo> mulItemVoList = (List) parsersProvider
							.getItemVoListParser().parseItemList(
									new FileInputStream(new File(
											getResourceDir(), mulItemXmls[k])),
											(Class)multiItemVoClass[i]);
	
							multiItemLists[j++] = mulItemVoList;
						}
					}
				} catch (IOException e) {
					// Offers both base item files for download, even when the missing one was an
					// extra file.
					offerDownloadIfFileMissing(e, firstItemXml,secondItemXml);
				} 
			}	

			// Hooks run only after all parsing, in this order. Because the download paths above do
			// not stop creation, hooks can still see null results.
			onBeforeTempVoCreate(voResult);
			onTempVoCreate(savedInstanceState, voResult);
			onTempVoFinishCreated(voResult);
			
		}catch(Throwable e){
			// Catches Throwable, so OutOfMemoryError also reaches processThrowable.
			processThrowable(e);
		}
	}

	/**
	 * Returns normally for any exception that is not FileNotFoundException, and then nothing is
	 * shown.
	 */
	private void offerDownloadIfFileMissing(Exception e,final String xml1,final String xml2) throws Exception {
		//文件不存在时弹出提示，可选择重新下载
		if( e instanceof FileNotFoundException ){
			showFailureAndDownload(xml1, xml2);
		}
	}
	/**
	 * Builds download paths by appending each non-null name to the server resource directory. The
	 * FileDownLoader task starts only if the user confirms.
	 */
	private void showFailureAndDownload(final String xml1,final String xml2) {
		final ArrayList<String> params=new ArrayList<String>();
		if(xml1!=null)
			params.add(HQCHApplication.getInstance().getServerResourceDir()+xml1);
		if(xml2!=null)
			params.add(HQCHApplication.getInstance().getServerResourceDir()+xml2);
		
		new AlertDialog.Builder(HQCHApplication.mainActivity)
		.setTitle("提示信息").setMessage("XML文件"+xml1+(xml2==null?"":"，或者"+xml2)+"丢失或者出错，服务端是否正确配置好文件?是否重新下载该文件?")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				//下载功能；
				new FileDownLoader(HQCHApplication.mainActivity,params).execute((Void) null);
			}
		})
		.setNegativeButton("取消", null)
		.show();
	}
	/**
	 * The toast always shows. Only IOException, JsonSyntaxException and NullPointerException get
	 * the scrollable detail dialog, whose button calls restart(). OutOfMemoryError gets a short
	 * dialog, and any other Throwable gets only the toast.
	 */
	protected void processThrowable(Throwable e) {
		showFailureMessage();
		e.printStackTrace();
		if(e instanceof IOException||e instanceof JsonSyntaxException||e instanceof NullPointerException){
			
			TextView tv=new TextView(this);
			
			// Lists the container name and any non-null item names, so the dialog shows which
			// files the page used.
			String pageInfo="模板页:"+mContainerXml;
			
			if(firstItemXml!=null)
				pageInfo+="\n单元模板1:"+firstItemXml;
			if(secondItemXml!=null)
				pageInfo+="\n单元模板2:"+secondItemXml;
			
			String msg=null;
			// JSON syntax errors get their own wording. Every other matched type, including
			// NullPointerException, is reported as a file-reading error.
			if(e instanceof JsonSyntaxException)
				msg="json解析出错!\n出错页:\n["+pageInfo+"]\n这个错误很有可能是服务器生成json文件格式不当造成的，请尝试重新保存本页面的配置，如果仍有问题请联系后端开发人员，如：\n张三,李四.\n\n错误详细信息："+e.toString();
			else
				msg="读取文件出错!\n出错页:\n["+pageInfo+"]，如果确保SD卡已经安装正确，那么这个错误很有可能是资源文件不存在或者更新时发生错误造成的，后端是否正确配置资源文件?，请确认配置正确，并且确保文件全部更新。\n\n错误详细信息："+e.toString();
			tv.setPadding(10, 10, 10, 10);
			tv.setTextSize(17);
			tv.setText(msg);
			ScrollView sc=new ScrollView(this);
			sc.addView(tv);
			// Dialogs are attached to the main activity rather than this one.
			new AlertDialog.Builder(HQCHApplication.mainActivity)
			.setTitle("提示信息")
			.setView(sc)
			.setNegativeButton("确定", restartListener)
			.show();
		}
		else if(e instanceof OutOfMemoryError){
			new AlertDialog.Builder(HQCHApplication.mainActivity).setTitle("提示信息").setMessage("手机内存不足!是否配置了过大的图片资源?").setNegativeButton("确定", null).show();
		}
	}
	
	protected abstract void onBeforeTempVoCreate(TempVoResult voResult);
	
	protected abstract void onTempVoCreate(Bundle savedInstanceState, TempVoResult voResult);

	protected abstract void onTempVoFinishCreated(TempVoResult voResult);
	
	/**
	 * FLAG_ACTIVITY_CLEAR_TOP brings back an existing Main and finishes the activities above it
	 * instead of stacking a new copy.
	 */
	private void restart() {
		 Intent intent = new Intent(this, Main.class); 
	        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
	        startActivity(intent); 
	}
	
	protected void showFailureMessage(){
		Toast.makeText(this, "加载页面失败!",
				Toast.LENGTH_SHORT).show();
	}

	/** 按键事件交由主Activity处理 **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The result comes entirely from the main activity. This activity's own default key
		// handling is not called.
		return HQCHApplication.mainActivity.onKeyDown(keyCode, event);
	}

	/** 菜单选中事件交由主Activity处理 **/
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		return HQCHApplication.mainActivity.onMenuItemSelected(featureId, item);
	}

	/** 页面跳转，返回上一页 **/
	protected void pageBack() {
		HQCHApplication.mainActivity.pageGroup.pageBack();
	};

	/** nTempId为子页面模板代号，nPageId为子页面代号 **/
	protected void goNextPage(int nTempId, String nPageId, boolean canBack) {
		HQCHApplication.mainActivity.pageGroup.goNextPage(nTempId,
				nPageId, canBack);
	}
	protected void goNextPage(int templateid, String pageid, boolean canBack,String contentId) {
		HQCHApplication.mainActivity.pageGroup.goNextPage(templateid,
				pageid, canBack,contentId);
	}
	protected void goNextPage(int templateid, String pageid, boolean canBack,String contentId,String json) {
		HQCHApplication.mainActivity.pageGroup.goNextPage(templateid,
				pageid, canBack,contentId,json);
	}

	protected void goNextFunction(int funcTemplateid, String funcPageid) {
		HQCHApplication.mainActivity.pageGroup.goNextFunction(
				funcTemplateid, funcPageid);
	}
	
	protected void goNext(int templateid, String pageid, boolean canBack,String contentId)
	{
		// Ids strictly between 6000 and 7000 take the function route. For example, 6500 calls
		// goNextFunction, while 6000 and 7000 call goNextPage with contentId.
		if(templateid>6000 && templateid<7000)//如果为Function
		{
			HQCHApplication.mainActivity.pageGroup.goNextFunction(
					templateid, pageid);
		}
		else
		{
			HQCHApplication.mainActivity.pageGroup.goNextPage(templateid,
					pageid, canBack,contentId);
		}	
	}

	/**
	 * <p>
	 * 功能说明：提供第三个及以后的单元集合对应的xml文件名，由子类实现
	 * </p>
	 */
	protected String[] getExtraItemXmlNames() {
		// Returning null is fine with two or fewer multi classes. With more than two, it makes
		// onCreate throw the mismatch RuntimeException.
		return null;
	};

	/**
	 * <p>
	 * 功能说明：正常解析单元item-Vo文件成Vo对象
	 * </p>
	 */
	protected boolean parsedItem() {
		// Subclasses return false to skip parsing the single item object. parsedItemList does the
		// same for the item list.
		return true;
	}

	protected boolean parsedItemList() {
		return true;
	}

	protected abstract VoClassParsedProvider getParsedVoClass();

	/**
	 * Every file onCreate opens is resolved against this directory, so an override changes where
	 * all of them are read from.
	 */
	protected File getResourceDir() {
		return HQCHApplication.getInstance().getResourceDir();
	}

	/**
	 * Uses the application's directory directly, not getResourceDir(), so an override of that
	 * method does not affect these paths.
	 */
	protected String generateFilePath(String fileName) {
		return HQCHApplication.getInstance().getResourceDir() + File.separator
				+ fileName;
	}

	protected Drawable getCachedDrawable(String fileName) {
		return HQCHApplication.getInstance().getCachedDrawable(fileName);
	}

	/**
	 * Set at the start of onCreate. It is null before then.
	 */
	protected IParsersProvider getParsersProvider() {
		return parsersProvider;
	}
}
