/*
 * Drives Main under Robolectric to check its start-up. Each test either mounts the emulated SD
 * card through AppHost or deliberately leaves it unmounted, and then starts the activity. It then
 * checks the files copied into the client directory, the init and log flags on
 * HQCHApplication.mHelper, and the dialogs that ShadowDialog captured. The tests share no fields:
 * the state they depend on lives in AppHost, the card directory and the helper's flags, so the
 * card must be mounted before Main is started.
 */
package com.sollavan.mcd3_53;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.sollavan.mcd.widget.IphoneDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubserver.ContentServer;

/** The app's start: first-run copy, second start, the menu's About dialog, a dialog button without a listener and a missing SD card. */
@RunWith(RobolectricTestRunner.class)
public class MainStartTest {

	@Test
	public void firstStartCopiesTheShippedClientAndShowsItsStartPage() {
		AppHost.mountSdCard();
		// An init flag of 0 is the precondition that makes this a first start. After the start it
		// must read 1, marking the copy as done.
		assertEquals(0, HQCHApplication.mHelper.getInitFlag());

		Main main = AppHost.startMain().get();

		assertTrue(new File(AppHost.clientDir(), "clientBase.json").isFile());
		assertTrue(new File(AppHost.clientDir(), "page_1001_1.json").isFile());
		assertEquals(1, HQCHApplication.mHelper.getInitFlag());
		assertEquals("1001", main.pageGroup.currentTid);
		assertEquals("首页", main.pageGroup.currentShowName);
		assertTrue(AppHost.texts(main.getWindow().getDecorView()).contains("欢迎使用移动客户端"));
	}

	@Test
	public void firstStartRegistersTheTerminalWithTheLogServerOnce() {
		File content = new File(AppHost.mountSdCard(), "server");
		ContentServer server = TestServer.start(content);
		try {
			AppHost.startMain();
			// Registration completes after startMain returns, so the test polls the log flag for
			// up to 15 seconds instead of asserting at once.
			assertTrue(AppHost.waitFor(() -> HQCHApplication.mHelper.getLogFlag() == 1, 15000));
			String stored = TestFiles.read(new File(content, "stored/registerTerminal.json"));
			assertTrue(stored, stored.contains("\"OSName\":\"Android\""));

			AppHost.startMain();
			// A condition that is never true makes waitFor simply wait the whole half second,
			// which gives any second registration time to reach the server.
			AppHost.waitFor(() -> false, 500);
			// A single newline-separated entry in the stored file shows that the second start sent
			// no new registration.
			assertEquals(1, TestFiles.read(new File(content, "stored/registerTerminal.json")).split("\n").length);
		} finally {
			server.stop();
		}
	}

	@Test
	public void secondStartReadsClientBaseWithoutCopying() {
		AppHost.mountSdCard();
		// Taking the first activity through its whole lifecycle leaves the card holding the copied
		// client before the second launch.
		AppHost.startMain().pause().stop().destroy();
		// the start page changed on the card since the copy: the second start shows the card's file
		File page = new File(AppHost.clientDir(), "page_1001_1.json");
		TestFiles.write(page, TestFiles.read(page).replace("欢迎使用移动客户端", "第二次启动"));

		ActivityController<Main> second = AppHost.launchMain(
				new Intent(RuntimeEnvironment.getApplication(), Main.class));
		AppHost.idle();

		// The second start launched no activity for a result; it went straight to showing the
		// page.
		assertNull(shadowOf(second.get()).getNextStartedActivityForResult());
		assertTrue(AppHost.texts(second.get().getWindow().getDecorView()).contains("第二次启动"));
	}

	@Test
	public void aboutMenuOpensTheAboutDialog() {
		AppHost.mountSdCard();
		Main main = AppHost.startMain().get();

		// The menu callback is called directly with a fake item that carries only the About id.
		main.onMenuItemSelected(0, new RoboMenuItem(R.id.menuAbout));

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		TextView message = dialog.findViewById(R.id.dialog_message);
		assertEquals(main.getString(R.string.aboutMsg), message.getText().toString());
	}

	@Test
	public void dialogButtonWithoutAListenerClosesTheDialog() {
		AppHost.mountSdCard();
		Main main = AppHost.startMain().get();
		// The negative button gets a null listener, yet clicking it must still dismiss the dialog.
		IphoneDialog dialog = new IphoneDialog.Builder(main).setMessage("m").setNegativeButton("取消", null).create();
		dialog.show();

		dialog.findViewById(R.id.dialog_cancel).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void withoutSdCardMainOnlyShowsTheSdCardMessage() {
		// mountSdCard is not called here, so Main starts without a card.
		Main main = AppHost.launchMain(new Intent(RuntimeEnvironment.getApplication(), Main.class)).get();

		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView message = dialog.findViewById(R.id.dialog_message);
		assertEquals(main.getString(R.string.alert_no_sdcard), message.getText().toString());
		// A null pageGroup and no clientBase.json show that start-up stopped before it built pages
		// or copied files.
		assertNull(main.pageGroup);
		assertFalse(new File(AppHost.clientDir(), "clientBase.json").exists());
	}
}
