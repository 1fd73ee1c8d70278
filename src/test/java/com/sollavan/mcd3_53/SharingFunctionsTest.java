/*
 * Builds a page whose tab bar holds one tab per function file (6001 app store, 6002 map, 6003 SMS
 * twice, 6004 call, 6005 share), opens it through PageGroup, and taps the tabs with raw touch
 * events. Started activities are read from the application's shadow, confirmation dialogs through
 * ShadowDialog, and call logs from the server directory's stored/call.json. The share tests click
 * a share screen's button and answer its authorisation request by driving the authorize WebView to
 * a callback URL and feeding the result back. They then check the posts recorded in Weibo.POSTS
 * and T_API.POSTS and the tokens kept between shares.
 */
package com.sollavan.mcd3_53;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollavan.mcd.weibo.qqweibo.TokenStore;
import com.sollavan.mcd.weibo.qqweibo.api.T_API;
import com.sollavan.mcd.weibo.sinaweibo.sinaapi.Weibo;
import com.sollavan.mcd.weibo.sinaweibo.sinaapi.util.ConfigUtil;
import com.sollavan.mcd3_53.activity.weibo.FunctionsShare;
import com.sollavan.mcd3_53.activity.weibo.QQShareAct;
import com.sollavan.mcd3_53.activity.weibo.ReleaseAct;
import com.sollavan.mcd3_53.activity.weibo.ShareAct;
import com.sollavan.mcd3_53.activity.weibo.SinaShareAct;
import com.sollavan.mcd3_53.activity.weibo.WebViewQQAct;
import com.sollavan.mcd3_53.activity.weibo.WebViewSINAAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Base64;

import stubserver.ContentServer;

/** Functions 6001-6005 opened from tab taps, and sharing to the microblogs with their authorisation. */
@RunWith(RobolectricTestRunner.class)
public class SharingFunctionsTest {
	private Main main;
	private Application app;
	private File content;
	private ContentServer server;
	private String pic;

	@Before
	public void startApp() throws Exception {
		content = new File(AppHost.mountSdCard(), "server");
		server = TestServer.start(content);
		main = AppHost.startMain().get();
		app = RuntimeEnvironment.getApplication();
		// The recorded post lists are static; clearing them keeps posts from earlier tests out of
		// the size checks.
		Weibo.POSTS.clear();
		T_API.POSTS.clear();
		File png = new File(AppHost.clientDir(), "share.png");
		// A real PNG file lets the share screens load the picture, and pic is the path they
		// receive as imgpath.
		java.nio.file.Files.write(png.toPath(), Base64.getDecoder().decode(NavigationTest.PNG));
		pic = png.getPath();
		TestFiles.client("func_6001_1.json", "{\"addressAndroid\":\"market://details?id=com.example.app\"}");
		TestFiles.client("func_6002_1.json", "{\"latitude\":\"31.2\",\"longitude\":\"121.5\",\"text\":\"Shop\"}");
		TestFiles.client("func_6003_1.json", "{\"alertText\":\"发短信给客服？\",\"sendType\":0,\"address\":\"10658\",\"msg\":\"你好\"}");
		TestFiles.client("func_6003_2.json", "{\"alertText\":\"直接发送？\",\"sendType\":1,\"address\":\"10659\",\"msg\":\"订阅\"}");
		TestFiles.client("func_6004_1.json", "{\"called\":\"10086\"}");
		TestFiles.client("func_6005_1.json", "{\"text\":\"好内容\",\"pic\":\"share.png\"}");
		// The tab order fixes the indexes tapTab uses: 0 app store, 1 map, 2 and 3 the two SMS
		// files, 4 the call and 5 the share.
		String[][] tabs = { { "6001", "1" }, { "6002", "1" }, { "6003", "1" }, { "6003", "2" }, { "6004", "1" }, { "6005", "1" } };
		StringBuilder items = new StringBuilder();
		for (String[] t : tabs) {
			items.append(items.length() == 0 ? "" : ",").append("{\"nTemplateid\":").append(t[0])
					.append(",\"nPageid\":\"").append(t[1]).append("\",\"text\":\"功能").append(t[0]).append("\"}");
		}
		// Page 2 shows bar 9, whose embedded activity tapTab finds by the id nav_5000_9.json.
		NavigationTest.tabBar("9", 0, items.toString());
		NavigationTest.page("2", "功能页", "9");
		main.pageGroup.goNextPage(1001, "2", true);
		AppHost.idle();
		// Opening the page may itself record starts; clearing them means started() returns only
		// what a tab tap starts.
		shadowOf(app).clearNextStartedActivities();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private void tapTab(int i) {
		// The bar runs as an embedded activity in Main's LocalActivityManager, keyed by its file
		// name; row i's child is tab i.
		LinearLayout row = (LinearLayout) main.getLocalActivityManager().getActivity("nav_5000_9.json")
				.findViewById(R.id.navTab2_LinearLayout2);
		long t = SystemClock.uptimeMillis();
		View tab = row.getChildAt(i).findViewById(R.id.navTab2Item_LinearLayout);
		// A down and an up at the same point and time, as a finger would send them, rather than
		// performClick.
		tab.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		tab.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		AppHost.idle();
	}

	private Intent started() {
		// Each call takes the next started intent off the application's list, so calls see the
		// starts in order and null once none are left.
		return shadowOf(app).getNextStartedActivity();
	}

	private static String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString();
	}

	private static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
		AppHost.idle();
	}

	private boolean logged(String number) {
		File f = new File(content, "stored/call.json");
		// The call log appears in stored/call.json under the server directory some time after the
		// tap, so the file is polled for up to 10 seconds until it holds the number.
		return AppHost.waitFor(() -> f.isFile() && TestFiles.read(f).contains("\"calledno\":\"" + number + "\""), 10000);
	}

	@Test
	public void appstoreMapAndShareTabsStartTheirActivities() {
		tapTab(0);
		Intent store = started();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.example.app", store.getDataString());

		tapTab(1);
		Intent map = started();
		assertEquals("com.google.android.maps.MapsActivity", map.getComponent().getClassName());
		// The map intent names the maps activity and puts latitude, longitude and text from
		// func_6002_1.json in the q parameter as 31.2,121.5(Shop).
		assertEquals("http://ditu.google.cn/maps?hl=zh&mrt=loc&q=31.2,121.5(Shop)", map.getDataString());

		tapTab(5);
		Intent share = started();
		assertEquals(FunctionsShare.class.getName(), share.getComponent().getClassName());
		Activity chooser = Robolectric.buildActivity(FunctionsShare.class, share).setup().get();
		// The chooser passes the share file's text and picture path on as the content and imgpath
		// extras, and finishes.
		chooser.findViewById(R.id.shareact_btn_sinashare).performClick();
		Intent sina = started();
		assertEquals(SinaShareAct.class.getName(), sina.getComponent().getClassName());
		assertEquals("好内容", sina.getStringExtra("content"));
		assertEquals(pic, sina.getStringExtra("imgpath"));
		assertTrue(chooser.isFinishing());

		// without its share file the screen closes at once; a tap there starts nothing
		new File(AppHost.clientDir(), "func_6005_1.json").delete();
		Activity empty = Robolectric.buildActivity(FunctionsShare.class, share).setup().get();
		empty.findViewById(R.id.shareact_btn_qqshare).performClick();
		assertTrue(empty.isFinishing());
		assertNull(started());
		// nor with a share file that is no JSON
		TestFiles.client("func_6005_1.json", "不是JSON");
		// It is the same intent as before, so only the unreadable file differs; the screen closes
		// and the button starts nothing.
		Activity broken = Robolectric.buildActivity(FunctionsShare.class, share).setup().get();
		broken.findViewById(R.id.shareact_btn_sinashare).performClick();
		assertTrue(broken.isFinishing());
		assertNull(started());
	}

	@Test
	public void mapOpensTheWebMapWhenTheMapsAppIsMissing() {
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
		pm.addActivityIfNotPresent(browser);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("http");
		pm.addIntentFilterForActivity(browser, filter);
		// checkActivities makes a start throw ActivityNotFoundException when no activity resolves
		// the intent. Only the added browser resolves, so the started intent has no component and
		// keeps the same http map URL.
		shadowOf(app).checkActivities(true);

		tapTab(1);
		Intent map = started();
		assertNull(map.getComponent());
		assertEquals("http://ditu.google.cn/maps?hl=zh&mrt=loc&q=31.2,121.5(Shop)", map.getDataString());
	}

	@Test
	public void smsAsksFirstThenOpensTheComposerOrSendsAndLogs() {
		tapTab(2);
		assertEquals("发短信给客服？", dialogText());
		// Nothing starts until the dialog is confirmed.
		assertNull(started());
		confirm();
		Intent compose = started();
		assertEquals(Intent.ACTION_SENDTO, compose.getAction());
		assertEquals("smsto:10658", compose.getDataString());
		assertEquals("你好", compose.getStringExtra("sms_body"));

		// sendType 1 sends through SmsManager instead of opening the composer, then shows the
		// success text in a dialog and logs the number.
		tapTab(3);
		assertEquals("直接发送？", dialogText());
		confirm();
		org.robolectric.shadows.ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("10659", sent.getDestinationAddress());
		assertEquals("订阅", sent.getText());
		assertEquals(app.getString(R.string.smsMsgSendSuccess), dialogText());
		assertTrue(logged("10659"));
	}

	@Test
	public void telAsksFirstThenCallsAndLogsTheCall() {
		tapTab(4);
		assertEquals("确定拨打：10086 吗？", dialogText());
		android.app.Dialog ask = ShadowDialog.getLatestDialog();
		// Cancelling closes the dialog and starts nothing; call.json not existing shows that no
		// call was logged.
		ask.findViewById(R.id.dialog_cancel).performClick();
		AppHost.idle();
		assertFalse(ask.isShowing());
		assertNull(started());
		assertFalse(new File(content, "stored/call.json").exists());

		tapTab(4);
		confirm();
		Intent call = started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:10086", call.getDataString());
		assertTrue(logged("10086"));

		// a number file that is no JSON says the call failed and asks nothing
		TestFiles.client("func_6004_1.json", "不是JSON");
		// The latest dialog is kept to show that the unreadable file brings up no new
		// confirmation, only the failure toast.
		android.app.Dialog last = ShadowDialog.getLatestDialog();
		tapTab(4);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("电话拨打失败"));
		assertEquals(last, ShadowDialog.getLatestDialog());
		assertNull(started());
	}

	/** The authorize page redirects to the callback with oauth_verifier; returns the page's result code. */
	private static int authorise(ShadowActivity.IntentForResult request, Class<? extends Activity> page) {
		assertEquals(page.getName(), request.intent.getComponent().getClassName());
		ActivityController<? extends Activity> web = Robolectric.buildActivity(page, request.intent).setup();
		// The page's WebView is the first child of the content frame and must already have loaded
		// the request's url extra.
		WebView view = (WebView) ((ViewGroup) web.get().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(request.intent.getStringExtra("url"), shadowOf(view).getLastLoadedUrl());
		// Handing the callback URL, with its oauth_verifier, to the page's WebViewClient is what
		// makes the page finish with a result.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://callback.example/?oauth_token=t&oauth_verifier=v1");
		assertTrue(AppHost.waitFor(web.get()::isFinishing, 5000));
		return shadowOf(web.get()).getResultCode();
	}

	/** The next activity started for a result (plain starts are listed there too, with code -1). */
	private static ShadowActivity.IntentForResult nextForResult(Activity caller) {
		for (ShadowActivity.IntentForResult r; (r = shadowOf(caller).getNextStartedActivityForResult()) != null;) {
			// A negative request code marks a plain start, so those are skipped until a real
			// request turns up or the list runs out.
			if (r.requestCode >= 0) {
				return r;
			}
		}
		return null;
	}

	/** Runs the caller's authorisation request and hands the result back. */
	private static void authoriseFor(Activity caller, Class<? extends Activity> page) {
		// A one-element array lets the lambda keep the request it found.
		ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
		assertTrue(AppHost.waitFor(() -> (request[0] = nextForResult(caller)) != null, 5000));
		// receiveResult hands the page's result code to the caller's onActivityResult together
		// with the request intent.
		shadowOf(caller).receiveResult(request[0].intent, authorise(request[0], page), null);
	}

	/**
	 * Clicks a share button on the chooser, builds the share activity it started and presses send.
	 * The caller then either asks for authorisation or posts at once.
	 */
	private Activity shareFrom(ShareAct chooser, int button, Class<? extends Activity> expected) {
		chooser.findViewById(button).performClick();
		Intent intent = started();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		Activity act = Robolectric.buildActivity(expected, intent).setup().get();
		act.findViewById(R.id.weiboshare_btn_send).performClick();
		return act;
	}

	private ShareAct shareAct(String text) {
		Intent intent = new Intent(app, ShareAct.class).putExtra("content", text).putExtra("imgpath", pic);
		return Robolectric.buildActivity(ShareAct.class, intent).setup().get();
	}

	@Test
	public void shareActPostsToBothMicroblogsAfterAuthorisingOnce() {
		Activity qq = shareFrom(shareAct("第一条"), R.id.shareact_btn_qqshare, QQShareAct.class);
		authoriseFor(qq, WebViewQQAct.class);
		// The post runs asynchronously. In a T_API entry, [1] is the text and [3] the picture
		// path, as the next lines check.
		assertTrue(AppHost.waitFor(() -> T_API.POSTS.size() == 1, 5000));
		assertEquals("第一条", T_API.POSTS.get(0)[1]);
		assertEquals(pic, T_API.POSTS.get(0)[3]);
		assertNotNull(TokenStore.fetch(app)[0]);
		// The wait's result is not asserted; the success toast is checked either way.
		AppHost.waitFor(qq::isFinishing, 2000);
		assertEquals(app.getString(R.string.qqsharesuccess), ShadowToast.getTextOfLatestToast());

		// the kept token: the next share posts without the authorize page
		Activity again = shareFrom(shareAct("第二条"), R.id.shareact_btn_qqshare, QQShareAct.class);
		// With the kept TokenStore token, the second share posts and no for-result start is made.
		// Both posts carry the same first field.
		assertTrue(AppHost.waitFor(() -> T_API.POSTS.size() == 2, 5000));
		assertNull(nextForResult(again));
		assertEquals(T_API.POSTS.get(0)[0], T_API.POSTS.get(1)[0]);

		// Sina's authorisation is asked for separately even though QQ is already bound; its post
		// records the picture path at [2].
		Activity sina = shareFrom(shareAct("第三条"), R.id.shareact_btn_sinashare, SinaShareAct.class);
		authoriseFor(sina, WebViewSINAAct.class);
		assertTrue(AppHost.waitFor(() -> Weibo.POSTS.size() == 1, 5000));
		assertEquals("第三条", Weibo.POSTS.get(0)[1]);
		assertEquals(pic, Weibo.POSTS.get(0)[2]);
	}

	@Test
	public void releaseActAuthorisesPostsRefusesRepeatsAndClearsTheTokens() {
		Intent intent = new Intent(app, ReleaseAct.class).putExtra("content", "图集分享").putExtra("imgpath", pic);
		Activity release = Robolectric.buildActivity(ReleaseAct.class, intent).setup().get();
		View sina = release.findViewById(R.id.release_btn_sinashare);

		sina.performClick();
		authoriseFor(release, WebViewSINAAct.class);
		assertTrue(AppHost.waitFor(() -> Weibo.POSTS.size() == 1, 5000));
		assertEquals("图集分享", Weibo.POSTS.get(0)[1]);
		assertTrue(AppHost.waitFor(() -> app.getString(R.string.sinasharesuccess).equals(ShadowToast.getTextOfLatestToast()), 5000));

		// A second press with the same content is refused with the norepeat toast and starts no
		// authorisation.
		sina.performClick();
		assertTrue(AppHost.waitFor(() -> app.getString(R.string.norepeat).equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertNull(nextForResult(release));

		release.findViewById(R.id.release_btn_qqshare).performClick();
		authoriseFor(release, WebViewQQAct.class);
		assertTrue(AppHost.waitFor(() -> T_API.POSTS.size() == 1, 5000));
		assertEquals(pic, T_API.POSTS.get(0)[3]);

		// Clear empties both stores, Sina's oAuthToken and TokenStore's first entry, so the next
		// Sina press asks for authorisation again.
		release.findViewById(R.id.release_btn_clear).performClick();
		assertEquals("", ConfigUtil.getString(app, "oAuthToken"));
		assertNull(TokenStore.fetch(app)[0]);
		sina.performClick();
		ShadowActivity.IntentForResult[] again = new ShadowActivity.IntentForResult[1];
		assertTrue(AppHost.waitFor(() -> (again[0] = nextForResult(release)) != null, 5000));
		assertEquals(WebViewSINAAct.class.getName(), again[0].intent.getComponent().getClassName());

		// The SMS button opens a composer with the release text as sms_body.
		release.findViewById(R.id.release_btn_sms).performClick();
		assertEquals("图集分享", started().getStringExtra("sms_body"));
	}

	@Test
	public void morePageRowsShowTheKeptTokensAndUnbindThem() {
		Intent intent = new Intent(app, ReleaseAct.class).putExtra("content", "图集").putExtra("imgpath", pic);
		Activity release = Robolectric.buildActivity(ReleaseAct.class, intent).setup().get();
		release.findViewById(R.id.release_btn_sinashare).performClick();
		authoriseFor(release, WebViewSINAAct.class);
		release.findViewById(R.id.release_btn_qqshare).performClick();
		authoriseFor(release, WebViewQQAct.class);
		// Both posts show that both tokens are kept before the more page is opened.
		assertTrue(AppHost.waitFor(() -> T_API.POSTS.size() == 1 && Weibo.POSTS.size() == 1, 5000));

		TestFiles.client("page_1011_1.json", "{\"templateid\":1011,\"pageid\":\"1\",\"showName\":\"更多\",\"bgType\":0}");
		// funType 1 is the Sina row and funType 2 the QQ row. With a token kept, each shows btn1
		// (unbind) and hides btn2 (bind).
		TestFiles.client("pageItem_1011_1.json", "{\"item\":[{\"funType\":\"1\",\"rowHeight\":\"50\",\"text1Content\":\"新浪微博\"},"
				+ "{\"funType\":\"2\",\"rowHeight\":\"50\",\"text1Content\":\"腾讯微博\"}]}");
		main.pageGroup.goNextPage(1011, "1", true);
		AppHost.idle();
		ViewGroup rows = (ViewGroup) main.pageGroup.getLocalActivityManager().getCurrentActivity()
				.findViewById(R.id.simplePagemore_linlay);
		View[][] buttons = new View[2][2]; // [row][0 unbind, 1 bind]
		for (int r = 0; r < 2; r++) {
			buttons[r][0] = rows.getChildAt(r).findViewById(R.id.simplePagemore_item_btn1);
			buttons[r][1] = rows.getChildAt(r).findViewById(R.id.simplePagemore_item_btn2);
			assertEquals(View.VISIBLE, buttons[r][0].getVisibility());
			assertEquals(View.GONE, buttons[r][1].getVisibility());
		}

		// Unbinding QQ swaps its row to the bind button and clears TokenStore, while the Sina row
		// stays bound.
		buttons[1][0].performClick();
		assertEquals(View.VISIBLE, buttons[1][1].getVisibility());
		assertNull(TokenStore.fetch(app)[0]);
		assertEquals(View.VISIBLE, buttons[0][0].getVisibility());
		buttons[0][0].performClick();
		assertEquals(View.VISIBLE, buttons[0][1].getVisibility());
		assertEquals("", ConfigUtil.getString(app, "oAuthToken"));
	}
}
