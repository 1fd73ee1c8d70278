/*
 * Exercises the history bar (template 4000) and the tab bar (template 5000) that pages of template
 * 1001 embed, plus the favourites page (template 3003) they save into. startApp writes the page,
 * bar and tab-item JSON and the tab pictures into the client directory after Main has started.
 * Each test then navigates with pageGroup.goNextPage and drives views by clicks or synthesised
 * touches. It lets AppHost.idle run the queued work before asserting on shown text, tab
 * backgrounds, dialogs and toasts. Bars are reached as Main's embedded activities keyed by JSON
 * file name, and the current page through pageGroup's activity manager.
 */
package com.sollavan.mcd3_53;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sollavan.mcd.db.CollectionDao;
import com.sollavan.mcd3_53.activity.simpleheight.HCollection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Base64;

/** The history bar and the tab bar on the pages, and the favourites they save into HCollection. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
	/**
	 * Base64 picture data decoded and written to every tab image file, so the tab bars have real
	 * drawables to load.
	 */
	static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";
	/**
	 * A fresh Main, started by startApp before every test.
	 */
	private Main main;

	@Before
	public void startApp() throws Exception {
		AppHost.mountSdCard();
		main = AppHost.startMain().get();
		// The pictures are written after Main has started; they are read only when a page with a
		// tab bar opens.
		for (String pic : new String[] { "tab1.png", "tab1on.png", "tab2.png", "tab2on.png" }) {
			java.nio.file.Files.write(new File(AppHost.clientDir(), pic).toPath(), Base64.getDecoder().decode(PNG));
		}
		// Pages 2 and 3 both carry history bar 1 and tab bar 1, whose two tabs point back at these
		// same pages.
		page("2", "第二页", "1");
		page("3", "第三页", "1");
		// history bar: left goes back, right saves the page as a favourite
		TestFiles.client("nav_4000_1.json", "{\"rowHeight\":44,\"bgType\":1,\"bgColor\":\"336699\",\"bgAlpha\":100,"
				+ "\"text1Size\":18,\"text1Color\":\"ffffff\",\"leftBtnType\":\"1\",\"nLeftFlag\":\"0\","
				+ "\"rightBtnType\":\"1\",\"nFlag\":\"2\"}");
		// Tab bar 1 has slipFlag 0, so its items sit in the fixed row: tab 0 opens page 2 and tab
		// 1 opens page 3. The pressPic names are the ones assertHighlighted compares against.
		tabBar("1", 0, "{\"nTemplateid\":1001,\"nPageid\":\"2\",\"text\":\"标签二\",\"pic\":\"tab1.png\",\"pressPic\":\"tab1on.png\"},"
				+ "{\"nTemplateid\":1001,\"nPageid\":\"3\",\"text\":\"标签三\",\"pic\":\"tab2.png\",\"pressPic\":\"tab2on.png\"}");
	}

	/** A page with the history bar nav_4000_1 on top and the tab bar nav_5000_<bar> below. */
	static void page(String pid, String name, String bar) {
		// For example, page("2", "第二页", "1") writes page_1001_2.json with bFlag 1 and bPageid 1,
		// and its body text is the name plus 的文字, which the tests look for with shows. A null bar
		// writes bFlag 0, and bPageid then holds the string null.
		TestFiles.client("page_1001_" + pid + ".json", "{\"templateid\":1001,\"pageid\":\"" + pid + "\",\"showName\":\""
				+ name + "\",\"tFlag\":1,\"tTemplateid\":4000,\"tPageid\":\"1\",\"bFlag\":" + (bar == null ? 0 : 1)
				+ ",\"bTemplateid\":5000,\"bPageid\":\"" + bar + "\",\"bgType\":0,\"text1Content\":\"" + name
				+ "的文字\",\"text1Size\":16,\"text1Color\":\"000000\"}");
	}

	static void tabBar(String pid, int slip, String items) {
		// slip chooses the scrolling strip (1) or the fixed row (0). The bar settings and the item
		// list are two files sharing the same pid.
		TestFiles.client("nav_5000_" + pid + ".json", "{\"rowHeight\":50,\"bgType\":1,\"bgColor\":\"222222\",\"itemCount\":4,"
				+ "\"slipFlag\":" + slip + ",\"slipWidth\":20,\"text1Size\":12,\"text1Color\":\"ffffff\"}");
		TestFiles.client("navItem_5000_" + pid + ".json", "{\"item\":[" + items + "]}");
	}

	private boolean shows(String text) {
		// Collects every text under the decor view, so text inside any embedded bar or page
		// counts.
		return AppHost.texts(main.getWindow().getDecorView()).contains(text);
	}

	private Activity bar(String file) {
		// Each bar is a child activity of Main, registered under its JSON file name.
		return main.getLocalActivityManager().getActivity(file);
	}

	private Activity current() {
		// The page on screen is the current child of pageGroup, not of Main.
		return main.pageGroup.getLocalActivityManager().getCurrentActivity();
	}

	/** A tap: finger down and up. */
	private static void touch(View v) {
		touch(v, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
	}

	private static void touch(View v, int... actions) {
		// Every event shares one timestamp, and the point (1,1) lands inside the view.
		long t = SystemClock.uptimeMillis();
		for (int action : actions) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1, 1, 0));
		}
		// Idling after the events lets work posted by the touch handlers run before the caller
		// asserts.
		AppHost.idle();
	}

	private LinearLayout tab(int i) {
		// Reads the fixed row of tab bar 1, so it applies only while that bar's slipFlag is 0.
		LinearLayout row = (LinearLayout) bar("nav_5000_1.json").findViewById(R.id.navTab2_LinearLayout2);
		return (LinearLayout) row.getChildAt(i).findViewById(R.id.navTab2Item_LinearLayout);
	}

	/** The tab shows its pressed picture (the cached drawable), the others their own. */
	private void assertHighlighted(int selected) {
		String[] on = { "tab1on.png", "tab2on.png" };
		for (int i = 0; i < 2; i++) {
			// An identity comparison: a tab counts as pressed only if its background is the exact
			// cached drawable, not just another copy of the same picture.
			boolean pressed = tab(i).getBackground() == HQCHApplication.getInstance().getCachedDrawable(on[i]);
			assertEquals("tab " + i, i == selected, pressed);
		}
	}

	private void clickBar(int id) {
		// performClick goes straight to the click listener and skips touch handling; idling then
		// lets the navigation finish.
		bar("nav_4000_1.json").findViewById(id).performClick();
		AppHost.idle();
	}

	@Test
	public void barsShowTitleAndTabsThatMoveBetweenPagesAndFollowThePage() {
		main.pageGroup.goNextPage(1001, "2", true);
		AppHost.idle();

		assertTrue(shows("第二页"));
		assertTrue(shows("第二页的文字"));
		assertTrue(shows("标签二"));
		assertTrue(shows("标签三"));
		assertTrue(shows("返回"));
		assertHighlighted(0);

		touch(tab(1));
		assertTrue(shows("第三页的文字"));
		assertEquals("第三页", ((TextView) bar("nav_4000_1.json").findViewById(R.id.navHistory_textTitle)).getText().toString());
		assertHighlighted(1);
		// Switching pages by tab leaves nothing to go back to.
		assertFalse(main.pageGroup.canBack());

		// a page opened from outside the bar: the highlight follows it
		main.pageGroup.goNextPage(1001, "2", true);
		AppHost.idle();
		assertTrue(shows("第二页的文字"));
		assertHighlighted(0);

		// the history bar's back button returns, title and highlight follow
		clickBar(R.id.navHistory_btnLeft);
		assertTrue(shows("第三页的文字"));
		assertFalse(shows("第二页的文字"));
		assertTrue(shows("第三页"));
		assertHighlighted(1);
	}

	@Test
	public void tabBarAloneFollowsThePageToo() {
		// Turning tFlag off on both pages removes the history bar, so the tab bar alone has to
		// track the page.
		TestFiles.client("page_1001_2.json", TestFiles.read(new File(AppHost.clientDir(), "page_1001_2.json"))
				.replace("\"tFlag\":1", "\"tFlag\":0"));
		TestFiles.client("page_1001_3.json", TestFiles.read(new File(AppHost.clientDir(), "page_1001_3.json"))
				.replace("\"tFlag\":1", "\"tFlag\":0"));
		main.pageGroup.goNextPage(1001, "2", true);
		AppHost.idle();
		assertHighlighted(0);

		main.pageGroup.goNextPage(1001, "3", true);
		AppHost.idle();
		assertTrue(shows("第三页的文字"));
		assertHighlighted(1);
	}

	@Test
	public void backOnTheFirstPageClosesTheApp() {
		// Page 1 is rewritten without a tab bar and opened as the first page, so back has nothing
		// to return to and must finish Main.
		page("1", "首页", null);
		main.pageGroup.goNextPage(1001, "1", false);
		AppHost.idle();

		clickBar(R.id.navHistory_btnLeft);
		assertTrue(main.isFinishing());
	}

	@Test
	public void barButtonsJumpToTheirOwnTargets() {
		// left: page 1001/3; right: the phone function 6004
		TestFiles.client("nav_4000_1.json", "{\"text1Size\":18,\"text1Color\":\"ffffff\",\"leftBtnType\":\"1\","
				+ "\"nLeftFlag\":\"1\",\"nLeftTemplateid\":\"1001\",\"nLeftPageid\":\"3\","
				+ "\"rightBtnType\":\"1\",\"nFlag\":\"1\",\"nTemplateid\":6004,\"nPageid\":\"1\"}");
		// The called value is the number the confirm dialog shows.
		TestFiles.client("func_6004_1.json", "{\"called\":\"10086\"}");
		main.pageGroup.goNextPage(1001, "2", true);
		AppHost.idle();

		clickBar(R.id.navHistory_btnLeft);
		assertTrue(shows("第三页的文字"));
		// Unlike a tab switch, the left button's jump keeps the previous page in history.
		assertTrue(main.pageGroup.canBack());

		clickBar(R.id.navHistory_btnRight);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("确定拨打：10086 吗？", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
	}

	@Test
	public void scrollingTabBarOpensAFunctionTabAndATabWithoutTargetOnlyHighlights() {
		TestFiles.client("func_6004_1.json", "{\"called\":\"10010\"}");
		StringBuilder items = new StringBuilder();
		// Five items with template 0 and an empty page id: tapping one only highlights it.
		for (int i = 0; i < 5; i++) {
			items.append("{\"nTemplateid\":0,\"nPageid\":\"\",\"text\":\"项" + i + "\"},");
		}
		items.append("{\"nTemplateid\":6004,\"nPageid\":\"1\",\"text\":\"电话\"}");
		// Tab bar 2 uses slip 1, the scrolling strip, and gets six items against four to a screen.
		tabBar("2", 1, items.toString());
		// no item count given: four to a screen
		TestFiles.client("nav_5000_2.json", TestFiles.read(new File(AppHost.clientDir(), "nav_5000_2.json"))
				.replace("\"itemCount\":4,", "").replace("}", ",\"selectorPic\":\"tab1on.png\"}"));
		// Page 2 is rewritten to use tab bar 2 instead of bar 1.
		page("2", "第二页", "2");
		main.pageGroup.goNextPage(1001, "2", true);
		AppHost.idle();

		Activity tabs = bar("nav_5000_2.json");
		assertEquals(View.VISIBLE, tabs.findViewById(R.id.navTab2_scroll_Root).getVisibility());
		assertEquals(View.GONE, tabs.findViewById(R.id.navTab2_LinearLayout2).getVisibility());
		LinearLayout strip = (LinearLayout) tabs.findViewById(R.id.navTab2_LinearLayout1);
		// All six items are built into the strip, including those beyond the first screen.
		assertEquals(6, strip.getChildCount());

		LinearLayout second = (LinearLayout) strip.getChildAt(1).findViewById(R.id.navTab2Item_LinearLayout);
		touch(second);
		// The tapped tab takes the selector picture as its background, but because it has no
		// target, page 2 stays on screen.
		assertSame(HQCHApplication.getInstance().getCachedDrawable("tab1on.png"), second.getBackground());
		assertTrue(shows("第二页的文字"));

		// a swipe that starts on a tab: the strip takes the touch over, and nothing opens
		View phone = strip.getChildAt(5).findViewById(R.id.navTab2Item_LinearLayout);
		Dialog before = ShadowDialog.getLatestDialog();
		// A MOVE followed by CANCEL is what a child view receives when the strip intercepts a
		// swipe. Getting the same dialog instance back proves no tap fired.
		touch(phone, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_CANCEL);
		assertSame(before, ShadowDialog.getLatestDialog());

		touch(phone);
		assertEquals("确定拨打：10010 吗？",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
		// Opening the function tab cleared the earlier highlight to a null background.
		assertEquals(null, second.getBackground());
	}

	@Test
	public void savedPageShowsInCollectionOpensAndIsDeleted() {
		// The fourth argument is the content id that is saved with the favourite and restored when
		// it is opened.
		main.pageGroup.goNextPage(1001, "2", true, "77");
		AppHost.idle();
		clickBar(R.id.navHistory_btnRight);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		clickBar(R.id.navHistory_btnRight);
		// Saving the same page and content id again is refused and reported with a different
		// toast.
		assertEquals("您已经收藏过", ShadowToast.getTextOfLatestToast());
		main.pageGroup.goNextPage(1001, "3", true, "78");
		AppHost.idle();
		clickBar(R.id.navHistory_btnRight);

		ListView listView = collection(2);
		HCollection list = (HCollection) current();
		assertTrue(shows("第二页"));
		assertTrue(shows("第三页"));

		// opens the saved page with its content id
		listView.performItemClick(listView.getChildAt(0), 0, 0);
		AppHost.idle();
		assertTrue(shows("第二页的文字"));
		assertEquals("77", main.pageGroup.currentContentId);
		main.pageGroup.pageBack();
		// pageBack returns to the list, which reloads, so the test waits until both rows are back.
		AppHost.waitFor(() -> listView.getAdapter() != null && listView.getChildCount() == 2, 5000);
		// Without a measure and layout pass the ListView has no child views and getChildAt returns
		// null.
		layout(listView);

		// long press and confirm
		listView.getOnItemLongClickListener().onItemLongClick(listView, listView.getChildAt(0), 0, 0);
		((Button) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes)).performClick();
		AppHost.idle();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// Deleting reloads the list, so it is laid out again before its children are counted.
		layout(listView);
		assertEquals(1, listView.getChildCount());
		assertFalse(shows("第二页"));

		// the edit button shows the delete buttons
		Button delete = (Button) listView.getChildAt(0).findViewById(R.id.h_collection_item_btn_delete);
		// Delete buttons stay hidden until edit mode is switched on.
		assertEquals(View.GONE, delete.getVisibility());
		list.findViewById(R.id.hcollection_btn_menuedit).performClick();
		AppHost.idle();
		layout(listView);
		delete = (Button) listView.getChildAt(0).findViewById(R.id.h_collection_item_btn_delete);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		AppHost.idle();
		// The DAO then returns no rows, so the last favourite left storage, not only the list.
		assertTrue(new CollectionDao(main).getAll("0").isEmpty());
	}

	@Test
	public void collectionRowReusedFromAnUntitledRowShowsItsTitle() {
		// An empty showName gives a favourite with no title.
		page("4", "", "1");
		main.pageGroup.goNextPage(1001, "4", true, "79");
		AppHost.idle();
		clickBar(R.id.navHistory_btnRight);
		main.pageGroup.goNextPage(1001, "2", true, "77");
		AppHost.idle();
		clickBar(R.id.navHistory_btnRight);

		ListView listView = collection(2);
		// With no convertView, row 0 is built for the untitled favourite and its title is hidden.
		View row = listView.getAdapter().getView(0, null, listView);
		TextView title = row.findViewById(R.id.h_collection_item_tv_title);
		assertEquals(View.GONE, title.getVisibility());
		// Recycling that view for row 1 must make the title visible again instead of keeping the
		// GONE it had.
		listView.getAdapter().getView(1, row, listView);
		assertEquals("第二页", title.getText().toString());
		assertEquals(View.VISIBLE, title.getVisibility());
	}

	@Test
	public void collectionScrolledWhileItReloadsKeepsWorking() {
		// Sixteen distinct content ids make sixteen separate favourites of the same page, enough
		// rows to scroll.
		for (int i = 0; i < 16; i++) {
			main.pageGroup.goNextPage(1001, "2", true, "c" + i);
			AppHost.idle();
			clickBar(R.id.navHistory_btnRight);
		}
		ListView listView = collection(16);
		// the page is paused and resumed in place, and the list scrolled while the page reloads it
		main.pageGroup.getLocalActivityManager().dispatchPause(false);
		main.pageGroup.getLocalActivityManager().dispatchResume();
		AppHost.sleep(300);
		listView.scrollListBy(300);
		// The count must settle at exactly 16, with no rows lost or doubled by the overlap.
		assertTrue(AppHost.waitFor(() -> listView.getCount() == 16, 5000));
	}

	/** Opens the favourites page and waits for its rows. */
	private ListView collection(int rows) {
		// Rewritten on every call, with the favourites page's sizes given as strings.
		TestFiles.client("page_3003_1.json", "{\"templateid\":3003,\"pageid\":\"1\",\"showName\":\"收藏\",\"bgType\":0,"
				+ "\"hisBarShowFlag\":\"1\",\"hisBarHeight\":\"40\",\"hisLeftBtnType\":\"1\",\"hisLeftBtnText\":\"后退\","
				+ "\"hisRightBtnType\":\"1\",\"hisRightBtnText\":\"编辑\",\"rowHeight\":\"60\",\"leftImageWidth\":\"40\","
				+ "\"leftImageHeight\":\"40\",\"text1Size\":\"16\",\"text1Color\":\"000000\",\"text2Size\":\"12\"}");
		main.pageGroup.goNextPage(3003, "1", true);
		ListView listView = (ListView) current().findViewById(R.id.h_collection_listView);
		// Rows load after the page opens, so this waits up to 5 seconds for the adapter to report
		// the expected count.
		assertTrue(AppHost.waitFor(() -> listView.getAdapter() != null && listView.getAdapter().getCount() == rows, 5000));
		layout(listView);
		return listView;
	}

	private static void layout(ListView listView) {
		// An exact 480 by 800 size, so the ListView creates child views for the rows that fit.
		listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		listView.layout(0, 0, 480, 800);
	}
}
