/*
 * Static helpers that run the app under Robolectric as a device would. mountSdCard comes first in
 * each test: it gives the run a fresh AsyncTask executor and a mounted card with free space.
 * launchMain registers the service bindings before Main's onCreate asks for them. startMain then
 * plays out any activity Main started for a result and idles the main looper. The remaining
 * helpers wait on the looper or search the view tree, and only count views that are visible.
 */
package com.sollavan.mcd3_53;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollavan.mcd3_53.activity.service.DownLoadService;
import com.sollavan.mcd3_53.activity.service.Mp3PlayService;
import com.sollavan.mcd3_53.base.InitClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * The host's part of a run, as a device with an SD card does it: mounts the card, binds the
 * services Main asks for, starts Main, and runs the activities Main starts for a result.
 */
public final class AppHost {
	private AppHost() {
	}

	/**
	 * Mounts an SD card with free room and returns its root. Each test is a new run of the app, so
	 * it also gets its own AsyncTask queue, as a new process would: tasks an earlier test left
	 * queued (such as the update check after every start) do not hold up this one's.
	 */
	public static File mountSdCard() {
		// One worker thread runs queued tasks one at a time in order; daemon threads keep a task
		// that is still running from holding the JVM open after the tests end.
		ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor(runnable -> {
			Thread thread = new Thread(runnable, "AsyncTask");
			thread.setDaemon(true);
			return thread;
		}));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File sd = Environment.getExternalStorageDirectory();
		// Total, free and available block counts are all the same, so any free-space check reads
		// the card as empty.
		ShadowStatFs.registerStats(sd, 100000, 100000, 100000);
		return sd;
	}

	/** The shipped client's folder on the card: mcd3/<client flag>/. */
	public static File clientDir() {
		return new File(Environment.getExternalStorageDirectory(), "mcd3/" + HQCHApplication.CLIENT_FLAG);
	}

	/** Starts Main from the launcher and lets the first-run copy finish. */
	public static ActivityController<Main> startMain() {
		return startMain(new Intent(RuntimeEnvironment.getApplication(), Main.class));
	}

	public static ActivityController<Main> startMain(Intent intent) {
		// The order matters: the activity Main started for a result has to finish and hand its
		// result back before idle() runs the work that result posts.
		ActivityController<Main> main = launchMain(intent);
		runStartedForResult(main.get());
		idle();
		return main;
	}

	/**
	 * Starts Main as the system does: the services it binds to are created after its onCreate,
	 * and connect once the main looper runs.
	 */
	public static ActivityController<Main> launchMain(Intent intent) {
		// Bindings are registered before Main is created, because a bindService call made in
		// onCreate finds only what is registered by then. The services' own onCreate runs
		// afterwards.
		List<ServiceController<? extends Service>> services = bindServices();
		ActivityController<Main> main = Robolectric.buildActivity(Main.class, intent).create();
		for (ServiceController<? extends Service> service : services) {
			service.create();
		}
		// postCreate gets a null Bundle because this is a first launch with no saved state.
		return main.start().postCreate(null).resume().visible();
	}

	/** Runs the activity the given one started for a result, and hands the result back. */
	public static void runStartedForResult(Activity caller) {
		ShadowActivity shadow = shadowOf(caller);
		ShadowActivity.IntentForResult request = shadow.peekNextStartedActivityForResult();
		// a plain startActivity is recorded here too, with request code -1
		if (request == null || request.requestCode < 0) {
			return;
		}
		// Takes the request off the queue so a later call does not run the same activity twice.
		shadow.getNextStartedActivityForResult();
		ActivityController<? extends Activity> started = Robolectric.buildActivity(
				classOf(request.intent), request.intent).setup();
		Activity activity = started.get();
		// Polls for up to 20 s, idling every 20 ms, until the activity finishes. When time runs
		// out, whatever result code it set so far is still handed back.
		long end = System.currentTimeMillis() + 20000;
		while (!activity.isFinishing() && System.currentTimeMillis() < end) {
			idle();
			sleep(20);
		}
		// Delivers the result to the caller's onActivityResult for the request that matches this
		// intent.
		shadow.receiveResult(request.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
		started.pause().stop().destroy();
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			// The intent has to name its component class; a name that cannot be loaded is rethrown
			// as IllegalStateException.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Gives the services Main binds to, as the system would, and lets activities embedded in an
	 * ActivityGroup see their parent (Robolectric's getParent() otherwise answers null).
	 */
	private static List<ServiceController<? extends Service>> bindServices() {
		// Clears the static that an earlier launch may have set, so Main does not see an old
		// service.
		Main.downService = null;
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new EmbeddedParents());
		List<ServiceController<? extends Service>> services = new ArrayList<ServiceController<? extends Service>>();
		services.add(bindService(DownLoadService.class));
		services.add(bindService(Mp3PlayService.class));
		return services;
	}

	private static ServiceController<? extends Service> bindService(Class<? extends Service> cls) {
		Application app = RuntimeEnvironment.getApplication();
		ServiceController<? extends Service> controller = Robolectric.buildService(cls);
		Intent intent = new Intent(app, cls);
		// Maps the service intent to the binder from the service's onBind, so a bindService call
		// from the app connects to this controller's instance.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls),
				controller.get().onBind(intent));
		return controller;
	}

	private static class EmbeddedParents implements Application.ActivityLifecycleCallbacks {
		@Override
		public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
			try {
				Field parent = Activity.class.getDeclaredField("mParent");
				parent.setAccessible(true);
				if (parent.get(activity) != null) {
					shadowOf(activity).setParent((Activity) parent.get(activity));
				}
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}

		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		public void onActivityStarted(Activity activity) {
		}

		public void onActivityResumed(Activity activity) {
		}

		public void onActivityPaused(Activity activity) {
		}

		public void onActivityStopped(Activity activity) {
		}

		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		public void onActivityDestroyed(Activity activity) {
		}
	}

	/** Runs what is due on the main looper. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds or the time is up. */
	public static boolean waitFor(java.util.function.BooleanSupplier condition, long millis) {
		// Idles before each check so the condition sees the work that was posted. The 20 ms sleep
		// gives background threads time to move. With millis 1000 this makes about 50 rounds, and
		// it returns false when time runs out.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			sleep(20);
		}
		return false;
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Sets the interrupt flag again so callers can still see the interrupt.
			Thread.currentThread().interrupt();
		}
	}

	/** The first visible text view under the view that shows the text, or null. */
	public static View viewWithText(View view, String text) {
		// A view that is not VISIBLE hides its whole subtree. The search is depth-first in child
		// order, so the first match found wins.
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The texts of the visible text views under the view, in layout order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are skipped, so a blank EditText or label adds nothing to the list.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
