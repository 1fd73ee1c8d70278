/*
 * Covers two ways out of Main: push polling and the show-all-apps client selector. For push, Main
 * starts LBSService, whose MessageThread polls a stub ContentServer for getPushMsg.json; each item
 * becomes a notification whose tap intent reopens Main at that item's page and content id. For the
 * selector, HQCHApplication.SHOW_ALL_APP makes Main start AppSelector and finish; the selector
 * fills a GalleryFlow with each installed client's capture and starts Main with the picked
 * client's flag. The static flags and the poll thread outlive a test, so the @After hook resets
 * them.
 */
package com.sollavan.mcd3_53;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Adapter;

import com.sollavan.mcd.db.AppItemsDB;
import com.sollavan.mcd.vo.simplepage.AppItem;
import com.sollavan.mcd.widget.GalleryFlow;
import com.sollavan.mcd3_53.activity.service.LBSService;
import com.sollavan.mcd3_53.base.AppSelector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ContentServer;

/** Push messages (LBSService → notifications → Main) and the client selector (AppSelector). */
@RunWith(RobolectricTestRunner.class)
public class PushAndSelectorTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void stopPollingAndShowAll() throws InterruptedException {
		// SHOW_ALL_APP and isLBSopen are static. Without resetting them, the next test in the same
		// JVM would start in selector mode or with polling on.
		HQCHApplication.SHOW_ALL_APP = false;
		// as Main.onDestroy does; the interrupt only cuts the poll thread's sleep short
		HQCHApplication.isLBSopen = false;
		// The poll thread is found by its class name because the test holds no reference to it;
		// join waits up to five seconds so it is gone before the next test starts.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getName().endsWith("LBSService$MessageThread")) {
				t.interrupt();
				t.join(5000);
			}
		}
	}

	/**
	 * Builds a template-1001 text page whose show name and text are both the given text, so one
	 * string finds the page on screen.
	 */
	private static String page(String pid, String text) {
		return "{\"templateid\":1001,\"pageid\":\"" + pid + "\",\"showName\":\"" + text + "\",\"bgType\":0,"
				+ "\"text1Content\":\"" + text + "\",\"text1Size\":16,\"text1Color\":\"000000\"}";
	}

	/**
	 * Builds one push item. amsTid and amsPid name the page a tap opens, and contentId is the
	 * content id the page group then holds.
	 */
	private static String push(String content, String pid, String contentId) {
		return "{\"content\":\"" + content + "\",\"amsTid\":\"1001\",\"amsPid\":\"" + pid + "\",\"contentId\":\""
				+ contentId + "\"}";
	}

	/** Main in show-all-apps mode: it hands over to the selector it starts, and finishes. */
	private Main startShowAllApps() {
		HQCHApplication.SHOW_ALL_APP = true;
		return AppHost.launchMain(new Intent(app, Main.class)).get();
	}

	/** The activity the given one started (taken off the host's list, so AppHost does not run it). */
	private static Intent started(android.app.Activity activity) {
		return shadowOf(activity).getNextStartedActivityForResult().intent;
	}

	private static List<String> texts(android.app.Activity activity) {
		return AppHost.texts(activity.getWindow().getDecorView());
	}

	@Test
	public void pushMessagesBecomeNotificationsThatOpenTheirPage() {
		// TestServer.start is handed this directory, so the getPushMsg.json written into it is
		// what the service's poll reads.
		File content = new File(AppHost.mountSdCard(), "server");
		TestFiles.write(new File(content, "getPushMsg.json"), "{\"item\":[" + push("新刊上线", "2", "88") + ","
				+ push("活动通知", "3", "99") + "]}");
		ContentServer server = TestServer.start(content);
		try {
			Main main = AppHost.startMain().get();
			// The page files are written after Main has started and before any notification is
			// tapped, which is when the pages are opened.
			TestFiles.client("page_1001_2.json", page("2", "新刊页面"));
			TestFiles.client("page_1001_3.json", page("3", "活动页面"));
			Intent started = shadowOf(main).getNextStartedService();
			assertEquals(LBSService.class.getName(), started.getComponent().getClassName());

			// Robolectric only records the service start; buildService with Main's own intent runs
			// onCreate and onStartCommand, which begins the polling.
			ServiceController<LBSService> service = Robolectric.buildService(LBSService.class, started).create().startCommand(0, 1);
			NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			// Polling runs on its own thread, so the test waits up to 15 seconds for both push
			// items to show as notifications.
			assertTrue(AppHost.waitFor(() -> shadowOf(nm).getAllNotifications().size() == 2, 15000));

			List<String> shown = new ArrayList<String>();
			Intent second = null;
			for (Notification n : shadowOf(nm).getAllNotifications()) {
				shown.add(shadowOf(n).getContentText().toString());
				Intent tap = shadowOf(n.contentIntent).getSavedIntent();
				assertEquals(Main.class.getName(), tap.getComponent().getClassName());
				// Notification order is not relied on; the second message is picked out by the
				// contentid extra its tap intent carries.
				if ("99".equals(tap.getStringExtra("contentid"))) {
					second = tap;
				}
			}
			assertTrue(shown.toString(), shown.contains("新刊上线") && shown.contains("活动通知"));

			// a tap on the second message opens Main at its page with its content id
			Main opened = AppHost.startMain(second).get();
			// Pid 3 and content id 99 come from the second push item through the tap intent's
			// extras.
			assertEquals("3", opened.pageGroup.currentPid);
			assertEquals("99", opened.pageGroup.currentContentId);
			assertTrue(texts(opened).contains("活动页面"));

			// stopping the service ends its polling while push stays on
			service.destroy();
			// Passes only if no MessageThread is left within five seconds of destroy, even though
			// isLBSopen is still true until @After.
			assertTrue(AppHost.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
					.noneMatch(t -> t.getClass().getName().endsWith("LBSService$MessageThread")), 5000));
		} finally {
			server.stop();
		}
	}

	@Test
	public void showAllAppsSelectorListsTheInstalledClientsAndOpensThePickedOne() {
		AppHost.mountSdCard();
		// The client directories sit side by side under this parent, named by client flag, such as
		// 53 and 54.
		File mcd3 = AppHost.clientDir().getParentFile();
		// two clients installed by their first-run copy (with their capture), which records each in AppItemsDB
		AppHost.startMain();
		// The flag extra 54 makes Main install a second client beside the default 53.
		AppHost.startMain(new Intent(app, Main.class).putExtra("flag", "54"));
		File startPage = new File(mcd3, "54/page_1001_1.json");
		// A new start page text for client 54 lets the test tell, after the pick, which client
		// Main opened.
		TestFiles.write(startPage, TestFiles.read(startPage).replace("欢迎使用移动客户端", "第二个客户端"));
		// client 54's row carries its own name and introduction
		AppItemsDB db = new AppItemsDB(app);
		// Index 1 is the second install, client 54. Its row is replaced by delete and add so that
		// the new name and introduction are stored.
		AppItem second = db.queryAllAppItems().get(1);
		second.setClientName("第二个客户端");
		second.setClientInfo("第二个客户端的简介");
		db.deleteAppItem("54");
		db.addAppItem(second);

		Main main = startShowAllApps();
		assertTrue(main.isFinishing());
		Intent selectorIntent = started(main);
		assertEquals(AppSelector.class.getName(), selectorIntent.getComponent().getClassName());
		AppSelector selector = Robolectric.buildActivity(AppSelector.class, selectorIntent).setup().get();
		GalleryFlow gallery = selector.findViewById(R.id.app_gallery);
		// The adapter is set asynchronously once the selector has loaded the clients, so the test
		// polls for it.
		assertTrue(AppHost.waitFor(() -> gallery.getAdapter() != null, 10000));

		Adapter captures = gallery.getAdapter();
		assertEquals(2, captures.getCount());
		// Items are the clients' capture.png paths in install order, client 53 first.
		assertEquals(new File(mcd3, "53/capture.png").getPath(), captures.getItem(0));
		assertEquals(new File(mcd3, "54/capture.png").getPath(), captures.getItem(1));
		assertTrue(texts(selector).contains(app.getString(R.string.app_name)));
		// Selecting item 1 switches the texts shown with the gallery to that row's name and
		// introduction.
		gallery.setSelection(1);
		AppHost.idle();
		assertTrue(texts(selector).toString(), texts(selector).containsAll(Arrays.asList("第二个客户端", "第二个客户端的简介")));

		// The click starts Main with the picked row's flag. Starting that intent through AppHost
		// switches HQCHApplication.CLIENT_FLAG to 54 and shows client 54's changed start page.
		gallery.performItemClick(null, 1, 1);
		Intent pick = started(selector);
		assertEquals("54", pick.getStringExtra("flag"));
		Main opened = AppHost.startMain(pick).get();
		assertEquals("54", HQCHApplication.CLIENT_FLAG);
		assertTrue(texts(opened).contains("第二个客户端"));

		// without client 53's capture the gallery shows client 54 alone, first
		new File(mcd3, "53/capture.png").delete();
		// A new selector is built from the same intent, so it reloads the list without the client
		// whose capture is gone. Position 0 is then client 54.
		AppSelector again = Robolectric.buildActivity(AppSelector.class, selectorIntent).setup().get();
		GalleryFlow one = again.findViewById(R.id.app_gallery);
		assertTrue(AppHost.waitFor(() -> one.getAdapter() != null, 10000));
		one.performItemClick(null, 0, 0);
		assertEquals("54", started(again).getStringExtra("flag"));
	}

	@Test
	public void selectorWithNoInstalledClientSaysSo() {
		AppHost.mountSdCard();
		// With no client installed, the selector shows the app_items_none toast and the gallery is
		// never given an adapter.
		Main main = startShowAllApps();

		AppSelector selector = Robolectric.buildActivity(AppSelector.class,
				started(main)).setup().get();

		// The toast comes asynchronously, so the test polls for it for up to 10 seconds.
		assertTrue(AppHost.waitFor(() -> app.getString(R.string.app_items_none).equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(null, ((GalleryFlow) selector.findViewById(R.id.app_gallery)).getAdapter());
	}
}
