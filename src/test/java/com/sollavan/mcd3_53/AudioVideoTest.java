/*
 * Tests media playback end to end. The setup serves three tracks and one video, lets
 * ShadowMediaPlayer prepare each track URL as one minute long, and writes the page files for the
 * track page (2017), video page (2018), play list (3005) and download page (3004). Each test then
 * drives the pages through main.pageGroup. It reads the playing state from the static
 * Mp3PlayService fields and from the service's private MediaPlayer. pass() moves the looper's
 * clock forward, which is also the clock the media player uses.
 */
package com.sollavan.mcd3_53;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.sollavan.mcd.util.PublicUtil;
import com.sollavan.mcd.widget.Mp3Player;
import com.sollavan.mcd3_53.activity.dyn.Mp4PlayerActivity;
import com.sollavan.mcd3_53.activity.service.Mp3PlayService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import stubserver.ContentServer;

/** DynMp3 with the play service, the play list, DynMp4 with its player, a downloaded track. */
@RunWith(RobolectricTestRunner.class)
public class AudioVideoTest {
	private ActivityController<Main> mainController;
	private Main main;
	private File content;
	private ContentServer server;

	@Before
	public void startApp() {
		// Files served to the app live in a server folder on the card, so each test gets its own
		// content.
		content = new File(AppHost.mountSdCard(), "server");
		StringBuilder tracks = new StringBuilder("{\"records\":[");
		for (int i = 1; i <= 3; i++) {
			// Builds three records, t1 to t3. Only tracks 1 and 2 get a pic key; the i == 3 branch
			// appends an empty string instead. trackWithoutAPictureDownloadsToo depends on that
			// gap.
			tracks.append(i > 1 ? "," : "").append("{\"contentId\":\"t").append(i).append("\",\"title\":\"第").append(i)
					.append("首\",\"subtitle\":\"歌手").append(i).append(i == 3 ? "" : "\",\"pic\":\"").append("\",\"typePicURL\":\"\",\"audioUrl\":\"").append(track(i))
					.append("\"}");
			// A track URL that is not registered here is not given the one-minute length and 50 ms
			// preparation this setup relies on.
			media(track(i));
		}
		serve("getMp3.json", tracks + "]}");
		serve("getMp4.json", "{\"records\":[{\"contentId\":\"v1\",\"title\":\"短片\",\"subtitle\":\"三分钟\",\"videopicurl\":\"\","
				+ "\"videourl\":\"" + TestServer.url("video/v1.mp4") + "\",\"videointroduce\":\"一段介绍\"}]}");
		// Only t1 and t3 have audio bytes served; track 2 is played but never downloaded.
		serve("audio/t1.mp3", "ID3-track-one-bytes");
		serve("audio/t3.mp3", "ID3-track-three-bytes");
		// Shared style keys, appended to each media page so every page has its text and function
		// bar settings.
		String style = ",\"text1Size\":\"14\",\"text1Color\":\"000000\",\"text1Bold\":\"0\",\"text2Size\":\"12\","
				+ "\"text2Color\":\"333333\",\"text2Bold\":\"0\",\"text3Size\":\"12\",\"text3Color\":\"333333\",\"text3Bold\":\"0\","
				+ "\"funHeight\":\"50\",\"funBgType\":\"1\",\"funBgColor\":\"ffffff\"";
		// the seek bars are drawn from pictures in the client folder
		File bar = new File(AppHost.clientDir(), "bar.png");
		try {
			AppHost.clientDir().mkdirs();
			// Writes the decoded bytes to bar.png, which both gauge keys of page 2017 name.
			java.nio.file.Files.write(bar.toPath(), java.util.Base64.getDecoder().decode(
					"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		TestFiles.client("page_2017_1.json", page(2017, "getMp3", style + ",\"speakerWidth\":\"100\",\"speakerHeight\":\"100\","
				+ "\"guageBackPic\":\"bar.png\",\"guagePrePic\":\"bar.png\""));
		TestFiles.client("pageItem_2017_1.json", "{\"item\":[{\"pic\":\"\",\"funType\":\"4\"}]}");
		TestFiles.client("page_2018_1.json", page(2018, "getMp4", style + ",\"videoPicWidth\":\"160\",\"videoPicHeight\":\"120\""));
		TestFiles.client("pageItem_2018_1.json", "{\"item\":[{\"pic\":\"\",\"funType\":\"1\"}]}");
		// The play list page names template 2017, page 1 in its nTemplateid and nPageid keys.
		TestFiles.client("page_3005_1.json", page(3005, "", style + ",\"nTemplateid\":2017,\"nPageid\":\"1\","
				+ "\"hisBarShowFlag\":\"1\",\"hisBarBgType\":\"1\",\"hisBarBgColor\":\"ffffff\",\"hisRightBtnType\":\"1\","
				+ "\"hisRightBtnText\":\"编辑\",\"rowHeight\":\"50\",\"leftImageWidth\":\"40\",\"leftImageHeight\":\"40\""));
		TestFiles.client("page_3004_1.json", "{\"templateid\":3004,\"pageid\":\"1\",\"showName\":\"下载\",\"bgType\":0,"
				+ "\"hisBarShowFlag\":\"0\",\"tabHeight\":\"50\",\"statusPicSize\":\"20\",\"coverPicWidth\":\"60\"}");
		server = TestServer.start(content);
		mainController = AppHost.startMain();
		main = mainController.get();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private void serve(String name, String text) {
		TestFiles.write(new File(content, name), text);
	}


	private static String track(int i) {
		return TestServer.url("audio/t" + i + ".mp3");
	}

	/** A one-minute track the media player can prepare in 50 ms. */
	private static void media(String source) {
		// MediaInfo takes a duration of 60000 ms and a preparation delay of 50 ms.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(60000, 50));
	}

	private static String page(int tid, String function, String more) {
		return "{\"templateid\":" + tid + ",\"pageid\":\"1\",\"showName\":\"媒体\",\"bgType\":0,\"itemNum\":\"20\","
				+ "\"domainName\":\"http://content.ws/\",\"submitURL\":\"" + TestServer.soapUrl() + "\",\"functionName\":\""
				+ function + "\"" + more + "}";
	}

	private Activity current() {
		return main.pageGroup.getLocalActivityManager().getCurrentActivity();
	}

	private boolean shows(String text) {
		return AppHost.texts(main.getWindow().getDecorView()).contains(text);
	}

	/** Lets the given time pass on the main looper (the media player's clock). */
	private static void pass(long millis) {
		// idleFor moves the scheduler clock rather than waiting in real time; for example,
		// pass(3000) moves playback by three seconds at once.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static String playing() {
		// Gives null until the service has a play object, so waits that compare URLs simply keep
		// polling.
		return Main.mp3PlayService.playVo == null ? null : Main.mp3PlayService.playVo.getPlayUrl();
	}

	private static MediaPlayer player() throws Exception {
		// player is a private field of Mp3PlayService, reached through reflection; its Mp3Player
		// wraps the MediaPlayer.
		Field field = Mp3PlayService.class.getDeclaredField("player");
		field.setAccessible(true);
		return ((Mp3Player) field.get(Main.mp3PlayService)).getMediaPlayer();
	}

	/** Opens DynMp3 on the track and waits until the service plays it. */
	private void play(int i) {
		main.pageGroup.goNextPage(2017, "1", true, "t" + i);
		// Waits until the service's play object holds this track's URL. The extra 100 ms covers
		// the 50 ms preparation, after which PLAY_STATE must be 1.
		assertTrue(AppHost.waitFor(() -> track(i).equals(playing()), 10000));
		pass(100);
		assertEquals(1, Mp3PlayService.PLAY_STATE);
	}

	private void tap(int id) {
		current().findViewById(id).performClick();
		AppHost.idle();
	}

	private void tapRow(ListView list, String text) {
		// populateItems lays out the adapter's rows so getChildCount covers them. The position and
		// id passed to performItemClick are both the row index.
		shadowOf(list).populateItems();
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppHost.texts(list.getChildAt(i)).contains(text)) {
				list.performItemClick(list.getChildAt(i), i, i);
				AppHost.idle();
				return;
			}
		}
		throw new AssertionError("no row " + text + " in " + AppHost.texts(list));
	}

	// ---- tests ----

	@Test
	public void servedTrackPlaysPausesAndMovesOn() throws Exception {
		play(1);
		assertTrue(shows("第1首"));
		assertTrue(shows("歌手1"));
		assertTrue(player().isPlaying());

		pass(3000);
		// After 3000 ms of clock time at least 2000 ms must be reached, which leaves room for the
		// preparation delay. The 60000 ms length shows as 01:00.
		assertTrue(Main.mp3PlayService.playVo.getCurrentTime() >= 2000);
		assertEquals(60000, Main.mp3PlayService.playVo.getAllTime());
		assertEquals("01:00", ((TextView) current().findViewById(R.id.dynmp3_tv_totaltime)).getText().toString());
		assertTrue(((TextView) current().findViewById(R.id.dynmp3_tv_currenttime)).getText().toString().startsWith("00:0"));

		tap(R.id.dynmp3_btn_playpause);
		assertEquals(0, Mp3PlayService.PLAY_STATE);
		assertFalse(player().isPlaying());
		int at = player().getCurrentPosition();
		pass(2000);
		// While paused, 2000 ms of clock time must leave the position where it was.
		assertEquals(at, player().getCurrentPosition());
		tap(R.id.dynmp3_btn_playpause);
		assertEquals(1, Mp3PlayService.PLAY_STATE);
		assertTrue(player().isPlaying());

		Main.mp3PlayService.mp3PlaySeekTo(50000);
		pass(50);
		// The seek goes through the service; 50 ms later the player stands at or past 50000.
		assertTrue(player().getCurrentPosition() >= 50000);
	}

	@Test
	public void trackPageGivenANewIntentLoadsItsTrack() {
		play(1);
		Activity page = current();
		// The same page instance gets a copy of its own intent with a new contentid, as when it is
		// brought forward again.
		new Instrumentation().callActivityOnNewIntent(page,
				new Intent(page.getIntent()).putExtra("contentid", "t2"));
		assertTrue(AppHost.waitFor(() -> track(2).equals(playing()), 10000));
		assertTrue(shows("第2首"));
	}

	@Test
	public void nextAndPreviousAndTrackEndFollowThePlayMode() {
		play(1);
		play(2);
		play(3);
		// After three plays the list holds tracks 1 to 3. In mode 1, next from track 3 wraps to
		// track 1, and previous steps back to 3 and then to 2.
		assertEquals(1, Mp3PlayService.PLAY_MODEL);

		tap(R.id.dynmp3_btn_next);
		assertEquals(track(1), playing());
		pass(100);
		assertTrue(shows("第1首"));
		tap(R.id.dynmp3_btn_per);
		assertEquals(track(3), playing());
		tap(R.id.dynmp3_btn_per);
		assertEquals(track(2), playing());

		pass(100);
		// Seeking 200 ms before the end and letting 500 ms pass finishes track 2, so the service
		// moves on to track 3 by itself.
		Main.mp3PlayService.mp3PlaySeekTo(59800);
		pass(500);
		assertEquals(track(3), playing());

		// Two taps on the mode button bring both the service and the saved setting to mode 0. In
		// mode 0, next keeps track 3 and shows a toast instead.
		tap(R.id.dynmp3_btn_model);
		tap(R.id.dynmp3_btn_model);
		assertEquals(0, Mp3PlayService.PLAY_MODEL);
		assertEquals(0, HQCHApplication.mHelper.getPlayModel());
		tap(R.id.dynmp3_btn_next);
		assertEquals("单曲循环中", ShadowToast.getTextOfLatestToast());
		assertEquals(track(3), playing());
	}

	@Test
	public void playedTracksShowInThePlayListAndOpenOrGoFromThere() {
		play(1);
		play(2);
		main.pageGroup.goNextPage(3005, "1", true);
		// the screen goes off and on while the list loads: both loads end before either is shown
		mainController.pause().resume();
		// A real-time sleep lets both background loads finish before the looper is idled again.
		AppHost.sleep(300);
		assertTrue(AppHost.waitFor(() -> shows("第2首"), 5000));
		assertTrue(shows("第1首"));
		ListView list = current().findViewById(R.id.h_playlist_listView);

		// Tapping a row in the list plays that track again.
		tapRow(list, "第1首");
		assertTrue(AppHost.waitFor(() -> track(1).equals(playing()), 10000));

		main.pageGroup.goNextPage(3005, "1", true);
		assertTrue(AppHost.waitFor(() -> shows("第2首"), 5000));
		tap(R.id.h_playlist_btn_menuedit);
		ListView again = current().findViewById(R.id.h_playlist_listView);
		shadowOf(again).populateItems();
		View row = null;
		// Keeps the last row that matches; the delete button only exists inside a row once edit
		// mode is on.
		for (int i = 0; i < again.getChildCount(); i++) {
			if (AppHost.texts(again.getChildAt(i)).contains("第2首")) {
				row = again.getChildAt(i);
			}
		}
		row.findViewById(R.id.h_playlist_item_btn_delete).performClick();
		AppHost.idle();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// The delete removes track 2 from playListDao and leaves track 1 there.
		assertEquals(null, Main.playListDao.isHasInfors(track(2)));
		assertTrue(Main.playListDao.isHasInfors(track(1)) != null);
	}

	@Test
	public void videoPageStartsItsPlayerOnTheServedVideo() {
		// Opens the video page on v1. Its title and introduction come from getMp4.json.
		main.pageGroup.goNextPage(2018, "1", true, "v1");
		assertTrue(AppHost.waitFor(() -> shows("短片"), 10000));
		assertTrue(shows("一段介绍"));

		tap(R.id.dynmp4_img_musicpic);
		// The player is started with a plain startActivity, so the intent is recorded on the
		// application's shadow rather than as a request for a result.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Mp4PlayerActivity.class.getName(), intent.getComponent().getClassName());
		// Building the player from the recorded intent checks that the intent carries the served
		// video URL to the VideoView.
		Mp4PlayerActivity player = Robolectric.buildActivity(Mp4PlayerActivity.class, intent).setup().get();
		ShadowVideoView video = Shadow.extract((VideoView) player.findViewById(R.id.mp4player_videoview));
		assertEquals(TestServer.url("video/v1.mp4"), video.getVideoPath());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
	}

	/** Taps the playing track's download button and waits until its file is on the card. */
	private String download(int i) {
		// The download button is found by its place in the layout: the first child of the first
		// child of the menu layout.
		View download = ((ViewGroup) ((ViewGroup) current().findViewById(R.id.dynmp3_lay_menu)).getChildAt(0)).getChildAt(0);
		download.performClick();
		// Waits until downLoadDao has a record for the URL with state 1. The returned path is the
		// download folder plus the URL's MD5 and .mp3.
		assertTrue(AppHost.waitFor(() -> Main.downLoadDao.getInfos(track(i)) != null
				&& Main.downLoadDao.getInfos(track(i)).getState() == 1, 10000));
		return HQCHApplication.getInstance().mDirGenerator.getFileResourcePath("download",
				PublicUtil.getMD5Str(track(i)) + ".mp3");
	}

	@Test
	public void trackWithoutAPictureDownloadsToo() {
		play(3);
		// Track 3 has no pic key in the served list, yet its bytes still reach the card.
		assertEquals("ID3-track-three-bytes", TestFiles.read(new File(download(3))));
	}

	@Test
	public void downloadedTrackPlaysFromTheCard() throws Exception {
		play(1);
		String local = download(1);
		assertEquals("ID3-track-one-bytes", TestFiles.read(new File(local)));
		// Registers the card path with the media player so the local file prepares like the served
		// URL did.
		media(local);
		// Playing track 2 makes track 1 no longer current. Stopping the server then means track 1
		// can only come from the card.
		play(2);
		server.stop();

		main.pageGroup.goNextPage(3004, "1", true);
		AppHost.idle();
		tap(R.id.dyn_hmagazinedownload_btn_mp3);
		ListView list = current().findViewById(R.id.dyn_hmagazinedownload_lv_mp3);
		// The download list's adapter is set after a background load, so the test waits for it
		// before tapping.
		assertTrue(AppHost.waitFor(() -> list.getAdapter() != null, 5000));
		tapRow(list, "第1首");

		assertTrue(AppHost.waitFor(() -> track(1).equals(playing()), 5000));
		pass(100);
		// The player's data source must be the local file, not the URL.
		assertEquals(DataSource.toDataSource(local), shadowOf(player()).getDataSource());
		assertTrue(player().isPlaying());
		assertTrue(shows("第1首"));
		// Starts the server again so the @After stop has a running server to stop.
		server = TestServer.start(content);
	}
}
