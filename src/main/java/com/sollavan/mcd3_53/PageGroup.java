/*
 * Hosts pages as child activities inside one ActivityGroup and keeps a history list whose last
 * entry is the page on screen. goNextPage looks up the page class by template id, builds an intent
 * naming the page's JSON files, records it, and passes it to showPage. showPage starts the child
 * through the LocalActivityManager and puts its decor view in the single container. pageBack
 * destroys the top entry and shows the one beneath it. goNextFunction runs a helper object or
 * starts an activity without touching the history.
 */
package com.sollavan.mcd3_53;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sollavan.mcd3_53.activity.weibo.FunctionsShare;
import com.sollavan.mcd3_53.base.OnActivityGroupResultListener;
import com.sollavan.mcd3_53.function.FunctionAppstore;
import com.sollavan.mcd3_53.function.FunctionsMap;
import com.sollavan.mcd3_53.function.FunctionsSms;
import com.sollavan.mcd3_53.function.FunctionsTel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 页面组: 嵌在Main中，按模板id打开页面，并记录可返回的页面历史
 * <p>页面文件: 容器 page_模板id_页面id.json，单元 pageItem_模板id_页面id.json、pageItem2_模板id_页面id.json；
 * 功能文件: func_模板id_页面id.json，功能模板id为6000-6999。</p>
 */
public class PageGroup extends ActivityGroup {
	/** 模板id对应的页面类 */
	private static final Map<Integer, String> TEMPLATES = new HashMap<Integer, String>();
	static {
		String simple = "com.sollavan.mcd3_53.activity.simplepage.";
		String height = "com.sollavan.mcd3_53.activity.simpleheight.";
		String dyn = "com.sollavan.mcd3_53.activity.dyn.";
		// Classes are named by string and resolved when the intent starts. An id missing from this
		// map only shows a toast in goNextPage.
		TEMPLATES.put(1001, simple + "SimplePageText");
		TEMPLATES.put(1002, simple + "SimplePageList");
		TEMPLATES.put(1003, simple + "SimplePageList2");
		TEMPLATES.put(1004, simple + "SimplePageGrid");
		TEMPLATES.put(1005, simple + "SimplePageGroupList");
		TEMPLATES.put(1006, simple + "SimplePagePicTextGroupList");
		TEMPLATES.put(1007, simple + "SimplePageCross");
		TEMPLATES.put(1008, simple + "SimplePageOption");
		TEMPLATES.put(1009, simple + "SimplePageNew");
		TEMPLATES.put(1010, simple + "SimplePageMessageBord");
		TEMPLATES.put(1011, simple + "SimplePageMore");
		TEMPLATES.put(1012, simple + "SimplePagePic");
		TEMPLATES.put(1013, simple + "SimplePagePicGallery");
		TEMPLATES.put(1014, simple + "SimplePagePicGallery2");
		TEMPLATES.put(1015, simple + "SimplePagePicText");
		TEMPLATES.put(1016, simple + "SimplePagePicText2");
		TEMPLATES.put(1017, simple + "SimplePagePicText3");
		TEMPLATES.put(1018, simple + "SimplePagePicText4");
		TEMPLATES.put(1019, simple + "SimplePagePicTextGallery2");
		TEMPLATES.put(1020, simple + "SimplePageGalleryList");
		TEMPLATES.put(1021, simple + "SimplePageAnimation");
		TEMPLATES.put(1022, simple + "SimplePageRichText");
		TEMPLATES.put(1023, simple + "SimplePageWeb");
		TEMPLATES.put(1024, simple + "SimplePageVideo");
		TEMPLATES.put(1025, simple + "SimplePageView720");
		TEMPLATES.put(1026, simple + "SimplePageMap");
		TEMPLATES.put(2001, dyn + "DynArticleRecommend");
		TEMPLATES.put(2002, dyn + "DynArticleIntro");
		TEMPLATES.put(2003, dyn + "DynBookShelf");
		TEMPLATES.put(2004, dyn + "DynNineGrid");
		TEMPLATES.put(2005, dyn + "DynSearchList");
		TEMPLATES.put(2006, dyn + "DynMagazineSearchList");
		TEMPLATES.put(2007, dyn + "DynMagazineCollection");
		TEMPLATES.put(2008, dyn + "DynComment");
		TEMPLATES.put(2009, dyn + "DynMessageShow");
		TEMPLATES.put(2010, dyn + "DynMessageSubmit");
		TEMPLATES.put(2011, dyn + "DynMessageSubmitTwo");
		TEMPLATES.put(2012, dyn + "DynGallery");
		TEMPLATES.put(2013, dyn + "DynPicText");
		TEMPLATES.put(2014, dyn + "DynMagazineIntro");
		TEMPLATES.put(2015, dyn + "DynGroupCatalog");
		TEMPLATES.put(2016, dyn + "DynMagazineContent");
		TEMPLATES.put(2017, dyn + "DynMp3");
		TEMPLATES.put(2018, dyn + "DynMp4");
		TEMPLATES.put(3001, height + "SimplePageCustomList");
		TEMPLATES.put(3002, height + "SimplePageView360");
		TEMPLATES.put(3003, height + "HCollection");
		TEMPLATES.put(3004, height + "HMagazineDownload");
		TEMPLATES.put(3005, height + "HPlayList");
	}
	/** 功能模板id */
	public static final int FUNC_APPSTORE = 6001;
	public static final int FUNC_MAP = 6002;
	public static final int FUNC_SMS = 6003;
	public static final int FUNC_TEL = 6004;
	public static final int FUNC_SHARE = 6005;

	/** 当前显示页面的名称、内容id、模板id和页面id */
	public String currentShowName;
	/**
	 * Set by showPage from the page being shown, so after a back step they describe the page now
	 * on top.
	 */
	public String currentContentId;
	public String currentTid;
	public String currentPid;

	/** 已打开的页面，最后一个为当前页面 */
	private final ArrayList<Page> history = new ArrayList<Page>();
	/**
	 * Only increases, even across destroy, so child ids such as page0 and page1 are never reused.
	 */
	private int pageCount = 0;
	private LinearLayout container;

	/**
	 * One history entry: the id the child is registered under, the intent that starts it, and the
	 * ids reported as current when it is shown.
	 */
	private static class Page {
		String id;
		Intent intent;
		String tid;
		String pid;
		String contentId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		container = new LinearLayout(this);
		setContentView(container);
	}

	public void goNextPage(int tid, String pid, boolean canBack) {
		goNextPage(tid, pid, canBack, null, null);
	}

	public void goNextPage(int tid, String pid, boolean canBack, String contentId) {
		goNextPage(tid, pid, canBack, contentId, null);
	}

	/**
	 * 打开模板tid的页面pid；canBack为假时清空历史，新页面不能返回到之前的页面
	 */
	public void goNextPage(int tid, String pid, boolean canBack, String contentId, String json) {
		String className = TEMPLATES.get(tid);
		if (className == null) {
			Toast.makeText(this, "没有找到匹配的模板id:" + tid, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent().setClassName(this, className);
		// For example, tid 1002 and pid "7" give page_1002_7.json, pageItem_1002_7.json and
		// pageItem2_1002_7.json.
		intent.putExtra("containerXml", "page_" + tid + "_" + pid + ".json");
		intent.putExtra("ItemXml1", "pageItem_" + tid + "_" + pid + ".json");
		intent.putExtra("ItemXml2", "pageItem2_" + tid + "_" + pid + ".json");
		// The shorter overloads pass null for contentId and json.
		intent.putExtra("contentid", contentId);
		intent.putExtra("json", json);
		if (!canBack) {
			// Clearing before the add leaves the new page as the only entry, so canBack is false
			// on it.
			destroy();
		}
		Page page = new Page();
		page.id = "page" + (pageCount++);
		page.intent = intent;
		page.tid = String.valueOf(tid);
		page.pid = pid;
		page.contentId = contentId;
		history.add(page);
		showPage(page);
	}

	/** 打开功能模板(6000-6999)funcTid的功能funcPid */
	public void goNextFunction(int funcTid, String funcPid) {
		// For example, 6003 and "2" give func_6003_2.json.
		String file = "func_" + funcTid + "_" + funcPid + ".json";
		switch (funcTid) {
		case FUNC_APPSTORE:
			new FunctionAppstore(file).startFunctions();
			break;
		case FUNC_MAP:
			new FunctionsMap(file).startFunctions();
			break;
		case FUNC_SMS:
			// The SMS and telephone helpers use the static main activity, which must already be
			// set.
			new FunctionsSms(HQCHApplication.mainActivity, file).startFunctions();
			break;
		case FUNC_TEL:
			new FunctionsTel(HQCHApplication.mainActivity, file).startFunctions();
			break;
		case FUNC_SHARE:
			// Sharing opens a separate activity and adds nothing to the page history.
			Intent intent = new Intent(this, FunctionsShare.class);
			intent.putExtra("xml", file);
			startActivity(intent);
			break;
		default:
			Toast.makeText(this, "没有找到匹配的功能模板id:" + funcTid, Toast.LENGTH_SHORT).show();
			break;
		}
	}

	public boolean canBack() {
		// More than one entry is needed, because the last entry is the page on screen.
		return history.size() > 1;
	}

	/** 关闭当前页面，回到上一页 */
	public void pageBack() {
		if (canBack()) {
			// The entry is removed before showPage, so the previous page becomes the top and
			// passes the check there.
			Page top = history.remove(history.size() - 1);
			getLocalActivityManager().destroyActivity(top.id, true);
			showPage(history.get(history.size() - 1));
		}
	}

	private void showPage(Page page) {
		currentTid = page.tid;
		currentPid = page.pid;
		currentContentId = page.contentId;
		// Main暂停了页面组(打开导航条时)，页面组仍要让新页面进入前台
		getLocalActivityManager().dispatchResume();
		// For an id it already holds, the manager brings back the existing child, so a returning
		// page keeps its state.
		View view = getLocalActivityManager().startActivity(page.id, page.intent).getDecorView();
		if (history.isEmpty() || history.get(history.size() - 1) != page) {
			// 页面在创建时已经打开了下一页: 暂停它，让下一页重新成为当前页面
			Page next = history.get(history.size() - 1);
			// The nested call has already placed the newer page's view. Pausing and starting its
			// id again brings that child back to the front.
			getLocalActivityManager().dispatchPause(false);
			getLocalActivityManager().startActivity(next.id, next.intent);
			getLocalActivityManager().dispatchResume();
			return;
		}
		// The container holds one page's view at a time; hidden pages stay alive in the manager.
		container.removeAllViews();
		container.addView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// 重新放回的页面(返回时)要重新布局，列表才会再响应点击
		forceLayout(view);
	}

	private static void forceLayout(View view) {
		// Marks this view and every descendant, so the whole tree is measured and laid out again.
		view.forceLayout();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				forceLayout(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/** 返回键由Main交给这里: 有上一页时返回，否则退出 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (canBack()) {
				pageBack();
			} else {
				// With one page left, back finishes the host activity instead of emptying the
				// group.
				HQCHApplication.mainActivity.finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 页面通过getParent()发起的请求，其结果交给当前页面 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The current child is the page most recently started through showPage, which is the top
		// of the history.
		Activity current = getLocalActivityManager().getCurrentActivity();
		if (current instanceof OnActivityGroupResultListener) {
			((OnActivityGroupResultListener) current).onActivityGroupResult(requestCode, resultCode, data);
		}
	}

	/** 关闭所有页面 */
	public void destroy() {
		// Every child is destroyed and the history emptied, but pageCount is kept, so new ids do
		// not repeat old ones.
		getLocalActivityManager().removeAllActivities();
		history.clear();
	}
}
