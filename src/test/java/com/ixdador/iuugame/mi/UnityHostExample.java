/*
 * Replays a script of calls against MainActivity in place of a Unity host and prints everything
 * that gets logged. Each line of the file named by the "calls" system property is either
 * "method|args…", invoked on main by reflection, or "click|viewIdName", clicked on the front
 * activity. After each step settle() runs queued work. It also opens any activity that main
 * started for a result and returns a finished one's result to main.
 */
package com.ixdador.iuugame.mi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Example, not a test: does the Unity engine's part (README). */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
	/**
	 * Holds AsyncTask work so it runs only inside settle().
	 */
	private final PausedExecutorService background = new PausedExecutorService();
	private MainActivity main;
	/**
	 * The activity that takes clicks: main, or one that main started for a result.
	 */
	private Activity front;

	@Test
	public void run() throws Exception {
		// Set before the activity is built so that startup tasks queue here too.
		ShadowPausedAsyncTask.overrideExecutor(background);
		front = main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			System.out.println("> " + line);
			// The pipe is escaped because split takes a regex; -1 keeps trailing empties, so
			// "m|a|" gives args ["a", ""].
			String[] call = line.split("\\|", -1);
			Object[] args = Arrays.copyOfRange(call, 1, call.length);
			if (call[0].equals("click")) {
				front.findViewById(front.getResources().getIdentifier(call[1], "id", front.getPackageName())).performClick();
			} else {
				// Every declared method with that name is invoked, and a name that matches none is
				// skipped silently. Arguments are always Strings, so a wrong count or type throws
				// IllegalArgumentException and stops the run.
				for (Method method : MainActivity.class.getDeclaredMethods()) {
					if (method.getName().equals(call[0])) {
						method.setAccessible(true);
						method.invoke(main, args);
					}
				}
			}
			settle();
		}
		System.out.println("MainActivity finished: " + main.isFinishing());
	}

	private void settle() throws Exception {
		// Background tasks run first so that the looper idle then delivers their results to the
		// main thread.
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity shadow = shadowOf(main);
		ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
		// Drains the started intents so that none is reported again at the next step.
		for (Intent started; (started = shadow.getNextStartedActivity()) != null; ) {
			System.out.println("  started " + started);
		}
		// A plain startActivity is a start with request code -1, so it opens no new front.
		if (forResult != null && forResult.requestCode >= 0) {
			Intent request = forResult.intent;
			front = Robolectric.buildActivity(Class.forName(request.getComponent().getClassName())
					.asSubclass(Activity.class), request).setup().get();
		} else if (front != main && front.isFinishing()) {
			int result = shadowOf(front).getResultCode();
			System.out.println("  " + front.getLocalClassName() + " finished with result " + result);
			// front's own intent is the request, so the result matches main's pending request.
			shadow.receiveResult(front.getIntent(), result, shadowOf(front).getResultIntent());
			front = main;
		}
		ShadowLog.getLogs().forEach(log -> System.out.println("  " + log.tag + ": " + log.msg));
		// Cleared so that each step prints only its own logs.
		ShadowLog.clear();
	}
}
