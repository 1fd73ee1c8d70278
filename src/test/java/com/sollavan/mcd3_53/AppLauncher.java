/*
 * A single test that starts the app and records what it shows. The content server is started on
 * target/launcher-server before Main, so the first requests can reach it. Main's decor view is
 * then drawn into an ARGB_8888 bitmap the size of the window and written as PNG at full quality.
 * The visible texts are printed in layout order.
 */
package com.sollavan.mcd3_53;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.ContentServer;

/**
 * Starts the app in its host: mounts the SD card, starts the application and Main as Android
 * does, lets the first-run copy finish, then saves Main's window as target/screen.png and prints
 * the texts on screen. The build points the client's server addresses at this machine,
 * http://127.0.0.1:${mcd3.port} (pom.xml), where this starts the content server stand-in on its
 * own content folder, target/launcher-server, and stops it at the end.
 * Run: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
	@Test
	public void start() throws Exception {
		AppHost.mountSdCard();
		ContentServer server = TestServer.start(new File("target/launcher-server"));
		ActivityController<Main> controller = AppHost.startMain();
		View window = controller.get().getWindow().getDecorView();
		// A condition that never holds turns this into a plain one-second wait with the looper
		// idled every 20 ms, so work Main posts after starting is included in the drawing.
		AppHost.waitFor(() -> false, 1000);
		File png = new File("target/screen.png");
		// The window has to be laid out first; its width and height size the bitmap.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screen saved to " + png.getAbsolutePath());
		System.out.println("Texts on screen:");
		for (String text : AppHost.texts(window)) {
			System.out.println("  " + text);
		}
		server.stop();
	}
}
