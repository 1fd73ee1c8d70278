/*
 * Follows one magazine from its intro page (template 2014) to its catalogue (2015), its article
 * pages (2016) and the download page (3004), online against a local content server and offline
 * from a downloaded package. magazinePages writes the server replies and the client's page files,
 * and magazineZip builds the package the download fetches. Both sources share the catalogue, but
 * articles read online-… or offline-…, so a test can tell which source an article page used.
 * startApp starts the server before Main and stopServer stops it unconditionally, so every test
 * that stops it starts it again before returning.
 */
package com.sollavan.mcd3_53;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.sollavan.mcd.db.DownloadDao;
import com.sollavan.mcd.util.PublicUtil;
import com.sollavan.mcd.vo.client.DownloadInfo;
import com.sollavan.mcd3_53.activity.dyn.DynMagazineContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.ContentServer;

/** A magazine read online, downloaded (pause, resume) and read offline; file updates. */
@RunWith(RobolectricTestRunner.class)
public class MagazineDownloadTest {
	/**
	 * Used both as the online catalogue reply and as directory.json inside the package; group g1
	 * holds two articles, a1 and a2.
	 */
	private static final String CATALOG = "{\"group\":[{\"groupName\":\"卷首\",\"groupcontentId\":\"g1\",\"bgcolor\":\"eeeeee\",\"item\":["
			+ "{\"contentId\":\"a1\",\"text1\":\"第一篇\",\"text2\":\"作者甲\",\"leftPicURL\":\"\"},"
			+ "{\"contentId\":\"a2\",\"text1\":\"第二篇\",\"text2\":\"作者乙\",\"leftPicURL\":\"\"}]}]}";
	private Main main;
	private File content;
	private ContentServer server;

	@Before
	public void startApp() {
		content = new File(AppHost.mountSdCard(), "server");
		server = TestServer.start(content);
		main = AppHost.startMain().get();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	// ---- content and page JSON ----

	private void serve(String name, String json) {
		TestFiles.write(new File(content, name), json);
	}


	/**
	 * a1 gives nid a2 and a2 gives fid a1, with 0 at the ends; the tests fling from a1 to a2 and
	 * get no-next past a2 and no-previous before a1.
	 */
	private static String article(String id, String fid, String nid, String html) {
		return "{\"contentId\":\"" + id + "\",\"fid\":\"" + fid + "\",\"nid\":\"" + nid + "\",\"title\":\"篇" + id
				+ "\",\"magazineNO\":\"5\",\"leftPicURL\":\"\",\"shareURL\":\"\",\"contentHtml\":\"" + html + "\"}";
	}

	/**
	 * itemNum 20 and the styles of five texts; more is appended before the closing brace.
	 */
	private static String page(int tid, String function, String more) {
		return "{\"templateid\":" + tid + ",\"pageid\":\"1\",\"showName\":\"杂志\",\"bgType\":0,\"itemNum\":\"20\","
				+ "\"domainName\":\"http://content.ws/\",\"submitURL\":\"" + TestServer.soapUrl() + "\",\"functionName\":\""
				+ function + "\",\"text1Size\":\"14\",\"text1Color\":\"000000\",\"text1Bold\":\"0\",\"text2Size\":\"12\","
				+ "\"text2Color\":\"333333\",\"text2Bold\":\"0\",\"text3Size\":\"12\",\"text3Color\":\"333333\","
				+ "\"text3Bold\":\"0\",\"text4Size\":\"12\",\"text4Color\":\"333333\",\"text4Bold\":\"0\",\"text5Size\":\"12\","
				+ "\"text5Color\":\"333333\",\"text5Bold\":\"0\"" + more + "}";
	}

	/** The intro, catalogue, content and download pages, and the server's magazine. */
	private void magazinePages() {
		// downLoadURL points at mag/m1.zip on the server, and firstContentID is a1.
		serve("getMagIntro.json", "{\"records\":[{\"contentId\":\"m1\",\"title\":\"城市杂志\",\"issue\":\"第5期\","
				+ "\"date\":\"2014-05-01\",\"dtail\":\"本期介绍\",\"picurl\":\"\",\"downLoadURL\":\"" + TestServer.url("mag/m1.zip")
				+ "\",\"firstContentID\":\"a1\"}]}");
		serve("getCatalog.json", CATALOG);
		serve("getMagContent.json", "{\"item\":[" + article("a1", "0", "a2", "<p>online-one</p>") + ","
				+ article("a2", "a1", "0", "<p>online-two</p>") + "]}");
		// The intro's directory button leads to 2015/1 and its read button to 2016/1; catalogue
		// rows lead to 2016/1 as well.
		TestFiles.client("page_2014_1.json", page(2014, "getMagIntro", ",\"topHeight\":\"40\",\"btnBarHeight\":\"50\","
				+ "\"articlePicWidth\":\"80\",\"articlePicHeight\":\"100\",\"kernelText\":\"内容简介\",\"dirBtnNTID\":\"2015\","
				+ "\"dirBtnNPID\":\"1\",\"readBtnNTID\":\"2016\",\"readBtnNPID\":\"1\""));
		TestFiles.client("page_2015_1.json", page(2015, "getCatalog", ",\"nTemplateid\":2016,\"nPageid\":\"1\","
				+ "\"rowHeight\":\"50\",\"groupTextSize\":\"14\",\"groupTextColor\":\"000000\",\"groupTextBold\":\"1\""));
		TestFiles.client("page_2016_1.json", page(2016, "getMagContent", ",\"funHeight\":\"50\",\"funBgType\":\"1\","
				+ "\"funBgColor\":\"ffffff\""));
		// The article page's function bar gets one item of funType 3 calling addLog, which
		// recommendIsLoggedOnTheServerOnce taps.
		TestFiles.client("pageItem_2016_1.json", "{\"item\":[{\"pic\":\"\",\"funType\":\"3\",\"domainName\":\"http://content.ws/\","
				+ "\"submitURL\":\"" + TestServer.soapUrl() + "\",\"functionName\":\"addLog\"}]}");
		TestFiles.client("page_3004_1.json", "{\"templateid\":3004,\"pageid\":\"1\",\"showName\":\"下载\",\"bgType\":0,"
				+ "\"hisBarShowFlag\":\"0\",\"tabHeight\":\"50\",\"tabBgType\":\"1\",\"tabBgColor\":\"ffffff\",\"statusPicSize\":\"20\","
				+ "\"coverPicWidth\":\"60\",\"text1Size\":\"14\",\"text1Color\":\"000000\",\"text1Bold\":\"0\",\"text2Size\":\"12\","
				+ "\"text2Color\":\"333333\",\"text2Bold\":\"0\"}");
	}

	/** The magazine package: catalogue, two articles and a large picture file. */
	private void magazineZip() throws IOException {
		// Written into the server folder under mag/, so its URL matches downLoadURL.
		File zip = new File(content, "mag/m1.zip");
		zip.getParentFile().mkdirs();
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		String[][] entries = {{"directory.json", CATALOG},
				{"a1.json", "{\"item\":[" + article("a1", "0", "a2", "<p>offline-one</p>") + "]}"},
				{"a2.json", "{\"item\":[" + article("a2", "a1", "0", "<p>offline-two</p>") + "]}"}};
		for (String[] e : entries) {
			out.putNextEntry(new ZipEntry(e[0]));
			out.write(e[1].getBytes("UTF-8"));
		}
		out.putNextEntry(new ZipEntry("pic.bin"));
		// Two MiB of bytes from a fixed seed make the transfer long enough to pause partway and
		// give the same file length on every run.
		byte[] noise = new byte[2 * 1024 * 1024];
		new Random(1).nextBytes(noise);
		out.write(noise);
		// Closing finishes the last entry and writes the zip's central directory; without it the
		// package could not be read.
		out.close();
	}

	private Activity current() {
		return main.pageGroup.getLocalActivityManager().getCurrentActivity();
	}

	private boolean shows(String text) {
		return AppHost.texts(main.getWindow().getDecorView()).contains(text);
	}

	private String article() {
		// The shown flipper child is the WebView of the current article; the result is null while
		// it has loaded nothing.
		View view = ((ViewFlipper) current().findViewById(R.id.dyn_magazinecontent_viewflipper)).getCurrentView();
		org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL data = shadowOf((WebView) view).getLastLoadDataWithBaseURL();
		return data == null ? null : data.data;
	}

	private void fling(float fromX, float toX) {
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0);
		// Calls the content page's onFling directly with a fixed velocity; the tests read a fling
		// from x 300 to 100 as next article and from 100 to 300 as previous.
		MotionEvent up = MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 100, 0);
		((DynMagazineContent) current()).onFling(down, up, -1000, 0);
	}

	private void tapRow(int id, String text) {
		ListView list = current().findViewById(id);
		// populateItems makes the child views so their texts can be searched.
		shadowOf(list).populateItems();
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppHost.texts(list.getChildAt(i)).contains(text)) {
				// Uses the child index as the position, so it relies on the first child being
				// position 0.
				list.performItemClick(list.getChildAt(i), i, i);
				AppHost.idle();
				return;
			}
		}
		throw new AssertionError("no row " + text + " in " + AppHost.texts(list));
	}

	// ---- tests ----

	@Test
	public void magazineIsReadOnlineFromItsCatalogPageByPage() {
		magazinePages();
		// Content id m1 opens the magazine whose intro reply holds its title and issue.
		main.pageGroup.goNextPage(2014, "1", true, "m1");
		assertTrue(AppHost.waitFor(() -> shows("城市杂志"), 10000));
		assertTrue(shows("第5期"));

		current().findViewById(R.id.dyn_magazineintro_btn_directory).performClick();
		AppHost.idle();
		assertTrue(AppHost.waitFor(() -> shows("第二篇"), 10000));
		tapRow(R.id.dyn_groupcatalog_listView, "第一篇");

		assertTrue(AppHost.waitFor(() -> "<p>online-one</p>".equals(article()), 10000));
		fling(300, 100);
		assertTrue(AppHost.waitFor(() -> "<p>online-two</p>".equals(article()), 10000));
		fling(300, 100);
		// Past a2 a further next fling only toasts nonextarticle.
		assertEquals(main.getString(R.string.nonextarticle), ShadowToast.getTextOfLatestToast());
		fling(100, 300);
		AppHost.idle();
		assertEquals("<p>online-one</p>", article());
		fling(100, 300);
		assertEquals(main.getString(R.string.noprearticle), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void missingArticleFileSaysNoDataAndFlingsKeepTheShownArticle() {
		magazinePages();
		// info names folder m9 and first article a1; only a1's file exists under download/m9, so
		// a3 has none.
		String info = "{\"dataname\":\"m9\",\"firstId\":\"a1\"}";
		TestFiles.client("download/m9/a1.json", "{\"item\":[" + article("a1", "0", "a2", "<p>offline-one</p>") + "]}");
		main.pageGroup.goNextPage(2016, "1", true, "a3", info);
		AppHost.idle();
		// Opening a3 without a file toasts no data; the two flings after it must not fail though
		// no article is shown.
		assertEquals(main.getString(R.string.loaddatano), ShadowToast.getTextOfLatestToast());
		fling(300, 100);
		fling(100, 300);

		main.pageGroup.goNextPage(2016, "1", true, "a1", info);
		assertTrue(AppHost.waitFor(() -> "<p>offline-one</p>".equals(article()), 5000));
		int toasts = ShadowToast.shownToastCount();
		// a1's next article, a2, has no file: exactly one more toast, and a1 stays shown.
		fling(300, 100);
		AppHost.idle();
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals(main.getString(R.string.loaddatano), ShadowToast.getTextOfLatestToast());
		assertEquals("<p>offline-one</p>", article());
	}

	@Test
	public void recommendIsLoggedOnTheServerOnce() {
		magazinePages();
		main.pageGroup.goNextPage(2016, "1", true, "a1");
		assertTrue(AppHost.waitFor(() -> "<p>online-one</p>".equals(article()), 10000));
		// The first child of the menu bar's first child is the funType 3 item from
		// pageItem_2016_1.
		View recommend = ((android.view.ViewGroup) ((android.view.ViewGroup) current()
				.findViewById(R.id.dyn_magazinecontent_lay_menu)).getChildAt(0)).getChildAt(0);

		recommend.performClick();
		assertTrue(AppHost.waitFor(() -> "好评成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// The server stored the addLog request, which must carry the shown article's id.
		String stored = TestFiles.read(new File(content, "stored/addLog.json"));
		assertTrue(stored, stored.contains("\"contentId\":\"a1\""));
		// A second tap is refused with the already-recommended toast instead of logging again.
		recommend.performClick();
		assertTrue(AppHost.waitFor(() -> "您已好评过".equals(ShadowToast.getTextOfLatestToast()), 10000));
	}

	@Test
	public void magazineDownloadsPausesResumesAndIsReadOffline() throws IOException {
		magazinePages();
		magazineZip();
		main.pageGroup.goNextPage(2014, "1", true, "m1");
		assertTrue(AppHost.waitFor(() -> shows("城市杂志"), 10000));
		View download = current().findViewById(R.id.dyn_magazineintro_btn_download);
		// The download page opens before the tap so the new download is listed there; the intro's
		// button was looked up before leaving it.
		main.pageGroup.goNextPage(3004, "1", true);
		ListView list = current().findViewById(R.id.dyn_hmagazinedownload_lv_magazine);
		assertTrue(AppHost.waitFor(() -> list.getAdapter() != null, 5000));
		String zipUrl = TestServer.url("mag/m1.zip");
		// Started before the tap so it catches the first bytes the store records.
		Hold hold = new Hold(zipUrl);
		hold.start();

		download.performClick();
		assertTrue(AppHost.waitFor(() -> hold.holding, 10000));
		shadowOf(list).populateItems();
		String shown = AppHost.texts(list.getChildAt(0)).toString();
		// The progress text must show a percent with two decimals and be past 0.00, so the row was
		// updated mid-transfer.
		assertTrue(shown, shown.contains("城市杂志") && shown.matches(".*%[0-9]+\\.[0-9]{2}.*")
				&& !shown.contains("%0.00"));
		// Released first, so the pause tap is handled while the transfer still waits for the lock.
		hold.release = true;
		tapButton(R.id.dyn_hmagazinedownload_item_btn_pause);
		AppHost.sleep(300);
		AppHost.idle();
		DownloadInfo paused = Main.downLoadDao.getInfos(zipUrl);
		// State 3 with less than the whole file in is the paused download.
		assertEquals(3, paused.getState());
		assertTrue(paused.getCompeleteSize() < paused.getEndPos());
		AppHost.sleep(300);
		// The same size 300 ms later shows the transfer really stopped.
		assertEquals(paused.getCompeleteSize(), Main.downLoadDao.getInfos(zipUrl).getCompeleteSize());
		// another download that finishes, then one that fails, leave the paused one paused
		serve("audio/a.mp3", "track-bytes");
		// One file the server has and one it lacks; each reaches its own end state while the
		// paused download must keep state 3 and its size.
		for (String other : new String[] {"audio/a.mp3", "audio/none.mp3"}) {
			DownloadInfo info = new DownloadInfo();
			info.setUrl(TestServer.url(other));
			info.setType(1);
			Main.downService.onNewDownLoad(info);
			assertTrue(AppHost.waitFor(() -> Main.downLoadDao.getInfos(info.getUrl()).getState() % 2 == 1, 10000)); // 1 finished, 3 failed
			AppHost.sleep(300);
			AppHost.idle();
			assertEquals(3, Main.downLoadDao.getInfos(zipUrl).getState());
			assertEquals(paused.getCompeleteSize(), Main.downLoadDao.getInfos(zipUrl).getCompeleteSize());
		}

		tapButton(R.id.dyn_hmagazinedownload_item_btn_start);
		// Resuming must finish; state 1 is the end state the loop above also takes as finished.
		assertTrue(AppHost.waitFor(() -> Main.downLoadDao.getInfos(zipUrl).getState() == 1, 30000));
		// The package is unpacked into a folder named by the MD5 of its URL; a2.json there means
		// unpacking reached the last article.
		File folder = new File(AppHost.clientDir(), "download/" + PublicUtil.getMD5Str(zipUrl));
		assertTrue(AppHost.waitFor(() -> new File(folder, "a2.json").isFile(), 10000));
		// The saved zip beside that folder must have the server file's full length, so the resumed
		// part joined the paused part.
		assertEquals(new File(content, "mag/m1.zip").length(),
				new File(AppHost.clientDir(), "download/" + PublicUtil.getMD5Str(zipUrl) + ".zip").length());
		// From here on everything is read from the client's files only.
		server.stop();

		main.pageGroup.pageBack();
		main.pageGroup.goNextPage(3004, "1", true);
		assertTrue(AppHost.waitFor(() -> shows("城市杂志"), 5000));
		// The downloaded magazine is opened from the download list, and its catalogue comes from
		// the package.
		tapRow(R.id.dyn_hmagazinedownload_lv_magazine, "城市杂志");
		assertTrue(AppHost.waitFor(() -> shows("第二篇"), 5000));
		tapRow(R.id.dyn_groupcatalog_listView, "第二篇");
		assertTrue(AppHost.waitFor(() -> "<p>offline-two</p>".equals(article()), 5000));
		fling(100, 300);
		assertTrue(AppHost.waitFor(() -> "<p>offline-one</p>".equals(article()), 5000));
		// Restarted so that stopServer, which stops it unconditionally, has a running server.
		server = TestServer.start(content);
	}

	@Test
	public void downloadStartedWhileTheDownloadPageLoadsLeavesThePageWorking() {
		magazinePages();
		main.pageGroup.goNextPage(2014, "1", true, "m1");
		assertTrue(AppHost.waitFor(() -> shows("城市杂志"), 10000));
		View download = current().findViewById(R.id.dyn_magazineintro_btn_download);
		main.pageGroup.goNextPage(3004, "1", true);

		// reported to the download page before it has taken in its lists
		download.performClick();
		// The page must still get its adapter after the early tap.
		ListView list = current().findViewById(R.id.dyn_hmagazinedownload_lv_magazine);
		assertTrue(AppHost.waitFor(() -> list.getAdapter() != null, 5000));
	}

	/**
	 * Holds the download store's lock (DownloadDao's "WRITE_LOCK") once part of the file is in, so
	 * the transfer waits at its next chunk until a little after release: the pause tap lands mid-file.
	 */
	private static final class Hold extends Thread {
		private final String url;
		/**
		 * volatile so each flag set on one thread is seen by the other without further locking.
		 */
		volatile boolean holding;
		volatile boolean release;

		Hold(String url) {
			this.url = url;
		}

		@Override
		public void run() {
			while (true) {
				// String literals are interned, so this locks the same object as any other
				// "WRITE_LOCK" literal in the program, which is what makes the store wait.
				synchronized ("WRITE_LOCK") {
					DownloadInfo info = Main.downLoadDao.getInfos(url);
					// Holds only once some bytes are recorded, so the pause falls mid-file rather
					// than before the start.
					if (info != null && info.getCompeleteSize() > 0) {
						holding = true;
						while (!release) {
							AppHost.sleep(10);
						}
						// The extra 100 ms after release gives the pause tap time to arrive before
						// the transfer goes on.
						AppHost.sleep(100);
						return;
					}
				}
				// Polls outside the lock so the transfer can keep writing until it has bytes in.
				AppHost.sleep(5);
			}
		}
	}

	private void tapButton(int id) {
		ListView list = current().findViewById(R.id.dyn_hmagazinedownload_lv_magazine);
		shadowOf(list).populateItems();
		// Buttons on the first row of the download list.
		View button = list.getChildAt(0).findViewById(id);
		// The wanted button must be visible before the click, which also checks the row's state.
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		AppHost.idle();
	}

	@Test
	public void downloadTappedWhileTheServerIsDownStartsWhenStartIsTapped() {
		magazinePages();
		// A small file, so the download finishes quickly once started.
		serve("mag/m1.zip", "magazine-bytes");
		main.pageGroup.goNextPage(2014, "1", true, "m1");
		assertTrue(AppHost.waitFor(() -> shows("城市杂志"), 10000));
		server.stop();
		// The tap lands while the server is down; the sleep lets that attempt end before the
		// restart.
		current().findViewById(R.id.dyn_magazineintro_btn_download).performClick();
		AppHost.sleep(500);
		server = TestServer.start(content);

		main.pageGroup.goNextPage(3004, "1", true);
		assertTrue(AppHost.waitFor(() -> shows("城市杂志"), 5000));
		// Start must take the recorded download to state 1 now that the server is back.
		tapButton(R.id.dyn_hmagazinedownload_item_btn_start);
		assertTrue(AppHost.waitFor(() -> Main.downLoadDao.getInfos(TestServer.url("mag/m1.zip")).getState() == 1, 10000));
	}

	@Test
	public void updateCheckWithTheServerDownSaysOnlyThatItFailed() {
		server.stop();
		main.onMenuItemSelected(0, new RoboMenuItem(R.id.menuCkeckUpdate));
		assertTrue(AppHost.waitFor(() -> main.getString(R.string.check_update_failed).equals(ShadowToast.getTextOfLatestToast()), 10000));
		AppHost.sleep(300);
		AppHost.idle();
		// After the failure toast no dialog may also claim the files are current.
		assertFalse(message(main.getString(R.string.version_update_already)));
		server = TestServer.start(content);
	}

	@Test
	public void updateCheckFetchesChangedPageFilesThenSaysTheyAreCurrent() {
		// The client holds the old text and the server the new; update.json lists that one file.
		TestFiles.client("page_1001_2.json", "{\"templateid\":1001,\"pageid\":\"2\",\"showName\":\"二\",\"bgType\":0,"
				+ "\"text1Content\":\"旧的文字\",\"text1Size\":16,\"text1Color\":\"000000\"}");
		serve("page_1001_2.json", "{\"templateid\":1001,\"pageid\":\"2\",\"showName\":\"二\",\"bgType\":0,"
				+ "\"text1Content\":\"新的文字\",\"text1Size\":16,\"text1Color\":\"000000\"}");
		serve("update.json", "{\"timestamp\":\"" + System.currentTimeMillis() + "\",\"files\":[\"page_1001_2.json\"]}");

		main.onMenuItemSelected(0, new RoboMenuItem(R.id.menuCkeckUpdate));
		assertTrue(AppHost.waitFor(() -> message(main.getString(R.string.new_version_suggestion)), 10000));
		// Yes on the offer dialog fetches the listed files.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
		assertTrue(AppHost.waitFor(() -> main.getString(R.string.file_download_done).equals(ShadowToast.getTextOfLatestToast()), 10000));

		main.pageGroup.goNextPage(1001, "2", true);
		AppHost.idle();
		// The page reads the fetched file and shows the new text.
		assertTrue(shows("新的文字"));

		main.onMenuItemSelected(0, new RoboMenuItem(R.id.menuCkeckUpdate));
		// A second check then finds nothing newer.
		assertTrue(AppHost.waitFor(() -> message(main.getString(R.string.version_update_already)), 10000));
	}

	private static boolean message(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A missing or hidden dialog counts as no message.
		if (dialog == null || !dialog.isShowing()) {
			return false;
		}
		TextView message = dialog.findViewById(R.id.dialog_message);
		return message != null && text.equals(message.getText().toString());
	}

	@Test
	public void missingItemFileIsFetchedFromTheResourceServerOnRequest() {
		magazinePages();
		File item = new File(AppHost.clientDir(), "pageItem_2016_1.json");
		// The server copy sits under mcd3/ and the client flag; the client's copy is deleted so
		// the page must ask for it.
		serve("mcd3/" + HQCHApplication.CLIENT_FLAG + "/pageItem_2016_1.json", TestFiles.read(item));
		item.delete();
		main.pageGroup.goNextPage(2016, "1", true, "a1");
		AppHost.idle();
		// Opening the page without its item file shows an offer dialog, whose positive button
		// fetches the file.
		Dialog offer = ShadowDialog.getLatestDialog();
		assertTrue(offer.isShowing());
		((android.app.AlertDialog) offer).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

		// Waits for the file to be written back before reopening the page.
		assertTrue(AppHost.waitFor(item::isFile, 10000));
		main.pageGroup.goNextPage(2016, "1", true, "a1");
		assertTrue(AppHost.waitFor(() -> "<p>online-one</p>".equals(article()), 10000));
		// With the item file back, the function menu shows.
		assertEquals(View.VISIBLE, current().findViewById(R.id.dyn_magazinecontent_lay_menu).getVisibility());
	}
}
