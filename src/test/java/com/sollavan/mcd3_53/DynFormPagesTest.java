/*
 * Tests the form-style dynamic pages. Each test writes a page file through TestFiles.client and,
 * when it needs the network, starts the content server on a server folder on the card. It then
 * opens the page through main.pageGroup and checks the visible texts, the latest toast, and what
 * the server stored for a write. Tests that leave out the server check the failure paths. Picture
 * results are handed straight to a page through OnActivityGroupResultListener, without a real
 * picker.
 */
package com.sollavan.mcd3_53;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollavan.mcd.util.PublicUtil;
import com.sollavan.mcd.widget.MatrixZoomGallery;
import com.sollavan.mcd.widget.RemoteImageView;
import com.sollavan.mcd.widget.TouchBaseImageView;
import com.sollavan.mcd3_53.activity.weibo.ReleaseAct;
import com.sollavan.mcd3_53.base.OnActivityGroupResultListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import stubserver.ContentServer;

/** The form pages: comments (2008), message show (2009), message forms (2010, 2011), gallery (2012). */
@RunWith(RobolectricTestRunner.class)
public class DynFormPagesTest {
	private Main main;
	private File content;
	private ContentServer server;

	@Before
	public void startApp() {
		// Only tests that need the network start a server, which is why stopServer checks for
		// null.
		content = new File(AppHost.mountSdCard(), "server");
		main = AppHost.startMain().get();
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/** A dynamic page's JSON: template tid, page 1, asking functionName at the stand-in. */
	private static String page(int tid, String functionName, String more) {
		// itemNum 2 makes the comment list load two rows at a time; the gallery test raises it by
		// replacing this exact text.
		return "{\"templateid\":" + tid + ",\"pageid\":\"1\",\"showName\":\"p" + tid + "\",\"bgType\":0,"
				+ "\"itemNum\":\"2\",\"domainName\":\"http://ws.example/\",\"submitURL\":\"" + TestServer.soapUrl()
				+ "\",\"functionName\":\"" + functionName + "\",\"pageName\":\"pn" + tid + "\"" + more + "}";
	}

	private void open(int tid, String contentId) {
		main.pageGroup.goNextPage(tid, "1", true, contentId);
		AppHost.idle();
	}

	private Activity current() {
		return main.pageGroup.getLocalActivityManager().getCurrentActivity();
	}

	private List<String> texts() {
		return AppHost.texts(main.getWindow().getDecorView());
	}

	private boolean waitShows(String text) {
		return AppHost.waitFor(() -> texts().contains(text), 10000);
	}

	private boolean waitToast(String text) {
		return AppHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	/**
	 * Reads the file the server stored for a write method. It gives an empty string when nothing
	 * was written, which is how a test shows that a refused form sent nothing.
	 */
	private String stored(String method) {
		File f = new File(content, "stored/" + method + ".json");
		return f.isFile() ? TestFiles.read(f) : "";
	}


	private static String comment(String user, String text, String fid) {
		// count is always 3. fid ties the comment to a content id, and only fid 9 belongs to the
		// page opened below.
		return "{\"commentuser\":\"" + user + "\",\"commenttime\":\"2012-06-0" + text.length() + "\",\"content\":\""
				+ text + "\",\"count\":\"3\",\"fid\":\"" + fid + "\"}";
	}

	@Test
	public void commentPageListsPagesOnAndStoresACommentThatTheReopenedPageShows() {
		TestFiles.write(new File(content, "getComment.json"), "{\"item\":[" + comment("甲", "第一条评论", "9") + ","
				+ comment("乙", "第二条评论", "9") + "," + comment("丙", "第三条评论", "9") + ","
				+ comment("丁", "别的文章的评论", "8") + "]}");
		// The writes entry maps addComment onto the getComment list. The sent name becomes
		// commentuser, contentId becomes fid, and commenttime takes the $now value; the reopened
		// page relies on this.
		TestFiles.write(new File(content, "server.json"), "{\"writes\":{\"addComment\":{\"list\":\"getComment\","
				+ "\"map\":{\"commentuser\":\"name\",\"commenttime\":\"$now\",\"fid\":\"contentId\"}}}}");
		server = TestServer.start(content);
		TestFiles.client("page_2008_1.json", page(2008, "getComment", ",\"functionName2\":\"addComment\","
				+ "\"headPicShow\":\"0\",\"sendPlaceHolder\":\"说点什么\",\"text1Size\":\"14\",\"text1Color\":\"333333\""));

		open(2008, "9");
		// Of the three fid 9 comments only the first two fit the first page; the fid 8 comment
		// must never show.
		assertTrue(texts().toString(), waitShows("第二条评论"));
		assertTrue(texts().contains("第一条评论"));
		assertTrue(texts().contains("甲"));
		assertFalse(texts().contains("第三条评论"));

		// the foot row asks for page 2
		((View) AppHost.viewWithText(main.getWindow().getDecorView(), "查看更多").getParent()).performClick();
		assertTrue(waitShows("第三条评论"));
		// After page 2 loads, all three comments are shown and the footer is gone, since nothing
		// more is left to load.
		assertFalse(texts().contains("别的文章的评论"));
		assertFalse(texts().contains("查看更多"));

		// a blank comment is refused, a real one is sent with the user's name and the content id
		Activity page = current();
		EditText box = (EditText) page.findViewById(R.id.dyn_comment_et_comment);
		// Only spaces counts as blank, so the submit stops with a toast before anything is sent.
		box.setText("   ");
		page.findViewById(R.id.dyn_comment_btn_submit).performClick();
		assertEquals("请填写评论", ShadowToast.getTextOfLatestToast());
		box.setText("很好\"的\"文章");
		page.findViewById(R.id.dyn_comment_btn_submit).performClick();
		assertTrue(waitToast("评论提交成功,等待审核"));
		assertTrue(texts().contains("很好\"的\"文章"));
		String user = HQCHApplication.mHelper.getUserFlag();
		String sent = stored("addComment");
		// The quotes the user typed come back escaped in the stored JSON. The content id 9 is sent
		// both as title and as contentId, and the name is the user flag from mHelper.
		assertTrue(sent, sent.contains("\"amsTemplateId\":\"2008\",\"amsPageId\":\"1\",\"title\":\"9\",\"name\":\""
				+ user + "\",\"content\":\"很好\\\"的\\\"文章\",\"contentId\":\"9\",\"pageName\":\"pn2008\""));

		main.pageGroup.pageBack();
		// Reopening the page loads the list again from the server, so the stored comment shows
		// under the user's name.
		open(2008, "9");
		assertTrue(waitShows(user));
		assertTrue(texts().contains("很好\"的\"文章"));
		assertTrue(texts().contains("第一条评论"));
	}

	@Test
	public void commentPageWithoutCommentsTakesAFirstCommentAndSaysWhenASubmitFails() {
		TestFiles.write(new File(content, "getComment.json"), "{\"item\":[" + comment("丁", "别的文章的评论", "8") + "]}");
		// Here addComment maps onto getComment with no field map. With no fid 9 comment the page
		// shows its empty message, and the first comment then shows as just posted with no footer.
		TestFiles.write(new File(content, "server.json"), "{\"writes\":{\"addComment\":\"getComment\"}}");
		server = TestServer.start(content);
		TestFiles.client("page_2008_1.json", page(2008, "getComment", ",\"functionName2\":\"addComment\""));

		open(2008, "9");
		assertTrue(waitShows("暂无数据，点击重试"));
		Activity page = current();
		((EditText) page.findViewById(R.id.dyn_comment_et_comment)).setText("沙发");
		page.findViewById(R.id.dyn_comment_btn_submit).performClick();
		assertTrue(waitToast("评论提交成功,等待审核"));
		assertTrue(texts().contains("沙发"));
		assertTrue(texts().contains("刚刚"));
		assertFalse(texts().contains("查看更多"));

		server.stop();
		// Cleared so stopServer does not stop this server a second time.
		server = null;
		((EditText) page.findViewById(R.id.dyn_comment_et_comment)).setText("第二次");
		page.findViewById(R.id.dyn_comment_btn_submit).performClick();
		assertTrue(waitToast("评论提交失败"));
		// The failed comment is not added, so only the first one still shows the just-posted text.
		assertEquals(1, java.util.Collections.frequency(texts(), "刚刚"));
	}

	@Test
	public void messageShowPageShowsTheFiveTextsOfItsAsset() {
		// No server is started; none of the five texts checked below appear in this page JSON.
		TestFiles.client("page_2009_1.json", page(2009, "none", ",\"topHeight\":\"200\",\"middleHeight\":\"40\","
				+ "\"text1Size\":\"14\",\"text1Color\":\"000000\",\"text5Size\":\"12\",\"text5Color\":\"333333\""));

		open(2009, null);

		List<String> shown = texts();
		assertTrue(shown.toString(), shown.contains("留言人：访客"));
		assertTrue(shown.contains("留言时间：2012-06-18 10:30"));
		assertTrue(shown.contains("联系电话：13800000000"));
		assertTrue(shown.contains("电子邮箱：guest@example.com"));
		assertTrue(shown.contains("感谢您的留言，我们已经收到您的意见和建议，工作人员会尽快与您联系。"));
	}

	private static String field(String type, String key, String title, String fill) {
		// titlePos is 0 only for the tel key and 1 for every other field; each field allows 50
		// characters.
		return "{\"type\":\"" + type + "\",\"key\":\"" + key + "\",\"title\":\"" + title + "\",\"placeHolder\":\"请输入"
				+ title + "\",\"fillFlag\":\"" + fill + "\",\"titlePos\":\"" + ("tel".equals(key) ? "0" : "1")
				+ "\",\"inputWidth\":\"0\",\"inputHeight\":\"40\",\"textCount\":\"50\"}";
	}

	@Test
	public void messageFormChecksItsFieldsAndSendsAGoodForm() {
		server = TestServer.start(content);
		TestFiles.client("page_2010_1.json", page(2010, "addMessage", ",\"text1\":\"请留下您的意见\",\"text1Size\":\"14\","
				+ "\"text1Color\":\"000000\",\"resetPic\":\"reset.png\",\"commitPic\":\"commit.png\""));
		// Types 0, 1 and 2 back the name, phone and mail fields; memo has fillFlag 0, so it may
		// stay empty.
		TestFiles.client("pageItem_2010_1.json", "{\"item\":[" + field("0", "name", "姓名", "1") + ","
				+ field("1", "tel", "电话", "1") + "," + field("2", "mail", "邮箱", "1") + ","
				+ field("0", "memo", "备注", "0") + "]}");

		open(2010, "31");
		assertTrue(texts().toString(), texts().contains("请留下您的意见"));
		Activity page = current();
		View root = page.getWindow().getDecorView();
		View submit = page.findViewById(R.id.dyn_messagesubmit_btn_submit);
		assertEquals(View.VISIBLE, submit.getVisibility());

		// Boxes come in layout order: 0 name, 1 tel, 2 mail, 3 memo.
		EditText[] boxes = inputs(root);
		// With every box empty, the first required field, the name, is the one reported.
		submit.performClick();
		assertEquals("请您填写姓名", ShadowToast.getTextOfLatestToast());

		boxes[0].setText("张三");
		// Five digits fail the phone check; later a mail address without an @ fails the mail
		// check.
		boxes[1].setText("12345");
		boxes[2].setText("zhang@example.com");
		submit.performClick();
		assertEquals("电话格式错误", ShadowToast.getTextOfLatestToast());
		boxes[1].setText("13912345678");
		boxes[2].setText("zhang.example.com");
		submit.performClick();
		assertEquals("邮箱格式错误", ShadowToast.getTextOfLatestToast());
		// A 300 ms wait lets any stray send arrive; the empty result shows that no refused form
		// reached the server.
		AppHost.waitFor(() -> false, 300);
		assertEquals("", stored("addMessage"));

		boxes[2].setText("zhang@example.com");
		submit.performClick();
		assertTrue(waitToast("提交成功"));
		String sent = stored("addMessage");
		// The optional memo is sent as an empty string. Content id 31 goes out both as title and
		// as contentId.
		assertTrue(sent, sent.contains("\"amsTid\":\"2010\",\"amsPid\":\"1\",\"name\":\"张三\",\"tel\":\"13912345678\","
				+ "\"mail\":\"zhang@example.com\",\"memo\":\"\",\"title\":\"31\",\"content\":\"1\",\"contentId\":\"31\","
				+ "\"pageName\":\"pn2010\""));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void messageFormSendsQuotesAsTypedAndShowsThePickedPictureAlsoInAPageMadeAgain() throws IOException {
		server = TestServer.start(content);
		TestFiles.client("page_2010_1.json", page(2010, "addMessage", ",\"commitPic\":\"commit.png\""));
		TestFiles.client("pageItem_2010_1.json", "{\"item\":[{\"type\":\"4\",\"key\":\"pic\",\"picWidth\":\"60\","
				+ "\"picHeight\":\"60\"}," + field("0", "memo", "备注", "1") + "]}");
		open(2010, "31");
		Activity page = current();
		// Gives the page the group as its parent so the picker request goes through the group and
		// is recorded on Main's shadow.
		shadowOf(page).setParent(main.pageGroup);
		ImageView picture = (ImageView) ((ViewGroup) page.findViewById(R.id.dyn_messagesubmit_lin_img)).getChildAt(0);
		picture.performClick();
		assertNotNull(shadowOf(main).getNextStartedActivityForResult());

		// the picker hands back the picked picture's address (and writes no crop file)
		File picked = new File(content, "picked.png");
		png(picked, 20, 10);
		Uri uri = Uri.fromFile(picked);
		((OnActivityGroupResultListener) page).onActivityGroupResult(0, Activity.RESULT_OK, new Intent().setData(uri));
		assertNotNull(picture.getDrawable());

		inputs(page.getWindow().getDecorView())[0].setText("他说\"好\"\\再见");
		page.findViewById(R.id.dyn_messagesubmit_btn_submit).performClick();
		assertTrue(waitToast("提交成功"));
		// Quotes and the backslash must both arrive escaped in the stored JSON.
		assertTrue(stored("addMessage"), stored("addMessage").contains("\"memo\":\"他说\\\"好\\\"\\\\再见\""));

		// made again while the picker was open (the device turned), the page puts the picture in the same place
		Bundle state = new Bundle();
		// The saved state goes into a fresh instance of the same class. The new instance must
		// still place a result that arrives after it was rebuilt.
		new Instrumentation().callActivityOnSaveInstanceState(page, state);
		Activity again = Robolectric.buildActivity(page.getClass(), page.getIntent()).setup(state).get();
		((OnActivityGroupResultListener) again).onActivityGroupResult(0, Activity.RESULT_OK, new Intent().setData(uri));
		assertNotNull(((ImageView) ((ViewGroup) again.findViewById(R.id.dyn_messagesubmit_lin_img)).getChildAt(0)).getDrawable());
	}

	@Test
	public void messageFormDateFieldPicksFromADialogResetClearsAndAFailedSendSaysSo() {
		TestFiles.client("page_2010_1.json", page(2010, "addMessage", ",\"text1\":\"预约\",\"resetPic\":\"reset.png\","
				+ "\"commitPic\":\"commit.png\""));
		TestFiles.client("pageItem_2010_1.json", "{\"item\":[" + field("0", "name", "姓名", "1") + ","
				+ field("3", "when", "时间", "1") + "]}");

		open(2010, "31");
		Activity page = current();
		EditText[] boxes = inputs(page.getWindow().getDecorView());
		// The date field starts out filled with a year-month-day hour:minute value.
		assertTrue(boxes[1].getText().toString(), boxes[1].getText().toString().matches("\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}"));

		boxes[1].performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		assertTrue(picker.isShowing());
		((DatePicker) picker.findViewById(R.id.datetimepicker_date)).updateDate(2013, 4, 20);
		picker.findViewById(R.id.datetimepicker_btn_sure).performClick();
		assertFalse(picker.isShowing());
		assertTrue(boxes[1].getText().toString(), boxes[1].getText().toString().startsWith("2013-5-20 "));

		boxes[0].setText("李四");
		// Reset clears the date box too, not only the text box.
		page.findViewById(R.id.dyn_messagesubmit_btn_clear).performClick();
		assertEquals("", boxes[0].getText().toString());
		assertEquals("", boxes[1].getText().toString());

		// no server: the send fails and says so
		boxes[0].setText("李四");
		boxes[1].setText("2013-5-20 9:30");
		page.findViewById(R.id.dyn_messagesubmit_btn_submit).performClick();
		// No server was started, so the send fails and the page says so.
		assertTrue(waitToast("提交失败，请稍后再试"));
	}

	/**
	 * Depth-first and in layout order. Unlike AppHost.texts, it also collects EditTexts that are
	 * hidden, and it does not look inside an EditText.
	 */
	private static EditText[] inputs(View root) {
		java.util.ArrayList<EditText> out = new java.util.ArrayList<EditText>();
		collectInputs(root, out);
		return out.toArray(new EditText[0]);
	}

	private static void collectInputs(View view, List<EditText> out) {
		if (view instanceof EditText) {
			out.add((EditText) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectInputs(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/**
	 * Writes a blank ARGB_8888 picture of the given size; only its width and height matter to the
	 * tests.
	 */
	private static void png(File file, int w, int h) throws IOException {
		file.getParentFile().mkdirs();
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		FileOutputStream out = new FileOutputStream(file);
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/**
	 * Coordinates come in x,y pairs, one pair per pointer, with pointer ids 0, 1 and so on; for
	 * example, four floats make two pointers. The remaining arguments set meta and button state to
	 * 0, precision to 1, and device, edge flags, source and flags to 0.
	 */
	private static MotionEvent touch(int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	private static int bitmapWidth(View view) {
		// Only works when the view's drawable is a BitmapDrawable.
		return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void galleryShowsItsPicturesSavesTheCurrentOneAndSharesIt() throws IOException {
		// The two pictures differ in width (40 and 30), so the width of the shown bitmap tells
		// which one is displayed.
		png(new File(content, "img/hill.png"), 40, 30);
		png(new File(content, "img/lake.png"), 30, 40);
		String base = TestServer.url("img/");
		TestFiles.write(new File(content, "getPhotos.json"), "{\"item\":["
				+ "{\"picUrl\":\"" + base + "hill.png\",\"text1\":\"山\",\"text2\":\"远山\",\"fid\":\"5\"},"
				+ "{\"picUrl\":\"" + base + "lake.png\",\"text1\":\"湖\",\"text2\":\"湖水\",\"fid\":\"5\"}]}");
		server = TestServer.start(content);
		TestFiles.client("page_2012_1.json", page(2012, "getPhotos", ",\"showFrameFlag\":\"0\",\"navBGType\":\"1\","
				+ "\"navBGColor\":\"000000\",\"navBGAlpha\":\"128\",\"navText\":\"相册\",\"showTextBarFlag\":\"1\","
				+ "\"textBGType\":\"1\",\"textBGColor\":\"000000\",\"textBGAlpha\":\"100\",\"textHeight\":\"30\","
				+ "\"text1Content\":\"图片说明\",\"text1Size\":\"14\",\"text1Color\":\"FFFFFF\"").replace("\"itemNum\":\"2\"",
				"\"itemNum\":\"10\""));

		open(2012, "5");
		Activity page = current();
		MatrixZoomGallery gallery = (MatrixZoomGallery) page.findViewById(R.id.dyn_gallery);
		// the default picture (48 wide) shows until the first one has come from the server
		assertTrue(AppHost.waitFor(() -> gallery.getSelectedView() != null
				&& bitmapWidth(gallery.getSelectedView()) == 40
				&& HQCHApplication.getInstance().getCachedNetworkBitmap(base + "lake.png") != null, 10000));
		assertEquals(2, gallery.getCount());
		assertTrue(texts().contains("相册"));

		// two fingers spread apart zoom the shown picture
		TouchBaseImageView shown = (TouchBaseImageView) gallery.getSelectedView();
		// The two fingers start 60 px apart (100 to 160) and end 140 px apart (60 to 200), a ratio
		// of about 2.33, which is why the zoom must end above 2.
		gallery.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 200));
		gallery.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 160, 200));
		gallery.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 200, 200, 200));
		gallery.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, 200, 200, 200));
		gallery.onTouchEvent(touch(MotionEvent.ACTION_UP, 60, 200));
		assertTrue(shown.getZoom() > 2f);
		// Zooming must not move the gallery off the first picture.
		assertEquals(0, gallery.getSelectedItemPosition());

		page.findViewById(R.id.dyn_gallary_center_btnsave).performClick();
		assertTrue(waitToast("保存成功"));
		// Saving writes the current picture under its own file name into the pic folder of the
		// resource dir.
		File saved = new File(HQCHApplication.getInstance().getResourceDir(), "pic/hill.png");
		assertTrue(saved.isFile());

		gallery.setSelection(1);
		AppHost.idle();
		page.findViewById(R.id.dyn_gallary_center_btnshare).performClick();
		Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(share);
		assertEquals(ReleaseAct.class.getName(), share.getComponent().getClassName());
		assertEquals("湖", share.getStringExtra("content"));
		// Sharing the second picture sends its text1 as content, along with the path to a copy
		// saved on the card.
		assertEquals(HQCHApplication.getInstance().getResourceDir() + "/pic/lake.png", share.getStringExtra("imgpath"));
		assertTrue(new File(share.getStringExtra("imgpath")).isFile());
	}

	@Test
	public void secondMessageFormShowsItsBarAndOpensTheAlbumPicker() {
		TestFiles.client("page_2011_1.json", page(2011, "none", ",\"hisBarShowFlag\":\"1\",\"hisBarHeight\":\"44\","
				+ "\"hisBarBgType\":\"1\",\"hisBarBgColor\":\"336699\",\"text1Size\":\"16\",\"text1Color\":\"FFFFFF\""));

		open(2011, null);
		Activity page = current();
		// as on a device, the page's parent is the page group (Robolectric keeps it in the shadow)
		shadowOf(page).setParent(main.pageGroup);
		assertEquals(View.VISIBLE, page.findViewById(R.id.dyn_commenttwo_rel_menu).getVisibility());
		// Nothing is started for a result before the file button is tapped.
		assertNull(shadowOf(main).getNextStartedActivityForResult());

		page.findViewById(R.id.dyn_commenttwo_btn_file).performClick();
		Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
		// The request is a chooser; the picker intent it wraps asks for image content.
		Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());

		// made again while the album was open (the device turned), the page takes the cropped file
		Activity again = Robolectric.buildActivity(page.getClass(), page.getIntent()).setup(new Bundle()).get();
		((OnActivityGroupResultListener) again).onActivityGroupResult(0, Activity.RESULT_OK, new Intent());
		assertFalse(again.isFinishing());
	}

	@Test
	public void remoteImageShowsThePictureAtItsUrlKeepsItOnTheCardAndFallsBackToItsDefault() throws IOException {
		png(new File(content, "img/face.png"), 40, 30);
		server = TestServer.start(content);
		String url = TestServer.url("img/face.png");

		RemoteImageView view = new RemoteImageView(main);
		view.setImageUrl(url);
		// The picture is downloaded in the background, so the test waits for the drawable.
		assertTrue(AppHost.waitFor(() -> view.getDrawable() != null, 10000));
		assertEquals(40, bitmapWidth(view));
		// Cached on the card under baseSDCachePath plus the MD5 of the URL.
		assertTrue(new File(RemoteImageView.baseSDCachePath + PublicUtil.getMD5Str(url)).isFile());

		RemoteImageView missing = new RemoteImageView(main);
		missing.setDefaultImage(R.drawable.icon);
		missing.setImageUrl(url.replace("face", "none"));
		// A URL that gives no picture falls back to the default resource set before it.
		assertTrue(AppHost.waitFor(() -> missing.getDrawable() != null
				&& shadowOf(missing.getDrawable()).getCreatedFromResId() == R.drawable.icon, 10000));
	}

	@Test
	public void remoteImageKeepsACachedPictureAskedAgainAndShowsTheUrlAskedLast() throws IOException {
		png(new File(content, "img/wide.png"), 40, 30);
		server = TestServer.start(content);
		String wide = TestServer.url("img/wide.png");
		String tall = TestServer.url("img/tall.png");
		// The tall URL is already in the in-memory cache with a 20 px wide bitmap, so it never
		// needs the server.
		HQCHApplication.mNetworkImageCache.put(tall, Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888));

		RemoteImageView view = new RemoteImageView(main);
		view.setDefaultImage(R.drawable.icon);
		view.setImageUrl(wide);
		assertTrue(AppHost.waitFor(() -> bitmapWidth(view) == 40, 10000));
		for (int i = 0; i < 4; i++) {
			view.setImageUrl(tall); // a list binding its row again
		}
		// Checked with no wait: a cached URL shows at once, however many times the same URL is
		// set.
		assertEquals(20, bitmapWidth(view));
		view.setImageUrl(wide);
		// The wide picture, loaded once already, also shows at once when set again.
		assertEquals(40, bitmapWidth(view));
	}
}
