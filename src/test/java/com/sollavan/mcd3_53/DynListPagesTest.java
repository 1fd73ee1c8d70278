/*
 * Drives the app's dynamic list templates through Main's page group against a local content
 * server, which answers each function named in a page with the JSON file of that name under the
 * mounted card's server folder. Each test writes its replies with serve, starts the server, writes
 * a page description and opens it with open, then reads the laid-out window through screen and
 * taps rows, footers or dialogs. Every page built by page sends a tap to template 1001 page 2,
 * whose file startApp writes, so assertOpenedNext can check which content id was carried over. The
 * server field stays null until a test starts it.
 */
package com.sollavan.mcd3_53;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sollavan.mcd.noproguard.DemoJavaScriptInterface;
import com.sollavan.mcd3_53.function.FunctionPublic;
import com.sollavan.mcd3_53.network.webservice.SoapRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URLEncoder;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.ContentServer;

/** The dynamic list pages (2001-2008, 2013) against the content server stand-in, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class DynListPagesTest {
	private Main main;
	/**
	 * Folder on the mounted card that serve writes reply files into and that the server is started
	 * on.
	 */
	private File content;
	private ContentServer server;

	@Before
	public void startApp() {
		content = new File(AppHost.mountSdCard(), "server");
		main = AppHost.startMain().get();
		// Detail page that every list opens on a tap; its text is what assertOpenedNext looks for.
		TestFiles.client("page_1001_2.json", "{\"templateid\":1001,\"pageid\":\"2\",\"showName\":\"详情\","
				+ "\"bgType\":0,\"text1Content\":\"详情页\",\"text1Size\":16,\"text1Color\":\"000000\"}");
	}

	@After
	public void stopServer() {
		// Tests that never start the server, or that stop it and set the field to null, leave
		// nothing to stop here.
		if (server != null) {
			server.stop();
		}
	}

	// ---- content and page JSON ----

	/** A list row as the server sends it. */
	private static String row(String id, String text1) {
		// Only contentId and text1 vary; the three picture URLs are empty, so rows load no images
		// unless a test replaces them.
		return "{\"contentId\":\"" + id + "\",\"text1\":\"" + text1 + "\",\"text2\":\"t\",\"text3\":\"说明\","
				+ "\"text4\":\"x\",\"leftPicUrl\":\"\",\"typePicUrl\":\"\",\"picUrl\":\"\"}";
	}

	/** Rows c1..cN with text1 prefix1..prefixN, then the extra rows. */
	private static String rows(String prefix, int n, String... more) {
		// For rows("文章", 2) this gives an item array holding c1 with text1 文章1, then c2 with 文章2.
		StringBuilder b = new StringBuilder("{\"item\":[");
		for (int i = 1; i <= n; i++) {
			// A comma goes only before rows after the first.
			b.append(i > 1 ? "," : "").append(row("c" + i, prefix + i));
		}
		for (String r : more) {
			// The builder starts with the nine characters up to and including the bracket, so a
			// length above 9 means a row is already in and a comma is needed; with n = 0 the first
			// extra row gets none.
			b.append(b.length() > 9 ? "," : "").append(r);
		}
		return b.append("]}").toString();
	}

	private void serve(String method, String json) {
		TestFiles.write(new File(content, method + ".json"), json);
	}

	private void startServer() {
		server = TestServer.start(content);
	}

	/** A page of the template with the base keys; opens 1001/2 on a tap; more keys appended. */
	private static String page(int tid, String function, String more) {
		// itemNum 10 limits the first load to ten rows: of 12 served, 文章11 only shows after more.
		// A later key in more, such as itemNum 3, repeats the key, and the tests expect the
		// repeated value to apply. pageColumns 3 and a columnSpace passed in more feed the grid
		// width check.
		return "{\"templateid\":" + tid + ",\"pageid\":\"1\",\"showName\":\"动态\",\"bgType\":0,\"itemNum\":\"10\","
				+ "\"domainName\":\"http://content.ws/\",\"submitURL\":\"" + TestServer.soapUrl() + "\",\"functionName\":\""
				+ function + "\",\"nTemplateid\":1001,\"nPageid\":\"2\",\"nFlag\":\"1\",\"rowHeight\":\"60\","
				+ "\"pageColumns\":\"3\",\"itemWidth\":\"100\",\"itemHeight\":\"150\",\"textBgAlpha\":\"128\","
				+ "\"text1Size\":\"14\",\"text1Color\":\"000000\",\"text1Bold\":\"0\",\"text2Size\":\"12\",\"text2Color\":\"333333\","
				+ "\"text2Bold\":\"0\",\"text3Size\":\"12\",\"text3Color\":\"333333\",\"text3Bold\":\"0\"" + more + "}";
	}

	private Activity open(int tid, String json) {
		// The page file is written before goNextPage, so the page opened under that template and
		// page id "1" finds it.
		TestFiles.client("page_" + tid + "_1.json", json);
		main.pageGroup.goNextPage(tid, "1", true, "0");
		AppHost.idle();
		return current();
	}

	private Activity current() {
		return main.pageGroup.getLocalActivityManager().getCurrentActivity();
	}

	// ---- the screen ----

	/** Lays the window out (so lists make their rows) and gives the visible texts. */
	private List<String> screen() {
		// Runs queued main-thread work first so replies that have already arrived reach the views.
		AppHost.idle();
		View decor = main.getWindow().getDecorView();
		// An exact 480 by 2000 window makes lists create child views for their rows; without this
		// layout pass a list has no children and its texts never appear.
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 2000);
		return AppHost.texts(decor);
	}

	private boolean shows(String text) {
		return screen().contains(text);
	}

	private boolean waitShows(String text) {
		return AppHost.waitFor(() -> shows(text), 15000);
	}


	private View view(String text) {
		screen();
		View v = AppHost.viewWithText(main.getWindow().getDecorView(), text);
		// The failure message carries the whole screen text to show what was there instead.
		assertTrue("no view shows " + text + " in " + screen(), v != null);
		return v;
	}

	/** Taps the list's "more" footer after scrolling to it. */
	private void tapMore(ListView list) {
		// Selecting the last position brings the footer into the laid-out children so view can
		// find its text; the click goes to the text's parent, which is the footer.
		list.setSelection(list.getCount() - 1);
		((View) view(main.getString(R.string.pulldown_more)).getParent()).performClick();
	}

	/** Drags the list down from its top and lets go, as a pull-to-refresh. */
	private void pullDown(ListView list) {
		screen();
		// Presses at y 10, drags to 200 and then 400 over 150 ms and lets go at 400, a 390 pixel
		// drag down from the top of the list.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 150, MotionEvent.ACTION_UP, 100, 400, 0));
	}

	private void assertOpenedNext(String contentId) {
		AppHost.idle();
		// The page group keeps template and page ids as strings, so they are compared with "1001"
		// and "2".
		assertEquals("1001", main.pageGroup.currentTid);
		assertEquals("2", main.pageGroup.currentPid);
		assertEquals(contentId, main.pageGroup.currentContentId);
		assertTrue(shows("详情页"));
	}

	// ---- jobs ----

	@Test
	public void articleRecommendShowsRowsLoadsMoreAndOpensTheTappedRow() {
		// Twelve rows against itemNum 10: the first load stops at 文章10.
		serve("getRecommend", rows("文章", 12));
		startServer();
		Activity page = open(2001, page(2001, "getRecommend", ""));

		assertTrue(waitShows("文章1"));
		ListView list = page.findViewById(R.id.dyn_articlerecommend_listView);
		assertFalse(shows("文章11"));
		tapMore(list);
		// After more, the adapter counts all 12 rows plus the header and footer views, which is
		// 14.
		assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() == 12 + 2, 15000));
		list.setSelection(12);
		assertTrue(shows("文章12"));

		// Position 0 is the header, so position 3 is the third row and c3 opens.
		list.performItemClick(null, 3, 3);
		assertOpenedNext("c3");
	}

	@Test
	public void cachedPageShowsItsLastRowsWhenTheServerIsDown() {
		serve("getRecommend", rows("文章", 3));
		startServer();
		// A first visit with the server up leaves rows the page can show when it is opened again.
		open(2001, page(2001, "getRecommend", ""));
		assertTrue(waitShows("文章3"));
		server.stop();
		server = null;
		main.pageGroup.pageBack();

		open(2001, page(2001, "getRecommend", ""));
		String refreshing = main.getString(R.string.pulldown_refreshing);
		// Waiting for the refreshing label to go means the failed reload is over before checking
		// that the old rows remain and no failure text replaced them.
		assertTrue(AppHost.waitFor(() -> !shows(refreshing), 15000));

		assertTrue(shows("文章3"));
		assertFalse(shows(main.getString(R.string.loadfail)));
	}

	@Test
	public void pullingTheListDownReloadsTheFirstPage() {
		serve("getRecommend", rows("文章", 2));
		startServer();
		Activity page = open(2001, page(2001, "getRecommend", ""));
		assertTrue(waitShows("文章2"));
		server.stop();
		serve("getRecommend", rows("新文章", 3));
		startServer();

		// The pull must replace the rows rather than add to them: 文章1 is gone and the refreshing
		// label is cleared.
		pullDown(page.findViewById(R.id.dyn_articlerecommend_listView));

		assertTrue(waitShows("新文章3"));
		assertFalse(shows("文章1"));
		assertFalse(shows(main.getString(R.string.pulldown_refreshing)));
	}

	@Test
	public void bookShelfShowsCellsLoadsMoreAndOpensTheTappedBook() {
		serve("getShelf", rows("书", 4));
		startServer();
		// itemNum 3 against 4 rows: 书4 only comes in after more.
		Activity page = open(2003, page(2003, "getShelf", ",\"itemNum\":\"3\""));

		assertTrue(waitShows("书3"));
		assertFalse(shows("书4"));
		tapMore((ListView) page.findViewById(R.id.dyn_bookshelf_listView));
		assertTrue(waitShows("书4"));

		// Cells are tapped through their own views, and the tapped cell's content id is the one
		// passed on.
		view("书2").performClick();
		assertOpenedNext("c2");
	}

	@Test
	public void nineGridShowsCellsLoadsMoreAndOpensTheTappedCell() {
		serve("getGrid", rows("格", 4));
		startServer();
		Activity page = open(2004, page(2004, "getGrid", ",\"itemNum\":\"3\""));

		assertTrue(waitShows("格3"));
		assertFalse(shows("格4"));
		tapMore((ListView) page.findViewById(R.id.dyn_ninegrid_listView));
		assertTrue(waitShows("格4"));

		// 格4 came from the second load, so this checks that a cell added by more carries its own
		// content id.
		view("格4").performClick();
		assertOpenedNext("c4");
	}

	private static boolean showsPicture(ImageView v) {
		// A zero image alpha counts as no picture even when a drawable is set.
		return v.getDrawable() != null && v.getImageAlpha() > 0;
	}

	/**
	 * Binds row 0 (with pictures) into a fresh view until its first cell's picture shows, then row 1
	 * (without) and row 0 again into that view; gives the cell's image.
	 */
	private static ImageView bindPictureRowsInOneView(ListView list, int imageId) {
		// Unwrapping the HeaderViewListAdapter makes positions count rows only, without the
		// header.
		Adapter a = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		View row = a.getView(0, null, list);
		ImageView cell = row.findViewById(imageId);
		// The picture loads from the server in the background, hence the wait on the first bind
		// only.
		assertTrue(AppHost.waitFor(() -> showsPicture(cell), 15000));
		a.getView(1, row, list);
		// Rebinding the view to a row without a picture must clear the cell rather than keep the
		// earlier image.
		assertFalse(showsPicture(cell));
		a.getView(0, row, list);
		// Binding row 0 again right after must show its picture at once, with no wait.
		assertTrue(showsPicture(cell));
		return cell;
	}

	@Test
	public void recycledRowsShowTheirOwnItemAndGridCellsLeaveTheColumnSpace() throws Exception {
		// The replace hits every key ending in icUrl, so leftPicUrl, typePicUrl and picUrl all
		// point at a.png.
		String pic = row("c1", "封面").replace("icUrl\":\"\"", "icUrl\":\"" + TestServer.url("a.png") + "\"");
		// Three picture rows, all with id c1, then c4 without a picture; with n = 0 the prefix is
		// unused.
		String json = rows("项", 0, pic, pic, pic, row("c4", "无图"));
		serve("getShelf", json);
		serve("getGrid", json);
		serve("getCollect", json);
		// A 4 by 4 PNG is enough for the image views to get a drawable.
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", new File(content, "a.png"));
		startServer();
		open(2003, page(2003, "getShelf", ""));
		assertTrue(waitShows("无图"));
		bindPictureRowsInOneView(current().findViewById(R.id.dyn_bookshelf_listView), R.id.dyn_bookshelf_item_image_iv);

		main.pageGroup.pageBack();
		open(2004, page(2004, "getGrid", ",\"columnSpace\":\"30\""));
		assertTrue(waitShows("无图"));
		ImageView cell = bindPictureRowsInOneView(current().findViewById(R.id.dyn_ninegrid_listView), R.id.dyn_ninegrid_item_image_iv);
		// Three columns with two gaps of the scaled column space share the screen width, so a cell
		// is (screenWidth − 2 × scaled 30) / 3 wide.
		assertEquals((HQCHApplication.screenWidth - 2 * FunctionPublic.scaleNumber("30")) / 3, cell.getLayoutParams().width);

		main.pageGroup.pageBack();
		open(2007, page(2007, "getCollect", ""));
		assertTrue(waitShows("无图"));
		Adapter a = ((HeaderViewListAdapter) ((ListView) current().findViewById(R.id.dyn_magazinecollection_listView)).getAdapter()).getWrappedAdapter();
		// A view first made for row 3, which has no picture, is reused for row 0; its image must
		// be visible again and its time field must show row 0's text2, "t".
		View item = a.getView(0, a.getView(3, null, null), null);
		assertEquals(View.VISIBLE, item.findViewById(R.id.dyn_magazinecollection_item_img).getVisibility());
		assertEquals("t", ((TextView) item.findViewById(R.id.dyn_magazinecollection_item_tv_time)).getText().toString());
	}

	@Test
	public void searchListSearchesLoadsMoreAndOpensTheTappedRow() {
		// itemNum 2 against four rows makes the paging visible: the first load shows only 红苹果 and
		// 香蕉.
		serve("search", rows("", 0, row("s1", "红苹果"), row("s2", "香蕉"), row("s3", "青苹果"), row("s4", "苹果干")));
		startServer();
		Activity page = open(2005, page(2005, "search", ",\"itemNum\":\"2\",\"showSearchBar\":\"1\""));
		assertTrue(waitShows("香蕉"));

		((TextView) page.findViewById(R.id.dyn_searchlist_et_key)).setText("苹果");
		page.findViewById(R.id.dyn_searchlist_btn_search).performClick();
		assertTrue(waitShows("青苹果"));
		// 香蕉 gone shows the search replaced the rows instead of adding to them.
		assertFalse(shows("香蕉"));
		ListView list = page.findViewById(R.id.dyn_searchlist_listView);
		tapMore(list);
		assertTrue(waitShows("苹果干"));

		// After the header, position 3 is the third search row, s4 (苹果干), which came from the
		// second load.
		list.performItemClick(null, 3, 3);
		assertOpenedNext("s4");
	}

	@Test
	public void magazineSearchShowsHotWordsSearchesOneLoadsMoreAndOpensTheRow() {
		// The hot words come from the page's own function; the search uses the function given in
		// pageItem_2006_1, whose reply holds 11 rows and 香蕉杂志 after them.
		serve("getHotWords", "{\"item\":[{\"keyWord\":\"苹果\"},{\"keyWord\":\"香蕉\"}]}");
		serve("searchMagazine", rows("苹果杂志", 11, row("b1", "香蕉杂志")));
		startServer();
		TestFiles.client("pageItem_2006_1.json", "{\"item\":[{\"nTemplateid\":1001,\"nPageid\":\"2\","
				+ "\"domainName\":\"http://content.ws/\",\"submitURL\":\"" + TestServer.soapUrl() + "\","
				+ "\"functionName\":\"searchMagazine\",\"rowHeight\":\"60\",\"text1Size\":\"14\",\"text1Color\":\"000000\"}]}");
		Activity page = open(2006, page(2006, "getHotWords", ",\"serachPrompt\":\"输入关键词\""));

		assertTrue(waitShows("香蕉"));
		((TextView) page.findViewById(R.id.dyn_magazinesearchlist_et_key)).setText("无此词");
		page.findViewById(R.id.dyn_magazinesearchlist_btn_search).performClick();
		// The search for 无此词 must end in the no-data toast without leaving the loading text on
		// screen.
		assertTrue(AppHost.waitFor(() -> main.getString(R.string.loaddatano).equals(ShadowToast.getTextOfLatestToast()), 15000));
		assertFalse(shows(main.getString(R.string.loaddata)));
		// Tapping a hot word searches it; 香蕉杂志 is the twelfth row, beyond the first load of ten.
		view("苹果").performClick();
		assertTrue(waitShows("苹果杂志1"));
		assertFalse(shows("香蕉杂志"));
		ListView list = page.findViewById(R.id.dyn_magazinesearchlist_listView);
		tapMore(list);
		// 11 rows plus header and footer; position 11 is then the last of them, c11.
		assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() == 11 + 2, 15000));

		list.performItemClick(null, 11, 11);
		assertOpenedNext("c11");
	}

	/** The favourites page showing the first of 11 rows; the server takes their deletes. */
	private Activity openFavourites() {
		serve("getCollect", rows("收藏", 11));
		// Lets delCollect calls change what getCollect returns, which is what makes a deletion
		// last across reloads in these tests.
		TestFiles.write(new File(content, "server.json"), "{\"deletes\":{\"delCollect\":\"getCollect\"}}");
		startServer();
		Activity page = open(2007, page(2007, "getCollect", ""));
		assertTrue(waitShows("收藏1"));
		return page;
	}

	@Test
	public void collectionLoadsMoreAndLongPressDeletesAFavouriteForGood() {
		Activity page = openFavourites();
		ListView list = page.findViewById(R.id.dyn_magazinecollection_listView);
		tapMore(list);
		assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() == 11 + 2, 15000));

		list.setSelection(0);
		// Long-press position 1 is 收藏1, as position 0 is the header; the dialog's yes button sends
		// the delete.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
		assertTrue(AppHost.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 15000));
		assertFalse(shows("收藏1"));
		assertTrue(shows("收藏2"));

		// Reopening loads from the server again: 收藏1 must stay gone, and position 1 now opens c2.
		main.pageGroup.pageBack();
		open(2007, page(2007, "getCollect", ""));
		assertTrue(waitShows("收藏2"));
		assertFalse(shows("收藏1"));
		((ListView) current().findViewById(R.id.dyn_magazinecollection_listView)).performItemClick(null, 1, 1);
		assertOpenedNext("c2");
	}

	@Test
	public void collectionEmptiedByDeletesStillAsksForMore() {
		Activity page = openFavourites();
		ListView list = page.findViewById(R.id.dyn_magazinecollection_listView);
		// The first load holds 10 rows, count 12; each delete drops one, so the count is left + 2,
		// ending at 2 with only header and footer.
		for (int left = 9; left >= 0; left--) {
			// Copied into an effectively final local so the lambda can read it.
			int rows = left + 2;
			list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
			assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() == rows, 15000));
		}

		// With every loaded row deleted, more must still be offered and the page must stay the
		// current activity.
		tapMore(list);
		assertTrue(waitShows(main.getString(R.string.pulldown_more)));
		assertEquals(page, current());
	}

	@Test
	public void replyWithoutAnItemListShowsNoData() {
		serve("getNote", "{\"note\":\"无\"}");
		serve("search", rows("果", 2));
		startServer();
		String noData = main.getString(R.string.loaddatano);
		// getNote's reply has no item key; each of these templates must show the no-data text
		// instead of rows.
		for (int tid : new int[] {2003, 2007, 2008, 2013}) {
			open(tid, page(tid, "getNote", ""));
			assertTrue(tid + " " + screen(), waitShows(noData));
			main.pageGroup.pageBack();
		}

		Activity page = open(2005, page(2005, "search", ""));
		assertTrue(waitShows("果2"));
		server.stop();
		// A pull whose reply has no row list must also switch the search list to no data.
		serve("search", "{\"note\":\"无\"}");
		startServer();
		pullDown(page.findViewById(R.id.dyn_searchlist_listView));
		assertTrue(waitShows(noData));
	}

	@Test
	public void articleIntroShowsTheArticleAndOpensARecommendationAndTheReader() {
		// One record with its own fields and an item list of two recommendations, r1 and r2.
		serve("getIntro", "{\"records\":[{\"contentId\":\"a1\",\"imagePath\":\"\",\"typePicUrl\":\"\",\"title\":\"标题甲\","
				+ "\"subtitle\":\"副题\",\"readnum\":\"5\",\"commentnum\":\"2\",\"releasetime\":\"2024-01-01\",\"content\":\"正文内容\","
				+ "\"item\":[{\"picURL\":\"\",\"text\":\"推荐一\",\"contentId\":\"r1\"},"
				+ "{\"picURL\":\"\",\"text\":\"推荐二\",\"contentId\":\"r2\"}]}]}");
		startServer();
		String json = page(2002, "getIntro", ",\"btnBgHeight\":\"40\",\"textReadBtnNTID\":\"1001\",\"textReadBtnNPID\":\"2\","
				+ "\"recommendBtnNTID\":\"1001\",\"recommendBtnNPID\":\"2\",\"recommendPicWidth\":\"60\",\"recommendPicHeight\":\"80\"");
		Activity page = open(2002, json);

		assertTrue(waitShows("正文内容"));
		assertTrue(shows("标题甲"));
		assertTrue(shows("推荐二"));
		ViewGroup gallery = page.findViewById(R.id.dynarticleintro_gall_gallery);
		// Child 1 of the gallery is the second recommendation; the view with id 1 inside it takes
		// the tap and opens r2.
		gallery.getChildAt(1).findViewById(1).performClick();
		assertOpenedNext("r2");

		main.pageGroup.pageBack();
		AppHost.idle();
		// The read button opens the next page with the article's own id, a1.
		current().findViewById(R.id.dynarticleintro_btn_textread).performClick();
		assertOpenedNext("a1");
	}

	@Test
	public void picTextShowsTheDecodedHtmlAndATappedPictureInADialog() throws Exception {
		String html = "<p>图文正文</p><img src=\"a.png\" onclick=\"window.loadimg.clickOnAndroid('a.png')\">";
		// The reply carries the HTML URL-encoded; the equals below checks that the page decoded it
		// back to the raw HTML before loading it.
		serve("getPicText", "{\"records\":[{\"contentId\":\"p1\",\"item\":\"" + URLEncoder.encode(html, "utf-8") + "\"}]}");
		BufferedImage png = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
		ImageIO.write(png, "png", new File(content, "a.png"));
		startServer();
		Activity page = open(2013, page(2013, "getPicText", ""));
		WebView web = page.findViewById(R.id.dyn_pictext_webview);

		assertTrue(AppHost.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 15000));
		assertEquals(html, shadowOf(web).getLastLoadDataWithBaseURL().data);

		String url = TestServer.url("a.png");
		((DemoJavaScriptInterface) shadowOf(web).getJavascriptInterface("loadimg")).clickOnAndroid(url);
		AppHost.idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ImageView img = dialog.findViewById(R.id.dialog_img);
		assertTrue(AppHost.waitFor(() -> img.getDrawable() != null, 15000));
		// Tapping the enlarged picture closes the dialog.
		img.performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void stringCallWhoseReplyHasNoRetFlagGivesTheReply() {
		// the stand-in leaves a null retFlag out of its reply
		serve("getPlain", "{\"retFlag\":null,\"text\":\"正文\"}");
		startServer();
		assertEquals("{\"text\":\"正文\"}", new SoapRequest().Ksoap2ForString("getPlain", "fid", "1",
				"http://content.ws/", TestServer.soapUrl()));
	}

	@Test
	public void emptyListShowsNoDataAndAFailedCallTheRetryViewThatLoadsAgain() {
		// Three cases: an empty item list, a reply with no item list, and a call that fails
		// because the server is down.
		serve("getEmpty", "{\"item\":[]}");
		serve("getGrid", rows("格", 2));
		serve("getNoList", "{\"count\":0}");
		startServer();
		open(2004, page(2004, "getEmpty", ""));
		assertTrue(waitShows(main.getString(R.string.loaddatano)));
		main.pageGroup.pageBack();
		// a reply without a row list
		open(2001, page(2001, "getNoList", ""));
		assertTrue(waitShows(main.getString(R.string.loaddatano)));

		server.stop();
		server = null;
		main.pageGroup.pageBack();
		open(2004, page(2004, "getGrid", ""));
		// With the server down the grid shows the load-fail view and no rows.
		assertTrue(waitShows(main.getString(R.string.loadfail)));
		assertFalse(shows("格1"));

		startServer();
		((View) view(main.getString(R.string.loadfail)).getParent()).performClick();
		assertTrue(waitShows("格2"));
		assertFalse(shows(main.getString(R.string.loadfail)));
	}
}
