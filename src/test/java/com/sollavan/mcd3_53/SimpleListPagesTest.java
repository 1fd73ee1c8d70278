/*
 * Writes page and item JSON files into the client directory, opens each template through
 * PageGroup, and checks the page's activity class, texts, colours and pictures. It then taps an
 * item and checks where it leads. Every tapped item points either at a template-1001 text page
 * showing 页 plus its pid, written in startApp, or at func_6001_9, the app store function, so
 * assertLedOnAndBack and assertAppStoreStarted serve every page. JSON is written with single
 * quotes that file() turns into double quotes, and views are found by walking the decor view tree
 * because adapters build most rows.
 */
package com.sollavan.mcd3_53;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sollavan.mcd3_53.activity.simpleheight.SimplePageCustomList;
import com.sollavan.mcd3_53.activity.simplepage.SimplePageCross;
import com.sollavan.mcd3_53.activity.simplepage.SimplePageGrid;
import com.sollavan.mcd3_53.activity.simplepage.SimplePageGroupList;
import com.sollavan.mcd3_53.activity.simplepage.SimplePageList;
import com.sollavan.mcd3_53.activity.simplepage.SimplePageList2;
import com.sollavan.mcd3_53.activity.simplepage.SimplePageMessageBord;
import com.sollavan.mcd3_53.activity.simplepage.SimplePageMore;
import com.sollavan.mcd3_53.activity.simplepage.SimplePageNew;
import com.sollavan.mcd3_53.activity.simplepage.SimplePageOption;
import com.sollavan.mcd3_53.activity.simplepage.SimplePagePicTextGroupList;
import com.sollavan.mcd3_53.adapter.simple.SimplePageGalleryListItem2Adapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * The static list and menu pages (1002-1011, 3001): each opens from PageGroup, shows its items
 * with their texts, pictures and colours, leads on to the tapped item's page or function, and
 * comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleListPagesTest {
	/** A 4x4 red PNG. */
	private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAYAAACp8Z5+AAAAEklEQVR4nGM4ISf3HxkzkC4AAEG4IDH7NXtmAAAAAElFTkSuQmCC";
	/** A 32x4 blue banner PNG. */
	private static final String BANNER = "iVBORw0KGgoAAAANSUhEUgAAACAAAAAECAYAAADvRz3UAAAAFUlEQVR4nGOQkzvxfyAxw6gDBtoBAMDiAZCAbqryAAAAAElFTkSuQmCC";
	/**
	 * Shared page fields: no top or bottom bar and a plain colour background. Tests replace parts
	 * of the string to switch bgType, bgPic or tFlag.
	 */
	private static final String BASE = "'tFlag':0,'bFlag':0,'bgType':1,'bgColor':'f0f0f0','bgPic':''";
	private static final String APP_URL = "market://details?id=example.app";

	private Main main;
	private PageGroup group;

	@Before
	public void startApp() throws IOException {
		AppHost.mountSdCard();
		main = AppHost.startMain().get();
		group = main.pageGroup;
		for (String pic : new String[] { "a.png", "b.png", "c.png", "banner.png" }) {
			try (FileOutputStream out = new FileOutputStream(new File(AppHost.clientDir(), pic))) {
				// Only banner.png gets the wide picture; the other three share the small one, so
				// any item can name any of them.
				out.write(Base64.getDecoder().decode(pic.startsWith("banner") ? BANNER : PNG));
			}
		}
		// Target pages: a text page per pid, and an app store function.
		for (String pid : new String[] { "5", "6", "7", "11", "20", "21", "31", "33", "40", "41", "51", "61" }) {
			// Every target is template 1001 with show name 目标 and text 页 plus the pid, which
			// assertLedOnAndBack looks for.
			file("page_1001_" + pid, "{'templateid':1001,'pageid':'" + pid + "','showName':'目标'," + BASE
					+ ",'text1Content':'页" + pid + "','text1Size':16,'text1Color':'000000'}");
		}
		file("func_6001_9", "{'addressAndroid':'" + APP_URL + "'}");
	}

	// ---------------------------------------------------------------- helpers

	private static void file(String name, String json) {
		// Every single quote is swapped, so no value written through here can itself contain a
		// single quote.
		TestFiles.client(name + ".json", json.replace('\'', '"'));
	}

	private static void items(String name, String... items) {
		// Items go into one item array, in the order the pages list them.
		file(name, "{'item':[" + String.join(",", items) + "]}");
	}

	private Activity open(int tid, String pid) {
		// true keeps the previous page in history, so pageBack returns to it.
		group.goNextPage(tid, pid, true);
		AppHost.idle();
		return current();
	}

	private Activity current() {
		// The current page is the activity PageGroup's LocalActivityManager is showing, not Main.
		return group.getLocalActivityManager().getCurrentActivity();
	}

	private List<String> screen() {
		// Idles first, so views laid out by posted work are counted.
		AppHost.idle();
		return AppHost.texts(main.getWindow().getDecorView());
	}

	private TextView text(String text) {
		// Returns the first TextView whose whole text matches; a miss fails the test and lists the
		// texts on screen.
		for (TextView v : views(main.getWindow().getDecorView(), TextView.class)) {
			if (v.getText().toString().equals(text)) {
				return v;
			}
		}
		throw new AssertionError("no text " + text + " in " + screen());
	}

	private static int color(View v) {
		Drawable d = v.getBackground();
		// A colour counts only when the background is a ColorDrawable. Any other background, or
		// none, gives 0, which no expected colour equals because all of them have alpha ff.
		return d instanceof ColorDrawable ? ((ColorDrawable) d).getColor() : 0;
	}

	/**
	 * A depth-first walk that lists a view before its children, so the first match is the
	 * outermost one in tree order.
	 */
	private static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> out = new ArrayList<T>();
		if (type.isInstance(root)) {
			out.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				out.addAll(views(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return out;
	}

	private AdapterView<?> adapterView(Activity page) {
		// The page's first adapter view in tree order is taken as its list.
		return views(page.getWindow().getDecorView(), AdapterView.class).get(0);
	}

	private void tapItem(AdapterView<?> list, int position) {
		AppHost.idle();
		// An adapter view holds only laid-out rows, so the child index is the position minus the
		// first visible position. A row scrolled out of view gives null and fails.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		assertNotNull("row " + position + " not laid out", row);
		// performItemClick calls the item click listener directly, without any touch handling.
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		AppHost.idle();
	}

	/** A finger's tap on a row, as the list itself takes it: down and up on the row's middle. */
	private static void fingerTap(AdapterView<?> list, int position) {
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		// Touch coordinates are in the list's frame, so the row's middle is its left and top plus
		// half its width and height.
		float x = row.getLeft() + row.getWidth() / 2f;
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// The up comes 50 ms after the down. Idling the main looper for a second runs the click
		// the list posts after the up, along with its tap timeouts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static void touch(View v) {
		// A down and an up 10 ms apart at the point 1,1, for views that act on touches rather than
		// clicks.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
		AppHost.idle();
	}

	/** The tapped item's text page shows as the current page; back returns to the given page. */
	private void assertLedOnAndBack(String pid, Activity from) {
		// The failure message lists the screen's texts, so it shows what was on screen instead.
		assertTrue(screen().toString(), screen().contains("页" + pid));
		assertEquals("1001", group.currentTid);
		assertEquals(pid, group.currentPid);
		group.pageBack();
		AppHost.idle();
		// Classes are compared, not instances, so the check holds whether back shows the same page
		// object or a new one.
		assertEquals(from.getClass(), current().getClass());
	}

	/** The app store function started its ACTION_VIEW intent; no page was opened. */
	private void assertAppStoreStarted(String tid) {
		// Embedded pages start activities through their parent, so the started intent is recorded
		// on Main.
		Intent started = shadowOf(main).getNextStartedActivity();
		assertNotNull("no intent started", started);
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(APP_URL, started.getDataString());
		// The current tid is unchanged because the function started an intent and no page was
		// opened.
		assertEquals(tid, group.currentTid);
	}

	// ---------------------------------------------------------------- pages

	@Test
	public void listShowsRowsInTheirColoursAndOpensTheTappedRowsPage() {
		// text1 and text2 sizes and colours apply to every row, and itemBgPic b.png is the row
		// background.
		file("page_1002_1", "{'templateid':1002,'pageid':'1','showName':'列表'," + BASE + ",'dividerType':'1',"
				+ "'dividerPic':'','dividerColor':'cccccc','dividerHeight':'1','rowHeight':'60','itemBgPic':'b.png',"
				+ "'text1Size':'18','text1Color':'aa0000','text2Size':'14','text2Color':'0000aa'}");
		items("pageItem_1002_1",
				"{'pic':'a.png','text1Content':'第一行','text2Content':'说明一','nTemplateid':1001,'nPageid':'5'}",
				"{'pic':'','text1Content':'第二行','text2Content':'说明二','nTemplateid':1001,'nPageid':'6'}");
		Activity page = open(1002, "1");

		assertTrue(page instanceof SimplePageList);
		assertTrue(screen().containsAll(List.of("第一行", "说明一", "第二行", "说明二")));
		// Six-digit colours get full alpha: aa0000 becomes 0xffaa0000.
		assertEquals(0xffaa0000, text("第一行").getCurrentTextColor());
		assertEquals(0xff0000aa, text("说明二").getCurrentTextColor());
		List<ImageView> pics = views(adapterView(page), ImageView.class);
		assertNotNull(pics.get(0).getDrawable());
		// The second row's empty pic hides its picture view instead of leaving an empty picture.
		assertEquals(View.GONE, pics.get(1).getVisibility());
		assertEquals("列表", group.currentShowName);

		// Row 1 points at pid 6.
		tapItem(adapterView(page), 1);
		assertLedOnAndBack("6", page);
		// After going back, the list's own tid is current again and its rows are back on screen.
		assertEquals("1002", group.currentTid);
		assertTrue(screen().contains("第二行"));
	}

	@Test
	public void listRowWithANumberForItsPageIdShowsAndOpensThatPage() {
		file("page_1002_2", "{'templateid':1002,'pageid':'2','showName':'列表'," + BASE + ",'rowHeight':'60'}");
		// nPageid is a JSON number here, not a string, and the row must still lead to page 6.
		items("pageItem_1002_2", "{'pic':'','text1Content':'数字页','nTemplateid':1001,'nPageid':6}");
		Activity page = open(1002, "2");

		assertTrue(screen().contains("数字页"));
		tapItem(adapterView(page), 0);
		assertLedOnAndBack("6", page);
	}

	@Test
	public void list2OpensPagesAndAppStoreFunction() {
		// The replace calls give this page bgType 3 with picture b.png. Row height and text sizes
		// are JSON numbers here.
		file("page_1003_1", "{'templateid':1003,'pageid':'1','showName':'列表2'," + BASE.replace("'bgType':1", "'bgType':3")
				.replace("'bgPic':''", "'bgPic':'b.png'") + ",'rowHeight':70,'text1Size':18,'text1Color':'00aa00',"
				+ "'text2Size':14,'text2Color':'666666'}");
		// List2 items use text1 and text2 keys rather than text1Content. The second row leads to
		// the app store function.
		items("pageItem_1003_1", "{'pic':'a.png','text1':'甲','text2':'甲说明','nTemplateid':1001,'nPageid':'7'}",
				"{'pic':'c.png','text1':'乙','text2':'乙说明','nTemplateid':6001,'nPageid':'9'}");
		Activity page = open(1003, "1");

		assertTrue(page instanceof SimplePageList2);
		assertTrue(screen().containsAll(List.of("甲", "甲说明", "乙", "乙说明")));
		assertEquals(0xff00aa00, text("乙").getCurrentTextColor());
		View row = adapterView(page).getChildAt(0);
		assertNotNull(((ImageView) row.findViewById(R.id.simplePageList2Item_ImageView)).getDrawable());
		assertTrue(row.findViewById(R.id.simplePageList2Item_LinearLayout).getBackground() instanceof BitmapDrawable);
		// pressing one row highlights that row alone
		View pressed = row.findViewById(R.id.simplePageList2Item_LinearLayout);
		// A down on row 0 puts a colour filter on that row's background only, while row 1's keeps
		// none. The up then ends the press before the item taps.
		pressed.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertNotNull(pressed.getBackground().getColorFilter());
		assertNull(adapterView(page).getChildAt(1).findViewById(R.id.simplePageList2Item_LinearLayout)
				.getBackground().getColorFilter());
		pressed.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));

		// Row 1 starts the app store before row 0 opens a page, so the checked intent is the
		// function's.
		tapItem(adapterView(page), 1);
		assertAppStoreStarted("1003");
		tapItem(adapterView(page), 0);
		assertLedOnAndBack("7", page);
	}

	@Test
	public void gridShowsCellsInColumnsAndOpensTheTappedCellsPage() {
		// pageColumns 3 sets the grid's column count, so the four cells fill a row of three and a
		// second row holding one cell.
		file("page_1004_1", "{'templateid':1004,'pageid':'1','showName':'宫格'," + BASE + ",'marginSpace':'10',"
				+ "'rowSpace':'10','columnSpace':'5','pageColumns':'3','text1Size':'14','text1Color':'202080','text1Bold':'1'}");
		items("pageItem_1004_1", "{'pic':'a.png','text1Content':'格0','nTemplateid':1001,'nPageid':'5'}",
				"{'pic':'b.png','text1Content':'格1','nTemplateid':1001,'nPageid':'6'}",
				"{'pic':'c.png','text1Content':'格2','nTemplateid':1001,'nPageid':'7'}",
				"{'pic':'a.png','text1Content':'格3','nTemplateid':1001,'nPageid':'11'}");
		Activity page = open(1004, "1");

		assertTrue(page instanceof SimplePageGrid);
		assertTrue(screen().containsAll(List.of("格0", "格1", "格2", "格3")));
		assertEquals(0xff202080, text("格3").getCurrentTextColor());
		assertEquals(3, ((android.widget.GridView) adapterView(page)).getNumColumns());
		assertNotNull(views(adapterView(page), ImageView.class).get(0).getDrawable());

		// Cell 3, the only one in the second row, leads to page 11.
		tapItem(adapterView(page), 3);
		assertLedOnAndBack("11", page);
	}

	@Test
	public void gridCellReusedFromACellWithoutTextShowsItsText() {
		file("page_1004_3", "{'templateid':1004,'pageid':'3','showName':'宫格'," + BASE + ",'marginSpace':'0',"
				+ "'rowSpace':'0','columnSpace':'0','pageColumns':'2','text1Size':'14','text1Color':'000000'}");
		items("pageItem_1004_3", "{'pic':'a.png','text1Content':'','nTemplateid':1001,'nPageid':'5'}",
				"{'pic':'b.png','text1Content':'格1','nTemplateid':1001,'nPageid':'6'}");
		AdapterView<?> grid = adapterView(open(1004, "3"));
		// getView for cell 1 is handed cell 0's view to reuse, and cell 0 has empty text. The
		// label must still show 格1 and measure taller than zero.
		View cell = grid.getAdapter().getView(1, grid.getAdapter().getView(0, null, grid), grid);
		// UNSPECIFIED used whole as a spec has size 0 and no limit, so the cell measures at its
		// natural size.
		cell.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		TextView label = cell.findViewById(R.id.simplePageNineItem_TextView);
		assertEquals("格1", label.getText().toString());
		assertTrue(label.getMeasuredHeight() > 0);
	}

	@Test
	public void gridTakesAFingersTapAgainAfterBack() {
		file("page_1004_2", "{'templateid':1004,'pageid':'2','showName':'宫格'," + BASE + ",'marginSpace':'0',"
				+ "'rowSpace':'0','columnSpace':'0','pageColumns':'2','text1Size':'14','text1Color':'000000','text1Bold':'0'}");
		items("pageItem_1004_2", "{'pic':'a.png','text1Content':'格0','nTemplateid':1001,'nPageid':'5'}",
				"{'pic':'b.png','text1Content':'格1','nTemplateid':1001,'nPageid':'6'}");
		Activity page = open(1004, "2");
		// fingerTap goes through the grid's own touch handling, unlike performItemClick, so it
		// shows whether touches reach the grid.
		fingerTap(adapterView(page), 0);
		assertTrue(screen().contains("页5"));

		// Back returns to the same grid object, which is then tapped again, so that page must be
		// the one shown and take touches once more.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppHost.idle();
		fingerTap(adapterView(page), 1);
		assertTrue(screen().toString(), screen().contains("页6"));
	}

	@Test
	public void groupListShowsHeadersAndChildrenAndOpensAChildsPage() {
		file("page_1005_1", "{'templateid':1005,'pageid':'1','showName':'分组'," + BASE + ",'itemHeight':50,"
				+ "'cText1Size':16,'cText1Color':'000000','cText2Size':12,'cText2Color':'777777',"
				+ "'fText1Size':14,'fText1Color':'ff0000','fText2Size':12,'fText2Color':'eeeeee'}");
		// The headers are the rows whose fid is empty or blank, here positions 0 and 2. The
		// adapter reports them disabled, so they cannot be tapped.
		items("pageItem_1005_1", "{'fid':'','text1Content':'分组A','nTemplateid':0,'nPageid':''}",
				"{'fid':'A','pic':'a.png','text1Content':'A1','text2Content':'a1','nTemplateid':1001,'nPageid':'11'}",
				"{'fid':' ','text1Content':'分组B','nTemplateid':0,'nPageid':''}",
				"{'fid':'B','pic':'b.png','text1Content':'B1','nTemplateid':1001,'nPageid':'5'}");
		Activity page = open(1005, "1");

		assertTrue(page instanceof SimplePageGroupList);
		assertTrue(screen().containsAll(List.of("分组A", "A1", "a1", "分组B", "B1")));
		// Headers take the f text colours and children the c text colours.
		assertEquals(0xffff0000, text("分组B").getCurrentTextColor());
		assertEquals(0xff000000, text("B1").getCurrentTextColor());
		AdapterView<?> list = adapterView(page);
		assertFalse(((ListAdapter) list.getAdapter()).isEnabled(0));
		assertFalse(((ListAdapter) list.getAdapter()).isEnabled(2));
		assertTrue(((ListAdapter) list.getAdapter()).isEnabled(3));

		// Position 3 is B1, the child under the second header, which leads to page 5.
		tapItem(list, 3);
		assertLedOnAndBack("5", page);
	}

	@Test
	public void picTextGroupListShowsItsHeadAndListAndOpensThePicturesAndChildsPages() {
		// The page's own pic and its two texts form the head above the list, and picNTemplateid
		// and picNPageid send a tap on the picture to page 20.
		file("page_1006_1", "{'templateid':1006,'pageid':'1','showName':'图文组'," + BASE + ",'pic':'banner.png',"
				+ "'picNTemplateid':1001,'picNPageid':'20','text1Content':'标题','text1Size':20,'text1Color':'0000ff',"
				+ "'text2Content':'副标题','text2Size':14,'text2Color':'555555','itemHeight':48,'cText1Size':16,"
				+ "'cText1Color':'00ff00','cText2Size':12,'cText2Color':'777777','fText1Size':14,'fText1Color':'ff0000',"
				+ "'fText2Size':12,'fText2Color':'aa0000'}");
		// Here fid is a number: 0 for the header and 1 for its two children.
		items("pageItem_1006_1", "{'fid':0,'text1Content':'组一','nTemplateid':0,'nPageid':''}",
				"{'fid':1,'pic':'a.png','text1Content':'一一','text2Content':'x','nTemplateid':1001,'nPageid':'21'}",
				"{'fid':1,'pic':'b.png','text1Content':'一二','nTemplateid':1001,'nPageid':'5'}");
		Activity page = open(1006, "1");

		assertTrue(page instanceof SimplePagePicTextGroupList);
		assertTrue(screen().toString(), screen().containsAll(List.of("标题", "副标题", "组一", "一一", "x", "一二")));
		assertEquals(0xff0000ff, text("标题").getCurrentTextColor());
		assertEquals(0xffff0000, text("组一").getCurrentTextColor());
		assertEquals(0xff00ff00, text("一一").getCurrentTextColor());
		AdapterView<?> list = adapterView(page);
		assertFalse(((ListAdapter) list.getAdapter()).isEnabled(0));

		ImageView head = page.findViewById(R.id.simplePagePicTextGroupList_ImageView);
		assertNotNull(head.getDrawable());
		head.performClick();
		AppHost.idle();
		assertLedOnAndBack("20", page);

		// The list is looked up again on the current page after going back. Position 1 is 一一,
		// which leads to page 21.
		tapItem(adapterView(current()), 1);
		assertLedOnAndBack("21", page);
	}

	@Test
	public void crossSwitchesRowWithSoundAndBackgroundAndOpensTheSubItem() {
		// hBGType 1 colours the band behind the row, and hBGAlpha 50 is on a 0 to 100 scale.
		file("page_1007_1", "{'templateid':1007,'pageid':'1','showName':'十字'," + BASE + ",'vPicWidth':80,"
				+ "'vPicHeight':80,'vPicBlank':10,'vChangeMusic':'click.wav','hPicWidth':80,'hPicHeight':80,"
				+ "'hPicBlank':8,'hBGHeight':100,'hBGType':1,'hBGColor':'333333','hBGPic':'','hBGAlpha':50}");
		// Column items carry an id and the page background used while they are chosen. pageItem2
		// entries join them by vID, so the row shows c1's two items first and c2's single item
		// after the switch.
		items("pageItem_1007_1", "{'id':'c1','pic':'a.png','pageBGType':1,'pageBGColor':'ffeeee','pageBGPic':''}",
				"{'id':'c2','pic':'b.png','pageBGType':1,'pageBGColor':'eeffee','pageBGPic':''}");
		items("pageItem2_1007_1", "{'vID':'c1','pic':'c.png','nTemplateid':1001,'nPageid':'31'}",
				"{'vID':'c1','pic':'a.png','nTemplateid':6001,'nPageid':'9'}",
				"{'vID':'c2','pic':'a.png','nTemplateid':1001,'nPageid':'33'}");
		// The sound file only has to exist at its path; the SoundPool shadow records the path it
		// was asked to play.
		TestFiles.write(new File(AppHost.clientDir(), "click.wav"), "RIFF");
		Activity page = open(1007, "1");

		assertTrue(page instanceof SimplePageCross);
		View root = page.findViewById(R.id.fra_root);
		ViewGroup row = page.findViewById(R.id.lay_hscroll);
		ViewGroup column = page.findViewById(R.id.lay_vscroll);
		assertEquals(0xffffeeee, color(root));
		assertEquals(2, row.getChildCount());
		assertNotNull(row.getChildAt(0).getBackground());
		Drawable band = page.findViewById(R.id.lay_back).getBackground();
		assertEquals(0x333333, ((ColorDrawable) band).getColor() & 0xffffff);
		// 50 of 100 scaled to 255 is 127.5, so a delta of 1 accepts either rounding.
		assertEquals(127, band.getAlpha(), 1); // hBGAlpha 50 of 100

		column.getChildAt(2).performClick(); // the second picture, after the top spacer
		AppHost.idle();
		assertTrue(shadowOf((SoundPool) ReflectionHelpers.getField(page, "soundPool")).wasPathPlayed(
				new File(AppHost.clientDir(), "click.wav").getPath()));
		// Choosing c2 switches the page background to its eeffee and rebuilds the row with c2's
		// one item, which leads to page 33.
		assertEquals(0xffeeffee, color(root));
		assertEquals(1, row.getChildCount());
		row.getChildAt(0).performClick();
		AppHost.idle();
		assertLedOnAndBack("33", page);

		// a band picture that is missing leaves the band bare
		file("page_1007_1", TestFiles.read(new File(AppHost.clientDir(), "page_1007_1.json"))
				.replace("\"hBGType\":1", "\"hBGType\":2").replace("\"hBGPic\":\"\"", "\"hBGPic\":\"gone.png\""));
		// Reopened with hBGType 2 and a picture that does not exist, the band has no background,
		// and the row is still built with c1's two items.
		page = open(1007, "1");
		assertNull(page.findViewById(R.id.lay_back).getBackground());
		assertEquals(2, ((ViewGroup) page.findViewById(R.id.lay_hscroll)).getChildCount());
	}

	@Test
	public void optionSwitchesTheListByOptionAndOpensItemsAndFunctions() {
		// Page fields set the option bar's place, size, card background and slip pictures; each
		// option brings its own list colour and rows.
		file("page_1008_1", "{'templateid':1008,'pageid':'1','showName':'选项'," + BASE + ",'optionPosition':1,"
				+ "'optionHeight':60,'optionWidth':120,'optionSlipFlag':'1','optionCardBgType':1,"
				+ "'optionCardBgColor':'dddddd','optionCardBgPic':'','optionSlipLeftPic':'a.png','optionSlipRightPic':'b.png'}");
		String option = "{'id':'o%d','optionBgType':1,'optionBgColor':'eeeeee','optionBgPic':'','optionBtnPic1':'a.png',"
				+ "'optionBtnPic2':'b.png','text1Content':'选项%d','text1Color':'%s','text1Size':'16','clickMusic':'click.wav',"
				+ "'listBKType':1,'listBKColor':'%s','listBKPic':'','dividerType':1,'dividerColor':'cccccc','dividerPic':'',"
				+ "'dividerHeight':1,'listItemBKPic':'','rowHeight':50,'leftPicHeight':40,'leftPicWidth':40}";
		items("pageItem_1008_1", String.format(option, 0, 0, "aa0000", "ffffff"),
				String.format(option, 1, 1, "00aa00", "ffffcc"));
		String item = "{'optionId':'%s','pic':'c.png','text1Content':'%s','text1Size':16,'text1Color':'0000aa',"
				+ "'text1Bold':'1','text2Content':'说明','text2Size':12,'text2Color':'666666','text2Bold':'0',"
				+ "'nTemplateid':%d,'nPageid':'%s'}";
		// pageItem2 entries join the options by optionId: o0 has one item, and o1 has two, the
		// second of which is the app store.
		items("pageItem2_1008_1", String.format(item, "o0", "条目0", 1001, "40"),
				String.format(item, "o1", "条目1", 1001, "41"), String.format(item, "o1", "条目2", 6001, "9"));
		Activity page = open(1008, "1");

		assertTrue(page instanceof SimplePageOption);
		List<String> shown = screen();
		assertTrue(shown.toString(), shown.containsAll(List.of("选项0", "选项1", "条目0")));
		assertFalse(shown.contains("条目1"));
		// Each option label uses its own text1Color, and 选项1's is 00aa00.
		assertEquals(0xff00aa00, text("选项1").getCurrentTextColor());
		assertEquals(0xff0000aa, text("条目0").getCurrentTextColor());
		// The first option is chosen on open, so the list shows o0's items on its ffffff
		// background.
		assertEquals(0xffffffff, color(adapterView(page)));

		// A click on the label switches the list to o1's items and its ffffcc colour.
		text("选项1").performClick();
		shown = screen();
		assertTrue(shown.toString(), shown.containsAll(List.of("条目1", "条目2")));
		assertFalse(shown.contains("条目0"));
		assertEquals(0xffffffcc, color(adapterView(page)));

		// In o1's list, position 1 is 条目2, the app store, and position 0 is 条目1, which leads to
		// page 41.
		tapItem(adapterView(page), 1);
		assertAppStoreStarted("1008");
		tapItem(adapterView(page), 0);
		assertLedOnAndBack("41", page);
	}

	@Test
	public void galleryListRowFromThePlainAdapterShowsItsTexts() {
		List<Map<String, String>> data = List.of(Map.of("text1", "条目一", "text2", "条目说明"));
		// The adapter is built directly from a one-row map list, mapping the keys text1 and text2
		// to the row's two TextViews; a null parent is enough for getView.
		View row = new SimplePageGalleryListItem2Adapter(main, data, R.layout.simplepage_gallerylistitem2,
				new String[] { "text1", "text2" }, new int[] { R.id.simplePageGalleryListItem2_TextView1,
						R.id.simplePageGalleryListItem2_TextView2 }).getView(0, null, null);
		assertEquals("条目一", ((TextView) row.findViewById(R.id.simplePageGalleryListItem2_TextView1)).getText().toString());
		assertEquals("条目说明", ((TextView) row.findViewById(R.id.simplePageGalleryListItem2_TextView2)).getText().toString());
	}

	private void newPage(String nFlag) {
		// The tests pass nFlag 1. nTemplateid and nPageid name page 5, shown after the last
		// picture or, once the intro has been seen, straight away.
		file("page_1009_1", "{'templateid':1009,'pageid':'1','showName':'引导'," + BASE + ",'nFlag':'" + nFlag
				+ "','nTemplateid':1001,'nPageid':'5'}");
		items("pageItem_1009_1", "{'pic':'a.png'}", "{'pic':'b.png'}");
	}

	@Test
	public void newShowsTheIntroPicturesOnceAndItsLastPictureLeadsOn() {
		newPage("1");
		// The stored flag is 0 in a fresh app, so the intro pictures have not been seen.
		assertEquals("0", HQCHApplication.mHelper.getNewFlag());
		Activity page = open(1009, "1");

		assertTrue(page instanceof SimplePageNew);
		AdapterView<?> gallery = adapterView(page);
		assertEquals(2, gallery.getCount());
		assertNotNull(((ImageView) gallery.getChildAt(0)).getDrawable());
		// A tap on a picture that is not the last stays on the intro and leaves the flag at 0.
		tapItem(gallery, 0);
		assertTrue(current() instanceof SimplePageNew);
		assertEquals("0", HQCHApplication.mHelper.getNewFlag());

		gallery.setSelection(1);
		// A tap on the last picture stores flag 1 and opens page 5.
		tapItem(gallery, 1);
		assertEquals("1", HQCHApplication.mHelper.getNewFlag());
		assertTrue(screen().contains("页5"));
		assertEquals("5", group.currentPid);

		// Once seen, the intro page leads straight on.
		group.goNextPage(1009, "1", false);
		AppHost.idle();
		assertTrue(screen().toString(), screen().contains("页5"));
		assertEquals("5", group.currentPid);
	}

	@Test
	public void introAlreadySeenLeavesItsTargetTheOneCurrentPage() {
		newPage("1");
		// The intro is rewritten with a top bar. Because the flag is already 1, page 5 opens in
		// its place as the only current page, so page 5's show name and its lack of a top bar are
		// what show.
		file("page_1009_1", "{'templateid':1009,'pageid':'1','showName':'引导'," + BASE.replace("'tFlag':0", "'tFlag':1")
				+ ",'tTemplateid':4000,'tPageid':'1','nFlag':'1','nTemplateid':1001,'nPageid':'5'}");
		HQCHApplication.mHelper.updateNewFlag("1");
		Activity page = open(1009, "1");

		assertTrue(page.getClass().getName(), page instanceof com.sollavan.mcd3_53.activity.simplepage.SimplePageText);
		assertEquals("目标", group.currentShowName);
		assertEquals(View.GONE, main.findViewById(R.id.LinearLayoutTop).getVisibility());
		assertTrue(screen().contains("页5"));
	}

	@Test
	public void messageBordShowsALabelAndAnInputPerField() {
		file("page_1010_1", "{'templateid':1010,'pageid':'1','showName':'留言'," + BASE + ",'messageBKType':1,"
				+ "'messageBKColor':'fafaff','messageBKPic':'','textSize':16,'textColor':'333399'}");
		// Each item gives a label and an input whose tag is its messageParam, in item order.
		items("pageItem_1010_1", "{'messageName':'姓名','messageParam':'name'}",
				"{'messageName':'电话','messageParam':'tel'}");
		Activity page = open(1010, "1");

		assertTrue(page instanceof SimplePageMessageBord);
		assertTrue(screen().containsAll(List.of("姓名", "电话")));
		assertEquals(0xff333399, text("电话").getCurrentTextColor());
		List<EditText> inputs = views(page.getWindow().getDecorView(), EditText.class);
		assertEquals(2, inputs.size());
		assertEquals("name", inputs.get(0).getTag());
		assertEquals("tel", inputs.get(1).getTag());
		assertEquals(0xfffafaff, color(page.findViewById(R.id.SimplePageMessageBord_LinearLayout)));
	}

	@Test
	public void moreRowLeadsToTheIntroPicturesWhoseLastPictureComesBack() {
		file("page_1011_1", "{'templateid':1011,'pageid':'1','showName':'更多'," + BASE + "}");
		// funType 0 is a spacer row with no text. Of the funType 3 rows, the one with nFlag 0
		// shows a toast and stays, and the one with nFlag 1 opens its target page.
		items("pageItem_1011_1", "{'funType':'0','rowHeight':'20'}",
				"{'funType':'3','rowHeight':'60','rowBgPic':'b.png','leftPic':'a.png','rightPic':'c.png',"
						+ "'text1Content':'关于','nFlag':'0','nTemplateid':1001,'nPageid':'5'}",
				"{'funType':'3','rowHeight':'60','rowBgPic':'b.png','leftPic':'a.png','rightPic':'c.png',"
						+ "'text1Content':'引导图片','nFlag':'1','nTemplateid':1009,'nPageid':'1'}");
		newPage("1");
		// The flag is already 1, yet opened from this row the intro still shows its pictures, and
		// its last picture returns to the more page instead of opening page 5.
		HQCHApplication.mHelper.updateNewFlag("1");
		Activity page = open(1011, "1");

		assertTrue(page instanceof SimplePageMore);
		assertTrue(screen().containsAll(List.of("关于", "引导图片")));
		View about = (View) text("关于").getParent();
		assertNotNull(((ImageView) page.findViewById(R.id.simplePagemore_item_img_left)).getBackground());
		about.performClick();
		AppHost.idle();
		assertEquals("去下一页", ShadowToast.getTextOfLatestToast());
		assertEquals("1011", group.currentTid);

		((View) text("引导图片").getParent()).performClick();
		AppHost.idle();
		Activity intro = current();
		assertTrue(intro instanceof SimplePageNew);
		assertEquals("1009", group.currentTid);
		AdapterView<?> gallery = adapterView(intro);
		gallery.setSelection(1);
		tapItem(gallery, 1);
		assertTrue(current() instanceof SimplePageMore);
		assertEquals("1011", group.currentTid);
	}

	@Test
	public void customListBuildsRowsFromItemsAndLeadsOnFromRowsAndItems() {
		// Rows come from pageItem, each with its own height and background. pageItem2 items join a
		// row by rowId, and alignType 0 puts an item in the row's Left container.
		file("page_3001_1", "{'templateid':3001,'pageid':'1','showName':'自定义'," + BASE + ",'dividerType':1,"
				+ "'dividerColor':'999999','dividerPic':'','dividerHeight':2}");
		items("pageItem_3001_1", "{'id':'r1','androidRowHeight':'60','bgType':'1','bgColor':'ffffee','bgPic':'',"
				+ "'nTemplateid':1001,'nPageid':'51'}",
				"{'id':'r2','androidRowHeight':'80','bgType':'2','bgColor':'','bgPic':'b.png','nTemplateid':6001,'nPageid':'9'}");
		items("pageItem2_3001_1", "{'id':'i1','rowId':'r1','itemType':0,'alignType':0,'pic':'a.png','pressPic':'b.png',"
				+ "'nTemplateid':1001,'nPageid':'61'}",
				"{'id':'i2','rowId':'r1','itemType':1,'alignType':1,'text1Content':'中间文字','text1Size':16,"
						+ "'text1Color':'aa00aa','text1Width':0,'nTemplateid':1001,'nPageid':'7'}",
				"{'id':'i3','rowId':'r2','itemType':1,'alignType':2,'text1Content':'右边','text1Size':14,"
						+ "'text1Color':'333333','text1Width':-1,'nTemplateid':0,'nPageid':''}");
		Activity page = open(3001, "1");

		assertTrue(page instanceof SimplePageCustomList);
		assertTrue(screen().containsAll(List.of("中间文字", "右边")));
		assertEquals(0xffaa00aa, text("中间文字").getCurrentTextColor());
		AdapterView<?> list = adapterView(page);
		// Row r1 has bgType 1, so its background is the colour ffffee.
		assertEquals(0xffffffee, color(list.getChildAt(0).findViewById(R.id.simplePageCustomListItem_BG)));
		ViewGroup left = list.getChildAt(0).findViewById(R.id.simplePageCustomListItem_Left);
		assertNotNull(((ImageView) left.getChildAt(0)).getDrawable());

		// Tapping row r2 starts the app store, and tapping row r1 opens page 51 with content id 0.
		tapItem(list, 1);
		assertAppStoreStarted("3001");
		tapItem(list, 0);
		// A row tap passes content id 0, while touches on items below pass the item's own id.
		assertEquals("0", group.currentContentId);
		assertLedOnAndBack("51", page);

		// Items respond to touches rather than list clicks, so each gets a down and an up; the row
		// is looked up on the current page after going back.
		touch(((ViewGroup) adapterView(current()).getChildAt(0)
				.findViewById(R.id.simplePageCustomListItem_Left)).getChildAt(0));
		assertEquals("i1", group.currentContentId);
		assertLedOnAndBack("61", page);

		touch(text("中间文字"));
		assertEquals("i2", group.currentContentId);
		assertLedOnAndBack("7", page);

		// Item i3 has nTemplateid 0, so touching it opens nothing and the custom list stays
		// current.
		touch(text("右边"));
		assertEquals("3001", group.currentTid);
	}
}
