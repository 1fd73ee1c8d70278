/*
 * Drives PageGroup on a mounted SD card with a started Main, after writing a second template-1001
 * page file into the client directory. Each test moves with goNextPage or pageBack, or sends the
 * BACK key to Main, and lets the main looper run with AppHost.idle. It then checks the decor
 * view's texts, the group's current tid, pid, content id and show name, and canBack. The home
 * page, pid "1" with its welcome text, is where every test starts and where going back lands.
 */
package com.sollavan.mcd3_53;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** PageGroup's moves between pages: next, back, the BACK key and the current page's fields. */
@RunWith(RobolectricTestRunner.class)
public class PageGroupTest {
	private Main main;

	@Before
	public void startApp() {
		AppHost.mountSdCard();
		main = AppHost.startMain().get();
		// The file name page_1001_2.json pairs with goNextPage(1001, "2", ...), so this file's
		// showName and text1Content are the values asserted below.
		TestFiles.client("page_1001_2.json", "{\"templateid\":1001,\"pageid\":\"2\",\"showName\":\"第二页\","
				+ "\"bgType\":0,\"text1Content\":\"第二页的文字\",\"text1Size\":16,\"text1Color\":\"000000\"}");
	}

	/**
	 * Collects the texts under Main's whole decor view, so the embedded current page counts as
	 * well as Main's own views; contains needs a whole text to match.
	 */
	private boolean shows(String text) {
		return AppHost.texts(main.getWindow().getDecorView()).contains(text);
	}

	@Test
	public void nextPageOpensTheTemplateFileAndBackReturns() {
		PageGroup group = main.pageGroup;
		assertFalse(group.canBack());

		// The fourth argument becomes currentContentId. The third, true, keeps the home page in
		// history, which is why canBack turns true.
		group.goNextPage(1001, "2", true, "77");
		AppHost.idle();

		assertTrue(shows("第二页的文字"));
		assertFalse(shows("欢迎使用移动客户端"));
		assertEquals("1001", group.currentTid);
		assertEquals("2", group.currentPid);
		assertEquals("77", group.currentContentId);
		assertEquals("第二页", group.currentShowName);
		assertTrue(group.canBack());

		group.pageBack();
		AppHost.idle();

		assertTrue(shows("欢迎使用移动客户端"));
		assertEquals("1", group.currentPid);
		assertEquals("首页", group.currentShowName);
		assertFalse(group.canBack());
	}

	@Test
	public void pageThatCannotGoBackClearsTheHistory() {
		// With false the home page is dropped from history, so after a successful open there is
		// nothing to go back to.
		main.pageGroup.goNextPage(1001, "2", false);
		AppHost.idle();

		assertTrue(shows("第二页的文字"));
		assertFalse(main.pageGroup.canBack());
	}

	@Test
	public void backKeyGoesBackThenClosesTheApp() {
		main.pageGroup.goNextPage(1001, "2", true);
		AppHost.idle();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

		// Consumed while history remains: the first press goes back a page and leaves Main
		// running, and the second press, with no history left, finishes Main.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		AppHost.idle();
		assertTrue(shows("欢迎使用移动客户端"));
		assertFalse(main.isFinishing());

		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}

	@Test
	public void unknownTemplateStaysOnThePageAndSaysSo() {
		// The assertions run without AppHost.idle, so the toast for an unmatched template id, and
		// the unchanged page, are in place as soon as goNextPage returns.
		main.pageGroup.goNextPage(1999, "1", true);

		assertEquals("没有找到匹配的模板id:1999", ShadowToast.getTextOfLatestToast());
		assertTrue(shows("欢迎使用移动客户端"));
		assertFalse(main.pageGroup.canBack());
	}

	@Test
	public void pageWithBarsOfAnUnknownTemplateStillOpens() {
		// The bar files exist, but their templates 4001 and 5001 are not matched. The page still
		// opens, and the latest toast names the top bar's template.
		TestFiles.client("nav_4001_1.json", "{}");
		TestFiles.client("nav_5001_1.json", "{}");
		TestFiles.client("page_1001_3.json", "{\"templateid\":1001,\"pageid\":\"3\",\"showName\":\"第三页\",\"tFlag\":1,"
				+ "\"tTemplateid\":4001,\"tPageid\":\"1\",\"bFlag\":1,\"bTemplateid\":5001,\"bPageid\":\"1\",\"bgType\":0,"
				+ "\"text1Content\":\"第三页的文字\",\"text1Size\":16,\"text1Color\":\"000000\"}");

		main.pageGroup.goNextPage(1001, "3", true);
		AppHost.idle();

		assertTrue(shows("第三页的文字"));
		assertEquals("没有找到匹配的模板id:4001", ShadowToast.getTextOfLatestToast());
	}
}
