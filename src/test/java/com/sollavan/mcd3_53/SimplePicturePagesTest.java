/*
 * Robolectric tests that open Main's template pages and check their pictures, texts, controls and
 * timed moves. Each test first writes its page and item JSON files and one-colour PNGs into the
 * client folder, then calls open, which asks Main's page group for the page and lets the main
 * looper run. Checks read the page group's current tid, pid and history, the texts in the window,
 * and the cached drawables the views hold. Every test shares the page_1001_2.json written in
 * startApp as the common "next page" target, recognised by onNextPage. Timed behaviour is checked
 * by advancing the looper's clock, either directly or through AppHost.waitFor.
 */
package com.sollavan.mcd3_53;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.sollavan.mcd.widget.TouchableImageView;
import com.sollavan.mcd3_53.activity.simplepage.BallSurfaceView720;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import stubserver.ContentServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.microedition.khronos.opengles.GL10;

/** The picture, web, video, panorama and map pages (1012-1026, 3002): their pictures and texts, controls and timed moves. */
@RunWith(RobolectricTestRunner.class)
public class SimplePicturePagesTest {
	/**
	 * The running Main for the current test, replaced in startApp before each one; its pageGroup
	 * holds the current tid and pid and the back history that the tests inspect.
	 */
	private Main main;

	@Before
	public void startApp() {
		// The SD card is mounted before Main starts, and page_1001_2.json is written for every
		// test. It is the page that nTemplateid 1001 with nPageid '2' leads to, and onNextPage
		// knows it by its text.
		AppHost.mountSdCard();
		main = AppHost.startMain().get();
		TestFiles.client("page_1001_2.json", q("{'templateid':1001,'pageid':'2','showName':'下一页','bgType':0,"
				+ "'text1Content':'下一页的文字','text1Size':16,'text1Color':'000000'}"));
	}

	/**
	 * Turns every single quote into a double quote, so JSON can sit in Java strings without
	 * escapes, for example {'a':1} becomes {"a":1}. Because every quote is swapped, no value
	 * written this way can contain an apostrophe.
	 */
	static String q(String json) {
		return json.replace('\'', '"');
	}

	/** A PNG of one colour in the client folder. */
	static void png(String name, int w, int h, int argb) {
		// TYPE_INT_ARGB keeps the alpha byte, so 0xffff0000 stays opaque red. The w*h array is
		// written with a scan width of w, filling the image row by row; a 40 by 60 picture takes
		// 2400 entries.
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		int[] pixels = new int[w * h];
		Arrays.fill(pixels, argb);
		img.setRGB(0, 0, w, h, pixels, 0, w);
		try {
			// The IOException is rethrown unchecked, so tests can call png without declaring it.
			ImageIO.write(img, "png", new File(AppHost.clientDir(), name));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** page_<tid>_1.json with the base keys and the given ones. */
	static void page(int tid, String keys) {
		// The file is always pageid '1', and its showName is "页" plus the tid, which the slideshow
		// test looks for to see whether its bars are shown. A comma always precedes keys, so keys
		// must be a non-empty comma-joined list or the JSON breaks.
		TestFiles.client("page_" + tid + "_1.json", q("{'templateid':" + tid + ",'pageid':'1','showName':'页" + tid
				+ "','bgType':0," + keys + "}"));
	}

	static void items(String file, String... items) {
		// Joins the given objects into the file's 'item' array; passing "{}" gives one item with
		// no keys, which the animation test uses for an item without a picture.
		TestFiles.client(file, q("{'item':[" + String.join(",", items) + "]}"));
	}

	static void settle() {
		// Advances the main looper's clock by 100 ms and runs what became due. That is enough for
		// a page change to finish, but not for the timers of several seconds that the timed tests
		// wait for separately.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	Activity open(int tid) {
		// Asks for page 1 of the template with the third argument true, lets the change run, and
		// returns whatever activity the page group's LocalActivityManager now shows.
		main.pageGroup.goNextPage(tid, "1", true);
		settle();
		return main.pageGroup.getLocalActivityManager().getCurrentActivity();
	}

	boolean shows(String text) {
		// Searches the texts AppHost collects from the whole decor view, so texts of bars and of
		// every attached page count, not only those of the current activity.
		return AppHost.texts(main.getWindow().getDecorView()).contains(text);
	}

	boolean onNextPage() {
		// Needs both checks because the tid alone would also match page 1001/1. The text is the
		// one startApp wrote only into page_1001_2.json.
		return "1001".equals(main.pageGroup.currentTid) && shows("下一页的文字");
	}

	static Drawable pic(String name) {
		// The tests compare with assertSame, so they rely on the pages using this same cached
		// instance rather than decoding the file again.
		return HQCHApplication.getInstance().getCachedDrawable(name);
	}

	/**
	 * The picture an ImageSwitcher was given last. Robolectric's ViewAnimator shadow keeps its own
	 * index and leaves the real one at 0, so ViewSwitcher.getNextView() always fills child 1.
	 */
	static Drawable latest(ImageSwitcher switcher) {
		return ((ImageView) switcher.getChildAt(1)).getDrawable();
	}

	static void touch(View v, int action, float x, float y) {
		// Down time and event time are both now, with a single pointer and no meta state. The
		// event goes through dispatchTouchEvent, so touch listeners and onTouchEvent both see it,
		// and it is recycled once dispatched.
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	static void pinch(View v, int action, float gap) {
		// With secondId 1 the two pointers get ids 0 and 1.
		pinch(v, action, gap, 1);
	}

	/** Two fingers; the second has the given id (2 once the middle one of three is lifted). */
	static void pinch(View v, int action, float gap, int secondId) {
		MotionEvent.PointerProperties[] props = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		for (int i = 0; i < 2; i++) {
			// Ids come out as 0 and secondId.
			props[i].id = i * secondId;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			// The fingers sit at x 100 and 100 + gap on the same row, so their distance is exactly
			// gap. A down at 100 followed by a move at 200 doubles it, which the viewer test reads
			// as scale 2.
			coords[i].x = 100 + i * gap;
			coords[i].y = 100;
		}
		long t = SystemClock.uptimeMillis();
		// Two pointers, no meta or button state, precision 1 in both axes, and device, edge flags,
		// source and flags all 0.
		MotionEvent e = MotionEvent.obtain(t, t, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	@Test
	public void splashPictureMovesOnByItselfWithoutWayBack() {
		png("splash.png", 40, 60, 0xffff0000);
		page(1012, "'pic':'splash.png','nTemplateid':1001,'nPageid':'2'");

		Activity splash = open(1012);
		// The picture is set as the view's background. The page has not moved on yet, because its
		// move is timed.
		assertNotNull(splash.findViewById(R.id.simplePagePic_Pic).getBackground());
		assertFalse(onNextPage());

		// Waits up to five seconds for the timed move. Afterwards canBack is false, so the splash
		// page is not left in the history to return to.
		assertTrue(AppHost.waitFor(this::onNextPage, 5000));
		assertFalse(main.pageGroup.canBack());
	}

	@Test
	public void splashLeftBeforeItsTimeStaysLeft() {
		png("splash.png", 40, 60, 0xffff0000);
		page(1012, "'pic':'splash.png','nTemplateid':1001,'nPageid':'2'");
		open(1012);
		// Leaving for page 1001/1 before the timer fires must cancel the move; three seconds later
		// the page group is still on pid 1.
		main.pageGroup.goNextPage(1001, "1", false);
		assertFalse(AppHost.waitFor(this::onNextPage, 3000));
		assertEquals("1", main.pageGroup.currentPid);

		// left through its history bar, which keeps it in the history: it moves on two seconds after it is back
		TestFiles.client("nav_4000_1.json", q("{'rightBtnType':'1','nFlag':'1','nTemplateid':1001,'nPageid':'1'}"));
		page(1012, "'pic':'splash.png','nTemplateid':1001,'nPageid':'2','tFlag':1,'tTemplateid':4000,'tPageid':'1'");
		open(1012);
		// The history bar's activity is looked up by its JSON file name. Its right button leads to
		// 1001/1, and the test expects that way out to cancel the timed move as well.
		main.getLocalActivityManager().getActivity("nav_4000_1.json").findViewById(R.id.navHistory_btnRight).performClick();
		assertFalse(AppHost.waitFor(this::onNextPage, 3000));
		assertEquals("1", main.pageGroup.currentPid);
		main.pageGroup.pageBack();
		settle();
		assertEquals("1012", main.pageGroup.currentTid);
		// Back on the splash page, two more seconds of looper time are enough for it to move on,
		// and the move still leaves no way back.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(onNextPage());
		assertFalse(main.pageGroup.canBack());
	}

	@Test
	public void viewerPictureZoomsWithTwoFingersAndATapGoesBack() {
		png("big.png", 60, 100, 0xff00ff00);
		// nTemplateid 0 gives the page no next page; returnFlag 1 makes a tap on the picture go
		// back.
		page(1012, "'pic':'big.png','nTemplateid':0,'returnFlag':1");

		TouchableImageView view = open(1012).findViewById(R.id.simplePagePic_Pic);
		assertNotNull(view.getDrawable());
		pinch(view, MotionEvent.ACTION_POINTER_2_DOWN, 100);
		pinch(view, MotionEvent.ACTION_MOVE, 200, 2);
		// The fingers open from 100 px to 200 px apart, so the scale doubles to 2.
		assertEquals(2f, view.getScale(), 0.01f);
		// a tap on a zoomed picture stays
		touch(view, MotionEvent.ACTION_DOWN, 50, 50);
		touch(view, MotionEvent.ACTION_UP, 50, 50);
		// 500 ms is allowed for any delayed tap handling; the page must still be 1012.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("1012", main.pageGroup.currentTid);

		pinch(view, MotionEvent.ACTION_POINTER_2_DOWN, 200);
		pinch(view, MotionEvent.ACTION_MOVE, 100);
		pinch(view, MotionEvent.ACTION_MOVE, 50);
		// Starting at scale 2 with the fingers 200 px apart, 100 px would give 1 and 50 px would
		// give 0.5. The test expects 1, so the scale is held at no less than 1, and a tap at that
		// scale then goes back.
		assertEquals(1f, view.getScale(), 0.01f);
		touch(view, MotionEvent.ACTION_DOWN, 50, 50);
		touch(view, MotionEvent.ACTION_UP, 50, 50);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("1", main.pageGroup.currentPid);
		// The back step lands on Main's start page, known by its welcome text.
		assertTrue(shows("欢迎使用移动客户端"));
	}

	@Test
	public void galleryShowsEveryPicture() {
		png("g1.png", 10, 10, 0xffff0000);
		png("g2.png", 20, 10, 0xff0000ff);
		// galleryBGType 1 with galleryBGColor gives the gallery a colour background; the test
		// checks only its pictures.
		page(1013, "'galleryBGType':1,'galleryBGColor':'336699'");
		items("pageItem_1013_1.json", "{'pic':'g1.png'}", "{'pic':'g2.png'}");

		Gallery gallery = open(1013).findViewById(R.id.simplePagePicGallery_Gallery);

		assertEquals(2, gallery.getAdapter().getCount());
		ImageView first = (ImageView) gallery.getChildAt(0);
		// g1 is 10 px wide and g2 20 px, so an intrinsic width of 10 shows that the first child
		// holds g1.
		assertEquals(10, first.getDrawable().getIntrinsicWidth());
	}

	@Test
	public void slideshowCountsAndMovesWithButtonsAndSwipes() {
		png("s1.png", 10, 10, 0xffff0000);
		png("s2.png", 20, 10, 0xff00ff00);
		png("s3.png", 30, 10, 0xff0000ff);
		page(1014, "'galleryBGType':0");
		items("pageItem_1014_1.json", "{'pic':'s1.png'}", "{'pic':'s2.png'}", "{'pic':'s3.png'}");

		Activity show = open(1014);
		ImageSwitcher switcher = show.findViewById(R.id.simplePagePicGallery2_ImageSwitcher);
		TextView counter = show.findViewById(R.id.simplePagePicGallery2_TextBottom);
		// The counter reads position/count starting at 1. The bars with the page title stay hidden
		// until the first tap.
		assertEquals("1/3", counter.getText().toString());
		assertSame(pic("s1.png"), latest(switcher));
		assertFalse(shows("页1014"));

		touch(switcher, MotionEvent.ACTION_DOWN, 200, 100);
		// A press and release only 10 px apart counts as a tap, not a swipe; it shows the bars and
		// leaves the picture where it was.
		touch(switcher, MotionEvent.ACTION_UP, 210, 100);
		assertTrue(shows("页1014"));
		assertTrue(shows("1/3"));

		show.findViewById(R.id.simplePagePicGallery2_ButtonNext).performClick();
		assertEquals("2/3", counter.getText().toString());
		assertSame(pic("s2.png"), latest(switcher));
		show.findViewById(R.id.simplePagePicGallery2_ButtonPre).performClick();
		// Two presses back from 2/3 reach 1/3 and then wrap around to 3/3, the last picture.
		show.findViewById(R.id.simplePagePicGallery2_ButtonPre).performClick();
		assertEquals("3/3", counter.getText().toString());
		assertSame(pic("s3.png"), latest(switcher));

		// a swipe to the left goes on, past the last back to the first; to the right goes back
		touch(switcher, MotionEvent.ACTION_DOWN, 300, 100);
		// From 3/3, a 200 px swipe to the left wraps to 1/3; the opposite swipe from 1/3 wraps
		// back to 3/3.
		touch(switcher, MotionEvent.ACTION_UP, 100, 100);
		assertEquals("1/3", counter.getText().toString());
		touch(switcher, MotionEvent.ACTION_DOWN, 100, 100);
		touch(switcher, MotionEvent.ACTION_UP, 300, 100);
		assertEquals("3/3", counter.getText().toString());

		// the bars hide by themselves five seconds after the last press
		assertTrue(shows("页1014"));
		// Up to eight seconds are allowed for a hide the page times at five seconds.
		assertTrue(AppHost.waitFor(() -> !shows("页1014"), 8000));
		show.findViewById(R.id.simplePagePicGallery2_ButtonLeft).performClick();
		settle();
		// The bar's left button leaves the slideshow; the page group is then on a pid "1" page.
		assertEquals("1", main.pageGroup.currentPid);
	}

	@Test
	public void picTextShowsItsTextsAndPictureOpensItsPage() {
		png("pt.png", 50, 25, 0xffff0000);
		// text2Content is empty on purpose, to check that an empty text hides its view instead of
		// leaving a blank line.
		page(1015, "'pic':'pt.png','picNTemplateid':1001,'picNPageid':'2',"
				+ "'text1Size':16,'text1Color':'000000','text1Content':'标题一',"
				+ "'text2Size':14,'text2Color':'333333','text2Content':'',"
				+ "'text3Size':12,'text3Color':'666666','text3Content':'正文三'");

		Activity page = open(1015);
		assertTrue(shows("标题一"));
		assertTrue(shows("正文三"));
		assertEquals(View.GONE, page.findViewById(R.id.simplePagePicText_TextView2).getVisibility());
		View picture = page.findViewById(R.id.simplePagePicText_ImageView);
		assertNotNull(picture.getBackground());

		// The picture's own target is picNTemplateid/picNPageid. Unlike the timed splash, this
		// move keeps the picture page in the history, so canBack is true afterwards.
		picture.performClick();
		settle();
		assertTrue(onNextPage());
		assertTrue(main.pageGroup.canBack());
	}

	@Test
	public void smallPictureOpensTheBigOneAndTitleFoldsTheText() {
		png("small.png", 20, 10, 0xffff0000);
		png("large.png", 80, 40, 0xff00ff00);
		png("remind.png", 8, 8, 0xff0000ff);
		// text2 is given a size and colour but no content key.
		page(1016, "'smallPic':'small.png','bigPic':'large.png','remindPic':'remind.png','pageBKColor':'FFFFFF',"
				+ "'text1Size':16,'text1Color':'000000','text1Content':'小图说明',"
				+ "'text2Size':14,'text2Color':'000000','text3Size':12,'text3Color':'000000','text3Content':'第三行'");
		Activity page = open(1016);
		assertTrue(shows("小图说明"));
		assertTrue(shows("第三行"));
		ImageView big = page.findViewById(R.id.simplePagePicText2_BigImageView);
		assertSame(pic("large.png"), big.getDrawable());
		assertEquals(View.VISIBLE, page.findViewById(R.id.simplePagePicRemindPic).getVisibility());
		// The big picture already holds large.png but stays hidden until the small picture is
		// pressed; the remind picture is visible from the start.
		assertFalse(big.isShown());
		page.findViewById(R.id.simplePagePicText2_ImageView).performClick();
		assertTrue(big.isShown());

		png("arrow1.png", 10, 10, 0xff000000);
		png("arrow2.png", 12, 10, 0xff000000);
		png("four.png", 30, 30, 0xff00ff00);
		// All numbers here are strings, unlike the earlier pages, and the body text carries HTML
		// tags.
		page(1018, "'pic':'four.png','title1':'大标题','title2':'副标题','text':'<b>折叠</b>的正文',"
				+ "'text1Size':'16','text1Color':'000000','text1Bold':'1','text2Size':'14','text2Color':'000000',"
				+ "'text2Bold':'1','textBgType':'1','textBgColor':'FFFFFF','textBgAlpha':'200',"
				+ "'rightArrowPic1':'arrow1.png','rightArrowPic2':'arrow2.png','rightArrowPicWidth':'10','rightArrowPicHeight':'10'");
		page = open(1018);
		assertTrue(shows("大标题"));
		assertTrue(shows("副标题"));
		assertSame(pic("four.png"), ((ImageView) page.findViewById(R.id.simplepage_pictext4_img)).getDrawable());
		View text = page.findViewById(R.id.simplepage_pictext4_tv_content);
		int folded = text.getVisibility();
		page.findViewById(R.id.simplepage_pictext4_tv_title).performClick();
		// Pressing the title flips the content's visibility whichever way it started. The text is
		// searched without its tags, so it is shown as rendered HTML, and only while visible.
		assertTrue(folded != text.getVisibility());
		assertEquals(text.getVisibility() == View.VISIBLE, shows("折叠的正文"));
		page.findViewById(R.id.simplepage_pictext4_btn_arrow).performClick();
		// The arrow button flips it back to the state it started in.
		assertEquals(folded, text.getVisibility());
	}

	@Test
	public void textGalleryShowsEachItemsPictureAndTexts() {
		png("t1.png", 40, 20, 0xffff0000);
		page(1019, "'galleryLeftSpace':'5','galleryRightSpace':'5','galleryBottomSpace':'5','textViewLeftSpace':'0',"
				+ "'textViewTopSpace':'0','textViewRightSpace':'0','textViewBottomSpace':'0','textBgType':'1',"
				+ "'textBgColor':'000000','textBgAlpha':'100'");
		items("pageItem_1019_1.json", "{'pic':'t1.png','text1Content':'画廊标题','text1Size':'16','text1Color':'000000',"
				+ "'text1Bold':'0','text2Content':'画廊说明','text2Size':'12','text2Color':'333333','text2Bold':'1'}");

		Gallery gallery = open(1019).findViewById(R.id.simplepage_pictextgallery2_gallery);
		assertTrue(shows("画廊标题"));
		assertTrue(shows("画廊说明"));
		assertEquals(1, gallery.getCount());
		// Each gallery entry is a group whose first child is the picture view.
		assertSame(pic("t1.png"), ((ImageView) ((ViewGroup) gallery.getChildAt(0)).getChildAt(0)).getDrawable());
	}

	@Test
	public void galleryListPlaysByItselfAndItsEntriesOpenPages() {
		png("ad1.png", 40, 20, 0xffff0000);
		png("ad2.png", 40, 20, 0xff00ff00);
		png("icon.png", 10, 10, 0xff0000ff);
		// galleryPlayFlag 1 with galleryPlayTime 800 makes the top gallery advance by itself. The
		// bar keys set the gallery's text bar, and text1/text2 style the list entries below it.
		page(1020, "'galleryPicFlag':'1','galleryPlayFlag':'1','galleryPlayTime':'800','galleryTextPosition':'1',"
				+ "'galleryBarHeight':'20','galleryBarColor':'000000','galleryBarTextSize':'12','galleryBarTextColor':'FFFFFF',"
				+ "'galleryBarTextBold':'1','text1Size':'16','text1Color':'000000','text2Size':'12','text2Color':'666666'");
		items("pageItem_1020_1.json", "{'pic':'ad1.png','text':'广告一','nTemplateid':1001,'nPageid':'2'}",
				"{'pic':'ad2.png','text':'广告二','nTemplateid':1001,'nPageid':'2'}");
		items("pageItem2_1020_1.json", "{'pic':'icon.png','rightPic':'icon.png','text1Content':'条目一',"
				+ "'text2Content':'条目说明','nTemplateid':1001,'nPageid':'2'}");

		Activity page = open(1020);
		Gallery gallery = page.findViewById(R.id.simplePageGalleryList_Gallery);
		// The test expects the gallery's layout height to be 20, the same as galleryBarHeight.
		assertEquals(20, gallery.getLayoutParams().height);
		assertTrue(shows("广告一"));
		assertTrue(shows("条目一"));
		assertTrue(shows("条目说明"));

		// With an 800 ms step, three seconds are enough for the gallery to reach the second advert
		// and show its text.
		assertTrue(AppHost.waitFor(() -> gallery.getSelectedItemPosition() == 1 && shows("广告二"), 3000));

		ListView list = page.findViewById(R.id.simplePageGalleryList_ListView);
		// Clicking the first list entry follows its nTemplateid/nPageid.
		list.performItemClick(list.getChildAt(0), 0, 0);
		settle();
		assertTrue(onNextPage());
	}

	@Test
	public void animationShowsEachPictureThenOpensTheNextPage() {
		png("a1.png", 10, 10, 0xffff0000);
		png("a2.png", 20, 10, 0xff00ff00);
		// Each picture plays for 400 ms, and the whole run plays once, then the page opens 1001/2.
		page(1021, "'playDuration':400,'playTimes':1,'nTemplateid':1001,'nPageid':'2'");
		items("pageItem_1021_1.json", "{'pic':'a1.png'}", "{'pic':'a2.png'}");

		ImageSwitcher switcher = open(1021).findViewById(R.id.simplePageAnimation_ImageSwitcher);
		assertTrue(AppHost.waitFor(() -> latest(switcher) == pic("a2.png"), 3000));
		assertTrue(AppHost.waitFor(this::onNextPage, 3000));
		// Like the splash page, the animation is not kept in the history once it has moved on.
		assertFalse(main.pageGroup.canBack());
	}

	@Test
	public void animationWithoutPicturesOrWithAShortDurationStillMovesOn() {
		png("a1.png", 10, 10, 0xffff0000);
		png("a2.png", 20, 10, 0xff00ff00);
		// A playDuration of 1 must not keep the page from moving on.
		page(1021, "'playDuration':1,'playTimes':1,'nTemplateid':1001,'nPageid':'2'");
		items("pageItem_1021_1.json", "{'pic':'a1.png'}", "{'pic':'a2.png'}");
		open(1021);
		assertTrue(AppHost.waitFor(this::onNextPage, 3000));

		// Page 1001/1 is written with its own text so its arrival can be told apart from 1001/2.
		page(1001, "'text1Content':'第一页的文字','text1Size':16,'text1Color':'000000'");
		page(1021, "'playDuration':400,'playTimes':1,'nTemplateid':1001,'nPageid':'1'");
		// A single item with no picture, which must still lead to the next page.
		items("pageItem_1021_1.json", "{}");
		open(1021);
		assertTrue(AppHost.waitFor(() -> "1001".equals(main.pageGroup.currentTid) && shows("第一页的文字"), 3000));
	}

	@Test
	public void view360StepsThroughThePicturesAsTheFingerDrags() {
		png("r1.png", 10, 10, 0xffff0000);
		png("r2.png", 20, 10, 0xff00ff00);
		png("r3.png", 30, 10, 0xff0000ff);
		items("pageItem_3002_1.json", "{'pic':'r1.png'}", "{'pic':'r2.png'}", "{'pic':'r3.png'}");
		// The items file is written before the page file; both exist before open, so their order
		// does not matter.
		page(3002, "'bgColor':'FFFFFF'");

		ImageView view = open(3002).findViewById(R.id.simplePageView360_ImageView);
		assertSame(pic("r1.png"), view.getDrawable());
		touch(view, MotionEvent.ACTION_DOWN, 200, 190); // only x counts: y differs from it
		touch(view, MotionEvent.ACTION_MOVE, 180, 190);
		// A press at x 200 and a drag to 180, 20 px left, steps to r2. A further 40 px right, to
		// 220, steps back to r1, and another 40 px right wraps round to the last picture, r3.
		assertSame(pic("r2.png"), view.getDrawable());
		touch(view, MotionEvent.ACTION_MOVE, 220, 190);
		assertSame(pic("r1.png"), view.getDrawable());
		touch(view, MotionEvent.ACTION_MOVE, 260, 190);
		assertSame(pic("r3.png"), view.getDrawable());
	}

	@Test
	public void localHtmlAndRichTextPagesLoadTheirHtml() {
		TestFiles.client("intro.html", "<html><body>本地网页</body></html>");
		page(1017, "'htmlFile':'intro.html'");
		String url = shadowOf((WebView) open(1017).findViewById(R.id.webView)).getLastLoadedUrl();
		// The local file is loaded as a file: URL ending in its path in the client folder.
		assertTrue(url, url.startsWith("file:") && url.endsWith(new File(AppHost.clientDir(), "intro.html").getPath()));

		page(1022, "'pageBKColor':'FFEECC','textHtml':'<p>富文本</p>'");
		WebView rich = open(1022).findViewById(R.id.simplePageRichText_WebView);
		// The rich text goes to the WebView as data rather than as a URL. pageBKColor FFEECC comes
		// out as an opaque background, 0xFFFFEECC.
		assertEquals("<p>富文本</p>", shadowOf(rich).getLastLoadDataWithBaseURL().data);
		assertEquals(0xFFFFEECC, shadowOf(rich).getBackgroundColor());
	}

	@Test
	public void webPageLoadsItsAddressAndItsBarGoesBackAndForward() {
		for (String name : new String[] { "left.png", "right.png", "pull.png", "push.png" }) {
			png(name, 20, 20, 0xff808080);
		}
		page(1023, "'webURL':'http://127.0.0.1/a.html','barShowFlag':1,'barLeftPic':'left.png','barRightPic':'right.png',"
				+ "'barElicitPic':'pull.png','barLeadPic':'push.png','barType':0,'barColor':'FF0000','barAlpha':50");
		Activity page = open(1023);
		// The page's WebView is the first child of its RelativeLayout, not a view with its own id.
		WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.simplePageWeb_RelativeLayout)).getChildAt(0);
		assertEquals("http://127.0.0.1/a.html", web.getUrl());
		View bar = page.findViewById(R.id.simplePageWeb_viewToShow);
		// The bar starts hidden and shows only once the pull picture is pressed.
		assertEquals(View.GONE, bar.getVisibility());

		page.findViewById(R.id.simplePageWeb_clickToPopImageView).performClick();
		assertEquals(View.VISIBLE, bar.getVisibility());
		// barAlpha is a percentage: 50 * 255 / 100 is 127 in integer arithmetic, and the delta of
		// 1 allows 128 as well.
		assertEquals(50 * 255 / 100, bar.getBackground().getAlpha(), 1);
		// Robolectric's WebView keeps a history only of the loads it is told went through
		shadowOf(web).pushEntryToHistory(web.getUrl());
		shadowOf(web).pushEntryToHistory("http://127.0.0.1/b.html"); // a link followed
		// With a.html then b.html in the history, the left button goes back to a.html and the
		// right one forward again.
		page.findViewById(R.id.simplePageWeb_leftImageView).performClick();
		assertEquals("http://127.0.0.1/a.html", web.getUrl());
		page.findViewById(R.id.simplePageWeb_rightImageView).performClick();
		assertEquals("http://127.0.0.1/b.html", web.getUrl());

		// a link on the page's own host opens in the page; one elsewhere goes to the browser
		WebViewClient client = shadowOf(web).getWebViewClient();
		// The address has the same host as webURL, so it loads in the page itself.
		client.shouldOverrideUrlLoading(web, "http://127.0.0.1/c.html");
		assertEquals("http://127.0.0.1/c.html", web.getUrl());
		client.shouldOverrideUrlLoading(web, "http://elsewhere.example/d.html");
		assertEquals("http://127.0.0.1/c.html", web.getUrl());
		// A link on another host leaves the page's URL alone; instead an ACTION_VIEW intent for it
		// is started on the application.
		Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://elsewhere.example/d.html", browser.getDataString());
	}

	private AlertDialog waitForDialog(int message) {
		// Waits up to ten seconds for the latest AlertDialog to carry this message. A dialog with
		// no message compares as the text "null", so it never matches.
		String text = main.getString(message);
		assertTrue(AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& text.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())), 10000));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void missingVideoDownloadsFromTheVideoHostAndPlays() throws IOException {
		// The server serves the server folder on the mounted card.
		File content = new File(AppHost.mountSdCard(), "server");
		byte[] movie = "not really a movie, but its bytes".getBytes("UTF-8");
		// The file is placed under video/, while videoURL names only clips/clip.mp4, so the test
		// expects the page to request videoURL under the host's video folder.
		TestFiles.write(new File(content, "video/clips/clip.mp4"), new String(movie, "UTF-8"));
		ContentServer server = TestServer.start(content);
		try {
			page(1024, "'video':'clip.mp4','videoURL':'clips/clip.mp4','orientation':1,'mediaControl':1,'systemPlay':0,"
					+ "'nTemplateid':1001,'nPageid':'2'");
			Activity page = open(1024);
			// The first dialog asks whether to download; its positive button starts the download,
			// and the second dialog reports success.
			waitForDialog(R.string.downMsg).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

			waitForDialog(R.string.downSuccess).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			settle();
			File file = new File(AppHost.clientDir(), "clip.mp4");
			// The saved file must match the served bytes exactly and take the name from 'video' in
			// the client folder.
			assertArrayEquals(movie, Files.readAllBytes(file.toPath()));
			ShadowVideoView video = shadowOf((VideoView) page.findViewById(R.id.simplePageVideo_video));
			assertEquals(file.getPath(), video.getVideoPath());
			// Once downloaded, the VideoView plays that local path, and completion then opens
			// 1001/2.
			assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

			video.getOnCompletionListener().onCompletion(null);
			settle();
			assertTrue(onNextPage());
		} finally {
			// Stopped in finally, so a failed assertion does not leave the server running for the
			// next test.
			server.stop();
		}
	}

	@Test
	public void videoMissingOnTheHostSaysTheDownloadFailed() {
		// Nothing is written under the server folder, so any requested video is missing on the
		// host.
		ContentServer server = TestServer.start(new File(AppHost.mountSdCard(), "server"));
		try {
			page(1024, "'video':'gone.mp4','videoURL':'gone.mp4','orientation':1,'systemPlay':0");
			open(1024);
			waitForDialog(R.string.downMsg).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// The failure is reported by a toast with the download-failed text, and no partial
			// file is left in the client folder.
			assertTrue(AppHost.waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
			assertFalse(new File(AppHost.clientDir(), "gone.mp4").exists());
		} finally {
			server.stop();
		}
	}

	@Test
	public void mapWithALocationShowsItsMarkersAndATappedMarkerOpensItsPage() {
		png("marker.png", 20, 30, 0xffff0000);
		page(1026, "'bgColor':'FFFFFF'");
		// Two markers on opposite sides of the centre: the south one leads to 1015/9, the north
		// one to 1001/2.
		items("pageItem_1026_1.json", "{'pic':'marker.png','latitude':'39.5','longitude':'116.25','text1Content':'南边',"
				+ "'text2Content':'南边的说明','nTemplateid':1015,'nPageid':'9'}", "{'pic':'marker.png','latitude':'40.5',"
				+ "'longitude':'116.75','text1Content':'北边','text2Content':'','nTemplateid':1001,'nPageid':'2'}");
		ShadowLocationManager location = shadowOf(main.getSystemService(LocationManager.class));
		// With location turned off the page shows the no_location toast and adds no markers at
		// all.
		location.setLocationEnabled(false);
		MapView map = open(1026).findViewById(R.id.map_view);
		assertEquals(main.getString(R.string.no_location), ShadowToast.getTextOfLatestToast());
		assertTrue(map.getOverlays().isEmpty());

		location.setLocationEnabled(true);
		location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		map = open(1026).findViewById(R.id.map_view);
		// One overlay per item. The centre is the middle of both markers in microdegrees: (39.5 +
		// 40.5) / 2 = 40 gives 40000000, and (116.25 + 116.75) / 2 = 116.5 gives 116500000.
		assertEquals(2, map.getOverlays().size());
		assertEquals(new GeoPoint(40000000, 116500000), map.getMapCenter());
		assertFalse(shows("北边"));

		// The tap lands 10 px above the north marker's geographic point, where the test expects it
		// to hit that marker. It opens the north marker's popup only, and clicking the popup opens
		// its page.
		Point p = map.getProjection().toPixels(new GeoPoint(40500000, 116750000), null);
		touch(map, MotionEvent.ACTION_DOWN, p.x, p.y - 10);
		touch(map, MotionEvent.ACTION_UP, p.x, p.y - 10);
		assertTrue(shows("北边"));
		assertFalse(shows("南边"));
		map.getChildAt(0).performClick();
		settle();
		assertTrue(onNextPage());
	}

	@Test
	public void mapOpensWithoutItsMarkerFileAndCentresAmongManyMarkers() {
		page(1026, "'bgColor':'FFFFFF'");
		shadowOf(main.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// With no items file the map still opens and simply has no markers.
		assertTrue(((MapView) open(1026).findViewById(R.id.map_view)).getOverlays().isEmpty());

		png("marker.png", 20, 30, 0xffff0000);
		String[] many = new String[20];
		Arrays.fill(many, "{'pic':'marker.png','latitude':'40','longitude':'116.5','text1Content':'点','text2Content':''}");
		items("pageItem_1026_1.json", many);
		MapView map = open(1026).findViewById(R.id.map_view);
		// Twenty markers at one point give twenty overlays and centre the map on that point.
		assertEquals(20, map.getOverlays().size());
		assertEquals(new GeoPoint(40000000, 116500000), map.getMapCenter());
	}

	@Test
	public void view720PutsThePictureOnTheSphereAndADragTurnsIt() throws Exception {
		png("pano.png", 64, 32, 0xff3366cc);
		page(1025, "'pic':'pano.png'");
		Activity page = open(1025);
		BallSurfaceView720 ball = (BallSurfaceView720) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(4.5f, BallSurfaceView720.MAX_SCALE, 0f);

		// GL does not run here: the test plays the GL thread with a GL10 that records the calls
		Field field = BallSurfaceView720.class.getDeclaredField("mRenderer");
		field.setAccessible(true);
		// The renderer is taken from the private mRenderer field so the test can drive it
		// directly.
		GLSurfaceView.Renderer renderer = (GLSurfaceView.Renderer) field.get(ball);
		List<String> calls = new ArrayList<>();
		// A GL10 proxy that records each method's name with its arguments and returns null from
		// every call.
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
					return null;
				});
		renderer.onSurfaceCreated(gl, null);
		// Calling onSurfaceCreated twice checks that setting up again does no harm before a frame
		// is drawn.
		renderer.onSurfaceCreated(gl, null); // the surface made again after a pause
		renderer.onSurfaceChanged(gl, 320, 480);
		renderer.onDrawFrame(gl);
		// The first frame turns the sphere 180 degrees about x and 0 degrees about y.
		assertTrue(calls.toString(), calls.contains("glRotatef[180.0, 1.0, 0.0, 0.0]"));
		assertTrue(calls.contains("glRotatef[0.0, 0.0, 1.0, 0.0]"));

		touch(ball, MotionEvent.ACTION_DOWN, 100, 100);
		touch(ball, MotionEvent.ACTION_MOVE, 140, 100);
		calls.clear();
		renderer.onDrawFrame(gl);
		// The test expects a drag of 40 px to the right to turn the sphere 10 degrees about y on
		// the next frame.
		assertTrue(calls.toString(), calls.contains("glRotatef[10.0, 0.0, 1.0, 0.0]"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void picturePageDrawsItsPictureOnScreen() throws IOException {
		png("red.png", 40, 20, 0xffff0000);
		page(1015, "'pic':'red.png','text1Size':20,'text1Color':'0000FF','text1Content':'红色的图',"
				+ "'text2Size':14,'text2Color':'000000','text3Size':14,'text3Color':'000000','text3Content':'图下的文字'");
		View picture = open(1015).findViewById(R.id.simplePagePicText_ImageView);
		View root = main.getWindow().getDecorView();
		// Native graphics mode makes this drawing produce real pixels. The picture's centre, found
		// from its position in the window, must be opaque red.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// The screenshot is also saved to the temp folder so a failing run can be looked at.
		try (FileOutputStream out = new FileOutputStream(new File(System.getProperty("java.io.tmpdir"), "simple5-pictext.png"))) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		int[] at = new int[2];
		picture.getLocationInWindow(at);
		assertEquals(Color.RED, shot.getPixel(at[0] + picture.getWidth() / 2, at[1] + picture.getHeight() / 2));
	}
}
